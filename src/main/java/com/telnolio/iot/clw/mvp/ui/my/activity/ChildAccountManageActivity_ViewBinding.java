/*
 * Sets ChildAccountManageActivity's toolbar field from its view tree and nulls it on unbind.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class ChildAccountManageActivity_ViewBinding implements Unbinder {
  private ChildAccountManageActivity target;

  @UiThread
  public ChildAccountManageActivity_ViewBinding(ChildAccountManageActivity target) {
    // With no explicit root, the activity window's decor view is searched, which covers the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildAccountManageActivity_ViewBinding(ChildAccountManageActivity target,
      View source) {
    this.target = target;

    // Looks up R.id.toolBar and checks that it is a ToolBar, failing with the quoted field name if
    // it is missing or of another type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildAccountManageActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
  }
}
