/*
 * Assigns JGShenHeActivity's two ImageView fields, ivRejectAll and ivAdoptAll, from a view tree;
 * by default that tree is the window's decor view. unbind nulls both fields and drops the target,
 * so a second unbind throws IllegalStateException.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.yitisaas.R;

public class JGShenHeActivity_ViewBinding implements Unbinder {
  private JGShenHeActivity target;

  public JGShenHeActivity_ViewBinding(JGShenHeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JGShenHeActivity_ViewBinding(JGShenHeActivity target, View source) {
    this.target = target;

    target.ivRejectAll = Utils.findRequiredViewAsType(source, R.id.ivRejectAll, "field 'ivRejectAll'", ImageView.class);
    target.ivAdoptAll = Utils.findRequiredViewAsType(source, R.id.ivAdoptAll, "field 'ivAdoptAll'", ImageView.class);
  }

  @Override
  public void unbind() {
    JGShenHeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRejectAll = null;
    target.ivAdoptAll = null;
  }
}
