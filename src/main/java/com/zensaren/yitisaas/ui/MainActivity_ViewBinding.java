/*
 * Binds MainActivity's annotated view fields to views found by id, and clears them again on
 * unbind. The constructor fills each field from the given root view. unbind nulls the same fields
 * and this binder's target, so a second unbind throws.
 */
package com.zensaren.yitisaas.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.yitisaas.R;

public class MainActivity_ViewBinding implements Unbinder {

    private MainActivity target;

    /**
     * Uses the window's decor view as the root, so the ids are searched across the whole activity
     * layout.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the field if the id is absent or the
        // view has the wrong type, rather than leaving the field null.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
        target.llHome = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'llHome'", RelativeLayout.class);
        target.llCategory = Utils.findRequiredViewAsType(source, R.id.rl_category, "field 'llCategory'", RelativeLayout.class);
        target.llMine = Utils.findRequiredViewAsType(source, R.id.rl_mine, "field 'llMine'", RelativeLayout.class);
        target.vRedPointMsg = Utils.findRequiredView(source, R.id.vRedPointMsg, "field 'vRedPointMsg'");
        target.vRedPointWork = Utils.findRequiredView(source, R.id.vRedPointWork, "field 'vRedPointWork'");
        target.vRedPointMy = Utils.findRequiredView(source, R.id.vRedPointMy, "field 'vRedPointMy'");
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
        target.tvWork = Utils.findRequiredViewAsType(source, R.id.tvWork, "field 'tvWork'", TextView.class);
        target.tvMy = Utils.findRequiredViewAsType(source, R.id.tvMy, "field 'tvMy'", TextView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above rejects any later call.
        this.target = null;

        target.viewPager = null;
        target.llHome = null;
        target.llCategory = null;
        target.llMine = null;
        target.vRedPointMsg = null;
        target.vRedPointWork = null;
        target.vRedPointMy = null;
        target.tvMsg = null;
        target.tvWork = null;
        target.tvMy = null;
    }
}
