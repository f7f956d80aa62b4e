/*
 * Maps UserModel to the USER_MODEL SQLite table for greenDAO: it creates and drops the table,
 * binds an entity's fields to statement parameters 1 to 14, and rebuilds entities from cursor
 * columns. Every part relies on one fixed order: the Properties ordinals, the CREATE TABLE
 * columns, the bind indexes and the cursor offsets all list the fourteen fields the same way, with
 * each bind index equal to the ordinal plus one. The key is the primitive u_id in the "_id"
 * column, and it is copied back from the row id after each insert.
 */
package com.zensaren.yitisaas.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_MODEL".
 */
public class UserModelDao extends AbstractDao<UserModel, Long> {

    public static final String TABLENAME = "USER_MODEL";

    /**
     * Properties of entity UserModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, whether the field is the primary key, and
         * column name. Only the key uses a column name ("_id") that differs from its field's
         * upper-cased name.
         */
        public final static Property U_id = new Property(0, long.class, "u_id", true, "_id");
        public final static Property U_name = new Property(1, String.class, "u_name", false, "U_NAME");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Token = new Property(4, String.class, "token", false, "TOKEN");
        public final static Property Role_type = new Property(5, int.class, "role_type", false, "ROLE_TYPE");
        public final static Property Role_tu_id = new Property(6, int.class, "role_tu_id", false, "ROLE_TU_ID");
        public final static Property Role_ta_id = new Property(7, int.class, "role_ta_id", false, "ROLE_TA_ID");
        public final static Property Team_user_id = new Property(8, int.class, "team_user_id", false, "TEAM_USER_ID");
        public final static Property Team_admin_name = new Property(9, String.class, "team_admin_name", false, "TEAM_ADMIN_NAME");
        public final static Property Team_admin_phone = new Property(10, String.class, "team_admin_phone", false, "TEAM_ADMIN_PHONE");
        public final static Property Team_img = new Property(11, String.class, "team_img", false, "TEAM_IMG");
        public final static Property T_number = new Property(12, String.class, "t_number", false, "T_NUMBER");
        public final static Property Wages = new Property(13, String.class, "wages", false, "WAGES");
    }


    public UserModelDao(DaoConfig config) {
        super(config);
    }

    public UserModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The four int fields get NOT NULL columns because a primitive always has a value; the
        // String fields get nullable TEXT columns.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: u_id
                "\"U_NAME\" TEXT," + // 1: u_name
                "\"PHONE\" TEXT," + // 2: phone
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"TOKEN\" TEXT," + // 4: token
                "\"ROLE_TYPE\" INTEGER NOT NULL ," + // 5: role_type
                "\"ROLE_TU_ID\" INTEGER NOT NULL ," + // 6: role_tu_id
                "\"ROLE_TA_ID\" INTEGER NOT NULL ," + // 7: role_ta_id
                "\"TEAM_USER_ID\" INTEGER NOT NULL ," + // 8: team_user_id
                "\"TEAM_ADMIN_NAME\" TEXT," + // 9: team_admin_name
                "\"TEAM_ADMIN_PHONE\" TEXT," + // 10: team_admin_phone
                "\"TEAM_IMG\" TEXT," + // 11: team_img
                "\"T_NUMBER\" TEXT," + // 12: t_number
                "\"WAGES\" TEXT);"); // 13: wages
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the drop fails if the table is absent; with true that case is
        // ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserModel entity) {
        // The statement may be reused across entities, so old bindings are cleared first. A
        // parameter left unbound then stays SQL NULL, which is how a null String field gets
        // stored.
        stmt.clearBindings();
        // The key is always bound, even when it is 0, so an insert writes the entity's own u_id
        // instead of letting AUTOINCREMENT choose one.
        stmt.bindLong(1, entity.getU_id());

        String u_name = entity.getU_name();
        if (u_name != null) {
            // An example of the index rule: u_name has ordinal 1 and binds at 2, and wages,
            // ordinal 13, binds at 14.
            stmt.bindString(2, u_name);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
        // The ints widen to long for binding; a role_type of 3 is stored as the integer 3.
        stmt.bindLong(6, entity.getRole_type());
        stmt.bindLong(7, entity.getRole_tu_id());
        stmt.bindLong(8, entity.getRole_ta_id());
        stmt.bindLong(9, entity.getTeam_user_id());

        String team_admin_name = entity.getTeam_admin_name();
        if (team_admin_name != null) {
            stmt.bindString(10, team_admin_name);
        }

        String team_admin_phone = entity.getTeam_admin_phone();
        if (team_admin_phone != null) {
            stmt.bindString(11, team_admin_phone);
        }

        String team_img = entity.getTeam_img();
        if (team_img != null) {
            stmt.bindString(12, team_img);
        }

        String t_number = entity.getT_number();
        if (t_number != null) {
            stmt.bindString(13, t_number);
        }

        String wages = entity.getWages();
        if (wages != null) {
            stmt.bindString(14, wages);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserModel entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getU_id());

        String u_name = entity.getU_name();
        if (u_name != null) {
            stmt.bindString(2, u_name);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
        stmt.bindLong(6, entity.getRole_type());
        stmt.bindLong(7, entity.getRole_tu_id());
        stmt.bindLong(8, entity.getRole_ta_id());
        stmt.bindLong(9, entity.getTeam_user_id());

        String team_admin_name = entity.getTeam_admin_name();
        if (team_admin_name != null) {
            stmt.bindString(10, team_admin_name);
        }

        String team_admin_phone = entity.getTeam_admin_phone();
        if (team_admin_phone != null) {
            stmt.bindString(11, team_admin_phone);
        }

        String team_img = entity.getTeam_img();
        if (team_img != null) {
            stmt.bindString(12, team_img);
        }

        String t_number = entity.getT_number();
        if (t_number != null) {
            stmt.bindString(13, t_number);
        }

        String wages = entity.getWages();
        if (wages != null) {
            stmt.bindString(14, wages);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, read at offset plus 0.
        return cursor.getLong(offset + 0);
    }

    @Override
    public UserModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which can hold other columns
        // before them. With offset 3, u_id is read from column 3 and wages from column 16.
        UserModel entity = new UserModel( //
                cursor.getLong(offset + 0), // u_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // u_name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // token
                cursor.getInt(offset + 5), // role_type
                cursor.getInt(offset + 6), // role_tu_id
                cursor.getInt(offset + 7), // role_ta_id
                cursor.getInt(offset + 8), // team_user_id
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // team_admin_name
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // team_admin_phone
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // team_img
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // t_number
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // wages
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserModel entity, int offset) {
        // Fills an existing instance with the same column mapping as the constructor-based
        // readEntity; both must be kept in step with the column order.
        entity.setU_id(cursor.getLong(offset + 0));
        entity.setU_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRole_type(cursor.getInt(offset + 5));
        entity.setRole_tu_id(cursor.getInt(offset + 6));
        entity.setRole_ta_id(cursor.getInt(offset + 7));
        entity.setTeam_user_id(cursor.getInt(offset + 8));
        entity.setTeam_admin_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTeam_admin_phone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTeam_img(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setT_number(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWages(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserModel entity, long rowId) {
        // rowId is the id SQLite returned for the new row; writing it back keeps the in-memory
        // entity and the row on the same key.
        entity.setU_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserModel entity) {
        // A null entity yields a null key rather than an exception; otherwise u_id is boxed, so 0
        // comes back as 0L, never null.
        if (entity != null) {
            return entity.getU_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserModel entity) {
        // Throws on every call, whatever the entity; u_id is a primitive and so always holds some
        // value.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, telling greenDAO that entities of this table may be updated; the
        // three-argument readEntity above is what fills an existing instance.
        return true;
    }

}
