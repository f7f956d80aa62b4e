/*
 * Butter Knife binding for UserInfoActivity. The constructor finds each annotated view by id, by
 * default inside the window's decor view, casts it and assigns it to the target's field; a missing
 * id or a wrong type makes Utils throw. unbind clears those fields and the stored target.
 */
package com.zensaren.yitisaas.ui.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.yitisaas.Common.OvalImageView;
import com.zensaren.yitisaas.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches the whole window, so the layout must be set before the binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", OvalImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'llImage'", LinearLayout.class);
    target.llUserName = Utils.findRequiredViewAsType(source, R.id.llUserName, "field 'llUserName'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvUserName = null;
    target.tvPhone = null;
    target.llImage = null;
    target.llUserName = null;
    target.llPhone = null;
  }
}
