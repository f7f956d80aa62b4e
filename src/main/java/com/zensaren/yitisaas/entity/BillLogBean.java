package com.zensaren.yitisaas.entity;

import java.util.List;

/**
 * One page of log rows; count is the tab's unread number.
 */
public class BillLogBean {

    private List<BillLogMode> list;
    private int count;


    public List<BillLogMode> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }
}
