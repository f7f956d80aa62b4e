/*
 * Pairs a hot list and a main list of DataDatum entries; getters return the stored references, or
 * null when unset.
 */
package com.zensaren.yitisaas.entity;

import java.util.List;

public class DataBank {
    List<DataDatum> hot;
    List<DataDatum> list;

    public List<DataDatum> getHot() {
        return hot;
    }

    public List<DataDatum> getList() {
        return list;
    }

    public void setHot(List<DataDatum> hot) {
        this.hot = hot;
    }

    public void setList(List<DataDatum> list) {
        this.list = list;
    }
}
