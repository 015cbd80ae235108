/*
 * Holds the process-wide state of the app: one open greenDAO database with its DAOs, the logged-in
 * user name, shared preferences and a default sound player, all set up in onCreate before any
 * activity runs. importAssetsToDb rebuilds the gallery, group and symbol tables from the assets
 * listed by ResourceLoader, and m_userGalleryId tracks the highest gallery id, which the import
 * gives to the user-symbols gallery. Two broadcast receivers keep this state current: the logout
 * action clears the active user, and the import-finished action reloads the user gallery id.
 * Preference changes to active galleries or groups raise a refresh flag for SymbolPlayActivity.
 */
package net.dorlavan.komunikatorSenior;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.dorlavan.komunikatorSenior.activity.SymbolPlayActivity;
import net.dorlavan.komunikatorSenior.util.KeyUtils;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * ACRA reports crashes with a toast; the annotation only takes effect once ACRA.init is called in
 * onCreate.
 */
@ReportsCrashes(
        formKey = "",
        mailTo = "crash-reports@mail.example",
        mode = ReportingInteractionMode.TOAST,
        resToastText = R.string.toast_crash_detected
)
public class Application extends android.app.Application implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String DB_NAME = "symbol-db";
    /**
     * Both action strings are built by KeyUtils.key, and onCreate registers a receiver for each,
     * so senders must use these exact constants.
     */
    public static final String ACTION_LOGOUT = KeyUtils.key("user_logout");
    public static final String ACTION_IMPORT_FINISHED = KeyUtils.key("import_finished");

    /**
     * Asset holding a Java-serialized Map of strings, read by loadRenameMap.
     */
    public static final String RENAME_MAP_FILE = "rename_map.bin";

    /**
     * Null means nobody is logged in; set by setActiveUser and reset to null by LogoutReceiver.
     */
    private String m_activeUser = null;

    private SQLiteDatabase m_db;
    private DaoMaster m_daoMaster;
    private DaoSession m_daoSession;

    private GalleryDao m_galleryDao;
    private GroupDao m_groupDao;
    private UserDao m_userDao;
    private SymbolDao m_symbolDao;
    private SymbolPositionDao m_symbolPositionDao;

    private ResourceLoader m_resourceLoader = null;

    private LogoutReceiver m_logoutReceiver = new LogoutReceiver();

    private BroadcastReceiver m_importFinishedReceiver;

    private Date m_buildDate = null;

    private SharedPreferences m_preferences;

    private MediaPlayer m_defaultSoundPlayer;

    /**
     * Stays -1 until the symbol table has rows; onCreate and the import-finished receiver set it
     * to the highest gallery id.
     */
    private Long m_userGalleryId = -1L;

    public GalleryDao getGalleryDao() {
        return m_galleryDao;
    }

    public GroupDao getGroupDao() {
        return m_groupDao;
    }

    public UserDao getUserDao() {
        return m_userDao;
    }

    public SymbolDao getSymbolDao() {
        return m_symbolDao;
    }

    public SymbolPositionDao getSymbolPositionDao() {
        return m_symbolPositionDao;
    }

    public Date getBuildDate() {
        // A computed date is cached, but on failure the epoch (Date(0)) is returned uncached, so
        // the next call tries again.
        if (m_buildDate != null) return m_buildDate;
        try {
            ApplicationInfo ai = this.getPackageManager().getApplicationInfo(this.getPackageName(), 0);
            ZipFile zf = new ZipFile(ai.sourceDir);
            // The build date is taken as the timestamp of the classes.dex entry inside the
            // installed APK; if the entry is missing, the null dereference below lands in the
            // catch.
            ZipEntry ze = zf.getEntry("classes.dex");
            zf.close();
            m_buildDate = new Date(ze.getTime());
            return m_buildDate;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return new Date(0L);
    }

    public void playDefaultSound() {
        // Seeking to 40 ms before each start replays the clip from the same offset; the player
        // exists only after onCreate has run.
        m_defaultSoundPlayer.seekTo(40);
        m_defaultSoundPlayer.start();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ACRA is initialised first so failures in the rest of the setup are reported.
        ACRA.init(this);

        m_resourceLoader = new ResourceLoader(getAssets());

        // Register broadcast receiver for logout
        IntentFilter filter = new IntentFilter(ACTION_LOGOUT);
        registerReceiver(m_logoutReceiver, filter);

        // All DAOs come from one session, so they share its identity scope; DevOpenHelper runs
        // onCreate or onUpgrade on this call if needed.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME, null);
        m_db = helper.getWritableDatabase();
        m_daoMaster = new DaoMaster(m_db);
        m_daoSession = m_daoMaster.newSession();

        m_galleryDao = m_daoSession.getGalleryDao();
        m_userDao = m_daoSession.getUserDao();
        m_symbolDao = m_daoSession.getSymbolDao();
        m_groupDao = m_daoSession.getGroupDao();
        m_symbolPositionDao = m_daoSession.getSymbolPositionDao();

        m_defaultSoundPlayer = MediaPlayer.create(this, R.raw._default);

        m_preferences = PreferenceManager.getDefaultSharedPreferences(this);
        m_preferences.registerOnSharedPreferenceChangeListener(this);

        // Guarded by isDbEmpty because uniqueOrThrow throws when the gallery table has no row.
        if (!isDbEmpty())
            m_userGalleryId = m_galleryDao.queryBuilder().limit(1).orderDesc(GalleryDao.Properties.Id).uniqueOrThrow().getId();

        m_importFinishedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context p_context, Intent p_intent) {
                // After an import the user gallery was inserted last, so the highest id is read
                // again here.
                m_userGalleryId = m_galleryDao.queryBuilder().limit(1).orderDesc(GalleryDao.Properties.Id).uniqueOrThrow().getId();
            }
        };
        registerReceiver(m_importFinishedReceiver, new IntentFilter(ACTION_IMPORT_FINISHED));

    }

    public boolean isDbEmpty() {
        // Emptiness is judged by the symbol table alone.
        return m_symbolDao.count() == 0;
    }

    public ResourceLoader getResourceLoader() {
        return m_resourceLoader;
    }

    public void setActiveUser(String p_user) {
        m_activeUser = p_user;
    }

    public String getActiveUser() {
        return m_activeUser;
    }

    public boolean isAuthenticated() {
        return m_activeUser != null;
    }

    /**
     * Replaces symbols, groups and galleries (users and symbol positions are untouched) with ids
     * counted from 1 by hand. Example: asset galleries A and B each with category X; A/X holds
     * x1.png and x2.png, B/X holds y.png. Gallery A gets id 1, symbols 1 and 2, and group X id 1
     * with symbol 1; gallery B gets id 2 and symbol 3, which joins the existing group 1; the
     * user-symbols gallery gets id 3.
     */
    public void importAssetsToDb() {
        long symbolId = 1;
        long groupId = 1;
        long galleryId = 1;

        m_symbolDao.deleteAll();
        m_groupDao.deleteAll();
        m_galleryDao.deleteAll();

        // Gallery names
        List<String> galList = new ArrayList<String>(Arrays.asList(m_resourceLoader.getGalleries()));
        // Appended last so the user-symbols gallery receives the highest gallery id, which
        // getUserGalleryId relies on.
        galList.add(getString(R.string.user_symbols));

        // Collections
        List<Gallery> c_gallery = new ArrayList<Gallery>();
        List<Group> c_group = new ArrayList<Group>();
        List<Symbol> c_symbol = new ArrayList<Symbol>();

        List<String> groupNameList = new ArrayList<String>();

        // Keys are category names across all galleries, so a category repeated in another gallery
        // reuses the first group id instead of creating a new group.
        Map<String, Long> groupIds = new HashMap<String, Long>();

        // Gallery names to gallery entity
        for (String galleryName : galList) {
            Gallery gallery = new Gallery();
            gallery.setName(galleryName);
            gallery.setId(galleryId);
            gallery.setEnabled(true);

            Boolean iAmGallerySymbol = false;

            // Loop through categories, thus making group names to group entity
            for (String category : m_resourceLoader.getCategories(galleryName)) {
                Boolean groupSeenBefore = false;
                String groupName = category;

                Boolean iAmGroupsSymbol = false;

                Group group = new Group();
                // Only the first time a category name is seen is the Group filled in; a repeat
                // leaves this object unused and marks the group symbol as already chosen.
                if (!groupIds.containsKey(groupName)) {
                    groupIds.put(groupName, groupId);
                    group.setName(groupName);
                    group.setEnabled(true);

                    // First occurrence of a group name
                    if (!groupNameList.contains(groupName)) {
                        groupNameList.add(groupName);
                    }

                    group.setId(groupId);
                } else {
                    groupSeenBefore = true;
                    iAmGroupsSymbol = true;
                }

                // Loop through images, thus making symbol entities from images and sounds
                for (String imageFileName : m_resourceLoader.getImages(galleryName, category)) {
                    // Sets group symbol, unless the group was created earlier
                    if (!iAmGroupsSymbol)
                        group.setSymbolId(symbolId);

                    // Sets gallery symbol
                    if (!iAmGallerySymbol)
                        gallery.setSymbolId(symbolId);

                    Symbol symbol = new Symbol();
                    symbol.setId(symbolId);
                    symbol.setGroupId(groupIds.get(groupName));
                    symbol.setGalleryId(galleryId);
                    symbol.setEnabled(true);
                    symbol.setUsageCnt(0L);

                    // A symbol's own symbolId equals its row id; the counter advances for every
                    // listed image file.
                    symbol.setSymbolId(symbolId++);

                    // File names without a dot are not added as symbols.
                    if (imageFileName.contains(".")) {
                        // Remove extension from filename
                        String name = imageFileName.substring(0, imageFileName.lastIndexOf('.'));

                        // Check if sound file for symbol exists (trimmed symbol image name)
                        String soundPath = m_resourceLoader.getSoundAssetPath(name, true);
                        // Female and male sounds are looked up separately by base name; a missing
                        // one is only logged and the field stays unset.
                        if (soundPath != null) {
                            symbol.setSound(soundPath);
                        } else {
                            Log.e("KOM", "Sound not found for " + name);
                        }

                        // Check if sound file for symbolmale exists
                        String soundMalePath = m_resourceLoader.getSoundAssetPath(name, false);
                        if (soundMalePath != null) {
                            symbol.setSoundMale(soundMalePath);
                        } else {
                            Log.e("KOM", "Sound not found for " + name);
                        }

                        symbol.setName(name);

                        String imagePath = m_resourceLoader.getImageAssetPath(galleryName, category, imageFileName);
                        symbol.setImage(imagePath);

                        // Add symbol to symbol collection
                        c_symbol.add(symbol);

                        // The first symbol made stays the group's and the gallery's symbol
                        iAmGroupsSymbol = true;
                        iAmGallerySymbol = true;
                    }
                }

                // Insert group entity to group collection
                if (!groupSeenBefore)
                {
                    // Added and counted once, on the category's first appearance, so group ids
                    // stay contiguous.
                    c_group.add(group);
                    groupId++;
                }
            }

            // Insert gallery entity to gallery collection
            c_gallery.add(gallery);
            galleryId++;
        }

        // Insert collections into db
        m_galleryDao.insertInTx(c_gallery);
        m_groupDao.insertInTx(c_group);
        m_symbolDao.insertInTx(c_symbol);
    }

    private Map<String, String> loadRenameMap() {
        try {
            ObjectInputStream ois = new ObjectInputStream(getAssets().open(RENAME_MAP_FILE));
            // Unchecked cast of whatever object the asset holds; any failure here surfaces as a
            // RuntimeException.
            Map<String, String> result = (Map<String, String>)ois.readObject();
            ois.close();
            return result;
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Error while loading rename map");
        }
    }

    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context p_context, Intent p_intent) {
            // Clearing the name makes isAuthenticated return false.
            m_activeUser = null;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences p_sharedPreferences, String p_key) {
        // A change of active galleries or groups makes SymbolPlayActivity refresh.
        if (p_key.equals(getString(R.string.p_active_galleries)) || p_key.equals(getString(R.string.p_active_groups))) {
            // The flag is written to the same preferences, which calls this listener again with
            // the flag's key; that key matches neither condition, so the loop stops.
            p_sharedPreferences
                    .edit()
                    .putBoolean(SymbolPlayActivity.KEY_SHOULD_REFRESH, true)
                    .commit();
        }
    }

    public SharedPreferences getPreferences() {
        return m_preferences;
    }

    public Long getUserGalleryId() {
	    return m_userGalleryId;
    }

    public Set<Long> getActiveGalleryIds() {
        Set<Long> result = new HashSet<Long>();

        // Only galleries whose enabled column is true are returned, as a set of ids.
        for (Gallery g : m_galleryDao.queryBuilder().where(GalleryDao.Properties.Enabled.eq(true)).list())
            result.add(g.getId());

        return result;
    }

}
