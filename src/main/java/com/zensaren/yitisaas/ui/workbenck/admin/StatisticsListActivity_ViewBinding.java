/*
 * Binds StatisticsListActivity's refreshLayout and recyclerView fields to views found by id under
 * a source view. The one-argument constructor uses the activity window's decor view as that
 * source. unbind nulls both fields and drops the target, so a second call fails.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zensaren.yitisaas.R;

public class StatisticsListActivity_ViewBinding implements Unbinder {
    private StatisticsListActivity target;

    public StatisticsListActivity_ViewBinding(StatisticsListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StatisticsListActivity_ViewBinding(StatisticsListActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StatisticsListActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
