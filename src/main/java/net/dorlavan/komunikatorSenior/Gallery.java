package net.dorlavan.komunikatorSenior;

import java.util.List;

import de.greenrobot.dao.DaoException;

import net.dorlavan.komunikatorSenior.components.DescribableEntity;
import net.dorlavan.komunikatorSenior.components.OptionalEntity;
import net.dorlavan.komunikatorSenior.components.SymbolEntity;

/**
 * Entity mapped to table "tbl_gallery".
 */
public class Gallery implements DescribableEntity, SymbolEntity, OptionalEntity {

    private Long id;
    private String name;
    private boolean enabled;
    private Long symbolId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Symbol symbol;
    private Long symbol__resolvedKey;

    public Gallery() {
    }

    public Gallery(Long id, String name, boolean enabled, Long symbolId) {
        this.id = id;
        this.name = name;
        this.enabled = enabled;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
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
        if (symbol__resolvedKey == null || !symbol__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SymbolDao targetDao = daoSession.getSymbolDao();
            Symbol symbolNew = targetDao.load(__key);
            synchronized (this) {
                symbol = symbolNew;
                symbol__resolvedKey = __key;
            }
        }
        return symbol;
    }

    /**
     * To-many relationship, queried on every call (no cached list), so symbols inserted or deleted
     * after this gallery was loaded are seen. Changes to the list are not persisted.
     */
    public List<Symbol> getSymbolList() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        SymbolDao targetDao = daoSession.getSymbolDao();
        return targetDao._queryGallery_SymbolList(id);
    }

}
