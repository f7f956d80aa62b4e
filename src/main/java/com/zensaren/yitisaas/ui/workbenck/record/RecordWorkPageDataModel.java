/*
 * Holds one page of work records together with two totals, pieceworker and daywork, as doubles.
 * The no-argument constructor and the setters let it be filled one field at a time, with list null
 * and both totals 0.0 until they are set.
 */
package com.zensaren.yitisaas.ui.workbenck.record;

import com.zensaren.yitisaas.entity.RecordWorkModel;

import java.util.List;

public class RecordWorkPageDataModel {
    private List<RecordWorkModel> list;
    private double pieceworker;
    private double daywork;

    public RecordWorkPageDataModel() {

    }

    public RecordWorkPageDataModel(List<RecordWorkModel> list, double pieceworker, double daywork) {
        this.list = list;
        this.pieceworker = pieceworker;
        this.daywork = daywork;
    }

    public List<RecordWorkModel> getList() {
        return list;
    }

    public void setList(List<RecordWorkModel> list) {
        this.list = list;
    }

    public double getPieceworker() {
        return pieceworker;
    }

    public void setPieceworker(double pieceworker) {
        this.pieceworker = pieceworker;
    }

    public double getDaywork() {
        return daywork;
    }

    public void setDaywork(double daywork) {
        this.daywork = daywork;
    }
}
