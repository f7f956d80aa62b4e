/*
 * Mutable bill record combining work-record and user-task fields, a project and leader, a type
 * code, a remark and r_ title, remark and images text. Each of its 21 fields has a plain getter
 * and setter. None of them validate, trim or derive values, so zero or negative ids, null strings
 * and out-of-range codes are stored unchanged.
 */
package com.zensaren.yitisaas.entity;

public class BillModel {

    /**
     * Timestamps and dates are kept as Strings with no parsing, so add_time, pwut_update_time and
     * occurrence_date are never checked for format or order.
     */
    private String add_time;
    private int pwr_id;
    private int operator_id;
    private int pwut_id;
    private int pwut_status;
    private int pwut_uid;
    private int pwut_way_of_work;
    /**
     * Duration is a double, so fractional values such as 1.5 are kept; negative or NaN values also
     * pass through the setter.
     */
    private double pwut_duration;
    private String pwut_update_time;
    private String u_name;
    private String project_name;
    /**
     * Here project_id, leader_id and project_record_type are ints, while BillDetailsModel holds
     * the same names as Strings, so copying between the two classes needs conversion.
     */
    private int project_id;
    private int leader_id;
    private String leader_name;
    private int project_record_type;
    /**
     * type and project_record_type are separate int codes; nothing in this class ties one to the
     * other or limits their ranges.
     */
    private int type;
    private String remark;
    /**
     * Stored as one String that this class never splits or parses, so any multi-image format is
     * left to callers.
     */
    private String r_images;
    private String r_title;
    private String r_remark;
    /**
     * Kept independent of add_time; setting one never changes the other.
     */
    private String occurrence_date;

    public String getOccurrence_date() {
        return occurrence_date;
    }

    public void setOccurrence_date(String occurrence_date) {
        this.occurrence_date = occurrence_date;
    }

    public String getR_remark() {
        return r_remark;
    }

    public void setR_remark(String r_remark) {
        this.r_remark = r_remark;
    }

    public String getR_title() {
        return r_title;
    }

    public void setR_title(String r_title) {
        this.r_title = r_title;
    }

    public String getR_images() {
        return r_images;
    }

    public void setR_images(String r_images) {
        this.r_images = r_images;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getPwr_id() {
        return pwr_id;
    }

    /**
     * Any int is accepted, and an explicit 0 looks the same as the default 0 of a record whose id
     * was never set.
     */
    public void setPwr_id(int pwr_id) {
        this.pwr_id = pwr_id;
    }

    public int getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(int operator_id) {
        this.operator_id = operator_id;
    }

    public int getPwut_id() {
        return pwut_id;
    }

    public void setPwut_id(int pwut_id) {
        this.pwut_id = pwut_id;
    }

    public int getPwut_status() {
        return pwut_status;
    }

    public void setPwut_status(int pwut_status) {
        this.pwut_status = pwut_status;
    }

    public int getPwut_uid() {
        return pwut_uid;
    }

    public void setPwut_uid(int pwut_uid) {
        this.pwut_uid = pwut_uid;
    }

    public int getPwut_way_of_work() {
        return pwut_way_of_work;
    }

    public void setPwut_way_of_work(int pwut_way_of_work) {
        this.pwut_way_of_work = pwut_way_of_work;
    }

    public double getPwut_duration() {
        return pwut_duration;
    }

    public void setPwut_duration(double pwut_duration) {
        this.pwut_duration = pwut_duration;
    }

    public String getPwut_update_time() {
        return pwut_update_time;
    }

    public void setPwut_update_time(String pwut_update_time) {
        this.pwut_update_time = pwut_update_time;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public int getLeader_id() {
        return leader_id;
    }

    public void setLeader_id(int leader_id) {
        this.leader_id = leader_id;
    }

    public String getLeader_name() {
        return leader_name;
    }

    public void setLeader_name(String leader_name) {
        this.leader_name = leader_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProject_record_type() {
        return project_record_type;
    }

    public void setProject_record_type(int project_record_type) {
        this.project_record_type = project_record_type;
    }
}
