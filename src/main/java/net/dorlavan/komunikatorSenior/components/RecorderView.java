package net.dorlavan.komunikatorSenior.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.dorlavan.komunikatorSenior.R;

/**
 * Implements view with buttons and progress controls for recording audio input and
 * controlling its playback.
 */
public class RecorderView extends LinearLayout implements View.OnClickListener, MediaPlayer.OnCompletionListener {

    /**
     * Helps listening for recording complete event.
     * Can't use the broadcasting system, 'coz we need the path.
     */
    public static interface OnRecordingCompleteListener {
        /**
         * Method is called when the recording is complete
         *
         * @param p_source Widget that recorded the file
         * @param p_path   Recorded file location
         */
        public void onRecordingComplete(RecorderView p_source, String p_path);
    }

    /**
     * Recorder states
     */
    private static enum State {
        /**
         * Currently inactive
         */
        IDLE,
        /**
         * Item is playing
         */
        PLAYING,
        /**
         * Item is recording
         */
        RECORDING,
        /**
         * Item isn't recording because other item is
         */
        ANOTHER_RECORDING
    }

    /**
     * Record timer duration in miliseconds when recording is used
     */
    public static final int RECORD_LIMIT = 10000;

    /**
     * Local system images for play/pause buttons
     */
    private static final int RES_PAUSE = android.R.drawable.ic_media_pause;
    private static final int RES_PLAY = android.R.drawable.ic_media_play;

    /**
     * Contains all recorders for exclusivity
     */
    public static List<RecorderView> allRecorders = new ArrayList<RecorderView>();

    /**
     * Handles recording process
     */
    private MediaRecorder m_mediaRecorder;
    /**
     * Handles playback
     */
    private MediaPlayer m_mediaPlayer;
    /**
     * Recorder widget states
     */
    private State m_state = State.IDLE;

    /**
     * Used for inflating the layout and loading animations
     */
    private Context m_context;
    /**
     * Default animation for controls
     */
    private Animation m_touchAnimation;
    /**
     * Our current Thread used for tracking playback progress
     */
    private ProgressUpdater m_progressUpdater;
    /**
     * Animator for recording button
     */
    private RecorderView.RecordAnimator m_recordAnimator;
    /**
     * Indicate start of recording. Keeps the counter running while set.
     */
    private boolean mStarted;
    /**
     * Bitmap image of active recording button
     */
    private Bitmap m_recordingActiveBitmap;
    /**
     * Bitmap image of inactive recording button
     */
    private Bitmap m_recordingInactiveBitmap;
    /**
     * Recording auto stop handler. Lets Android handle the timing.
     */
    private Handler m_handler;
    private Handler m_counterHandler;
    /**
     * Ticks once per second while mStarted is set, showing the seconds since startTime as mm:ss.
     * For example, 75000 ms elapsed gives 75 s, shown as "01:15". It reposts itself, so clearing
     * mStarted or removing the callback ends the loop.
     */
    private final Runnable m_counterTick = new Runnable() {
        @Override
        public void run() {
            if (mStarted) {
                long currentTime = System.currentTimeMillis();
                long diff = (currentTime - startTime) / 1000;
                m_counter.setText(String.format("%02d:%02d", diff / 60, diff % 60));

                m_counterHandler.postDelayed(m_counterTick, 1000);
            }
        }
    };
    /**
     * Set in startRecording just after the first tick is posted. The first update therefore lands
     * about one second in.
     */
    private long startTime;
    /**
     * Runnable for stopping recording when its limit is reached
     */
    private RecorderView.RecorderTimeout m_recordTimeout = new RecorderView.RecorderTimeout();
    /**
     * Listener for recording complete.
     * Used instead of broadcasting system because we need the output path.
     */
    private RecorderView.OnRecordingCompleteListener m_recordingCompleteListener;
    /**
     * Path to the file where audio is stored
     */
    private String m_outputPath;
    /**
     * UI Refs
     */
    private ImageButton m_editButton;
    private ImageButton m_playButton;
    private TextView m_counter;
    /**
     * Playback progressbar
     */
    private ProgressBar m_progressBar;

    private boolean disabled;

