/*
 * Brand entry holding an int sid, names with their pinyin forms, an int s_order and an img string,
 * with plain getters and setters. The only constructor takes all six values, so there is no
 * no-argument way to create one.
 */
package com.zensaren.yitisaas.entity;

public class BrandModel {

    private int sid;
    private String system_name;
    private String first_pinyin;
    private String quan_pin;
    private int s_order;
    private String img;

    /**
     * Arguments are stored in declaration order without checks. system_name, first_pinyin and
     * quan_pin are adjacent Strings, so swapping two of them still compiles and goes unnoticed.
     */
    public BrandModel(int sid, String system_name, String first_pinyin, String quan_pin, int s_order, String img) {
        this.sid = sid;
        this.system_name = system_name;
        this.first_pinyin = first_pinyin;
        this.quan_pin = quan_pin;
        this.s_order = s_order;
        this.img = img;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getSystem_name() {
        return system_name;
    }

    public void setSystem_name(String system_name) {
        this.system_name = system_name;
    }

    public String getFirst_pinyin() {
        return first_pinyin;
    }

    public void setFirst_pinyin(String first_pinyin) {
        this.first_pinyin = first_pinyin;
    }

    public String getQuan_pin() {
        return quan_pin;
    }

    public void setQuan_pin(String quan_pin) {
        this.quan_pin = quan_pin;
    }

    public int getS_order() {
        return s_order;
    }

    public void setS_order(int s_order) {
        this.s_order = s_order;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
