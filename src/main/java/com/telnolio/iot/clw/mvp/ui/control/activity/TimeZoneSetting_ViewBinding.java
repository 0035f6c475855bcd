/*
 * Binds TimeZoneSetting's toolBar and spTime fields to their views through ButterKnife, checking
 * that sp_time is a Spinner, and unbind releases both references.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class TimeZoneSetting_ViewBinding implements Unbinder {
  private TimeZoneSetting target;

  @UiThread
  public TimeZoneSetting_ViewBinding(TimeZoneSetting target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeZoneSetting_ViewBinding(TimeZoneSetting target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    // findRequiredViewAsType throws an IllegalStateException naming field 'spTime' if sp_time is
    // missing from the layout or is not a Spinner.
    target.spTime = Utils.findRequiredViewAsType(source, R.id.sp_time, "field 'spTime'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeZoneSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call fail at the check above.
    this.target = null;

    target.toolBar = null;
    target.spTime = null;
  }
}
