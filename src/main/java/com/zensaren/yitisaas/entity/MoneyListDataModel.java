/*
 * Holds two money amounts as text plus a list of per-day MoneyDayModel entries. The string getters
 * pass through StringUtils.nullStrToEmpty. When no list was set, getList stores a new empty
 * ArrayList and returns it, so later additions to it persist in this object.
 */
package com.zensaren.yitisaas.entity;

import com.zensaren.yitisaas.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MoneyListDataModel {
    String work_money;
    String pay_money;
    List<MoneyDayModel> list;

    public String getWork_money() {
        return StringUtils.nullStrToEmpty(work_money);
    }

    public void setWork_money(String work_money) {
        this.work_money = work_money;
    }

    public String getPay_money() {
        return StringUtils.nullStrToEmpty(pay_money);
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public List<MoneyDayModel> getList() {
        if(list == null){
            list = new ArrayList<MoneyDayModel>();
        }

        return list;
    }

    public void setList(List<MoneyDayModel> list) {
        this.list = list;
    }
}
