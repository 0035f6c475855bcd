/*
 * Binds FunctionMoreCActivity's toolbar and switch onto its fields with ButterKnife. With no
 * listeners attached, releasing the binding amounts to clearing those two fields once.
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

public class FunctionMoreCActivity_ViewBinding implements Unbinder {
  private FunctionMoreCActivity target;

  @UiThread
  public FunctionMoreCActivity_ViewBinding(FunctionMoreCActivity target) {
    // The decor view is the lookup root, which holds the views only after the activity has set its
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionMoreCActivity_ViewBinding(FunctionMoreCActivity target, View source) {
    this.target = target;

    // A missing id stops construction here with an error naming the field.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionMoreCActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields, so a repeat call fails at the check above.
    this.target = null;

    target.toolBar = null;
    target.switchView = null;
  }
}
