/*
 * Groups the data needed when adding a work record: two header and display lists for construction
 * entries, two for auxiliary entries, and a list of ProjectUserModel users. Getters return the
 * stored lists as they are, so any list that the no-argument constructor or a setter left unset is
 * null, and callers must check before iterating.
 */
package com.zensaren.yitisaas.entity;

import java.util.List;

public class RecordWorkAddModel {
    /**
     * work_t : 施工信息记录表头字段
     * work_f : 施工信息记录显示字段
     * help_t: 辅助信息记录表头字段
     * help_f: 辅助信息记录显示字段
     * user: 非团队用户列表
     */
    private List<RecordWorkGridModel> work_t;
    private List<RecordWorkGridModel> work_f;
    private List<RecordWorkGridModel> help_t;
    private List<RecordWorkGridModel> help_f;
    private List<ProjectUserModel> user;

    /**
     * Stores the given list references without copying them, so later changes the caller makes to
     * those lists show through the getters.
     */
    public RecordWorkAddModel(List<RecordWorkGridModel> work_t, List<RecordWorkGridModel> work_f, List<RecordWorkGridModel> help_t, List<RecordWorkGridModel> help_f, List<ProjectUserModel> user) {
        this.work_t = work_t;
        this.work_f = work_f;
        this.help_t = help_t;
        this.help_f = help_f;
        this.user = user;
    }

    /**
     * Leaves all five lists null until their setters are called.
     */
    public RecordWorkAddModel() {

    }

    public List<RecordWorkGridModel> getWork_t() {
        return work_t;
    }

    public void setWork_t(List<RecordWorkGridModel> work_t) {
        this.work_t = work_t;
    }

    public List<RecordWorkGridModel> getWork_f() {
        return work_f;
    }

    public void setWork_f(List<RecordWorkGridModel> work_f) {
        this.work_f = work_f;
    }

    public List<RecordWorkGridModel> getHelp_t() {
        return help_t;
    }

    public void setHelp_t(List<RecordWorkGridModel> help_t) {
        this.help_t = help_t;
    }

    public List<RecordWorkGridModel> getHelp_f() {
        return help_f;
    }

    public void setHelp_f(List<RecordWorkGridModel> help_f) {
        this.help_f = help_f;
    }

    public List<ProjectUserModel> getUser() {
        return user;
    }

    public void setUser(List<ProjectUserModel> user) {
        this.user = user;
    }
}
