/*
 * Looks up FunctionActivity's toolbar and three RecyclerViews and assigns them to the activity's
 * fields without attaching any listeners; unbind nulls the same four fields. The one-argument
 * constructor searches the window's decor view, so the activity's content must already be set.
 */
package com.telnolio.iot.watch.view.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class FunctionActivity_ViewBinding implements Unbinder {
  private FunctionActivity target;

  @UiThread
  public FunctionActivity_ViewBinding(FunctionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionActivity_ViewBinding(FunctionActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    // All three lists are required: if any id is missing, or holds a widget that is not a
    // RecyclerView, this constructor throws IllegalStateException.
    target.rvFunction = Utils.findRequiredViewAsType(source, R.id.rvFunction, "field 'rvFunction'", RecyclerView.class);
    target.rvFunctionCommon = Utils.findRequiredViewAsType(source, R.id.rvFunctionCommon, "field 'rvFunctionCommon'", RecyclerView.class);
    target.rvFunctionMore = Utils.findRequiredViewAsType(source, R.id.rvFunctionMore, "field 'rvFunctionMore'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionActivity target = this.target;
    // Blocks a second unbind on the same instance, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.rvFunction = null;
    target.rvFunctionCommon = null;
    target.rvFunctionMore = null;
  }
}
