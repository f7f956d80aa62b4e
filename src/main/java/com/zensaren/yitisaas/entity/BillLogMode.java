/*
 * Plain data row read through getters; only is_read and u_name can be changed after the row is
 * built.
 */
package com.zensaren.yitisaas.entity;

/**
 * One log or message row. is_read 0 unread / 1 read. add_time and update_time are
 * "yyyy-MM-dd HH:mm:ss".
 */
public class BillLogMode {

    private int id;
    private int record_id;
    private int type;
    private int msg_id;
    /**
     * Held as an int, so a row whose data lacks this value reads as 0, which is unread.
     */
    private int is_read;
    private String u_name;
    private String avatar;
    private String sketch;
    private String response;
    private String add_time;
    private String update_time;


    public int getId() {
        return id;
    }

    public int getRecord_id() {
        return record_id;
    }

    public int getType() {
        return type;
    }

    public int getMsg_id() {
        return msg_id;
    }

    public int getIs_read() {
        return is_read;
    }

    /**
     * Changes the flag on this object only; nothing here sends or saves the change.
     */
    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public String getU_name() {
        return u_name;
    }

    /**
     * Replaces the shown name in memory; the other text fields have no setter.
     */
    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSketch() {
        return sketch;
    }

    public String getResponse() {
        return response;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
