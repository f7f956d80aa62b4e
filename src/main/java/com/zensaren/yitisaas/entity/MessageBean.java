/*
 * Carries a page of MessageModel entries with two counters. The counters are stored separately
 * from the list and never derived from it, so total_not_read_num need not equal the list's size.
 * getList returns null when the list is unset.
 */
package com.zensaren.yitisaas.entity;

import java.util.List;

public class MessageBean {

    private List<MessageModel> list;
    private int total_not_read_num;
    private int wait_check_num;


    public int getWait_check_num() {
        return wait_check_num;
    }

    public void setWait_check_num(int wait_check_num) {
        this.wait_check_num = wait_check_num;
    }

    public int getTotal_not_read_num() {
        return total_not_read_num;
    }

    public void setTotal_not_read_num(int total_not_read_num) {
        this.total_not_read_num = total_not_read_num;
    }

    public List<MessageModel> getList() {
        return list;
    }

    public void setList(List<MessageModel> list) {
        this.list = list;
    }
}
