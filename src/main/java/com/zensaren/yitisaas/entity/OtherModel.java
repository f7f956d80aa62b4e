/*
 * Carries only other_id, an int read through its getter.
 */
package com.zensaren.yitisaas.entity;

public class OtherModel {

    private int other_id;


    public int getOther_id() {
        return other_id;
    }
}
