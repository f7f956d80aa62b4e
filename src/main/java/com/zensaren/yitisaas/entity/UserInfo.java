/*
 * Holds one user's account, money, referral and store fields. The full constructor takes every
 * field in declaration order and assigns each one to the field of the same name. The empty
 * constructor leaves all fields at Java defaults. Each field has a plain getter and setter with no
 * checks or conversions, so whatever is set is exactly what is stored and read back.
 */
package com.zensaren.yitisaas.entity;

/**
 * greenDAO entity for table USER_INFO. The field order is the column order UserInfoDao reads;
 * user_id is the key.
*/
public class UserInfo {

    /**
     * The only long field; every other id or count is an int, so values above 2147483647 fit here
     * but not in fields such as store_id or address_id.
     */
    private long user_id;
    private int user_type;
    private String email;
    private String paypwd;
    private int sex;
    /**
     * Birthday is kept as an int, not a string or date, so no parsing or formatting happens in
     * this class.
     */
    private int birthday;
    /**
     * Money amounts here and in frozen_money, distribut_money, discount and total_amount are
     * strings kept exactly as received; callers must parse them before doing any arithmetic.
     */
    private String user_money;
    private String frozen_money;
    private String distribut_money;
    private int underling_number;
    private int pay_points;
    private int address_id;
    /**
     * reg_time, last_login and store_time are ints; this class does not convert them to dates.
     */
    private int reg_time;
    private int last_login;
    private String last_ip;
    private String qq;
    /**
     * mobile is a String, so leading zeros and formatting are kept as given; mobile_validated
     * beside it is an int.
     */
    private String mobile;
    private int mobile_validated;
    private String oauth;
    private String openid;
    private String unionid;
    private String head_pic;
    /**
     * province, city and district are three adjacent ints of the same type, so the constructor
     * cannot tell them apart if the arguments are passed in the wrong order.
     */
    private int province;
    private int city;
    private int district;
    private int email_validated;
    private String nickname;
    private int level;
    private String discount;
    private String total_amount;
    private int is_lock;
    /**
     * is_lock and is_distribut are ints, not booleans, so any integer can be stored and read back
     * unchanged.
     */
    private int is_distribut;
    /**
     * The three leader fields are ints that default to 0 when not set; the class gives 0 no
     * special meaning.
     */
    private int first_leader;
    private int second_leader;
    private int third_leader;
    /**
     * This field is separate from UserModel's token, which is the one MyApplication.getSaasToken
     * reads.
     */
    private String token;
    /**
     * message_mask is a plain int; no bit operations on it happen in this class.
     */
    private int message_mask;
    private String push_id;
    private String qr_img;
    private int subscribe;
    private String level_name;
    /**
     * The store fields from store_id to pass_examine come last, in the same order the constructor
     * takes them.
     */
    private int store_id;
    private String store_name;
    private String true_name;
    private String store_head_img;
    private String store_blicence_img;
    private String store_avator_img;
    private String store_location;
    private int store_time;
    private int store_status;
    private int pass_examine;

