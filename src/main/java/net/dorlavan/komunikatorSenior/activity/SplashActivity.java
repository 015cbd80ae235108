/*
 * Shows the splash layout and then finishes itself in one of two ways, chosen in onCreate. One way
 * is a delayed Runnable on a main-thread Handler; the other is a BroadcastReceiver waiting for the
 * import-finished broadcast. Only the field for the chosen way is set, and onDestroy uses those
 * nulls to undo just what was set up.
 */
package net.dorlavan.komunikatorSenior.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import net.dorlavan.komunikatorSenior.Application;
import net.dorlavan.komunikatorSenior.R;
import net.dorlavan.komunikatorSenior.components.Activity;

/**
 * Splash screen. With the "showOnly" extra it shows for about two seconds; otherwise it stays
 * until the asset import broadcasts ACTION_IMPORT_FINISHED.
 */
public class SplashActivity extends Activity
{
    /**
     * Delay in milliseconds before the showOnly path finishes.
     */
    private static final long SHOW_ONLY_DELAY = 2000;

    private Handler m_handler = null;
    private BroadcastReceiver m_importFinishedReceiver = null;

    private final Runnable m_finishRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle p_savedInstanceState)
    {
        super.onCreate(p_savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (getIntent().getBooleanExtra("showOnly", false))
        {
            m_handler = new Handler();
            m_handler.postDelayed(m_finishRunnable, SHOW_ONLY_DELAY);
        }
        else
        {
            m_importFinishedReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context p_context, Intent p_intent)
                {
                    finish();
                }
            };
            // A receiver registered here only hears broadcasts sent after this point; a finish
            // broadcast sent before onCreate is not seen.
            registerReceiver(m_importFinishedReceiver, new IntentFilter(Application.ACTION_IMPORT_FINISHED));
        }
    }

    @Override
    protected void onDestroy()
    {
        if (m_handler != null)
        {
            // Drops a pending finish when the activity is destroyed before the two seconds pass.
            m_handler.removeCallbacks(m_finishRunnable);
        }
        if (m_importFinishedReceiver != null)
        {
            // Unregistering is required; Android reports a leaked receiver for an activity
            // destroyed with one still registered.
            unregisterReceiver(m_importFinishedReceiver);
        }
        super.onDestroy();
    }
}
