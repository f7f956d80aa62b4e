/*
 * Carries only a name, read through its getter and never set in this class.
 */
package com.zensaren.yitisaas.entity;

public class DownLoadPdfInfo {

    private String name;


    public String getName() {
        return name;
    }
}
