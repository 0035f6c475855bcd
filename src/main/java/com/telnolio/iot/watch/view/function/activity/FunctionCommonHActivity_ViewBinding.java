/*
 * Binds FunctionCommonHActivity's toolbar and two switches, and attaches debounced click listeners
 * to the rlAsr and rlBroadcast layouts, each calling its own handler. The layouts are not fields
 * on the activity, so the binding holds them for unbind. unbind nulls the three fields and then
 * removes both listeners.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class FunctionCommonHActivity_ViewBinding implements Unbinder {
  private FunctionCommonHActivity target;

  /**
   * Holds the rlAsr layout, the v passed to onAsrLayoutClick, so unbind can clear its listener.
   */
  private View rlAsrView;

  private View rlBroadcastView;

  @UiThread
  public FunctionCommonHActivity_ViewBinding(FunctionCommonHActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionCommonHActivity_ViewBinding(final FunctionCommonHActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    // The two switches use separate ids, switchViewAsr and switchViewBroadcast, and either one
    // missing or of the wrong type throws here.
    target.asrSwitch = Utils.findRequiredViewAsType(source, R.id.switchViewAsr, "field 'asrSwitch'", Switch.class);
    target.broadcastSwitch = Utils.findRequiredViewAsType(source, R.id.switchViewBroadcast, "field 'broadcastSwitch'", Switch.class);
    // The listener is on the layout rlAsr, not on asrSwitch, so onAsrLayoutClick receives the
    // layout as v. Any change to asrSwitch caused by this listener has to come from that handler.
    view = Utils.findRequiredView(source, R.id.rlAsr, "method 'onAsrLayoutClick'");
    rlAsrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAsrLayoutClick(v);
      }
    });
    // Shares ButterKnife's debounce flag with the rlAsr listener, so tapping both rows in quick
    // succession may drop the second call.
    view = Utils.findRequiredView(source, R.id.rlBroadcast, "method 'onBroadcastLayoutClick'");
    rlBroadcastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBroadcastLayoutClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionCommonHActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.asrSwitch = null;
    target.broadcastSwitch = null;

    // Listener removal uses the stored layouts, since the activity holds no reference to them.
    rlAsrView.setOnClickListener(null);
    rlAsrView = null;
    rlBroadcastView.setOnClickListener(null);
    rlBroadcastView = null;
  }
}
