/*
 * Binds FunctionMoreDActivity's toolbar and switch onto its fields with ButterKnife. No clicks are
 * wired, so unbind just nulls both fields and marks the binding released, throwing if it is called
 * again.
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

public class FunctionMoreDActivity_ViewBinding implements Unbinder {
  private FunctionMoreDActivity target;

  @UiThread
  public FunctionMoreDActivity_ViewBinding(FunctionMoreDActivity target) {
    // Delegates with the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionMoreDActivity_ViewBinding(FunctionMoreDActivity target, View source) {
    this.target = target;

    // Each required view must exist in the layout, or construction throws with the field's name.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionMoreDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This null is what makes a second unbind throw.
    this.target = null;

    target.toolBar = null;
    target.switchView = null;
  }
}
