/*
 * Wraps a list of day groups, each a WaitCheckDayModel holding a date and its records.
 */
package com.zensaren.yitisaas.entity;

import java.util.List;

public class WaitCheckListDataModel {

    private List<WaitCheckDayModel> list;


    public List<WaitCheckDayModel> getList() {
        return list;
    }
}
