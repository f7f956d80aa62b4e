/*
 * Plain read-only row for one message category, with its name, text, image, time and unread count.
 */
package com.zensaren.yitisaas.entity;

/**
 * One message category. msg_id 1 work records, 2 system messages, 3 feedback.
 */
public class MessageModel {

    private int msg_id;
    private String msg_name;
    private String msg_info;
    private String msg_img;
    private String add_time;
    /**
     * An int, so a category sent without this value reads as 0 unread.
     */
    private int not_read_num;


    public int getMsg_id() {
        return msg_id;
    }

    public String getMsg_name() {
        return msg_name;
    }

    public String getMsg_info() {
        return msg_info;
    }

    public String getMsg_img() {
        return msg_img;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getNot_read_num() {
        return not_read_num;
    }
}
