/*
 * One money entry; reason, time and amount are all kept as strings and never parsed here.
 */
package com.zensaren.yitisaas.entity;

public class MoneyModel {

    private String bill_reason;
    private String bill_time;
    private String bill_money;


    public String getBill_reason() {
        return bill_reason;
    }

    public String getBill_time() {
        return bill_time;
    }

    public String getBill_money() {
        return bill_money;
    }
}
