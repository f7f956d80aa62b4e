/*
 * Holds one group name, with a plain getter and setter and nothing else.
 */
package com.zensaren.yitisaas.Common.MyStick;

/**
 * 分组
 */
public class StickHeadItem {

    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
