/*
 * Connects RegisterActivity's fourteen view fields to the views with matching IDs and later clears
 * them. The one-argument constructor searches from the activity window's decor view. unbind may
 * run only once, and afterwards all fourteen fields are null.
 */
package com.zensaren.yitisaas.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.yitisaas.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and null marks the bindings as cleared.
     */
    private RegisterActivity target;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails if the ID is absent under source or the view is not of the stated class.
     * The quoted field name identifies the field in that failure.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.etCompanyName, "field 'etCompanyName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", EditText.class);
        target.tv_registered = Utils.findRequiredViewAsType(source, R.id.tv_registered, "field 'tv_registered'", TextView.class);
        target.tv_send_code = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
        target.rlPwd2 = Utils.findRequiredViewAsType(source, R.id.rlPwd2, "field 'rlPwd2'", RelativeLayout.class);
        target.rlName = Utils.findRequiredViewAsType(source, R.id.rlName, "field 'rlName'", RelativeLayout.class);
        target.rlCompanyName = Utils.findRequiredViewAsType(source, R.id.rlCompanyName, "field 'rlCompanyName'", RelativeLayout.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second call throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the binding's reference to the activity before nulling the fields, so the binding
        // no longer holds the activity.
        this.target = null;

        target.etName = null;
        target.etCompanyName = null;
        target.etPhone = null;
        target.etCode = null;
        target.etPassword = null;
        target.etPassword2 = null;
        target.tv_registered = null;
        target.tv_send_code = null;
        target.tvInfo = null;
        target.rlPwd2 = null;
        target.rlName = null;
        target.rlCompanyName = null;
        target.checkbox = null;
        target.tvBottom = null;
    }
}
