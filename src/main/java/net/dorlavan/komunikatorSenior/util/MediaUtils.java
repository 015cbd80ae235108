package net.dorlavan.komunikatorSenior.util;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

import net.dorlavan.komunikatorSenior.ResourceLoader;
import net.dorlavan.komunikatorSenior.Symbol;

/**
 * Utility methods for media playback.
 */
public class MediaUtils {
	/**
	 * Sound type for the four-argument overload: set by the five-argument overload for its own call
	 * only, so later four-argument calls play the whole word (0).
	 */
	private static int type = 0;

	/**
	 * Sets up an autoreleasing MediaPlayer. I.e. at the end of playback it releases the MediaPlayer.
	 * 
	 * @param p_loader The resource loader from which to fetch the sound.
	 * @param p_symbol The symbol we wish to play.
	 * @param isFemale whether the female or male sound should be played
	 * @param p_listener The OnCompletionListener to set. May be null.
	 * @param _type The sound type passed to the resource loader for this call.
	 * 
	 * @return The MediaPlayer instance.
	 */
	public static MediaPlayer createAutoreleaseMediaPlayer(final ResourceLoader p_loader, final Symbol p_symbol, final boolean isFemale,
			final OnCompletionListener p_listener, final int _type) {
		type = _type;
		MediaPlayer player = createAutoreleaseMediaPlayer(p_loader, p_symbol, isFemale, p_listener);
		type = 0;
		return player;
	}

	/**
	 * Sets up an autoreleasing MediaPlayer. I.e. at the end of playback it releases the MediaPlayer.
	 * 
	 * @param p_loader The resource loader from which to fetch the sound.
	 * @param p_symbol The symbol we wish to play.
	 * @param isFemale whether the female or male sound should be played
	 * @param p_listener The OnCompletionListener to set. May be null.
	 * 
	 * @return The MediaPlayer instance.
	 */
	public static MediaPlayer createAutoreleaseMediaPlayer(final ResourceLoader p_loader, final Symbol p_symbol, final boolean isFemale,
			final OnCompletionListener p_listener) {
		// Returns a prepared player, or null on an I/O error, after which the player is released.
		// The player releases itself on completion, so callers must not touch it afterwards.
		MediaPlayer player = new MediaPlayer();
		try {
			String path =  p_loader.getSoundPath(p_symbol, isFemale, type);		
			
			Log.d("KOM", "filepath is " + path);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			

			
			// Asset sounds are played from the descriptor's offset and length rather than opened
			// by path.
			if (path.startsWith(ResourceLoader.ASSET_PROTOCOL)) {
				AssetFileDescriptor fd = p_loader.getSoundDescriptor(p_symbol, isFemale, type);
				player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				// The player holds its own copy of the descriptor.
				fd.close();
			} else {
				Log.d("KOM", "Sound does not originate from assets");
				Log.d("KOM", "Setting datasource as path: " + path);
				player.setDataSource(p_loader.getPath(path, type));
			}
			
			// prepare() is synchronous and blocks until the data source is ready.
			player.prepare();
			player.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(final MediaPlayer p_mp) {
					if (p_listener != null)
						p_listener.onCompletion(p_mp);
					// The caller's listener runs before the player is stopped and released.
					p_mp.stop();
					p_mp.release();
				}
			});
			return player;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		player.release();
		return null;
	}
	
	/**
	 * Sets up an autoreleasing MediaPlayer. I.e. at the end of playback it releases the MediaPlayer.
	 * 
	 * @param p_loader The resource loader; not used.
	 * @param p_soundPath The path to the sound to play.
	 * @param p_listener The OnCompletionListener to set. May be null.
	 * 
	 * @return The MediaPlayer instance.
	 */
	public static MediaPlayer createAutoreleaseMediaPlayer(final ResourceLoader p_loader, final String p_soundPath,
			final OnCompletionListener p_listener) {
		// The path is used as given, and p_loader is never consulted. On an I/O error the player
		// is released and null returned.
		final MediaPlayer player  = new MediaPlayer();
		try {
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);

			Log.d("KOM", "Sound does not originate from assets");
			Log.d("KOM", "Setting datasource as path: " + p_soundPath);
			player.setDataSource(p_soundPath);
			
			player.prepare();
			player.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer p_mp) {
					if (p_listener != null)
						p_listener.onCompletion(p_mp);
					p_mp.stop();
					p_mp.release();
				}
			});
			return player;
		} catch (IOException e) {
			e.printStackTrace();
		}
		player.release();
		return null;
	}
}
