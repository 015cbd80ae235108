/*
 * Abstract base for the app's screens. On create it caches the application object, its symbol DAO
 * and the default shared preferences, and loads the display defaults. On each resume it sends the
 * user to the splash screen and starts the asset import service while the database is empty, and
 * it opens the login screen when the user is not authenticated. Subclasses also get a settings
 * menu, helpers for symbol positions and sounds, a cache fingerprint built from enabled content,
 * and storage directories chosen per API level.
 */
package net.dorlavan.komunikatorSenior.components;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.io.File;

import net.dorlavan.komunikatorSenior.Application;
import net.dorlavan.komunikatorSenior.Gallery;
import net.dorlavan.komunikatorSenior.GalleryDao;
import net.dorlavan.komunikatorSenior.Group;
import net.dorlavan.komunikatorSenior.GroupDao;
import net.dorlavan.komunikatorSenior.LoginActivity;
import net.dorlavan.komunikatorSenior.R;
import net.dorlavan.komunikatorSenior.ResourceLoader;
import net.dorlavan.komunikatorSenior.Symbol;
import net.dorlavan.komunikatorSenior.SymbolDao;
import net.dorlavan.komunikatorSenior.SymbolPosition;
import net.dorlavan.komunikatorSenior.SymbolPositionDao;
import net.dorlavan.komunikatorSenior.activity.SettingsActivity;
import net.dorlavan.komunikatorSenior.activity.SplashActivity;
import net.dorlavan.komunikatorSenior.service.AssetImportService;

public abstract class Activity extends FragmentActivity
{
	private Application m_application;
	private SharedPreferences m_preferences = null;
	private SymbolDao m_symbolDao = null;

	public static final String IMAGE_SUBDIR = "images";
	/**
	 * Format pattern filled in with a package name, giving for example /Android/data/<package>/
	 * under the external storage root.
	 */
	public static final String SDDATA_SUBDIR = "/Android/data/%s/";
	public static final String SOUND_SUBDIR = "sounds";

	// FragmentActivity takes request codes of 16 bits; only one of 0 or more gets a result.
	public static final int REQUEST_LOGIN = 3975;

	@Override
	protected void onCreate(Bundle p_savedInstanceState)
	{
		super.onCreate(p_savedInstanceState);
		m_application = (Application) getApplication();
		m_symbolDao = m_application.getSymbolDao();
		m_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// With readAgain false, the defaults from pref_display are written only if they were never
		// applied before, so the user's choices are not overwritten.
		PreferenceManager.setDefaultValues(this, R.xml.pref_display, false);
	}

	protected Application getApp()
	{
		return m_application;
	}

	protected boolean isAuthenticated()
	{
		// Always true here, so the login request in onResume happens only in subclasses that
		// override this method.
		return true;
	}

	protected ResourceLoader getResourceLoader()
	{
		return m_application.getResourceLoader();
	}

