/*
 * Maps UserInfo objects to rows of the SQLite table USER_INFO through greenDAO's AbstractDao, with
 * one table column for each of the 51 entity fields. The Properties ordinals, the column order in
 * createTable, the parameter indexes in both bindValues methods and the cursor offsets in both
 * readEntity methods all follow one fixed sequence. For the field with ordinal n, the bind index
 * is n+1 and the cursor column is offset+n. Strings become nullable TEXT columns, while ints and
 * the long key become INTEGER NOT NULL columns. After an insert, updateKeyAfterInsert writes the
 * SQLite row id back into the entity, so later updates, deletes and key lookups find that same
 * row.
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
 * DAO for table "USER_INFO".
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Table name shared with greenDAO's configuration. createTable and dropTable spell "USER_INFO"
     * out literally in their SQL rather than reading this constant, so a rename has to change all
     * three places.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key. It is stored in the column "_id", not
         * "USER_ID". Its ordinal 0 lines up with readKey reading offset+0 and with both bindValues
         * methods binding parameter 1.
         */
        public final static Property User_id = new Property(0, long.class, "user_id", true, "_id");
        /**
         * The first constructor argument is the ordinal, and it fixes where the field sits
         * everywhere else. For Email, ordinal 2 becomes bind index 3 and cursor column offset+2.
         * Keep each ordinal equal to the column's position in createTable.
         */
        public final static Property User_type = new Property(1, int.class, "user_type", false, "USER_TYPE");
        public final static Property Email = new Property(2, String.class, "email", false, "EMAIL");
        public final static Property Paypwd = new Property(3, String.class, "paypwd", false, "PAYPWD");
        public final static Property Sex = new Property(4, int.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(5, int.class, "birthday", false, "BIRTHDAY");
        /**
         * The money-like fields are declared as String and stored in TEXT columns. This DAO writes
         * and reads them exactly as set and never parses them as numbers.
         */
        public final static Property User_money = new Property(6, String.class, "user_money", false, "USER_MONEY");
        public final static Property Frozen_money = new Property(7, String.class, "frozen_money", false, "FROZEN_MONEY");
        public final static Property Distribut_money = new Property(8, String.class, "distribut_money", false, "DISTRIBUT_MONEY");
        public final static Property Underling_number = new Property(9, int.class, "underling_number", false, "UNDERLING_NUMBER");
        public final static Property Pay_points = new Property(10, int.class, "pay_points", false, "PAY_POINTS");
        public final static Property Address_id = new Property(11, int.class, "address_id", false, "ADDRESS_ID");
        /**
         * Reg_time and Last_login are Java int columns, so each is bound through bindLong and read
         * back with getInt.
         */
        public final static Property Reg_time = new Property(12, int.class, "reg_time", false, "REG_TIME");
        public final static Property Last_login = new Property(13, int.class, "last_login", false, "LAST_LOGIN");
        public final static Property Last_ip = new Property(14, String.class, "last_ip", false, "LAST_IP");
        public final static Property Qq = new Property(15, String.class, "qq", false, "QQ");
        public final static Property Mobile = new Property(16, String.class, "mobile", false, "MOBILE");
        public final static Property Mobile_validated = new Property(17, int.class, "mobile_validated", false, "MOBILE_VALIDATED");
        public final static Property Oauth = new Property(18, String.class, "oauth", false, "OAUTH");
        public final static Property Openid = new Property(19, String.class, "openid", false, "OPENID");
        public final static Property Unionid = new Property(20, String.class, "unionid", false, "UNIONID");
        public final static Property Head_pic = new Property(21, String.class, "head_pic", false, "HEAD_PIC");
        public final static Property Province = new Property(22, int.class, "province", false, "PROVINCE");
        public final static Property City = new Property(23, int.class, "city", false, "CITY");
        public final static Property District = new Property(24, int.class, "district", false, "DISTRICT");
        public final static Property Email_validated = new Property(25, int.class, "email_validated", false, "EMAIL_VALIDATED");
        /**
         * Nickname is nullable like every String property here. A null value is written as SQL
         * NULL and read back as null.
         */
        public final static Property Nickname = new Property(26, String.class, "nickname", false, "NICKNAME");
        public final static Property Level = new Property(27, int.class, "level", false, "LEVEL");
        public final static Property Discount = new Property(28, String.class, "discount", false, "DISCOUNT");
        public final static Property Total_amount = new Property(29, String.class, "total_amount", false, "TOTAL_AMOUNT");
        public final static Property Is_lock = new Property(30, int.class, "is_lock", false, "IS_LOCK");
        public final static Property Is_distribut = new Property(31, int.class, "is_distribut", false, "IS_DISTRIBUT");
        public final static Property First_leader = new Property(32, int.class, "first_leader", false, "FIRST_LEADER");
        public final static Property Second_leader = new Property(33, int.class, "second_leader", false, "SECOND_LEADER");
        public final static Property Third_leader = new Property(34, int.class, "third_leader", false, "THIRD_LEADER");
        /**
         * Token is stored as plain TEXT like the other strings. This DAO does nothing special with
         * it.
         */
        public final static Property Token = new Property(35, String.class, "token", false, "TOKEN");
        public final static Property Message_mask = new Property(36, int.class, "message_mask", false, "MESSAGE_MASK");
        public final static Property Push_id = new Property(37, String.class, "push_id", false, "PUSH_ID");
        public final static Property Qr_img = new Property(38, String.class, "qr_img", false, "QR_IMG");
        public final static Property Subscribe = new Property(39, int.class, "subscribe", false, "SUBSCRIBE");
        public final static Property Level_name = new Property(40, String.class, "level_name", false, "LEVEL_NAME");
        public final static Property Store_id = new Property(41, int.class, "store_id", false, "STORE_ID");
        public final static Property Store_name = new Property(42, String.class, "store_name", false, "STORE_NAME");
        public final static Property True_name = new Property(43, String.class, "true_name", false, "TRUE_NAME");
        public final static Property Store_head_img = new Property(44, String.class, "store_head_img", false, "STORE_HEAD_IMG");
        public final static Property Store_blicence_img = new Property(45, String.class, "store_blicence_img", false, "STORE_BLICENCE_IMG");
        public final static Property Store_avator_img = new Property(46, String.class, "store_avator_img", false, "STORE_AVATOR_IMG");
        public final static Property Store_location = new Property(47, String.class, "store_location", false, "STORE_LOCATION");
        public final static Property Store_time = new Property(48, int.class, "store_time", false, "STORE_TIME");
        public final static Property Store_status = new Property(49, int.class, "store_status", false, "STORE_STATUS");
        /**
         * Highest ordinal, 50, for 51 properties in all. A new field would take ordinal 51, a new
         * column at the end of createTable, bind index 52 in both bindValues methods, and cursor
         * column offset+51 in both readEntity methods.
         */
        public final static Property Pass_examine = new Property(50, int.class, "pass_examine", false, "PASS_EXAMINE");
    }

    ;


    /**
     * Builds the DAO from a DaoConfig alone, with no session. greenDAO's DaoConfig reads the table
     * name and this class's Properties by reflection, so their names and layout matter to it.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the other constructor, but also hands the owning DaoSession to AbstractDao.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing. With false, that call fails in SQLite because the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals. "_id" is INTEGER PRIMARY KEY, so
        // it is SQLite's rowid. AUTOINCREMENT keeps SQLite from reusing ids of deleted rows when
        // it picks a key itself. Int columns are NOT NULL because their Java fields are primitives
        // and can't carry null.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: user_id
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 1: user_type
                "\"EMAIL\" TEXT," + // 2: email
                "\"PAYPWD\" TEXT," + // 3: paypwd
                "\"SEX\" INTEGER NOT NULL ," + // 4: sex
                "\"BIRTHDAY\" INTEGER NOT NULL ," + // 5: birthday
                "\"USER_MONEY\" TEXT," + // 6: user_money
                "\"FROZEN_MONEY\" TEXT," + // 7: frozen_money
                "\"DISTRIBUT_MONEY\" TEXT," + // 8: distribut_money
                "\"UNDERLING_NUMBER\" INTEGER NOT NULL ," + // 9: underling_number
                "\"PAY_POINTS\" INTEGER NOT NULL ," + // 10: pay_points
                "\"ADDRESS_ID\" INTEGER NOT NULL ," + // 11: address_id
                "\"REG_TIME\" INTEGER NOT NULL ," + // 12: reg_time
                "\"LAST_LOGIN\" INTEGER NOT NULL ," + // 13: last_login
                "\"LAST_IP\" TEXT," + // 14: last_ip
                "\"QQ\" TEXT," + // 15: qq
                "\"MOBILE\" TEXT," + // 16: mobile
                "\"MOBILE_VALIDATED\" INTEGER NOT NULL ," + // 17: mobile_validated
                "\"OAUTH\" TEXT," + // 18: oauth
                "\"OPENID\" TEXT," + // 19: openid
                "\"UNIONID\" TEXT," + // 20: unionid
                "\"HEAD_PIC\" TEXT," + // 21: head_pic
                "\"PROVINCE\" INTEGER NOT NULL ," + // 22: province
                "\"CITY\" INTEGER NOT NULL ," + // 23: city
                "\"DISTRICT\" INTEGER NOT NULL ," + // 24: district
                "\"EMAIL_VALIDATED\" INTEGER NOT NULL ," + // 25: email_validated
                "\"NICKNAME\" TEXT," + // 26: nickname
                "\"LEVEL\" INTEGER NOT NULL ," + // 27: level
                "\"DISCOUNT\" TEXT," + // 28: discount
                "\"TOTAL_AMOUNT\" TEXT," + // 29: total_amount
                "\"IS_LOCK\" INTEGER NOT NULL ," + // 30: is_lock
                "\"IS_DISTRIBUT\" INTEGER NOT NULL ," + // 31: is_distribut
                "\"FIRST_LEADER\" INTEGER NOT NULL ," + // 32: first_leader
                "\"SECOND_LEADER\" INTEGER NOT NULL ," + // 33: second_leader
                "\"THIRD_LEADER\" INTEGER NOT NULL ," + // 34: third_leader
                "\"TOKEN\" TEXT," + // 35: token
                "\"MESSAGE_MASK\" INTEGER NOT NULL ," + // 36: message_mask
                "\"PUSH_ID\" TEXT," + // 37: push_id
                "\"QR_IMG\" TEXT," + // 38: qr_img
                "\"SUBSCRIBE\" INTEGER NOT NULL ," + // 39: subscribe
                "\"LEVEL_NAME\" TEXT," + // 40: level_name
                "\"STORE_ID\" INTEGER NOT NULL ," + // 41: store_id
                "\"STORE_NAME\" TEXT," + // 42: store_name
                "\"TRUE_NAME\" TEXT," + // 43: true_name
                "\"STORE_HEAD_IMG\" TEXT," + // 44: store_head_img
                "\"STORE_BLICENCE_IMG\" TEXT," + // 45: store_blicence_img
                "\"STORE_AVATOR_IMG\" TEXT," + // 46: store_avator_img
                "\"STORE_LOCATION\" TEXT," + // 47: store_location
                "\"STORE_TIME\" INTEGER NOT NULL ," + // 48: store_time
                "\"STORE_STATUS\" INTEGER NOT NULL ," + // 49: store_status
                "\"PASS_EXAMINE\" INTEGER NOT NULL );"); // 50: pass_examine
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that isn't there succeeds quietly. With false,
        // SQLite reports an error for the missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from one entity. Parameters are 1-based, so each
     * field goes to its ordinal plus one. A statement of this type comes through this overload,
     * and SQLiteStatement comes through the overload below. Both must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // greenDAO reuses prepared statements across entities. Clearing first makes a null String
        // field bind as SQL NULL instead of keeping the previous entity's value at that index.
        stmt.clearBindings();
        // The id is a primitive long, so it is always bound, even when it is 0. An insert
        // therefore stores the id the entity holds rather than leaving SQLite to choose one.
        stmt.bindLong(1, entity.getUser_id());
        // Primitive int fields are widened to long for bindLong, so the stored value is unchanged.
        stmt.bindLong(2, entity.getUser_type());

        String email = entity.getEmail();
        // A null string skips its bind, and the cleared parameter stays NULL. That suits the
        // nullable TEXT column.
        if (email != null) {
            stmt.bindString(3, email);
        }

        String paypwd = entity.getPaypwd();
        if (paypwd != null) {
            stmt.bindString(4, paypwd);
        }
        stmt.bindLong(5, entity.getSex());
        stmt.bindLong(6, entity.getBirthday());

        String user_money = entity.getUser_money();
        if (user_money != null) {
            stmt.bindString(7, user_money);
        }

        String frozen_money = entity.getFrozen_money();
        if (frozen_money != null) {
            stmt.bindString(8, frozen_money);
        }

        String distribut_money = entity.getDistribut_money();
        if (distribut_money != null) {
            stmt.bindString(9, distribut_money);
        }
        // Five int fields in a row take indexes 10 to 14, which are ordinals 9 to 13 plus one.
        stmt.bindLong(10, entity.getUnderling_number());
        stmt.bindLong(11, entity.getPay_points());
        stmt.bindLong(12, entity.getAddress_id());
        stmt.bindLong(13, entity.getReg_time());
        stmt.bindLong(14, entity.getLast_login());

        String last_ip = entity.getLast_ip();
        if (last_ip != null) {
            stmt.bindString(15, last_ip);
        }

        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(16, qq);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(17, mobile);
        }
        stmt.bindLong(18, entity.getMobile_validated());

        String oauth = entity.getOauth();
        if (oauth != null) {
            stmt.bindString(19, oauth);
        }

        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(20, openid);
        }

        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(21, unionid);
        }

        String head_pic = entity.getHead_pic();
        if (head_pic != null) {
            stmt.bindString(22, head_pic);
        }
        // Province, city and district are bound as plain integers, with no lookup or check.
        stmt.bindLong(23, entity.getProvince());
        stmt.bindLong(24, entity.getCity());
        stmt.bindLong(25, entity.getDistrict());
        stmt.bindLong(26, entity.getEmail_validated());

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(27, nickname);
        }
        stmt.bindLong(28, entity.getLevel());

        String discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindString(29, discount);
        }

        String total_amount = entity.getTotal_amount();
        if (total_amount != null) {
            stmt.bindString(30, total_amount);
        }
        stmt.bindLong(31, entity.getIs_lock());
        stmt.bindLong(32, entity.getIs_distribut());
        stmt.bindLong(33, entity.getFirst_leader());
        stmt.bindLong(34, entity.getSecond_leader());
        stmt.bindLong(35, entity.getThird_leader());

        // Each String field uses the same null check before its bindString. Binding null through
        // bindString would fail, so the check comes first.
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(36, token);
        }
        stmt.bindLong(37, entity.getMessage_mask());

        String push_id = entity.getPush_id();
        if (push_id != null) {
            stmt.bindString(38, push_id);
        }

        String qr_img = entity.getQr_img();
        if (qr_img != null) {
            stmt.bindString(39, qr_img);
        }
        stmt.bindLong(40, entity.getSubscribe());

        String level_name = entity.getLevel_name();
        if (level_name != null) {
            stmt.bindString(41, level_name);
        }
        stmt.bindLong(42, entity.getStore_id());

        String store_name = entity.getStore_name();
        if (store_name != null) {
            stmt.bindString(43, store_name);
        }

        String true_name = entity.getTrue_name();
        if (true_name != null) {
            stmt.bindString(44, true_name);
        }

        String store_head_img = entity.getStore_head_img();
        if (store_head_img != null) {
            stmt.bindString(45, store_head_img);
        }

        String store_blicence_img = entity.getStore_blicence_img();
        if (store_blicence_img != null) {
            stmt.bindString(46, store_blicence_img);
        }

        String store_avator_img = entity.getStore_avator_img();
        if (store_avator_img != null) {
            stmt.bindString(47, store_avator_img);
        }

        String store_location = entity.getStore_location();
        if (store_location != null) {
            stmt.bindString(48, store_location);
        }
        // The last three parameters, 49 to 51, close the 51-column row. Their count must equal the
        // column count in createTable.
        stmt.bindLong(49, entity.getStore_time());
        stmt.bindLong(50, entity.getStore_status());
        stmt.bindLong(51, entity.getPass_examine());
    }

    /**
     * Copy of the overload above for the platform SQLiteStatement, with the same indexes and null
     * handling. Any change to one of the two must be made to the other as well.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Clearing here serves the same purpose as in the other overload: a reused statement must
        // not carry an earlier entity's strings into this one.
        stmt.clearBindings();
        // Parameter 1 is "_id", taken from the entity's own id, so insert and update statements
        // identify the row by it.
        stmt.bindLong(1, entity.getUser_id());
        stmt.bindLong(2, entity.getUser_type());

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }

        String paypwd = entity.getPaypwd();
        if (paypwd != null) {
            stmt.bindString(4, paypwd);
        }
        stmt.bindLong(5, entity.getSex());
        stmt.bindLong(6, entity.getBirthday());

        String user_money = entity.getUser_money();
        if (user_money != null) {
            stmt.bindString(7, user_money);
        }

        String frozen_money = entity.getFrozen_money();
        if (frozen_money != null) {
            stmt.bindString(8, frozen_money);
        }

        String distribut_money = entity.getDistribut_money();
        if (distribut_money != null) {
            stmt.bindString(9, distribut_money);
        }
        stmt.bindLong(10, entity.getUnderling_number());
        stmt.bindLong(11, entity.getPay_points());
        stmt.bindLong(12, entity.getAddress_id());
        stmt.bindLong(13, entity.getReg_time());
        stmt.bindLong(14, entity.getLast_login());

        String last_ip = entity.getLast_ip();
        if (last_ip != null) {
            stmt.bindString(15, last_ip);
        }

        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(16, qq);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(17, mobile);
        }
        stmt.bindLong(18, entity.getMobile_validated());

        String oauth = entity.getOauth();
        if (oauth != null) {
            stmt.bindString(19, oauth);
        }

        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(20, openid);
        }

        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(21, unionid);
        }

        String head_pic = entity.getHead_pic();
        if (head_pic != null) {
            stmt.bindString(22, head_pic);
        }
        stmt.bindLong(23, entity.getProvince());
        stmt.bindLong(24, entity.getCity());
        stmt.bindLong(25, entity.getDistrict());
        stmt.bindLong(26, entity.getEmail_validated());

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(27, nickname);
        }
        stmt.bindLong(28, entity.getLevel());

        String discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindString(29, discount);
        }

        String total_amount = entity.getTotal_amount();
        if (total_amount != null) {
            stmt.bindString(30, total_amount);
        }
        stmt.bindLong(31, entity.getIs_lock());
        stmt.bindLong(32, entity.getIs_distribut());
        stmt.bindLong(33, entity.getFirst_leader());
        stmt.bindLong(34, entity.getSecond_leader());
        stmt.bindLong(35, entity.getThird_leader());

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(36, token);
        }
        stmt.bindLong(37, entity.getMessage_mask());

        String push_id = entity.getPush_id();
        if (push_id != null) {
            stmt.bindString(38, push_id);
        }

        String qr_img = entity.getQr_img();
        if (qr_img != null) {
            stmt.bindString(39, qr_img);
        }
        stmt.bindLong(40, entity.getSubscribe());

        String level_name = entity.getLevel_name();
        if (level_name != null) {
            stmt.bindString(41, level_name);
        }
        stmt.bindLong(42, entity.getStore_id());

        String store_name = entity.getStore_name();
        if (store_name != null) {
            stmt.bindString(43, store_name);
        }

        String true_name = entity.getTrue_name();
        if (true_name != null) {
            stmt.bindString(44, true_name);
        }

        String store_head_img = entity.getStore_head_img();
        if (store_head_img != null) {
            stmt.bindString(45, store_head_img);
        }

        String store_blicence_img = entity.getStore_blicence_img();
        if (store_blicence_img != null) {
            stmt.bindString(46, store_blicence_img);
        }

        String store_avator_img = entity.getStore_avator_img();
        if (store_avator_img != null) {
            stmt.bindString(47, store_avator_img);
        }

        String store_location = entity.getStore_location();
        if (store_location != null) {
            stmt.bindString(48, store_location);
        }
        stmt.bindLong(49, entity.getStore_time());
        stmt.bindLong(50, entity.getStore_status());
        stmt.bindLong(51, entity.getPass_examine());
    }

    /**
     * Reads only the key column, at offset+0, for code that needs the id without building the
     * whole entity. The column is NOT NULL, so getLong returns the stored id.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // The arguments go into the UserInfo constructor by position, so their order must match
        // that constructor's parameter order, 51 values. A swapped pair of same-typed arguments
        // would compile and silently fill the wrong fields.
        UserInfo entity = new UserInfo( //
                cursor.getLong(offset + 0), // user_id
                cursor.getInt(offset + 1), // user_type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // email
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // paypwd
                cursor.getInt(offset + 4), // sex
                cursor.getInt(offset + 5), // birthday
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // user_money
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // frozen_money
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // distribut_money
                cursor.getInt(offset + 9), // underling_number
                cursor.getInt(offset + 10), // pay_points
                cursor.getInt(offset + 11), // address_id
                cursor.getInt(offset + 12), // reg_time
                cursor.getInt(offset + 13), // last_login
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // last_ip
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // qq
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // mobile
                cursor.getInt(offset + 17), // mobile_validated
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // oauth
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // openid
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // unionid
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // head_pic
                cursor.getInt(offset + 22), // province
                cursor.getInt(offset + 23), // city
                cursor.getInt(offset + 24), // district
                cursor.getInt(offset + 25), // email_validated
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // nickname
                cursor.getInt(offset + 27), // level
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // discount
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // total_amount
                cursor.getInt(offset + 30), // is_lock
                cursor.getInt(offset + 31), // is_distribut
                cursor.getInt(offset + 32), // first_leader
                cursor.getInt(offset + 33), // second_leader
                cursor.getInt(offset + 34), // third_leader
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // token
                cursor.getInt(offset + 36), // message_mask
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // push_id
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // qr_img
                cursor.getInt(offset + 39), // subscribe
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // level_name
                cursor.getInt(offset + 41), // store_id
                cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // store_name
                cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // true_name
                cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // store_head_img
                cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // store_blicence_img
                cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // store_avator_img
                cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // store_location
                cursor.getInt(offset + 48), // store_time
                cursor.getInt(offset + 49), // store_status
                cursor.getInt(offset + 50) // pass_examine
        );
        // Returns a new object every time. Any identity caching is left to AbstractDao.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Ordinal 0 again. The entity's id is reset from the row, so after this call the instance
        // matches the row it was read from.
        entity.setUser_id(cursor.getLong(offset + 0));
        entity.setUser_type(cursor.getInt(offset + 1));
        // The null check mirrors bindValues, so a NULL stored for a null email comes back as null.
        entity.setEmail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPaypwd(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.getInt(offset + 4));
        entity.setBirthday(cursor.getInt(offset + 5));
        entity.setUser_money(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFrozen_money(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDistribut_money(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUnderling_number(cursor.getInt(offset + 9));
        entity.setPay_points(cursor.getInt(offset + 10));
        entity.setAddress_id(cursor.getInt(offset + 11));
        entity.setReg_time(cursor.getInt(offset + 12));
        entity.setLast_login(cursor.getInt(offset + 13));
        entity.setLast_ip(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setQq(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMobile(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMobile_validated(cursor.getInt(offset + 17));
        entity.setOauth(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setOpenid(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUnionid(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setHead_pic(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setProvince(cursor.getInt(offset + 22));
        entity.setCity(cursor.getInt(offset + 23));
        entity.setDistrict(cursor.getInt(offset + 24));
        entity.setEmail_validated(cursor.getInt(offset + 25));
        entity.setNickname(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setLevel(cursor.getInt(offset + 27));
        entity.setDiscount(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setTotal_amount(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setIs_lock(cursor.getInt(offset + 30));
        entity.setIs_distribut(cursor.getInt(offset + 31));
        entity.setFirst_leader(cursor.getInt(offset + 32));
        entity.setSecond_leader(cursor.getInt(offset + 33));
        entity.setThird_leader(cursor.getInt(offset + 34));
        entity.setToken(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setMessage_mask(cursor.getInt(offset + 36));
        entity.setPush_id(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setQr_img(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setSubscribe(cursor.getInt(offset + 39));
        entity.setLevel_name(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setStore_id(cursor.getInt(offset + 41));
        entity.setStore_name(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setTrue_name(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setStore_head_img(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setStore_blicence_img(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setStore_avator_img(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setStore_location(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setStore_time(cursor.getInt(offset + 48));
        entity.setStore_status(cursor.getInt(offset + 49));
        // Final column, offset+50. If a property is added, a matching setter call belongs after
        // this one.
        entity.setPass_examine(cursor.getInt(offset + 50));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        entity.setUser_id(rowId);
        // The long is boxed to Long for AbstractDao.
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        if (entity != null) {
            return entity.getUser_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // Every call throws UnsupportedOperationException with this message, whatever entity is
        // passed.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
