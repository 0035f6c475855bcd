/*
 * Finds six required views by id in a root view and stores each, cast to its expected type, into a
 * field of the given NetworkConfigActivity; unbind later sets those same fields back to null. No
 * listeners are attached, so binding and unbinding only touch the activity's fields. Binding must
 * follow layout inflation, because a missing id or a wrong view type throws at once.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.ui.pickView.view.LineEditText;

public class NetworkConfigActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; null after unbinding marks the binding as spent.
   */
  private NetworkConfigActivity target;

  @UiThread
  public NetworkConfigActivity_ViewBinding(NetworkConfigActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkConfigActivity_ViewBinding(NetworkConfigActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", ToolBar.class);
    target.spIpCode = Utils.findRequiredViewAsType(source, R.id.sp_ip_code, "field 'spIpCode'", AppCompatSpinner.class);
    target.spPortCode = Utils.findRequiredViewAsType(source, R.id.sp_port_code, "field 'spPortCode'", AppCompatSpinner.class);
    target.txtMasterIp = Utils.findRequiredViewAsType(source, R.id.txtMasterIp, "field 'txtMasterIp'", LineEditText.class);
    target.txtMasterName = Utils.findRequiredViewAsType(source, R.id.txtMasterName, "field 'txtMasterName'", LineEditText.class);
    // txtMasterTcp is cast to a plain EditText while the two master fields above use LineEditText;
    // the class passed here decides the check.
    target.txtMasterTcp = Utils.findRequiredViewAsType(source, R.id.txtMasterTcp, "field 'txtMasterTcp'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.spIpCode = null;
    target.spPortCode = null;
    target.txtMasterIp = null;
    target.txtMasterName = null;
    target.txtMasterTcp = null;
  }
}
