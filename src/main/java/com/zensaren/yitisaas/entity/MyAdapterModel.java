/*
 * Holds the data for one row of an adapter-backed list: an int id, a title, optional info and
 * number text, a left image as an int, a type code and a flag for hiding a right-hand image. Each
 * of the three constructors fills a different subset of fields, and the fields a constructor skips
 * keep Java defaults (0, null, false).
 */
package com.zensaren.yitisaas.entity;

public class MyAdapterModel {
    int mId;
    String title;
    String info;
    int imageLeft;
    int type;
    String number;
    boolean isHiddenRightImg;
    /**
     * Sets no info, so getInfo returns null for rows built this way until setInfo is called.
     */
    public MyAdapterModel(int id, String title, int imageLeft) {
        this.title = title;
        mId=id;
        this.imageLeft = imageLeft;
    }

    public MyAdapterModel(int id, String title, String info, boolean isHiddenRightImg) {
        mId=id;
        this.title = title;
        this.info = info;
        this.isHiddenRightImg = isHiddenRightImg;
    }

    /**
     * Leaves imageLeft at 0 and isHiddenRightImg false.
     */
    public MyAdapterModel(int mId, String title) {
        this.mId = mId;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isHiddenRightImg() {
        return isHiddenRightImg;
    }

    public void setHiddenRightImg(boolean hiddenRightImg) {
        isHiddenRightImg = hiddenRightImg;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getImageLeft() {
        return imageLeft;
    }

    /**
     * Writes the same field that getImageLeft reads, despite the shorter name.
     */
    public void setImage(int image) {
        this.imageLeft = image;
    }
}
