/*
 * Builds one DAO per entity for a single session from the configurations registered in DaoMaster.
 * Each configuration is cloned and given its own identity scope, so entity caches are per session
 * and the shared map is left unchanged. Entity classes are mapped to their DAOs so generic session
 * calls reach the right table, and clear empties all five caches at once.
 */
package net.dorlavan.komunikatorSenior;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session holding the DAOs of all entities.
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig galleryDaoConfig;
    private final DaoConfig groupDaoConfig;
    private final DaoConfig symbolDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig symbolPositionDaoConfig;

    private final GalleryDao galleryDao;
    private final GroupDao groupDao;
    private final SymbolDao symbolDao;
    private final UserDao userDao;
    private final SymbolPositionDao symbolPositionDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from other sessions built from the
        // same map.
        galleryDaoConfig = daoConfigMap.get(GalleryDao.class).clone();
        galleryDaoConfig.initIdentityScope(type);

        groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
        groupDaoConfig.initIdentityScope(type);

        symbolDaoConfig = daoConfigMap.get(SymbolDao.class).clone();
        symbolDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        symbolPositionDaoConfig = daoConfigMap.get(SymbolPositionDao.class).clone();
        symbolPositionDaoConfig.initIdentityScope(type);

        galleryDao = new GalleryDao(galleryDaoConfig, this);
        groupDao = new GroupDao(groupDaoConfig, this);
        symbolDao = new SymbolDao(symbolDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        symbolPositionDao = new SymbolPositionDao(symbolPositionDaoConfig, this);

        // Lets session-level calls taking an entity object find the DAO for its class.
        registerDao(Gallery.class, galleryDao);
        registerDao(Group.class, groupDao);
        registerDao(Symbol.class, symbolDao);
        registerDao(User.class, userDao);
        registerDao(SymbolPosition.class, symbolPositionDao);
    }
    
    /**
     * After clearing, later reads build new objects from the database instead of returning cached
     * ones.
     */
    public void clear() {
        galleryDaoConfig.getIdentityScope().clear();
        groupDaoConfig.getIdentityScope().clear();
        symbolDaoConfig.getIdentityScope().clear();
        userDaoConfig.getIdentityScope().clear();
        symbolPositionDaoConfig.getIdentityScope().clear();
    }

    public GalleryDao getGalleryDao() {
        return galleryDao;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    public SymbolDao getSymbolDao() {
        return symbolDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public SymbolPositionDao getSymbolPositionDao() {
        return symbolPositionDao;
    }

}
