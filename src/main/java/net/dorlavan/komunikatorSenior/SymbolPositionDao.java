/*
 * Maps SymbolPosition to the tbl_symbol_position SQLite table for greenDAO's AbstractDao. Writes
 * go through bindValues and reads through readKey and readEntity, all using the column order fixed
 * by Properties and createTable: id, index, symbolId. Each entity this DAO attaches receives the
 * DaoSession, which SymbolPosition.getSymbol needs to load its Symbol.
 */
package net.dorlavan.komunikatorSenior;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "tbl_symbol_position".
 */
public class SymbolPositionDao extends AbstractDao<SymbolPosition, Long> {

    public static final String TABLENAME = "tbl_symbol_position";

    /**
     * Properties of entity SymbolPosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's ordinal, matching the cursor offsets read
         * below; the last is the SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Index = new Property(1, Integer.class, "index", false, "INDEX");
        public final static Property SymbolId = new Property(2, Long.class, "symbolId", false, "SYMBOL_ID");
    };

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attached entities then cannot resolve their symbol.
     */
    private DaoSession daoSession;

    public SymbolPositionDao(DaoConfig config) {
        super(config);
    }

    public SymbolPositionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. Column names are quoted, as INDEX is an SQL keyword. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"tbl_symbol_position\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"INDEX\" INTEGER," + // 1: index
                "\"SYMBOL_ID\" INTEGER);"); // 2: symbolId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tbl_symbol_position\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SymbolPosition entity) {
        // Null fields below are skipped rather than bound. Clearing first makes a skipped
        // parameter NULL instead of a value left from an earlier use of the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, so column 0 (_id) binds at 1. A null id leaves it
            // unbound, and SQLite assigns the row id on insert.
            stmt.bindLong(1, id);
        }

        Integer index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(2, index);
        }

        Long symbolId = entity.getSymbolId();
        if (symbolId != null) {
            stmt.bindLong(3, symbolId);
        }
    }

    @Override
    protected void attachEntity(SymbolPosition entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so an entity can be
        // read from the middle of a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SymbolPosition readEntity(Cursor cursor, int offset) {
        SymbolPosition entity = new SymbolPosition( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // index
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // symbolId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SymbolPosition entity, int offset) {
        // Every field is overwritten, so a NULL column clears a value the entity held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIndex(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSymbolId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SymbolPosition entity, long rowId) {
        // Copies SQLite's row id into the entity, so an entity inserted with a null id knows its
        // key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SymbolPosition entity) {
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
