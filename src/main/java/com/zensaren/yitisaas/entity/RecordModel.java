/*
 * Serializable work record for one team member: ids, record time, hours, wage and money text,
 * remarks, an audio URL, name and phone held in two field pairs, status, a selection value and
 * separate year, month and day parts. Name and phone each exist twice (u_name/phone and
 * team_user_name/team_user_phone). Whichever getter is read while its own field is empty copies
 * the other field's value into it and keeps that value. getSy_money derives its result from
 * rw_money and jz_money rather than from the stored sy_money field.
 */
package com.zensaren.yitisaas.entity;

import com.zensaren.yitisaas.util.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class RecordModel implements Serializable {
    int user_id;
    String user_avatar;

    int rw_id;
    int team_id;
    int type;
    String rw_time;
    String rw_man_hour;
    String wages;
    String rw_money;
    String jz_money;
    String sy_money;
    String rw_remarks;
    String audio_url;
    String u_name;
    String phone;
    private int status;
    int year;
    int month;
    /**
     * year, month and day are ints stored beside the text rw_time, and nothing in this class keeps
     * them in step.
     */
    int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    String team_user_name;
    String team_user_phone;
    int team_user_id;

    public String getTeam_user_name() {
        // Example: with u_name "A" and team_user_name empty, this stores and returns "A". A later
        // setU_name("B") does not touch team_user_name, so this getter keeps returning "A".
        if (StringUtils.isEmpty(team_user_name)) {
            team_user_name = StringUtils.nullStrToEmpty(u_name);
        }
        return team_user_name;
    }

    public void setTeam_user_name(String team_user_name) {
        this.team_user_name = team_user_name;
    }

    public String getTeam_user_phone() {

        // Same pattern as the name pair: once filled from phone, team_user_phone no longer follows
        // later setPhone calls.
        if (StringUtils.isEmpty(team_user_phone)) {
            team_user_phone = StringUtils.nullStrToEmpty(phone);
        }
        return team_user_phone;
    }

    public void setTeam_user_phone(String team_user_phone) {
        this.team_user_phone = team_user_phone;
    }

    public int getTeam_user_id() {
        return team_user_id;
    }

    public void setTeam_user_id(int team_user_id) {
        this.team_user_id = team_user_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * An int selection value that is 0 by default and is changed only through setSelected.
     */
    private int selected;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public int getRw_id() {
        return rw_id;
    }

    public void setRw_id(int rw_id) {
        this.rw_id = rw_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public String getRw_time() {
        return rw_time;
    }

    public void setRw_time(String rw_time) {
        this.rw_time = rw_time;
    }

    public String getRw_man_hour() {
        return rw_man_hour;
    }

    public void setRw_man_hour(String rw_man_hour) {
        this.rw_man_hour = rw_man_hour;
    }

    public String getWages() {
        return wages;
    }

    public void setWages(String wages) {
        this.wages = wages;
    }

    public String getRw_money() {
        return rw_money;
    }

    public void setRw_money(String rw_money) {
        this.rw_money = rw_money;
    }

    public String getRw_remarks() {
        return rw_remarks;
    }

    public void setRw_remarks(String rw_remarks) {
        this.rw_remarks = rw_remarks;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getU_name() {
        // The reverse of getTeam_user_name. When u_name is empty it takes team_user_name's value
        // and keeps it. If both are empty, each getter stores whatever StringUtils.nullStrToEmpty
        // returns for the other field.
        if (StringUtils.isEmpty(u_name)) {
            u_name = StringUtils.nullStrToEmpty(team_user_name);
        }
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getPhone() {
        if (StringUtils.isEmpty(phone)) {
            phone = StringUtils.nullStrToEmpty(team_user_phone);
        }
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getJz_money() {
        return jz_money;
    }

    public void setJz_money(String jz_money) {
        this.jz_money = jz_money;
    }

    /**
     * Recomputed on every call as rw_money minus jz_money, which overwrites whatever setSy_money
     * stored. Empty inputs are written back as "0". The result is exact decimal text: "100" and "40"
     * give "60", "150" and "50.5" give "99.5", "0.3" and "0.1" give "0.2". Non-numeric text throws
     * NumberFormatException.
     */
    public String getSy_money() {
        // These write-backs change the fields themselves, so getRw_money and getJz_money also
        // return "0" after this method has run.
        if (StringUtils.isEmpty(rw_money)) {
            rw_money = "0";
        }
        if (StringUtils.isEmpty(jz_money)) {
            jz_money = "0";
        }
        // Parsing goes through double, and BigDecimal.valueOf builds from the double's shortest
        // decimal text. That keeps "0.1" as 0.1 rather than its long binary expansion.
        Double dRw_money = Double.parseDouble(rw_money);
        Double dJz_money = Double.parseDouble(jz_money);
        // stripTrailingZeros alone would render 60.0 as 6E+1; toPlainString turns that back into
        // "60", so callers never see exponent notation.
        sy_money = BigDecimal.valueOf(dRw_money).subtract(BigDecimal.valueOf(dJz_money)).stripTrailingZeros().toPlainString();
        return sy_money;
    }

    public void setSy_money(String sy_money) {
        this.sy_money = sy_money;
    }
}
