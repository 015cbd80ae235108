/*
 * Fills an empty application database from bundled assets. On creation it stops at once if data
 * exists; otherwise it imports on a background thread, broadcasts ACTION_IMPORT_FINISHED and then
 * stops itself.
 */
package net.dorlavan.komunikatorSenior.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import net.dorlavan.komunikatorSenior.Application;

public class AssetImportService extends Service {
	
	/** The application, which holds the database. */
	private Application m_application;
	

	@Override
	public IBinder onBind(final Intent p_intent) {
		// Start-only service, so binding returns no binder.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		m_application = (Application) getApplication();
		if(!m_application.isDbEmpty()) {
			stopSelf();
		} else {
			// The import runs off the main thread, and onPostExecute later runs back on it.
			new ImportAssetTask().execute();
		}
	}
	
	
	
	private class ImportAssetTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(final Void ... p_params) {
			m_application.importAssetsToDb();
			return null;
		}
		
		@Override
		protected void onPostExecute(final Void p_result) {
		    final Intent intent = new Intent(Application.ACTION_IMPORT_FINISHED);
		    sendBroadcast(intent);
			stopSelf();
		}
	}
}
