/*
 * Connects RoleSelectActivity's ivUser and ivAdmin fields to the views with those IDs. unbind
 * clears them again and throws if called a second time.
 */
package com.zensaren.yitisaas.ui.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.yitisaas.R;

public class RoleSelectActivity_ViewBinding implements Unbinder {
    private RoleSelectActivity target;

    /**
     * With no root given, the lookup searches from the activity window's decor view.
     */
    public RoleSelectActivity_ViewBinding(RoleSelectActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails if the ID is absent under source or the view is not an ImageView.
     */
    public RoleSelectActivity_ViewBinding(RoleSelectActivity target, View source) {
        this.target = target;
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'ivUser'", ImageView.class);
        target.ivAdmin = Utils.findRequiredViewAsType(source, R.id.ivAdmin, "field 'ivAdmin'", ImageView.class);
    }

    @Override
    public void unbind() {
        RoleSelectActivity target = this.target;
        // Guards against a second unbind, since target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUser = null;
        target.ivAdmin = null;
    }
}
