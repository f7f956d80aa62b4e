/*
 * Fills the five Switch and LinearLayout fields of SystemSetActivity from the view tree by id and
 * type, and clears them on unbind. The one-argument constructor searches under the window's decor
 * view. unbind may run only once, because a second call finds target already null and throws
 * IllegalStateException.
 */
package com.zensaren.yitisaas.ui.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.yitisaas.R;

public class SystemSetActivity_ViewBinding implements Unbinder {
  private SystemSetActivity target;

  public SystemSetActivity_ViewBinding(SystemSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemSetActivity_ViewBinding(SystemSetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field in the message.
    target.switchJPushMsg = Utils.findRequiredViewAsType(source, R.id.switchJPushMsg, "field 'switchJPushMsg'", Switch.class);
    target.switchAdMsg = Utils.findRequiredViewAsType(source, R.id.switchAdMsg, "field 'switchAdMsg'", Switch.class);
    target.llFixPassword = Utils.findRequiredViewAsType(source, R.id.llFixPassword, "field 'llFixPassword'", LinearLayout.class);
    target.llLogout = Utils.findRequiredViewAsType(source, R.id.llLogout, "field 'llLogout'", LinearLayout.class);
    target.llZhuXiao = Utils.findRequiredViewAsType(source, R.id.llZhuXiao, "field 'llZhuXiao'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SystemSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchJPushMsg = null;
    target.switchAdMsg = null;
    target.llFixPassword = null;
    target.llLogout = null;
    target.llZhuXiao = null;
  }
}