    /**
     * Takes all fifty-one values in field order and assigns each one. Many neighbours share a
     * type, for example sex and birthday or the three leader ints, so swapping two arguments still
     * compiles but stores each value in the other's field.
     */
    public UserInfo(long user_id,
            int user_type,
            String email,
            String paypwd,
            int sex,
            int birthday,
            String user_money,
            String frozen_money,
            String distribut_money,
            int underling_number,
            int pay_points,
            int address_id,
            int reg_time,
            int last_login,
            String last_ip,
            String qq,
            String mobile,
            int mobile_validated,
            String oauth,
            String openid,
            String unionid,
            String head_pic,
            int province,
            int city,
            int district,
            int email_validated,
            String nickname,
            int level,
            String discount,
            String total_amount,
            int is_lock,
            int is_distribut,
            int first_leader,
            int second_leader,
            int third_leader,
            String token,
            int message_mask,
            String push_id,
            String qr_img,
            int subscribe,
            String level_name,
            int store_id,
            String store_name,
            String true_name,
            String store_head_img,
            String store_blicence_img,
            String store_avator_img,
            String store_location,
            int store_time,
            int store_status,
            int pass_examine) {
        // No argument is checked here: null strings stay null, and a 0 user_id is kept as the key
        // value.
        this.user_id = user_id;
        this.user_type = user_type;
        this.email = email;
        this.paypwd = paypwd;
        this.sex = sex;
        this.birthday = birthday;
        this.user_money = user_money;
        this.frozen_money = frozen_money;
        this.distribut_money = distribut_money;
        this.underling_number = underling_number;
        this.pay_points = pay_points;
        this.address_id = address_id;
        this.reg_time = reg_time;
        this.last_login = last_login;
        this.last_ip = last_ip;
        this.qq = qq;
        this.mobile = mobile;
        this.mobile_validated = mobile_validated;
        this.oauth = oauth;
        this.openid = openid;
        this.unionid = unionid;
        this.head_pic = head_pic;
        this.province = province;
        this.city = city;
        this.district = district;
        this.email_validated = email_validated;
        this.nickname = nickname;
        this.level = level;
        this.discount = discount;
        this.total_amount = total_amount;
        this.is_lock = is_lock;
        this.is_distribut = is_distribut;
        this.first_leader = first_leader;
        this.second_leader = second_leader;
        this.third_leader = third_leader;
        this.token = token;
        this.message_mask = message_mask;
        this.push_id = push_id;
        this.qr_img = qr_img;
        this.subscribe = subscribe;
        this.level_name = level_name;
        this.store_id = store_id;
        this.store_name = store_name;
        this.true_name = true_name;
        this.store_head_img = store_head_img;
        this.store_blicence_img = store_blicence_img;
        this.store_avator_img = store_avator_img;
        this.store_location = store_location;
        this.store_time = store_time;
        this.store_status = store_status;
        this.pass_examine = pass_examine;
    }

    /**
     * Leaves every int and the long at 0 and every String at null, ready to be filled field by
     * field through the setters.
     */
    public UserInfo() {
    }

    /**
     * Returns the key value; this is 0 for an object built with the empty constructor and never
     * given an id.
     */
    public long getUser_id() {
        return this.user_id;
    }