	protected SharedPreferences getPreferences()
	{
		return m_preferences;
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The SplashActivity check stops the splash screen, which is itself a subclass, from
		// starting another copy of itself on every resume.
		if (m_application.isDbEmpty() && !(this instanceof SplashActivity))
		{
			startActivity(new Intent(getApplicationContext(), SplashActivity.class));
			startService(new Intent(getApplicationContext(), AssetImportService.class));
		}

		if (!isAuthenticated())
		{
			startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onActivityResult(int p_requestCode, int p_resultCode, Intent p_data)
	{
		switch(p_requestCode)
		{
		case REQUEST_LOGIN:
			// Any result other than OK from the login screen closes this activity. Other request
			// codes pass straight to the superclass.
			if(p_resultCode != RESULT_OK)
			{
				finish();
			}
		}
		super.onActivityResult(p_requestCode, p_resultCode, p_data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int p_featureId, MenuItem p_item)
	{
		boolean result;

		switch (p_item.getItemId())
		{
		case R.id.action_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			result = true;
			break;
		default:
			result = super.onMenuItemSelected(p_featureId, p_item);
		}

		return result;
	}

	protected void updateCacheDate()
	{
		// Stamps the current time. Because getCacheCode mixes this value in, each call changes the
		// cache code. commit writes synchronously.
		m_preferences.edit().putLong(getString(R.string.p_last_cache_update), System.currentTimeMillis()).commit();
	}

	protected void handleMissingSound(Symbol p_symbol)
	{
		Toast.makeText(this, R.string.toast_sound_missing, Toast.LENGTH_LONG).show();
		p_symbol.setSound(null);
		m_symbolDao.update(p_symbol);
	}

	protected void appendSymbolToPositions(Symbol p_symbol)
	{
		// The new position's index is the current row count, so with positions 0 to 3 stored the
		// symbol gets index 4. This relies on indexes being contiguous from zero.
		SymbolPositionDao spdao = m_application.getSymbolPositionDao();
		long newPositionIndex = spdao.count();
		SymbolPosition newPosition = new SymbolPosition();
		newPosition.setIndex((int) newPositionIndex);
		newPosition.setSymbol(p_symbol);
		spdao.insert(newPosition);
	}

	/**
	 * Fingerprint of what is enabled. Each enabled group, gallery and symbol id is weighted by a
	 * running multiplier, which grows by a factor of 7, 11 or 17 per item. The position count and
	 * last cache update time are then added. With enabled groups 1 and 2, the first loop gives 1*1
	 * + 2*7 = 15 and leaves the multiplier at 49. Int arithmetic wraps on overflow and the result
	 * depends on query order, so equal codes suggest, but do not prove, unchanged content.
	 */
	protected int getCacheCode()
	{
		SharedPreferences prefs = getPreferences();
		Long lastCacheUpdate = prefs.getLong(getString(R.string.p_last_cache_update), 0);
		int symbolPositionCount = (int) m_application.getSymbolPositionDao().count();
		int cacheCode = 0;
		int mul = 1;
		for (Group g : m_application.getGroupDao().queryBuilder().where(GroupDao.Properties.Enabled.eq(true)).list())
		{
			cacheCode += g.getId().hashCode() * mul;
			mul *= 7;
		}
		for (Gallery g : m_application.getGalleryDao().queryBuilder().where(GalleryDao.Properties.Enabled.eq(true)).list())
		{
			cacheCode += g.getId().hashCode() * mul;
			mul *= 11;
		}
		for (Symbol s : m_application.getSymbolDao().queryBuilder().where(SymbolDao.Properties.Enabled.eq(true)).list())
		{
			cacheCode += s.getId().hashCode() * mul;
			mul *= 17;
		}
		cacheCode += symbolPositionCount * 13 + lastCacheUpdate.hashCode() * 17;
		return cacheCode;
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	protected File getImageDirectory()
	{
		File f;
		// Older levels lack getExternalStoragePublicDirectory, so the Pictures path is built by
		// hand.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
		{
			f = new File(Environment.getExternalStorageDirectory() + "/Pictures/");
		}
		else
		{
			f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		}
		// mkdirs creates the folder if it is missing; its result is not checked.
		f.mkdirs();
		return f;
	}

	protected File getLocalImageStore()
	{
		File directory = new File(getFilesDir(), IMAGE_SUBDIR);
		directory.mkdirs();
		return directory;
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	protected File getExternalDataDirectory()
	{
		File externalFilesDir;
		// FROYO is the first level with getExternalFilesDir. Older devices build the same
		// Android/data/<package>/ path by hand.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
		{
			File external = Environment.getExternalStorageDirectory();
			String innerPath = String.format(SDDATA_SUBDIR, getPackageName());
			String path = external.getAbsolutePath() + innerPath;
			externalFilesDir = new File(path);
		}
		else
		{
			externalFilesDir = getExternalFilesDir(null);
		}
		return externalFilesDir;
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	protected File getExternalOldKomunikatorSoundDataDirectory()
	{
		File external = Environment.getExternalStorageDirectory();
		// Sounds stored by the net.dorlavan.komunikator2 package, for example
		// <external>/Android/data/net.dorlavan.komunikator2/files/sounds/.
		String innerPath = String.format(SDDATA_SUBDIR, "net.dorlavan.komunikator2");
		String path = external.getAbsolutePath() + innerPath + "files/" + SOUND_SUBDIR + "/";
		File f = new File(path);
		f.mkdirs();
		return f;
	}

	protected File getLocalSoundStore()
	{
		// Sounds go under the external data directory, unlike images, which getLocalImageStore
		// keeps in internal storage.
		File directory = new File(getExternalDataDirectory(), SOUND_SUBDIR);
		directory.mkdirs();
		return directory;
	}

	public File getAppCacheDir()
	{
		File f;
		// There are three cases. Up to ECLAIR_MR1, the Android/data/<package> path is built by
		// hand without a files subfolder. FROYO uses the external files directory. Later levels
		// use the external cache directory, which can be null when external storage is
		// unavailable.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1)
		{
			String packageName = getPackageName();
			File external = Environment.getExternalStorageDirectory();
			String path = String.format("%s/Android/data/%s", external.getAbsolutePath(), packageName);
			f = new File(path);

		}
		else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO)
		{
			f = getExternalFilesDir(null);
		}
		else
		{
			f = super.getExternalCacheDir();
		}
		return f;
	}
}
