/*
 * Holds one greenDAO session exposing a DAO for pet chat logs and one for watch chat logs. The
 * constructor copies each DAO's shared configuration, gives the copy an identity scope of the
 * requested type, builds the DAO on it and registers it by entity class; clear() later empties
 * both scopes.
 */
package com.telnolio.iot.database;

import com.telnolio.iot.database.entity.PetChatLog;
import com.telnolio.iot.database.entity.WatchChatLog;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig petChatLogConfig;
    private final DaoConfig watchChatLogConfig;

    private final PetChatLogDao petChatLogDao;
    private final WatchChatLogDao watchChatLogDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that initIdentityScope on the next line sets up a scope owned by
        // this session rather than altering the map's entry.
        petChatLogConfig = daoConfigMap.get(PetChatLogDao.class).clone();
        petChatLogConfig.initIdentityScope(type);

        watchChatLogConfig = daoConfigMap.get(WatchChatLogDao.class).clone();
        watchChatLogConfig.initIdentityScope(type);

        petChatLogDao = new PetChatLogDao(petChatLogConfig, this);
        watchChatLogDao = new WatchChatLogDao(watchChatLogConfig, this);

        // Registering by entity class lets the session's generic insert, load and delete calls
        // route an entity to its DAO.
        registerDao(PetChatLog.class, petChatLogDao);
        registerDao(WatchChatLog.class, watchChatLogDao);
    }
    
    /**
     * Drops cached entities from both scopes, so later loads read rows from the database again.
     */
    public void clear() {
        petChatLogConfig.clearIdentityScope();
        watchChatLogConfig.clearIdentityScope();
    }

    public PetChatLogDao getPetChatLogDao() {
        return petChatLogDao;
    }

    public WatchChatLogDao getWatchChatLogDao() {
        return watchChatLogDao;
    }

}
