/*
 * Read-only view of one account entry with its project, bill type, direction flag, amount, review
 * status and joined project and type names. There are no setters or constructor parameters, so
 * each field keeps its Java default of 0, 0.0 or null unless it is written by means outside these
 * methods.
 */
package com.zensaren.yitisaas.entity;

public class AccountModel {
    private int id;
    private String occurrence_date;
    private int project_id;
    private int bill_type;
    private int in_out;
    /**
     * The amount is a double, so totals summed from many entries can show binary rounding; for
     * example, 0.1 plus 0.2 gives 0.30000000000000004.
     */
    private double mount;
    private String remark;
    private String add_time;
    private int user_id;
    private int status;
    private String reason_for_objection;
    private String project_name;
    private String address;
    private String detail_address;
    private String type_name;

    public String getType_name() {
        return type_name;
    }

    public int getId() {
        return id;
    }

    public String getOccurrence_date() {
        return occurrence_date;
    }

    public int getProject_id() {
        return project_id;
    }

    public int getBill_type() {
        return bill_type;
    }

    public int getIn_out() {
        return in_out;
    }

    public double getMount() {
        return mount;
    }

    public String getRemark() {
        return remark;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getStatus() {
        return status;
    }

    public String getReason_for_objection() {
        return reason_for_objection;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getAddress() {
        return address;
    }

    public String getDetail_address() {
        return detail_address;
    }


}
