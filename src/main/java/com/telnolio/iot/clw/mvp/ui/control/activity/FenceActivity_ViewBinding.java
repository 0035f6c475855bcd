/*
 * Binds only the toolbar of FenceActivity's layout into its toolBar field, and nulls it again in
 * unbind().
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class FenceActivity_ViewBinding implements Unbinder {
  private FenceActivity target;

  @UiThread
  public FenceActivity_ViewBinding(FenceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FenceActivity_ViewBinding(FenceActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FenceActivity target = this.target;
    // The target is nulled on the first call, so calling unbind() again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
  }
}
