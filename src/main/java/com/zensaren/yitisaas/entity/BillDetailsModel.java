/*
 * Read-only detail view of one work bill: identifiers, work way, duration, fee standard, subtotal,
 * timestamps, project and leader fields, a remark and a list of BillLogMode entries. Only getters
 * exist, so values arrive by means outside these methods. Unlike BillModel, this class holds
 * project_id, leader_id and project_record_type as Strings, so moving values between the two
 * classes needs parsing or formatting.
 */
package com.zensaren.yitisaas.entity;

import java.util.List;

public class BillDetailsModel {

    private String add_time;
    private int pwr_id;
    private int operator_id;
    private int pwut_id;
    private int pwut_status;
    private int pwut_uid;
    private int pwut_way_of_work;
    private double pwut_duration;
    /**
     * The subtotal is stored as given and is never computed here from duration and fee standard,
     * so it can disagree with their product.
     */
    private double pwut_subtotal;
    private double pwut_fee_standard;
    private String pwut_update_time;
    private String u_name;
    private String project_name;
    private String project_id;
    private String leader_id;
    private String leader_name;
    private String remark;
    private String project_record_type;
    private String occurrence_date;

    public String getOccurrence_date() {
        return occurrence_date;
    }

    /**
     * getLog_list returns this as-is, so it is null rather than empty when no logs were filled in.
     */
    private List<BillLogMode> log_list;

    public String getRemark() {
        return remark;
    }

    public List<BillLogMode> getLog_list() {
        return log_list;
    }

    public String getAdd_time() {
        return add_time;
    }


    public int getPwr_id() {
        return pwr_id;
    }


    public int getOperator_id() {
        return operator_id;
    }


    public int getPwut_id() {
        return pwut_id;
    }


    public int getPwut_status() {
        return pwut_status;
    }


    public int getPwut_uid() {
        return pwut_uid;
    }


    public int getPwut_way_of_work() {
        return pwut_way_of_work;
    }


    public double getPwut_duration() {
        return pwut_duration;
    }

    public double getPwut_fee_standard() {
        return pwut_fee_standard;
    }

    public double getPwut_subtotal() {
        return pwut_subtotal;
    }


    public String getPwut_update_time() {
        return pwut_update_time;
    }


    public String getU_name() {
        return u_name;
    }


    public String getProject_name() {
        return project_name;
    }


    public String getProject_id() {
        return project_id;
    }


    public String getProject_record_type() {
        return project_record_type;
    }


    public String getLeader_id() {
        return leader_id;
    }


    public String getLeader_name() {
        return leader_name;
    }


}
