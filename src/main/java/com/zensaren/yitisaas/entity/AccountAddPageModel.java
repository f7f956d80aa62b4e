/*
 * Holds two separate lists of AccountAddGridModel rows, out and in; setters keep the caller's list
 * reference and getters return it, or null when never set.
 */
package com.zensaren.yitisaas.entity;

import java.util.List;

public class AccountAddPageModel {

    private List<AccountAddGridModel> out;

    private List<AccountAddGridModel> in;


    public List<AccountAddGridModel> getOut() {
        return out;
    }

    public void setOut(List<AccountAddGridModel> out) {
        this.out = out;
    }

    public List<AccountAddGridModel> getIn() {
        return in;
    }

    public void setIn(List<AccountAddGridModel> in) {
        this.in = in;
    }
}
