/*
 * Maps Group objects to rows of tbl_group for greenDAO's AbstractDao, using the four columns id,
 * name, enabled and symbolId. The column order in createTable, the Properties ordinals, the bind
 * indexes in bindValues and the cursor offsets in readEntity must stay in step. attachEntity gives
 * each attached Group this DAO's DaoSession, which Group.getSymbol needs in order to load the
 * linked Symbol.
 */
package net.dorlavan.komunikatorSenior;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "tbl_group".
 */
public class GroupDao extends AbstractDao<Group, Long> {

    public static final String TABLENAME = "tbl_group";

    /**
     * Properties of entity Group.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's index in the table and in the cursor; only Id is flagged as
         * the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Enabled = new Property(2, boolean.class, "enabled", false, "ENABLED");
        public final static Property SymbolId = new Property(3, Long.class, "symbolId", false, "SYMBOL_ID");
    };

    /**
     * Null when built with the one-argument constructor, in which case attached groups cannot
     * resolve their symbol.
     */
    private DaoSession daoSession;

    public GroupDao(DaoConfig config) {
        super(config);
    }

    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ENABLED is NOT NULL, and bindValues meets that by always binding it; SYMBOL_ID may hold
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"tbl_group\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ENABLED\" INTEGER NOT NULL ," + // 2: enabled
                "\"SYMBOL_ID\" INTEGER);"); // 3: symbolId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tbl_group\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Group entity) {
        // Resets earlier bindings so that unbound null fields are written as NULL rather than as a
        // value left over from an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Index 3 is the enabled column at ordinal 2; true is stored as 1 and false as 0.
        stmt.bindLong(3, entity.getEnabled() ? 1L : 0L);

        Long symbolId = entity.getSymbolId();
        if (symbolId != null) {
            stmt.bindLong(4, symbolId);
        }
    }

    @Override
    protected void attachEntity(Group entity) {
        // The base class attaches first; the session is then set so the entity's getSymbol can
        // reach SymbolDao.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Group readEntity(Cursor cursor, int offset) {
        // Cursor values are passed positionally in column order starting at offset; NULL text and
        // id columns become null, and any nonzero ENABLED becomes true.
        Group entity = new Group( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getShort(offset + 2) != 0, // enabled
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // symbolId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Group entity, int offset) {
        // Overwrites every field of an existing Group in place, with the same null handling as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnabled(cursor.getShort(offset + 2) != 0);
        entity.setSymbolId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Group entity, long rowId) {
        // Writes the row id SQLite assigned on insert back into the Group and returns it as the
        // key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Group entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
