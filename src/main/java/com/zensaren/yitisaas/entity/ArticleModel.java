package com.zensaren.yitisaas.entity;

/**
 * One article row. article_id is put as an int extra, so it must stay an int.
 */
public class ArticleModel {

    private int article_id;
    private String article_link;
    private String article_title;
    private String article_time;
    private String article_img;


    public int getArticle_id() {
        return article_id;
    }

    public String getArticle_link() {
        return article_link;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getArticle_time() {
        return article_time;
    }

    public String getArticle_img() {
        return article_img;
    }
}
