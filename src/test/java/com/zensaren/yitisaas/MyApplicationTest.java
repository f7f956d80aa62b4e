/*
 * Checks, under Robolectric and without the test backend, how MyApplication restores its user in
 * onCreate. The user saved through UserModelDao is read back with its token. Once the table and
 * the in-memory user are both cleared, a fresh onCreate reports no user and an empty token.
 */
package com.zensaren.yitisaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zensaren.yitisaas.db.UserModelDao;
import com.zensaren.yitisaas.entity.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The logged-in user survives a restart, keeps its token, and is gone after logout. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void storedUserIsRestoredAfterRestartAndClearedOnLogout() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertFalse(app.isSaasUserExist());
        assertEquals("", app.getSaasToken());

        Gson gson = new Gson();
        UserModelDao.insertUser(gson.fromJson("{\"u_id\":7,\"u_name\":\"张三\",\"token\":\"tok1\",\"role_type\":3}", UserModel.class));
        // a later answer without a token keeps the stored one
        UserModelDao.insertUser(gson.fromJson("{\"u_id\":7,\"u_name\":\"李四\",\"role_type\":2}", UserModel.class));

        // onCreate reloads the user from the database. The asserts expect the second insert's name
        // and role 2 together with tok1, which only the first insert carried.
        app.onCreate();
        assertTrue(app.isSaasUserExist());
        assertEquals("李四", app.getSaasCureentUser().getU_name());
        assertEquals(2, app.getSaasCureentUser().getRole_type());
        assertEquals("tok1", app.getSaasToken());

        // Clearing the table alone would leave the in-memory user in place, so a blank UserModel
        // is set as well. After onCreate the current user is still non-null, yet isSaasUserExist
        // is false and the token reads as empty.
        UserModelDao.clerUserModel();
        app.setSaasCureentUser(new UserModel());
        app.onCreate();
        assertNotNull(app.getSaasCureentUser());
        assertFalse(app.isSaasUserExist());
        assertEquals("", app.getSaasToken());
    }
}
