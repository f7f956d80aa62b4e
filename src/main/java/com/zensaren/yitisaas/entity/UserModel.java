/*
 * Carries the user's profile, role and team data as plain fields, each with a getter and setter,
 * and UserModelDao reads and writes it. The DAO builds an instance with the full constructor when
 * it reads a row, and fills an existing instance through the setters. The fields, the constructor
 * parameters and the table columns must therefore stay in the same order.
 */
package com.zensaren.yitisaas.entity;

/**
 * The logged-in user, as the server answers it and as it is stored (table USER_MODEL, one row).
 * u_id is the key and the push alias.
*/
public class UserModel {

    /**
     * Primitive long, so it can never be null; UserModelDao maps it to the "_id" column and writes
     * the inserted row id back into it.
     */
    private long u_id;
    private String u_name;
    private String phone;
    private String avatar;
    private String token;
    /**
     * Stored in a NOT NULL column; a value never set is stored and read back as 0, like every int
     * field here.
     */
    private int role_type; // 1 no role yet, 2 班组长, 3 安装工
    private int role_tu_id; // id of the 安装工 identity, 0 when there is none
    private int role_ta_id; // id of the 班组长 identity, 0 when there is none
    private int team_user_id; // 0 when not in a team
    private String team_admin_name;
    private String team_admin_phone;
    private String team_img; // team QR image url
    private String t_number; // 团队口令
    /**
     * Kept as text rather than a number, so the DAO stores whatever string it holds, null
     * included.
     */
    private String wages; // 元/天

    /**
     * Parameter order follows the column order, because UserModelDao.readEntity passes columns 0
     * to 13 by position; reordering parameters here would silently swap values.
     */
    public UserModel(long u_id, String u_name, String phone, String avatar, String token, int role_type, int role_tu_id, int role_ta_id, int team_user_id, String team_admin_name, String team_admin_phone, String team_img, String t_number, String wages) {
        this.u_id = u_id;
        this.u_name = u_name;
        this.phone = phone;
        this.avatar = avatar;
        this.token = token;
        this.role_type = role_type;
        this.role_tu_id = role_tu_id;
        this.role_ta_id = role_ta_id;
        this.team_user_id = team_user_id;
        this.team_admin_name = team_admin_name;
        this.team_admin_phone = team_admin_phone;
        this.team_img = team_img;
        this.t_number = t_number;
        this.wages = wages;
    }

    /**
     * An empty instance starts with 0 for every number and null for every string.
     */
    public UserModel() {
    }

    public long getU_id() {
        return this.u_id;
    }

    /**
     * Also called by UserModelDao after an insert, to store the row id the database returned.
     */
    public void setU_id(long u_id) {
        this.u_id = u_id;
    }

    public String getU_name() {
        return this.u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getRole_type() {
        return this.role_type;
    }

    public void setRole_type(int role_type) {
        this.role_type = role_type;
    }

    public int getRole_tu_id() {
        return this.role_tu_id;
    }

    public void setRole_tu_id(int role_tu_id) {
        this.role_tu_id = role_tu_id;
    }

    public int getRole_ta_id() {
        return this.role_ta_id;
    }

    public void setRole_ta_id(int role_ta_id) {
        this.role_ta_id = role_ta_id;
    }

    public int getTeam_user_id() {
        return this.team_user_id;
    }

    public void setTeam_user_id(int team_user_id) {
        this.team_user_id = team_user_id;
    }

    public String getTeam_admin_name() {
        return this.team_admin_name;
    }

    public void setTeam_admin_name(String team_admin_name) {
        this.team_admin_name = team_admin_name;
    }

    public String getTeam_admin_phone() {
        return this.team_admin_phone;
    }

    public void setTeam_admin_phone(String team_admin_phone) {
        this.team_admin_phone = team_admin_phone;
    }

    public String getTeam_img() {
        return this.team_img;
    }

    public void setTeam_img(String team_img) {
        this.team_img = team_img;
    }

    public String getT_number() {
        return this.t_number;
    }

    public void setT_number(String t_number) {
        this.t_number = t_number;
    }

    public String getWages() {
        return this.wages;
    }

    public void setWages(String wages) {
        this.wages = wages;
    }

}
