/*
 * Binds FunctionDActivity's toolbar, wear switch and banner image into its fields without
 * attaching any listeners. unbind nulls all three and throws if it was already called.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class FunctionDActivity_ViewBinding implements Unbinder {
  private FunctionDActivity target;

  @UiThread
  public FunctionDActivity_ViewBinding(FunctionDActivity target) {
    // The decor view is a valid source only after the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionDActivity_ViewBinding(FunctionDActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    // The wear switch sits under the id switchView. A missing view or one that is not a Switch
    // throws IllegalStateException naming wearSwitch.
    target.wearSwitch = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'wearSwitch'", Switch.class);
    // ivBanner must be an ImageView in the layout, and any other view type makes this throw
    // IllegalStateException naming bannerView.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'bannerView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionDActivity target = this.target;
    // After the first unbind, target is null here and the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.wearSwitch = null;
    target.bannerView = null;
  }
}
