/*
 * Binds two views of FunctionMoreBActivity, its toolbar and a switch, onto the activity's fields
 * with ButterKnife. No click handlers are wired, so unbind only has to null those two fields and
 * mark itself released.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class FunctionMoreBActivity_ViewBinding implements Unbinder {
  private FunctionMoreBActivity target;

  @UiThread
  public FunctionMoreBActivity_ViewBinding(FunctionMoreBActivity target) {
    // Takes views from the window's decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionMoreBActivity_ViewBinding(FunctionMoreBActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionMoreBActivity target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.switchView = null;
  }
}
