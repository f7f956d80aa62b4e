/*
 * Binds SearchFriendActivity's tv_search and et_search to views found by id and typed as TextView
 * and EditText. The one-argument constructor searches the window's decor view, so the content view
 * must already be set.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.yitisaas.R;

public class SearchFriendActivity_ViewBinding implements Unbinder {
  private SearchFriendActivity target;

  public SearchFriendActivity_ViewBinding(SearchFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchFriendActivity_ViewBinding(SearchFriendActivity target, View source) {
    this.target = target;

    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  public void unbind() {
    SearchFriendActivity target = this.target;
    // target is cleared after the check, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_search = null;
    target.et_search = null;
  }
}
