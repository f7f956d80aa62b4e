/*
 * Groups a machine count, a work-fee total and an other-fee total, all kept as Strings, with the
 * list of submitted records.
 */
package com.zensaren.yitisaas.entity;

import java.util.ArrayList;
import java.util.List;

public class AdminIndexModel {

    String workNumber; //台数

    String workMoney; // 工时费

    String outMoney; // 其他费用

    List<RecordModel> list;//提交的work_record数据

    public String getWorkNumber() {
        return workNumber;
    }

    public void setWorkNumber(String workNumber) {
        this.workNumber = workNumber;
    }

    public String getWorkMoney() {
        return workMoney;
    }

    public void setWorkMoney(String workMoney) {
        this.workMoney = workMoney;
    }

    public String getOutMoney() {
        return outMoney;
    }

    public void setOutMoney(String outMoney) {
        this.outMoney = outMoney;
    }

    public List<RecordModel> getList() {
        // Never returns null: an unset list yields a new empty ArrayList on each call, so items
        // added to that result are not kept here.
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<RecordModel> list) {
        this.list = list;
    }
}
