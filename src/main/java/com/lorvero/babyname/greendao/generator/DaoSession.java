/*
 * Builds one greenDAO session over an SQLite database for three entity types. For each DAO it
 * copies the shared configuration, gives the copy an identity scope of the requested type, creates
 * the DAO on that copy and registers it under its entity class. The per-session configs are kept
 * so clear() can empty their identity caches, and the getters return the DAOs built once in the
 * constructor.
 */
package com.lorvero.babyname.greendao.generator;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig collectNameDaoConfig;
    private final DaoConfig regionDaoConfig;
    private final DaoConfig dBJmMessageDaoConfig;

    private final CollectNameDao collectNameDao;
    private final RegionDao regionDao;
    private final DBJmMessageDao dBJmMessageDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so this session's identity scope is not shared with other sessions
        // built from the same map. A map missing any of the three DAO classes fails here with a
        // NullPointerException.
        collectNameDaoConfig = daoConfigMap.get(CollectNameDao.class).clone();
        collectNameDaoConfig.initIdentityScope(type);

        regionDaoConfig = daoConfigMap.get(RegionDao.class).clone();
        regionDaoConfig.initIdentityScope(type);

        dBJmMessageDaoConfig = daoConfigMap.get(DBJmMessageDao.class).clone();
        dBJmMessageDaoConfig.initIdentityScope(type);

        collectNameDao = new CollectNameDao(collectNameDaoConfig, this);
        regionDao = new RegionDao(regionDaoConfig, this);
        dBJmMessageDao = new DBJmMessageDao(dBJmMessageDaoConfig, this);

        // Registration lets the base session's generic entity calls find the DAO by entity class.
        registerDao(CollectName.class, collectNameDao);
        registerDao(Region.class, regionDao);
        registerDao(DBJmMessage.class, dBJmMessageDao);
    }
    
    public void clear() {
        collectNameDaoConfig.getIdentityScope().clear();
        regionDaoConfig.getIdentityScope().clear();
        dBJmMessageDaoConfig.getIdentityScope().clear();
    }

    public CollectNameDao getCollectNameDao() {
        return collectNameDao;
    }

    public RegionDao getRegionDao() {
        return regionDao;
    }

    public DBJmMessageDao getDBJmMessageDao() {
        return dBJmMessageDao;
    }

}
