/*
 * Holds one row of tbl_symbol_position: a key, a slot index and the key of the Symbol placed
 * there. The Symbol itself is loaded lazily through the DaoSession that SymbolPositionDao
 * attaches. It is cached together with the key it was loaded for, so changing symbolId makes the
 * next getSymbol call load it again.
 */
package net.dorlavan.komunikatorSenior;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "tbl_symbol_position": the grid slot (index) a symbol takes.
 */
public class SymbolPosition {

    private Long id;
    private Integer index;
    private Long symbolId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Symbol symbol;
    /**
     * The symbolId value that symbol was loaded for. Null means nothing is cached, so while it
     * stays null every getSymbol call does a fresh lookup.
     */
    private Long symbol__resolvedKey;

    public SymbolPosition() {
    }

    public SymbolPosition(Long id, Integer index, Long symbolId) {
        this.id = id;
        this.index = index;
        this.symbolId = symbolId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Long getSymbolId() {
        return symbolId;
    }

    public void setSymbolId(Long symbolId) {
        this.symbolId = symbolId;
    }

    /** To-one relationship, resolved on first access and again whenever symbolId changes. */
    public Symbol getSymbol() {
        Long __key = this.symbolId;
        // Example: symbol was loaded for key 5, then setSymbolId(7) is called; 7 differs from 5,
        // so this call loads symbol 7 and records 7.
        if (symbol__resolvedKey == null || !symbol__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                // Thrown only when a load is needed; a detached entity still returns a symbol that
                // is already cached for the current key.
                throw new DaoException("Entity is detached from DAO context");
            }
            SymbolDao targetDao = daoSession.getSymbolDao();
            Symbol symbolNew = targetDao.load(__key);
            // The load runs outside the lock. Only the two assignments are grouped under this
            // object's lock, the same lock setSymbol takes.
            synchronized (this) {
                symbol = symbolNew;
                symbol__resolvedKey = __key;
            }
        }
        return symbol;
    }

    public void setSymbol(Symbol symbol) {
        synchronized (this) {
            this.symbol = symbol;
            // When the symbol has a non-null id, recording that id as resolved lets getSymbol
            // return this object without a load. A null symbol or null id leaves the key null, so
            // the next getSymbol looks it up again.
            symbolId = symbol == null ? null : symbol.getId();
            symbol__resolvedKey = symbolId;
        }
    }

}
