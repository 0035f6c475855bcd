/*
 * Binds the activity's toolbar and ivBack image and sends ivBack clicks to the no-argument
 * onViewClicked, so the handler receives no view. unbind reverses this and throws if called again.
 */
package com.telnolio.iot.watch.view.account.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class RegForgetModifyActivity_ViewBinding implements Unbinder {
  private RegForgetModifyActivity target;

  /**
   * Kept so unbind can still reach the view and detach its listener.
   */
  private View backView;

  @UiThread
  public RegForgetModifyActivity_ViewBinding(RegForgetModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegForgetModifyActivity_ViewBinding(final RegForgetModifyActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    View view;
    // The same found view becomes the ivBack field and the listener's host; castView throws if it
    // is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegForgetModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind throws at the check above.
    this.target = null;

    target.toolBar = null;
    target.ivBack = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
