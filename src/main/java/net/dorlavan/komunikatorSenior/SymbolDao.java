/*
 * Maps Symbol objects to the fifteen columns of tbl_symbol for greenDAO's AbstractDao.
 * createTable, the Properties ordinals, the bind indexes in bindValues and the cursor offsets in
 * both readEntity methods share one column order. attachEntity gives each attached Symbol the
 * DaoSession that its getSymbol needs. _queryGallery_SymbolList backs Gallery.getSymbolList: it
 * builds one parameterised query by GALLERY_ID on first use and runs it again, with the gallery's
 * id, on every call.
 */
package net.dorlavan.komunikatorSenior;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "tbl_symbol".
 */
public class SymbolDao extends AbstractDao<Symbol, Long> {

    public static final String TABLENAME = "tbl_symbol";

    /**
     * Properties of entity Symbol.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and in a cursor row; only Id,
         * stored in _id, is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property Sound = new Property(3, String.class, "sound", false, "SOUND");
        public final static Property SoundMale = new Property(4, String.class, "soundMale", false, "SOUND_MALE");
        public final static Property SoundLetter = new Property(5, String.class, "soundLetter", false, "SOUND_LETTER");
        public final static Property SoundSyllable = new Property(6, String.class, "soundSyllable", false, "SOUND_SYLLABLE");
        public final static Property Letter = new Property(7, String.class, "letter", false, "LETTER");
        public final static Property Syllable = new Property(8, String.class, "syllable", false, "SYLLABLE");
        public final static Property Word = new Property(9, String.class, "word", false, "WORD");
        public final static Property GroupId = new Property(10, Long.class, "groupId", false, "GROUP_ID");
        public final static Property GalleryId = new Property(11, Long.class, "galleryId", false, "GALLERY_ID");
        public final static Property Enabled = new Property(12, boolean.class, "enabled", false, "ENABLED");
        /**
         * Enabled and UsageCnt use primitive types, and their columns are NOT NULL, so bindValues
         * always binds them.
         */
        public final static Property UsageCnt = new Property(13, long.class, "usageCnt", false, "USAGE_CNT");
        public final static Property SymbolId = new Property(14, Long.class, "symbolId", false, "SYMBOL_ID");
    };

    /**
     * Null when built with the one-argument constructor; symbols attached then cannot resolve
     * getSymbol.
     */
    private DaoSession daoSession;

    /**
     * Created once by _queryGallery_SymbolList under this DAO's lock, then reused for every
     * gallery.
     */
    private Query<Symbol> gallery_SymbolListQuery;

    public SymbolDao(DaoConfig config) {
        super(config);
    }

    public SymbolDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // GROUP_ID, GALLERY_ID and SYMBOL_ID are plain INTEGER columns with no FOREIGN KEY clause,
        // so the database does not check that the rows they name exist.
        db.execSQL("CREATE TABLE " + constraint + "\"tbl_symbol\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IMAGE\" TEXT," + // 2: image
                "\"SOUND\" TEXT," + // 3: sound
                "\"SOUND_MALE\" TEXT," + // 4: soundMale
                "\"SOUND_LETTER\" TEXT," + // 5: soundLetter
                "\"SOUND_SYLLABLE\" TEXT," + // 6: soundSyllable
                "\"LETTER\" TEXT," + // 7: letter
                "\"SYLLABLE\" TEXT," + // 8: syllable
                "\"WORD\" TEXT," + // 9: word
                "\"GROUP_ID\" INTEGER," + // 10: groupId
                "\"GALLERY_ID\" INTEGER," + // 11: galleryId
                "\"ENABLED\" INTEGER NOT NULL ," + // 12: enabled
                "\"USAGE_CNT\" INTEGER NOT NULL," + // 13: usageCnt
                "\"SYMBOL_ID\" INTEGER);"); // 14: symbolId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tbl_symbol\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Symbol entity) {
        // Clears earlier bindings so that each null field below stays unbound and is written as
        // NULL rather than as an earlier entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one more than the Properties ordinal; a null id stays
            // unbound, so SQLite assigns the INTEGER PRIMARY KEY on insert.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }

        String sound = entity.getSound();
        if (sound != null) {
            stmt.bindString(4, sound);
        }

        String soundMale = entity.getSoundMale();
        if (soundMale != null) {
            stmt.bindString(5, soundMale);
        }

        String soundLetter = entity.getSoundLetter();
        if (soundLetter != null) {
            stmt.bindString(6, soundLetter);
        }

        String soundSyllable = entity.getSoundSyllable();
        if (soundSyllable != null) {
            stmt.bindString(7, soundSyllable);
        }

        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(8, letter);
        }

        String syllable = entity.getSyllable();
        if (syllable != null) {
            stmt.bindString(9, syllable);
        }

        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(10, word);
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            // Ordinal 10 (groupId) binds at index 11; the same shift by one holds for every
            // column.
            stmt.bindLong(11, groupId);
        }

        Long galleryId = entity.getGalleryId();
        if (galleryId != null) {
            stmt.bindLong(12, galleryId);
        }
        // enabled and usageCnt are bound with no null check because their columns are NOT NULL;
        // enabled is stored as 1 or 0.
        stmt.bindLong(13, entity.getEnabled() ? 1L : 0L);

        stmt.bindLong(14, entity.getUsageCnt());

        Long symbolId = entity.getSymbolId();
        if (symbolId != null) {
            stmt.bindLong(15, symbolId);
        }
    }

    @Override
    protected void attachEntity(Symbol entity) {
        super.attachEntity(entity);
        // The base class attaches first, and the session is then handed to the entity so that
        // getSymbol can reach this DAO.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Symbol readEntity(Cursor cursor, int offset) {
        // Reads the fifteen columns starting at offset, so a Symbol can be read after other
        // columns in the same cursor row; with offset 2, id comes from column 2 and usageCnt from
        // column 15. usageCnt has no isNull check because its column is NOT NULL.
        Symbol entity = new Symbol( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sound
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // soundMale
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // soundLetter
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // soundSyllable
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // letter
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // syllable
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // word
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // groupId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // galleryId
            cursor.getShort(offset + 12) != 0, // enabled
            cursor.getLong(offset + 13), // usageCnt
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14) // symbolId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Symbol entity, int offset) {
        // Refills an existing Symbol in place with the same column offsets and null rules as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSound(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSoundMale(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSoundLetter(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSoundSyllable(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLetter(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSyllable(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWord(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGroupId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setGalleryId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setEnabled(cursor.getShort(offset + 12) != 0);
        entity.setUsageCnt(cursor.getLong(offset + 13));
        entity.setSymbolId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Symbol entity, long rowId) {
        // Writes the row id that SQLite assigned on insert back into the Symbol and returns it as
        // the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Symbol entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returns true; Symbol has a setter for every column, which the in-place readEntity and
        // updateKeyAfterInsert use.
        return true;
    }

    /** Internal query to resolve the "symbolList" to-many relationship of Gallery. */
    public List<Symbol> _queryGallery_SymbolList(Long galleryId) {
        // The lock ensures that only one Query is built when several threads make their first call
        // at the same time.
        synchronized (this) {
            if (gallery_SymbolListQuery == null) {
                QueryBuilder<Symbol> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the actual gallery id is set on each call
                // below.
                queryBuilder.where(Properties.GalleryId.eq(null));
                gallery_SymbolListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own Query instance, so setting the
        // parameter does not disturb the same query in use on another thread.
        Query<Symbol> query = gallery_SymbolListQuery.forCurrentThread();
        query.setParameter(0, galleryId);
        // Runs the query on every call, so Gallery.getSymbolList sees rows added after the gallery
        // was loaded; galleryId 3, for example, returns the symbols whose GALLERY_ID is 3.
        return query.list();
    }

}
