/*
 * Mutable holder for app-level text settings: a long id plus nine String values. Each has a plain
 * getter and setter that store and return the value unchanged, without trimming, validation or
 * null checks.
 */
package com.zensaren.yitisaas.entity;

public class AppInfo {
    private long id;
    private String gonggao;
    private String about;
    private String verify_tips;
    private String code;
    private String mobile;
    private String code_tit;
    private String mobile_tit;
    /**
     * Unlike the other fields, this name starts with a capital letter, and its accessors are named
     * getAprivacystatement and setAprivacystatement to match.
     */
    private String Aprivacystatement;
    private String userservice;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGonggao() {
        return gonggao;
    }

    public void setGonggao(String gonggao) {
        this.gonggao = gonggao;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getVerify_tips() {
        return verify_tips;
    }

    public void setVerify_tips(String verify_tips) {
        this.verify_tips = verify_tips;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode_tit() {
        return code_tit;
    }

    public void setCode_tit(String code_tit) {
        this.code_tit = code_tit;
    }

    public String getMobile_tit() {
        return mobile_tit;
    }

    public void setMobile_tit(String mobile_tit) {
        this.mobile_tit = mobile_tit;
    }

    public String getAprivacystatement() {
        return Aprivacystatement;
    }

    public void setAprivacystatement(String aprivacystatement) {
        // The parameter differs from the field only in the case of its first letter, so this
        // assignment reaches the field without this; renaming either side must keep the two names
        // distinct.
        Aprivacystatement = aprivacystatement;
    }

    public String getUserservice() {
        return userservice;
    }

    public void setUserservice(String userservice) {
        this.userservice = userservice;
    }
}
