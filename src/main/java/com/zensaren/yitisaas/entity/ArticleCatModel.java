package com.zensaren.yitisaas.entity;

/**
 * 文章分类: one tab of the find page.
 */
public class ArticleCatModel {

    private int ac_id;
    private String ac_name;


    public int getAc_id() {
        return ac_id;
    }

    public String getAc_name() {
        return ac_name;
    }
}
