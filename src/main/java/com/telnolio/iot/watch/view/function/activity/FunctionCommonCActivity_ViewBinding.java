/*
 * Binds FunctionCommonCActivity's toolbar and the Switch at id switchView into toolBar and
 * callPosiSwitch. unbind nulls both once and throws on a repeat call.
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

public class FunctionCommonCActivity_ViewBinding implements Unbinder {
  private FunctionCommonCActivity target;

  @UiThread
  public FunctionCommonCActivity_ViewBinding(FunctionCommonCActivity target) {
    // Requires the activity's content to be set already, since the lookups search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionCommonCActivity_ViewBinding(FunctionCommonCActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    // The quoted name appears only in the exception thrown when switchView is missing or is not a
    // Switch.
    target.callPosiSwitch = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'callPosiSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionCommonCActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.callPosiSwitch = null;
  }
}
