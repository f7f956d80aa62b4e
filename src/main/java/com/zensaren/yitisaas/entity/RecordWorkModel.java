/*
 * Plain mutable record for one work entry on a project. It holds ids for the entry, the project,
 * the work item and the handling user, the date, elevator and type codes, the billing mode with
 * its fee standard, status, duration, and display text for user name, project name and addresses.
 * The numeric codes are plain ints whose meanings come from the dictionaries named in the field
 * comments, and nothing here validates them. An instance is either created empty and filled with
 * setters, or built with all eighteen values at once.
 */
package com.zensaren.yitisaas.entity;

public class RecordWorkModel {

    private int project_id;//项目ID
    /**
     * The date is kept as text, and this class neither parses nor checks its format.
     */
    private String occurrence_date;//发生日期
    private int elevator;//梯号
    private int work_or_help;//梯次
    private int work_type;//工种 dict_work_type
    private int elevator_type;//梯型 dict_elevator_type
    private String remark;//工作描述
    private int id;//ID
    private int work_id;//施工或辅助id
    private int user_id;//处理人
    private int way_of_work;//计费方式 dict_t_result_of_work
    /**
     * Stored as a double, so totals summed in double arithmetic can drift: adding 0.1 three times
     * gives 0.30000000000000004 rather than 0.3.
     */
    private double fee_standard;//费用标准 dict_t_result_of_work 字典值
    /**
     * The field accepts any int, and no value outside those listed is rejected here.
     */
    private int status;//状态：0，待汇报，1已汇报，2已审核
    private double duration;//工时
    private String u_name;//处理人姓名
    private String project_name;//项目名称
    private String address;//项目地址
    private String detail_address;//详细地址

    /**
     * Leaves ints and doubles at 0 and strings null.
     */
    public RecordWorkModel() {

    }

    /**
     * Eighteen positional parameters in field order, including two runs of four consecutive ints
     * (elevator through elevator_type, and id through way_of_work), so swapping two neighbours
     * compiles and stores wrong codes without any error.
     */
    public RecordWorkModel(int project_id, String occurrence_date, int elevator, int work_or_help, int work_type, int elevator_type, String remark, int id, int work_id, int user_id, int way_of_work, double fee_standard, int status, double duration, String u_name, String project_name, String address, String detail_address) {
        this.project_id = project_id;
        this.occurrence_date = occurrence_date;
        this.elevator = elevator;
        this.work_or_help = work_or_help;
        this.work_type = work_type;
        this.elevator_type = elevator_type;
        this.remark = remark;
        this.id = id;
        this.work_id = work_id;
        this.user_id = user_id;
        this.way_of_work = way_of_work;
        this.fee_standard = fee_standard;
        this.status = status;
        this.duration = duration;
        this.u_name = u_name;
        this.project_name = project_name;
        this.address = address;
        this.detail_address = detail_address;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public String getOccurrence_date() {
        return occurrence_date;
    }

    public void setOccurrence_date(String occurrence_date) {
        this.occurrence_date = occurrence_date;
    }

    public int getElevator() {
        return elevator;
    }

    public void setElevator(int elevator) {
        this.elevator = elevator;
    }

    public int getWork_or_help() {
        return work_or_help;
    }

    public void setWork_or_help(int work_or_help) {
        this.work_or_help = work_or_help;
    }

    public int getWork_type() {
        return work_type;
    }

    public void setWork_type(int work_type) {
        this.work_type = work_type;
    }

    public int getElevator_type() {
        return elevator_type;
    }

    public void setElevator_type(int elevator_type) {
        this.elevator_type = elevator_type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWork_id() {
        return work_id;
    }

    public void setWork_id(int work_id) {
        this.work_id = work_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getWay_of_work() {
        return way_of_work;
    }

    public void setWay_of_work(int way_of_work) {
        this.way_of_work = way_of_work;
    }

    public double getFee_standard() {
        return fee_standard;
    }

    public void setFee_standard(double fee_standard) {
        this.fee_standard = fee_standard;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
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
}
