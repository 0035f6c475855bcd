/*
 * Looks up FunctionCommonBActivity's toolbar, switch, hint block and message list into its fields
 * without attaching any click listeners. unbind nulls the same four fields and throws if it is
 * called twice.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class FunctionCommonBActivity_ViewBinding implements Unbinder {
  private FunctionCommonBActivity target;

  @UiThread
  public FunctionCommonBActivity_ViewBinding(FunctionCommonBActivity target) {
    // The decor view only works as a source after the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionCommonBActivity_ViewBinding(FunctionCommonBActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    // The Switch is found under the id switchView but stored in receiveSwitch. A layout without a
    // Switch at that id makes this throw IllegalStateException naming receiveSwitch.
    target.receiveSwitch = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'receiveSwitch'", Switch.class);
    target.hintLayout = Utils.findRequiredViewAsType(source, R.id.rlHintBlock, "field 'hintLayout'", RelativeLayout.class);
    target.msgList = Utils.findRequiredViewAsType(source, R.id.msgList, "field 'msgList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionCommonBActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.receiveSwitch = null;
    target.hintLayout = null;
    target.msgList = null;
  }
}
