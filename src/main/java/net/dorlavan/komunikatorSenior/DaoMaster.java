/*
 * Defines the greenDAO schema version and the table lifecycle for the five entity DAOs: creating
 * and dropping all tables, and opening the database through SQLiteOpenHelper subclasses.
 * DevOpenHelper carries a data-preserving migration from version 1 to 2, which adds a SOUND_MALE
 * column, renames a set of symbol name and file values, and fills SOUND_MALE from each symbol's
 * SOUND path. Any other version change drops and recreates every table. The DaoMaster instance
 * registers each DAO class and hands out DaoSession objects built from that configuration.
 */
package net.dorlavan.komunikatorSenior;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.HashMap;

/** 
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; a device database at a lower version triggers onUpgrade on next
     * open.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating over an existing table fails; onCreate below uses false
        // because it only runs on a new database.
        GalleryDao.createTable(db, ifNotExists);
        GroupDao.createTable(db, ifNotExists);
        SymbolDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        SymbolPositionDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        GalleryDao.dropTable(db, ifExists);
        GroupDao.dropTable(db, ifExists);
        SymbolDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        SymbolPositionDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** Migrates schema version 1 to 2; any other upgrade drops and recreates all tables. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
            if ((oldVersion == 1) && (newVersion == 2)) {
                // The column must exist before the loop at the end writes SOUND_MALE values.
                db.execSQL("ALTER TABLE 'tbl_symbol' ADD 'SOUND_MALE' TEXT");
                Log.d(DaoMaster.class.getSimpleName(), "New attribute SOUND_MALE added, updating stomak to trbuh...");

                // Rows with the old name and its image and sound file values are rewritten to the
                // new ones so they match renamed assets.
                db.execSQL("UPDATE 'tbl_symbol' SET NAME = 'trbuh' WHERE NAME = 'stomak'");
                db.execSQL("UPDATE 'tbl_symbol' SET IMAGE = 'trbuh.jpg' WHERE IMAGE = 'stomak.jpg'");
                db.execSQL("UPDATE 'tbl_symbol' SET IMAGE = 'trbuh.jpeg' WHERE IMAGE = 'stomak.jpeg'");
                db.execSQL("UPDATE 'tbl_symbol' SET SOUND = 'trbuh.mp3' WHERE SOUND = 'stomak.mp3'");

                HashMap<Integer, String> idToSound = new HashMap<>();

                // Stays -1 if no gallery name matches, in which case every symbol is treated as
                // outside the user gallery.
                int userGalleryID = -1;
                String userGalleryName = "";
                Cursor galleryCursor = db.rawQuery("SELECT * FROM 'tbl_gallery'", null);

                Log.d(Application.class.getSimpleName(), "HVATAM");
                if (galleryCursor != null && galleryCursor.moveToFirst()) {
                    do {
                        final int id = galleryCursor.getInt(galleryCursor.getColumnIndex(GalleryDao.Properties.Id.columnName));
                        final String name = galleryCursor.getString(galleryCursor.getColumnIndex(GalleryDao.Properties.Name.columnName));
                        // If several galleries contain the substring, the last one read wins.
                        if(name.contains("simboli")){
                            userGalleryID=id; userGalleryName=name;
                        }
                    } while (galleryCursor.moveToNext());
                }

                galleryCursor.close();
                Log.d(Application.class.getSimpleName(), "User gallery: " + userGalleryName + " ID: " + userGalleryID);
                Log.d(DaoMaster.class.getSimpleName(), "Fetching all the symbols...");
                Cursor c = db.rawQuery("SELECT _id, SOUND, SOUND_MALE, GALLERY_ID FROM 'tbl_symbol'", null);
                if (c != null && c.moveToFirst()) {
                    do {
                        final int id = c.getInt(c.getColumnIndex("_id"));

                        String sound = c.getString(c.getColumnIndex("SOUND"));
                        final int galleryID = c.getInt(c.getColumnIndex("GALLERY_ID"));

                        // Symbols without a sound keep no sound
                        if(galleryID!=(userGalleryID) && sound != null) {
                            sound = sound.replaceFirst("sounds", "sounds-male");
                        }
                        Log.d(DaoMaster.class.getSimpleName(), "GalleryID-UserGallery:" + galleryID + "-" + userGalleryID + " " + sound);
                        // Values are collected first and written only after the cursor is closed,
                        // so the table is not updated while being read.
                        idToSound.put(id, sound);
                    } while (c.moveToNext());
                }

                c.close();

                Log.d(DaoMaster.class.getSimpleName(), "Updating symbols, SOUND_MALE part...");
                for (int id : idToSound.keySet()) {
                    String soundMale = idToSound.get(id);
                    Log.d(DaoMaster.class.getSimpleName(), "Updating symbol " + id + " and SOUND_MALE " + soundMale);
                    // Bound arguments keep path characters such as quotes from breaking the
                    // statement.
                    db.execSQL("UPDATE 'tbl_symbol' SET SOUND_MALE = ? WHERE _id = ?", new Object[] { soundMale, id });
                }

            }
            else {
                // Every other version pair discards all stored data, including users.
                dropAllTables(db, true);
                onCreate(db);
            }
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(GalleryDao.class);
        registerDaoClass(GroupDao.class);
        registerDaoClass(SymbolDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(SymbolPositionDao.class);
    }
    
    /**
     * Entities loaded through this session are cached per key, so reading one row twice yields the
     * same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
