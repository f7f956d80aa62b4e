/*
 * One day's money group: date strings, a work-money total and a pay-money total as Strings, and
 * that day's MoneyModel entries, plus an isExpand flag and an int type. The totals are stored as
 * given and never summed from the list, so they can disagree with it.
 */
package com.zensaren.yitisaas.entity;

import java.util.List;

public class MoneyDayModel {

    String month_day;
    String date;
    String day_work_money;
    String day_pay_money;
    List<MoneyModel> list;

    /**
     * Starts false and changes only through setExpand. The setter's parameter is named expand, so
     * its plain assignment reaches this field.
     */
    private boolean isExpand;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getMonth_day() {
        return month_day;
    }

    public void setMonth_day(String month_day) {
        this.month_day = month_day;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay_work_money() {
        return day_work_money;
    }

    public void setDay_work_money(String day_work_money) {
        this.day_work_money = day_work_money;
    }

    public String getDay_pay_money() {
        return day_pay_money;
    }

    public void setDay_pay_money(String day_pay_money) {
        this.day_pay_money = day_pay_money;
    }

    public List<MoneyModel> getList() {
        return list;
    }

    public void setList(List<MoneyModel> list) {
        this.list = list;
    }
}
