/*
 * Assigns the five view fields of WaitCheckListActivity from a root view and clears them again on
 * unbind. Each lookup uses ButterKnife's required lookup, which fails with an error naming the
 * field when the id is missing or the view has another type.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zensaren.yitisaas.R;

public class WaitCheckListActivity_ViewBinding implements Unbinder {
    private WaitCheckListActivity target;

    public WaitCheckListActivity_ViewBinding(WaitCheckListActivity target) {
        // With no root given, the lookups search the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public WaitCheckListActivity_ViewBinding(WaitCheckListActivity target, View source) {
        this.target = target;

        target.ivRejectAll = Utils.findRequiredViewAsType(source, R.id.ivRejectAll, "field 'ivRejectAll'", ImageView.class);
        target.ivAdoptAll = Utils.findRequiredViewAsType(source, R.id.ivAdoptAll, "field 'ivAdoptAll'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.sticky_layout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'sticky_layout'", StickyHeaderLayout.class);
    }

    @Override
    public void unbind() {
        WaitCheckListActivity target = this.target;
        // A second unbind throws, because target is set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops this activity's references to the views while the
        // activity object stays alive.
        target.ivRejectAll = null;
        target.ivAdoptAll = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.sticky_layout = null;
    }
}
