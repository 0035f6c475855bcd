/*
 * Binds FunctionWifiActivity's toolbar and two text inputs, wifiAccount and wifiPwd, onto its
 * fields with ButterKnife, and wires lnComfirn to onViewClicked(View). That view has no activity
 * field, so this binding holds it in order to remove the listener in unbind. unbind clears
 * everything once and throws on any repeat call.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class FunctionWifiActivity_ViewBinding implements Unbinder {
  private FunctionWifiActivity target;

  /**
   * The only reference to lnComfirn; without it unbind could not detach the click listener.
   */
  private View lnComfirnView;

  @UiThread
  public FunctionWifiActivity_ViewBinding(FunctionWifiActivity target) {
    // The decor view is searched, so the activity's layout must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionWifiActivity_ViewBinding(final FunctionWifiActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.wifiAccount = Utils.findRequiredViewAsType(source, R.id.wifiAccount, "field 'wifiAccount'", EditText.class);
    target.wifiPwd = Utils.findRequiredViewAsType(source, R.id.wifiPwd, "field 'wifiPwd'", EditText.class);
    // The view is required even though no field takes it; an absent id stops construction with an
    // error naming the method.
    view = Utils.findRequiredView(source, R.id.lnComfirn, "method 'onViewClicked'");
    lnComfirnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionWifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.wifiAccount = null;
    target.wifiPwd = null;

    // Removing the listener drops the captured activity reference held by the view.
    lnComfirnView.setOnClickListener(null);
    lnComfirnView = null;
  }
}