    /**
     * Initializes widget using provided context.
     *
     * @param p_context
     */
    public RecorderView(Context p_context, AttributeSet p_attrs) {
        super(p_context, p_attrs);

        m_context = p_context;
        // Decoded once per view and reused as the two frames of RecordAnimator.
        m_recordingActiveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rec_active);
        m_recordingInactiveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rec_inactive);

        init();
    }

    public RecorderView(Context p_context) {
        this(p_context, null);
    }

    /**
     * Called on start to prepare all local variables
     */
    private void init() {
        // Every view registers here so that startRecording can mark all other recorders
        // ANOTHER_RECORDING.
        allRecorders.add(this);

        setOrientation(LinearLayout.HORIZONTAL);
        inflate(m_context, R.layout.recorder_view, this);
        m_touchAnimation = AnimationUtils.loadAnimation(m_context, R.anim.touch_animation);

        m_editButton = (ImageButton) findViewById(R.id.recorder_edit);
        m_progressBar = (ProgressBar) findViewById(R.id.recorder_progress);
        m_playButton = (ImageButton) findViewById(R.id.recorder_play);
        m_counter = (TextView) findViewById(R.id.counter);

        m_editButton.setOnClickListener(this);
        m_progressBar.setOnClickListener(this);
        m_playButton.setOnClickListener(this);

        // Playback stays disabled until setMediaPlayer supplies a player.
        m_playButton.setEnabled(false);

        // Both handlers bind to the constructing thread, so posted runnables can touch views.
        m_handler = new Handler();

        m_counterHandler = new Handler();
    }

    /**
     * Called before recording starts. Initialize recorder.
     */
    private void prepareRecorder() {
        // A new recorder is built for every recording because stopRecording releases the previous
        // one. A recorder that fails to prepare is released and left null, so none is started.
        m_mediaRecorder = new MediaRecorder();
        m_mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        m_mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        m_mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        m_mediaRecorder.setOutputFile(m_outputPath);

        try {
            m_mediaRecorder.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            m_mediaRecorder.release();
            m_mediaRecorder = null;
        } catch (IOException e) {
            e.printStackTrace();
            m_mediaRecorder.release();
            m_mediaRecorder = null;
        }
    }

    /**
     * Set player to this widget. Used for playblack
     *
     * @param p_player Audio player
     */
    public void setMediaPlayer(MediaPlayer p_player) {
        // Any earlier player is released before it is replaced. The progress maximum is the
        // duration in milliseconds, the same unit getCurrentPosition reports to ProgressUpdater.
        if (m_mediaPlayer != null) {
            m_mediaPlayer.release();
        }
        m_mediaPlayer = p_player;
        m_mediaPlayer.setOnCompletionListener(this);
        m_progressBar.setMax(m_mediaPlayer.getDuration());
        m_playButton.setEnabled(true);
    }

    /**
     * Sets output path of recorded audio
     *
     * @param p_path
     */
    public void setOutputPath(String p_path) {
        m_outputPath = p_path;
    }

    /**
     * Starts playback
     */
    private void play() {
        if (m_mediaPlayer != null) {
            if (m_state == State.IDLE) {
                //disable edit button
                m_editButton.setEnabled(false);

                // Change button image to pause button.
                m_playButton.setImageResource(RES_PAUSE);

                // If we have already played recording, but not yet finished,
                // stop and restart the playback.
                if (m_state == State.PLAYING) {
                    m_mediaPlayer.pause();
                    m_mediaPlayer.seekTo(0);
                }

                m_mediaPlayer.start();

                // Update progress bar to match playback.
                m_progressUpdater = new ProgressUpdater();
                // Progress is polled on its own thread. stop() ends it through the updater's flag.
                new Thread(m_progressUpdater).start();

                // Update playback state.
                m_state = State.PLAYING;
            }
        }
    }

    /**
     * Stops playback
     */
    private void stop() {
        // The updater is halted first so it stops writing progress before the bar is reset.
        // Seeking to 0 makes the next play start from the beginning.
        if (m_progressUpdater != null) {
            m_progressUpdater.stop();
        }

        if (m_mediaPlayer.isPlaying()) {
            m_mediaPlayer.pause();
            m_mediaPlayer.seekTo(0);
        }

        // enable edit button
        m_editButton.setEnabled(true);
        m_playButton.setImageResource(RES_PLAY);
        m_state = State.IDLE;
    }

    /**
     * Starts recording
     */
    private void startRecording() {
        prepareRecorder();
        if (m_mediaRecorder == null) {
            return;
        }
        m_mediaRecorder.start();
        m_recordAnimator = new RecordAnimator();

        // disable play button
        m_playButton.setEnabled(false);
        m_recordAnimator.execute();

        // Only the recording view becomes RECORDING. Every other view becomes ANOTHER_RECORDING,
        // so onClick ignores their edit and play buttons until stopRecording resets all views to
        // IDLE.
        for (RecorderView r : allRecorders) {
            if (r == this) {
                r.m_state = State.RECORDING;
            } else {
                r.m_state = State.ANOTHER_RECORDING;
            }
        }
        // stopRecording checks for this exact text. A stop request before the first tick has
        // replaced it is ignored, so a recording always lasts at least about one second.
        m_counter.setText("00:00");
        mStarted = true;
        m_counterHandler.postDelayed(m_counterTick, 1000);
        startTime = System.currentTimeMillis();
        m_counter.setTextColor(Color.RED);

        // The recording stops automatically after RECORD_LIMIT (10 s) unless stopRecording removes
        // this callback first.
        m_handler.postDelayed(m_recordTimeout, RECORD_LIMIT);
    }

    /**
     * Stops recording
     */
    private void stopRecording() {
        try {
            if (!m_counter.getText().equals("00:00")) {
                // A released recorder cannot be reused, which is why prepareRecorder creates a new
                // one. A stop that fails (nothing usable recorded) still releases it.
                boolean recorded = true;
                try {
                    m_mediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    recorded = false;
                }
                m_mediaRecorder.release();
                m_handler.removeCallbacks(m_recordTimeout);

                // enable play button
                m_playButton.setEnabled(true);

                if (m_recordAnimator != null) {
                    // cancel(false) does not interrupt the sleep. The animator loop exits after at
                    // most one INTERVAL, and onCancelled shows the first frame again.
                    m_recordAnimator.cancel(false);
                }

                // notify listener if its set
                if (recorded && m_recordingCompleteListener != null) {
                    // The listener runs before the counter and states are reset.
                    m_recordingCompleteListener.onRecordingComplete(this, m_outputPath);
                }
                mStarted = false;
                m_counterHandler.removeCallbacks(m_counterTick);
                m_counter.setTextColor(Color.BLACK);

                // Releases the exclusivity set up in startRecording, including for this view. A view
                // whose playback goes on is PLAYING again, so its play button stops it.
                for (RecorderView r : allRecorders) {
                    r.m_state = r.m_mediaPlayer != null && r.m_mediaPlayer.isPlaying() ? State.PLAYING : State.IDLE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View p_v) {
        if (p_v.isEnabled() && p_v.isClickable()) {
            p_v.startAnimation(m_touchAnimation);
        }
        switch (p_v.getId()) {
            // The edit button toggles recording. A view whose state is ANOTHER_RECORDING ignores
            // it.
            case R.id.recorder_edit:
                if (m_state == State.RECORDING) {
                    stopRecording();
                } else if (m_state != State.ANOTHER_RECORDING) {
                    startRecording();
                }
                break;

            case R.id.recorder_play:
                if (m_state == State.IDLE) {
                    play();
                } else if (m_state == State.PLAYING) {
                    stop();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The view's screen is gone: allRecorders no longer holds it, nor through it its Activity.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        allRecorders.remove(this);
    }

    /**
     * Register complete listener on this
     *
     * @param p_listener Complete listener
     */
    public void setOnRecordingCompleteListener(RecorderView.OnRecordingCompleteListener p_listener) {
        m_recordingCompleteListener = p_listener;
    }

    /**
     * Called when playback reaches the end. It resets the button, the progress bar and the
     * position, just like a manual stop.
     */
    @Override
    public void onCompletion(MediaPlayer p_mp) {
        stop();
    }

    /**
     * Animates recording indicator during recording
     */
    private class RecordAnimator extends AsyncTask<Void, Integer, Void> {
        /**
         * Animating interval in miliseconds
         */
        public static final int INTERVAL = 1000;

        /**
         * Index of the frame shown next.
         */
        private int m_frame = 0;
        private Bitmap[] m_frames = new Bitmap[]{m_recordingActiveBitmap, m_recordingInactiveBitmap};
        private int m_frameCount = m_frames.length;

        @Override
        protected void onProgressUpdate(Integer... p_params) {
            m_editButton.setImageBitmap(m_frames[p_params[0]]);
        }

        @Override
        protected Void doInBackground(Void... p_params) {
            while (!isCancelled()) {
                publishProgress(m_frame);
                try {
                    // Cycles through 0, 1, 0, … over the two bitmaps. publishProgress applies each
                    // frame on the UI thread.
                    m_frame = ++m_frame % m_frameCount;
                    // An interrupt is only logged. Only cancellation ends the loop.
                    Thread.sleep(INTERVAL);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void p_result) {
            m_editButton.setImageBitmap(m_frames[0]);
        }

        @Override
        protected void onCancelled() {
            m_editButton.setImageBitmap(m_frames[0]);
        }
    }

    /**
     * Updates playback progress bar
     */
    private class ProgressUpdater implements Runnable {
        /**
         * Animating interval in miliseconds.
         */
        public static final int INTERVAL = 32;
        /**
         * Atomic because stop() is called on the UI thread while run() loops on a worker thread.
         */
        private final AtomicBoolean m_stop = new AtomicBoolean(false);

        /**
         * Stops the animating thread
         */
        public void stop() {
            m_stop.set(true);
            m_progressBar.setProgress(0);
        }

        @Override
        public void run() {
            while (!m_stop.get()) {
                m_progressBar.setProgress(m_mediaPlayer.getCurrentPosition());
                try {
                    // 32 ms gives roughly 31 progress updates per second.
                    Thread.sleep(INTERVAL);
                } catch (InterruptedException e) {
                    m_stop.set(true);
                    e.printStackTrace();
                }
            }
            // A position read just before stop() may have been written after its reset.
            m_progressBar.setProgress(0);
        }
    }

    /**
     * Stops recording when its limit is reached
     */
    private class RecorderTimeout implements Runnable {
        @Override
        public void run() {
            // Runs on m_handler's thread once RECORD_LIMIT has elapsed.
            stopRecording();
        }
    }

}
