package com.zensaren.yitisaas.entity;

/**
 * One work-hour chip. number is the count of 工; id -1 is 其他 (typed by hand); status 1 means
 * selected.
 */
public class GridModel {

    private int index;
    private String title;
    private float number;
    private int id;
    private int status;

    public GridModel(int index, String title, float number, int id, int status) {
        this.index = index;
        this.title = title;
        this.number = number;
        this.id = id;
        this.status = status;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public float getNumber() {
        return number;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
