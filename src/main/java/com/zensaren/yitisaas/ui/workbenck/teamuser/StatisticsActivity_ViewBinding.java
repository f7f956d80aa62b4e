/*
 * Connects StatisticsActivity's three @BindView fields to their views. It looks each id up under a
 * source view, which defaults to the window's decor view, and casts the view to the field's
 * declared type. unbind nulls the fields and the stored target, and it may be called only once.
 */
package com.zensaren.yitisaas.ui.workbenck.teamuser;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zensaren.yitisaas.R;

public class StatisticsActivity_ViewBinding implements Unbinder {
    private StatisticsActivity target;

    public StatisticsActivity_ViewBinding(StatisticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StatisticsActivity_ViewBinding(StatisticsActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
        // the quoted field name appears in that error message.
        this.target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        this.target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        this.target.sticky_layout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'sticky_layout'", StickyHeaderLayout.class);
    }

    @Override
    public void unbind() {
        StatisticsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.refreshLayout = null;
            target.recyclerView = null;
            target.sticky_layout = null;
        }
    }
}
