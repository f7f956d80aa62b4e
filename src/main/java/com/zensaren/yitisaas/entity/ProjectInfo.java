/*
 * Mutable record of one project's details: name, status, address and detailed address, working
 * mode, billing day, check-in settings, team name, lift capacity, team users and id. Every field
 * is a String, including those that read like flags or numbers, so any parsing or comparison is
 * left to the caller. The only constructor takes all twelve values in declaration order with id
 * last, and the class has no no-argument constructor, so code that builds an instance must supply
 * all twelve.
 */
package com.zensaren.yitisaas.entity;

public class ProjectInfo {
    private String project_name;
    private String project_status;
    private String address;
    private String detail_address;
    private String way_of_work;
    private String billing_day;
    private String use_check_in;
    private String team_name;
    private String lift_capacity;
    private String limit_checkin_area;
    /**
     * A single String rather than a list, so the way several members are packed into it is set by
     * whoever fills it.
     */
    private String teamUsers;

    /**
     * The identifier is kept as text, unlike the int ids in RecordWorkModel and RecUserModel.
     */
    private String id;

    /**
     * All twelve parameters are Strings and positional, so swapping two of them still compiles and
     * silently stores values in the wrong fields.
     */
    public ProjectInfo(String project_name, String project_status, String address, String detail_address, String way_of_work, String billing_day, String use_check_in, String team_name, String lift_capacity, String limit_checkin_area, String teamUsers, String id) {
        this.project_name = project_name;
        this.project_status = project_status;
        this.address = address;
        this.detail_address = detail_address;
        this.way_of_work = way_of_work;
        this.billing_day = billing_day;
        this.use_check_in = use_check_in;
        this.team_name = team_name;
        this.lift_capacity = lift_capacity;
        this.limit_checkin_area = limit_checkin_area;
        this.teamUsers = teamUsers;
        this.id = id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_status() {
        return project_status;
    }

    public void setProject_status(String project_status) {
        this.project_status = project_status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public String getWay_of_work() {
        return way_of_work;
    }

    public void setWay_of_work(String way_of_work) {
        this.way_of_work = way_of_work;
    }

    public String getBilling_day() {
        return billing_day;
    }

    public void setBilling_day(String billing_day) {
        this.billing_day = billing_day;
    }

    /**
     * use_check_in and limit_checkin_area are text, so callers compare strings rather than
     * booleans when testing these settings.
     */
    public String getUse_check_in() {
        return use_check_in;
    }

    public void setUse_check_in(String use_check_in) {
        this.use_check_in = use_check_in;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getLift_capacity() {
        return lift_capacity;
    }

    public void setLift_capacity(String lift_capacity) {
        this.lift_capacity = lift_capacity;
    }

    public String getLimit_checkin_area() {
        return limit_checkin_area;
    }

    public void setLimit_checkin_area(String limit_checkin_area) {
        this.limit_checkin_area = limit_checkin_area;
    }

    public String getTeamUsers() {
        return teamUsers;
    }

    public void setTeamUsers(String teamUsers) {
        this.teamUsers = teamUsers;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
