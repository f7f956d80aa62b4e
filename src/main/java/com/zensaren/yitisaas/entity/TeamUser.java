package com.zensaren.yitisaas.entity;

import java.io.Serializable;

/**
 * A team member. wages is 元/天 as a numeric string. mColor and mIndex are view state only.
 */
public class TeamUser implements Serializable {

    private int team_user_id;
    private String team_user_name;
    private String team_user_phone;
    private String user_id;
    private String wages;

    int mColor;
    int mIndex;

    public TeamUser() {
    }

    public TeamUser(int mColor, int mIndex) {
        this.mColor = mColor;
        this.mIndex = mIndex;
    }

    public int getTeam_user_id() {
        return team_user_id;
    }

    public String getTeam_user_name() {
        return team_user_name;
    }

    public String getTeam_user_phone() {
        return team_user_phone;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWages() {
        return wages;
    }
}
