/*
 * Read-only record row: avatar, name, amount, address and two int codes, with no setters.
 */
package com.zensaren.yitisaas.entity;

/**
 * recordWordType 0 件 / 1 日; status 0 对账中 / 1 已完成 / 2 有异议.
 */
public class RecordWorkModelOld {

    private String avatar;
    private String userName;
    /**
     * The number is kept as a string and never parsed here, so it is shown exactly as given.
     */
    private String recordWordNumber;
    private int recordWordType;
    private int status;
    private String address;


    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getRecordWordNumber() {
        return recordWordNumber;
    }

    public int getRecordWordType() {
        return recordWordType;
    }

    public int getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }
}
