/*
 * Holds one DAO per entity for a session. The constructor clones each DaoConfig from the master's
 * map before giving it an identity scope of the requested type, so sessions from the same
 * DaoMaster keep separate entity caches. Each DAO is then registered under its entity class.
 */
package com.zensaren.yitisaas.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig userModelDaoConfig;

    private final UserInfoDao userInfoDao;
    private final UserModelDao userModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Initializing the shared config directly instead of a clone would let every session reuse
        // one identity scope.
        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        userModelDaoConfig = daoConfigMap.get(UserModelDao.class).clone();
        userModelDaoConfig.initIdentityScope(type);

        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        userModelDao = new UserModelDao(userModelDaoConfig, this);

        registerDao(UserInfo.class, userInfoDao);
        registerDao(UserModel.class, userModelDao);
    }
    
    /**
     * Empties both identity scopes, so later loads read from the database instead of returning
     * cached instances.
     */
    public void clear() {
        userInfoDaoConfig.clearIdentityScope();
        userModelDaoConfig.clearIdentityScope();
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public UserModelDao getUserModelDao() {
        return userModelDao;
    }

}
