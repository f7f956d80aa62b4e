/*
 * Holds one list of T rows; getList returns null when the data held no list.
 */
package com.zensaren.yitisaas.entity;

import java.util.List;

public class DataResponse<T> {

    private List<T> list;


    public List<T> getList() {
        return list;
    }
}
