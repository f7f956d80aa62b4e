package com.zensaren.yitisaas.entity;

import java.util.List;

/**
 * A member's month: totals 工数, 应得, 已结 and 余额 as display strings, the days to mark on the
 * calendar, the month's records and the member's own data.
 */
public class TeamUserIndexModel {

    private String allWorkNumber;
    private String allWillMoney;
    private String getMoney;
    private String surplusMoney;
    private List<RecordModel> calendarList;
    private List<RecordModel> list;
    private TeamUser userInfo;


    public String getAllWorkNumber() {
        return allWorkNumber;
    }

    public String getAllWillMoney() {
        return allWillMoney;
    }

    public String getGetMoney() {
        return getMoney;
    }

    public String getSurplusMoney() {
        return surplusMoney;
    }

    public List<RecordModel> getCalendarList() {
        return calendarList;
    }

    public List<RecordModel> getList() {
        return list;
    }

    public TeamUser getUserInfo() {
        return userInfo;
    }
}
