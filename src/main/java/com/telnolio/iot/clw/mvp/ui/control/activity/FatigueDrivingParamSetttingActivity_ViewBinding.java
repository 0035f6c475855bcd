/*
 * Binds the fatigue-driving settings layout's toolbar and five LineEditText inputs into the
 * matching FatigueDrivingParamSetttingActivity fields. No click listeners are attached, so
 * unbind() only nulls the six fields.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.ui.pickView.view.LineEditText;

public class FatigueDrivingParamSetttingActivity_ViewBinding implements Unbinder {
  private FatigueDrivingParamSetttingActivity target;

  @UiThread
  public FatigueDrivingParamSetttingActivity_ViewBinding(FatigueDrivingParamSetttingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FatigueDrivingParamSetttingActivity_ViewBinding(FatigueDrivingParamSetttingActivity target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its id is missing or the view is not a ToolBar
    // or LineEditText as requested.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.txtKeepLimit = Utils.findRequiredViewAsType(source, R.id.txtKeepLimit, "field 'txtKeepLimit'", LineEditText.class);
    target.txtTodayLimit = Utils.findRequiredViewAsType(source, R.id.txtTodayLimit, "field 'txtTodayLimit'", LineEditText.class);
    target.txtMinRest = Utils.findRequiredViewAsType(source, R.id.txtMinRest, "field 'txtMinRest'", LineEditText.class);
    target.txtMaxRest = Utils.findRequiredViewAsType(source, R.id.txtMaxRest, "field 'txtMaxRest'", LineEditText.class);
    target.txtDiffer = Utils.findRequiredViewAsType(source, R.id.txtDiffer, "field 'txtDiffer'", LineEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FatigueDrivingParamSetttingActivity target = this.target;
    // A second unbind() finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.txtKeepLimit = null;
    target.txtTodayLimit = null;
    target.txtMinRest = null;
    target.txtMaxRest = null;
    target.txtDiffer = null;
  }
}
