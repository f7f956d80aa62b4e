/*
 * Binds and releases AboutListActivity's ll_data view. The one-argument constructor searches the
 * window's decor view, and findRequiredViewAsType fails when the view is missing or of another
 * type. unbind clears the field; a second call throws because target is already null.
 */
package com.zensaren.yitisaas.ui.my;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.yitisaas.R;

public class AboutListActivity_ViewBinding implements Unbinder {
  private AboutListActivity target;

  @UiThread
  public AboutListActivity_ViewBinding(AboutListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutListActivity_ViewBinding(AboutListActivity target, View source) {
    this.target = target;

    target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_data = null;
  }
}
