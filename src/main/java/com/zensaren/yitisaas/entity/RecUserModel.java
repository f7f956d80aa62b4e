/*
 * Holds one person's work-record row for a list: ids, name, phone, money and duration text,
 * status, plus view state such as an index, a colour, an open code and an expand flag. Several
 * getters blend paired fields instead of returning a single one. user_id and u_id fall back to
 * each other, and so do time and rw_time, so whichever field a data source filled is visible
 * through both getters. getMoney and getDuration write "0" into their field when StringUtils
 * reports it empty, so later reads and serialization carry that "0". Because the class is
 * Serializable and none of its fields is transient, the view-state fields are serialized too.
 */
package com.zensaren.yitisaas.entity;

import com.zensaren.yitisaas.util.StringUtils;

import java.io.Serializable;

public class RecUserModel implements Serializable {

    private int rw_id;
    private int u_id;
    private String u_name;
    private String phone;
    private String money;
    private String mount;
    private String duration;
    private int status;
    private String relation;
    private String rw_time;
    private String rw_man_hour; //工时
    private String rw_money;    //工价
    private String wages;    //工资
    private int user_id;
    private String time;
    /**
     * This class has no setter for team_user_id, so it stays 0 unless something fills the field
     * directly.
     */
    private int team_user_id;

    public int getTeam_user_id() {
        return team_user_id;
    }

    /**
     * Prefers user_id, then u_id, and returns 0 only when both are 0. For example, user_id 0 and
     * u_id 7 give 7. The last branch returns the same value as returning u_id would.
     */
    public int getUser_id() {
        if (user_id != 0)
            return user_id;
        else if (u_id != 0)
            return u_id;
        else
            return 0;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * Checks time first, then rw_time, and otherwise returns "". getRw_time checks them in the
     * opposite order, so when both fields are set and differ, the two getters return different
     * values.
     */
    public String getTime() {
        if (!StringUtils.isEmpty(time)) {
            return time;
        } else if (!StringUtils.isEmpty(rw_time)) {
            return rw_time;
        } else {
            return "";
        }
    }

    public void setTime(String time) {
        this.time = time;
    }

    int mIndex;

    public int getmIndex() {
        return mIndex;
    }

    public void setmIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    private boolean isExpand;

    public int getRw_id() {
        return rw_id;
    }

    public void setRw_id(int rw_id) {
        this.rw_id = rw_id;
    }

    /**
     * Mirrors getUser_id but checks u_id first. With u_id 5 and user_id 9, this returns 5 while
     * getUser_id returns 9.
     */
    public int getU_id() {
        if (u_id == 0) {
            if (user_id != 0)
                return user_id;
            else
                return 0;
        } else
            return u_id;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
    }

    public String getMount() {
        return mount;
    }

    public void setMount(String mount) {
        this.mount = mount;
    }

    public String getDuration() {
        // A side effect on read: the field itself becomes "0", so a later direct check of duration
        // no longer finds it empty.
        if (StringUtils.isEmpty(StringUtils.nullStrToEmpty(duration))) {
            duration = "0";
        }
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMoney() {
        // The same write-back as getDuration, so once money has been read, the serialized money
        // field is "0" rather than empty.
        if (StringUtils.isEmpty(StringUtils.nullStrToEmpty(money))) {
            money = "0";
        }
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Has only a getter, so it stays null unless something fills the field directly.
     */
    private String type;

    public String getType() {
        return type;
    }

    int mColor;
    /**
     * isOpen is an int code rather than a boolean, and this class gives no meaning to its values.
     */
    int isOpen;

    public int getmColor() {
        return mColor;
    }

    public void setmColor(int mColor) {
        this.mColor = mColor;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * Checks rw_time first, then time. See getTime for the reverse order.
     */
    public String getRw_time() {
        if (!StringUtils.isEmpty(rw_time)) {
            return rw_time;
        } else if (!StringUtils.isEmpty(time)) {
            return time;
        } else {
            return "";
        }
    }

    public void setRw_time(String rw_time) {
        this.rw_time = rw_time;
    }

    public String getRw_man_hour() {
        return StringUtils.nullStrToEmpty(rw_man_hour);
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getU_name() {
        return StringUtils.nullStrToEmpty(u_name);
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getPhone() {
        return StringUtils.nullStrToEmpty(phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
