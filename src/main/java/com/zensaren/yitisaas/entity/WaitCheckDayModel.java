package com.zensaren.yitisaas.entity;

import java.util.List;

/**
 * The records of one day under a date header. selected and isExpand are view state; a day starts
 * expanded, since a collapsed group shows no rows.
 */
public class WaitCheckDayModel {

    private String date;
    private List<RecordModel> list;

    private int selected;
    private boolean isExpand = true;


    public String getDate() {
        return date;
    }

    public List<RecordModel> getList() {
        return list;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
