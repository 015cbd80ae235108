/*
 * Checks two start-up duties of the app under Robolectric: a version-1 database opened through the
 * generated DaoMaster helper is upgraded to version 2 with sounds for the male voice, and crash
 * reporting is in place once the application exists. The migration test builds the old schema and
 * rows by hand with raw SQL and closes the file. It then reopens the file through the helper so
 * the upgrade path runs, and reads the result back as one string.
 */
package net.dorlavan.komunikatorSenior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.ReportingInteractionMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAndCrashReportTest
{
    /** A schema-1 database gains SOUND_MALE: shipped sounds move to sounds-male, the user's stay. */
    @Test
    public void schemaOneDatabaseIsMigrated()
    {
        Application app = (Application) RuntimeEnvironment.getApplication();
        // The file is created under the app's database path, so the helper, given the same name
        // "old-db", opens this very file.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("old-db"), null);
        old.execSQL("CREATE TABLE tbl_gallery (_id INTEGER PRIMARY KEY, NAME TEXT, ENABLED INTEGER NOT NULL, SYMBOL_ID INTEGER)");
        // Only the columns the upgrade reads or must keep are declared, and there is no SOUND_MALE
        // column for it to fill yet.
        old.execSQL("CREATE TABLE tbl_symbol (_id INTEGER PRIMARY KEY, NAME TEXT, IMAGE TEXT, SOUND TEXT, SOUND_LETTER TEXT,"
                + " SOUND_SYLLABLE TEXT, LETTER TEXT, SYLLABLE TEXT, WORD TEXT, GROUP_ID INTEGER, GALLERY_ID INTEGER,"
                + " ENABLED INTEGER NOT NULL, USAGE_CNT INTEGER NOT NULL, SYMBOL_ID INTEGER)");
        old.execSQL("INSERT INTO tbl_gallery VALUES (1, 'predmeti', 1, 1), (6, 'Korisnički simboli', 1, NULL)");
        // Three cases: a shipped asset sound (row 1, gallery 1), a user recording under a file
        // path (row 2, user gallery 6), and a symbol with no sound at all (row 3).
        old.execSQL("INSERT INTO tbl_symbol (_id, NAME, IMAGE, SOUND, GALLERY_ID, ENABLED, USAGE_CNT) VALUES"
                + " (1, 'stomak', 'stomak.jpg', 'asset:///sounds/stomak.mp3', 1, 1, 0),"
                + " (2, 'kapa', 'kapa.jpg', '/data/sounds/komunikator_kapa.3gp', 6, 1, 0),"
                + " (3, 'tiho', 'tiho.jpg', NULL, 1, 1, 0)");
        // The helper compares this stored version with its own and upgrades from 1; the assertion
        // below expects 2 afterwards.
        old.setVersion(1);
        old.close();

        // Opening for writing is what runs the upgrade on the closed file.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(app, "old-db", null).getWritableDatabase();
        Cursor c = db.rawQuery("SELECT NAME, IMAGE, SOUND_MALE FROM tbl_symbol ORDER BY _id", null);
        String rows = "";
        while (c.moveToNext())
        {
            // A null column comes out as the text "null" through concatenation, which the expected
            // string relies on for tiho.
            rows += c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + ";";
        }
        c.close();
        // Row 1 is renamed stomak to trbuh and its asset sound is rewritten from sounds/ to
        // sounds-male/; row 2's own path is copied as it is; row 3 stays null.
        assertEquals("trbuh|trbuh.jpg|asset:///sounds-male/stomak.mp3;kapa|kapa.jpg|/data/sounds/komunikator_kapa.3gp;tiho|tiho.jpg|null;", rows);
        assertEquals(2, db.getVersion());
        db.close();
    }

    /** The app starts ACRA with its @ReportsCrashes configuration. */
    @Test
    public void crashReportsAreStarted()
    {
        // Creating the application is enough; the assertions then find ACRA's ErrorReporter as the
        // default uncaught-exception handler, set to toast mode with the app's own text.
        RuntimeEnvironment.getApplication();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReporter);
        assertEquals(ReportingInteractionMode.TOAST, ACRA.getConfig().mode());
        assertEquals(R.string.toast_crash_detected, ACRA.getConfig().resToastText());
    }
}
