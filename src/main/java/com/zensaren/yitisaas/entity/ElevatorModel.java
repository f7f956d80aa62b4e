/*
 * Serializable elevator record with ids, device code and type, brand, elevator type, level,
 * station, door and location strings, owner, timestamps, project and status, all exposed through
 * plain getters and setters. No serialVersionUID is declared, so Java derives one from the class
 * structure. Adding, removing or renaming fields therefore makes older serialized copies fail to
 * load.
 */
package com.zensaren.yitisaas.entity;

import java.io.Serializable;

public class ElevatorModel implements Serializable {

    private int elevator_id; // 电梯id
    private String device_code; //设备代码
    private String device_type; //设备型号
    private int brand_id;//品牌Id
    private int elevator_type;//电梯类型（1直梯，2扶梯）
    /**
     * Level and station counts are Strings, so no numeric check happens here, and values such as
     * letters are kept as given.
     */
    private String e_level;//电梯级数
    private String e_station;//电梯站数
    private String e_door;//门型
    private String ladder_number;//梯号
    private String floor;//层
    private String unit_number;//单元号
    private int user_id;
    private String add_time;
    private String update_time;
    private int project_id;
    private int status;


    /**
     * Leaves every int at 0 and every String at null, so a fresh object has elevator_type 0, which
     * matches neither listed type code.
     */
    public ElevatorModel() {
    }

    /**
     * Assigns all sixteen arguments straight to fields with no checks. Many neighbouring
     * parameters share a type, such as ladder_number, floor and unit_number, or add_time and
     * update_time, so a swapped pair compiles and is stored in the wrong fields.
     */
    public ElevatorModel(int elevator_id, String device_code, String device_type, int brand_id, int elevator_type, String e_level, String e_station, String e_door, String ladder_number, String floor, String unit_number, int user_id, String add_time, String update_time, int project_id, int status) {
        this.elevator_id = elevator_id;
        this.device_code = device_code;
        this.device_type = device_type;
        this.brand_id = brand_id;
        this.elevator_type = elevator_type;
        this.e_level = e_level;
        this.e_station = e_station;
        this.e_door = e_door;
        this.ladder_number = ladder_number;
        this.floor = floor;
        this.unit_number = unit_number;
        this.user_id = user_id;
        this.add_time = add_time;
        this.update_time = update_time;
        this.project_id = project_id;
        this.status = status;
    }

    public int getElevator_id() {
        return elevator_id;
    }

    public void setElevator_id(int elevator_id) {
        this.elevator_id = elevator_id;
    }

    public String getDevice_code() {
        return device_code;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public int getElevator_type() {
        return elevator_type;
    }

    /**
     * Any int is stored, and values other than 1 and 2 are not rejected, so callers must keep to
     * the two listed codes.
     */
    public void setElevator_type(int elevator_type) {
        this.elevator_type = elevator_type;
    }

    public String getE_level() {
        return e_level;
    }

    public void setE_level(String e_level) {
        this.e_level = e_level;
    }

    public String getE_station() {
        return e_station;
    }

    public void setE_station(String e_station) {
        this.e_station = e_station;
    }

    public String getE_door() {
        return e_door;
    }

    public void setE_door(String e_door) {
        this.e_door = e_door;
    }

    public String getLadder_number() {
        return ladder_number;
    }

    public void setLadder_number(String ladder_number) {
        this.ladder_number = ladder_number;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getUnit_number() {
        return unit_number;
    }

    public void setUnit_number(String unit_number) {
        this.unit_number = unit_number;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    /**
     * Set independently of add_time; nothing here keeps it equal to or later than add_time.
     */
    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Status is stored as any int without range checks.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
