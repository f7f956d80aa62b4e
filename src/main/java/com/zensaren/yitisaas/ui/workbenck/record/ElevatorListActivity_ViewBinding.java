/*
 * Binds ElevatorListActivity's refreshLayout and recyclerView fields to views in its layout, and
 * clears them again. The single-argument constructor searches the window's decor view, and
 * findRequiredViewAsType fails when an id is missing or the view has another type. unbind nulls
 * both fields and may run only once; a second call throws IllegalStateException.
 */
package com.zensaren.yitisaas.ui.workbenck.record;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zensaren.yitisaas.R;

public class ElevatorListActivity_ViewBinding implements Unbinder {
    private ElevatorListActivity target;

    public ElevatorListActivity_ViewBinding(ElevatorListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ElevatorListActivity_ViewBinding(ElevatorListActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.elevator_RLView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ElevatorListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
