/*
 * Binds FunctionCommonDActivity's toolbar and the Switch at id switchView into toolBar and
 * stepSwitch, with no listeners. unbind nulls both and throws if it was already called.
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

public class FunctionCommonDActivity_ViewBinding implements Unbinder {
  private FunctionCommonDActivity target;

  @UiThread
  public FunctionCommonDActivity_ViewBinding(FunctionCommonDActivity target) {
    // Only valid after setContentView, because the decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionCommonDActivity_ViewBinding(FunctionCommonDActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    // Throws IllegalStateException naming stepSwitch if the view at switchView is absent or is not
    // a Switch.
    target.stepSwitch = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'stepSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionCommonDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.stepSwitch = null;
  }
}
