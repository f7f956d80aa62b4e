/*
 * Looks up the splash screen's image view and text view and stores them in the SplashActivity
 * fields when constructed, then nulls those fields on unbind; a binding can be unbound only once.
 */
package com.zensaren.yitisaas.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.yitisaas.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Searches under the window's decor view, so the activity's layout must already be set, or the
    // required-view lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.ivSplash = Utils.findRequiredViewAsType(source, R.id.ivSplash, "field 'ivSplash'", ImageView.class);
    target.tvInto = Utils.findRequiredViewAsType(source, R.id.tvInto, "field 'tvInto'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind call throw instead of silently
    // repeating.
    this.target = null;

    target.ivSplash = null;
    target.tvInto = null;
  }
}