    /**
     * Changing this value changes which row the object stands for, since user_id is the key.
     */
    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public int getUser_type() {
        return this.user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    /**
     * Returns the stored email unchanged; no format check is done here or in setEmail.
     */
    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPaypwd() {
        return this.paypwd;
    }

    public void setPaypwd(String paypwd) {
        this.paypwd = paypwd;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getBirthday() {
        return this.birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    /**
     * Returns the stored string as is, possibly null and never a number; parse it before comparing
     * or adding amounts.
     */
    public String getUser_money() {
        return this.user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getFrozen_money() {
        return this.frozen_money;
    }

    public void setFrozen_money(String frozen_money) {
        this.frozen_money = frozen_money;
    }

    public String getDistribut_money() {
        return this.distribut_money;
    }

    public void setDistribut_money(String distribut_money) {
        this.distribut_money = distribut_money;
    }

    public int getUnderling_number() {
        return this.underling_number;
    }

    public void setUnderling_number(int underling_number) {
        this.underling_number = underling_number;
    }

    public int getPay_points() {
        return this.pay_points;
    }

    public void setPay_points(int pay_points) {
        this.pay_points = pay_points;
    }

    public int getAddress_id() {
        return this.address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    /**
     * Returned unconverted; a caller that shows this as a time must do the conversion itself.
     */
    public int getReg_time() {
        return this.reg_time;
    }

    public void setReg_time(int reg_time) {
        this.reg_time = reg_time;
    }

    public int getLast_login() {
        return this.last_login;
    }

    public void setLast_login(int last_login) {
        this.last_login = last_login;
    }

    public String getLast_ip() {
        return this.last_ip;
    }

    public void setLast_ip(String last_ip) {
        this.last_ip = last_ip;
    }

    public String getQq() {
        return this.qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getMobile_validated() {
        return this.mobile_validated;
    }

    public void setMobile_validated(int mobile_validated) {
        this.mobile_validated = mobile_validated;
    }

    public String getOauth() {
        return this.oauth;
    }

    public void setOauth(String oauth) {
        this.oauth = oauth;
    }

    public String getOpenid() {
        return this.openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return this.unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    /**
     * Returns the stored head_pic string unchanged; it is null when it was never set.
     */
    public String getHead_pic() {
        return this.head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    /**
     * Returns the stored int unchanged; province, city and district each have their own getter.
     */
    public int getProvince() {
        return this.province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return this.city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getDistrict() {
        return this.district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public int getEmail_validated() {
        return this.email_validated;
    }

    public void setEmail_validated(int email_validated) {
        this.email_validated = email_validated;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * Stores the int only; level_name is a separate field and is not updated with it.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public String getDiscount() {
        return this.discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getTotal_amount() {
        return this.total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    /**
     * Returns the raw int flag; callers compare it with the values they expect, since no boolean
     * view is offered.
     */
    public int getIs_lock() {
        return this.is_lock;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public int getIs_distribut() {
        return this.is_distribut;
    }

    public void setIs_distribut(int is_distribut) {
        this.is_distribut = is_distribut;
    }

    public int getFirst_leader() {
        return this.first_leader;
    }

    public void setFirst_leader(int first_leader) {
        this.first_leader = first_leader;
    }

    public int getSecond_leader() {
        return this.second_leader;
    }

    public void setSecond_leader(int second_leader) {
        this.second_leader = second_leader;
    }

    public int getThird_leader() {
        return this.third_leader;
    }

    public void setThird_leader(int third_leader) {
        this.third_leader = third_leader;
    }

    /**
     * Returns this object's token, which may be null; it is not trimmed or checked.
     */
    public String getToken() {
        return this.token;
    }

    /**
     * Replaces the token on this object only; the keep-old-token rule in UserModelDao.insertUser
     * applies to UserModel, not to this class.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public int getMessage_mask() {
        return this.message_mask;
    }

    public void setMessage_mask(int message_mask) {
        this.message_mask = message_mask;
    }

    public String getPush_id() {
        return this.push_id;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }

    public String getQr_img() {
        return this.qr_img;
    }

    public void setQr_img(String qr_img) {
        this.qr_img = qr_img;
    }

    public int getSubscribe() {
        return this.subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public String getLevel_name() {
        return this.level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    /**
     * Returns 0 when no store id was set, since the field is an int and never null.
     */
    public int getStore_id() {
        return this.store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return this.store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getTrue_name() {
        return this.true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getStore_head_img() {
        return this.store_head_img;
    }

    public void setStore_head_img(String store_head_img) {
        this.store_head_img = store_head_img;
    }

    public String getStore_blicence_img() {
        return this.store_blicence_img;
    }

    public void setStore_blicence_img(String store_blicence_img) {
        this.store_blicence_img = store_blicence_img;
    }

    public String getStore_avator_img() {
        return this.store_avator_img;
    }

    public void setStore_avator_img(String store_avator_img) {
        this.store_avator_img = store_avator_img;
    }

    /**
     * Returns the location string exactly as stored; this class does not split or parse it.
     */
    public String getStore_location() {
        return this.store_location;
    }

    public void setStore_location(String store_location) {
        this.store_location = store_location;
    }

    public int getStore_time() {
        return this.store_time;
    }

    public void setStore_time(int store_time) {
        this.store_time = store_time;
    }

    public int getStore_status() {
        return this.store_status;
    }

    public void setStore_status(int store_status) {
        this.store_status = store_status;
    }

    /**
     * Last field in column order; like the other store fields, it is returned as the raw int.
     */
    public int getPass_examine() {
        return this.pass_examine;
    }

    /**
     * Plain setter like the rest; it stores the given int with no range check.
     */
    public void setPass_examine(int pass_examine) {
        this.pass_examine = pass_examine;
    }

}
