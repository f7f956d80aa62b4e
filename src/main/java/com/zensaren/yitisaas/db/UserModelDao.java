package com.zensaren.yitisaas.db;

import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.util.StringUtils;

import java.util.List;

/**
 * The one logged-in user kept in the database, over the greenDAO DAO of the same name.
 */
public class UserModelDao {

    private static com.zensaren.yitisaas.entity.UserModelDao getDao() {
        return MyApplication.getInstant().getDaoSession().getUserModelDao();
    }

    /**
     * Replaces the stored user with this one. Some answers carry no token; the stored user's token
     * is then kept, and also set on the given user.
     */
    public static void insertUser(UserModel userModel) {
        UserModel old = getUser();
        if (old != null && StringUtils.isEmpty(userModel.getToken())) {
            userModel.setToken(old.getToken());
        }
        getDao().deleteAll();
        getDao().insert(userModel);
    }

    /**
     * 删除本地保存的用户
     */
    public static void clerUserModel() {
        getDao().deleteAll();
    }

    /**
     * The stored user, or null when nobody is stored.
     */
    public static UserModel getUser() {
        List<UserModel> list = getDao().loadAll();
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(0);
    }
}
