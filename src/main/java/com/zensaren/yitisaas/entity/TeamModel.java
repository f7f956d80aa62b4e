/*
 * Holds one team's display data: title, member count, a teamType code and an avatar. It is built
 * either empty, which leaves peopleNum and teamType at 0 and the strings null, or with all four
 * values in field order. Setters replace one field at a time without any checks.
 */
package com.zensaren.yitisaas.entity;

public class TeamModel {
    /**
     * 团队名称
     */
    private String title;
    /**
     * 团队人数
     */
    private int peopleNum;
    /**
     * 团队状态
     */
    private int teamType;
    /**
     * 团队图标
     */
    private String avatar;

    public TeamModel() {

    }

    public TeamModel(String title, int peopleNum, int teamType, String avatar) {
        this.title = title;
        this.peopleNum = peopleNum;
        this.teamType = teamType;
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public int getTeamType() {
        return teamType;
    }

    public void setTeamType(int teamType) {
        this.teamType = teamType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
