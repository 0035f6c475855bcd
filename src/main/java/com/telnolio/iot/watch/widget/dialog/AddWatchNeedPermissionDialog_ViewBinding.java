/*
 * Attaches click handling to the close icon and the apply-for button of an
 * AddWatchNeedPermissionDialog, both calling onViewClicked, and removes it in unbind. There is
 * only a constructor that takes an explicit view root, so the caller must pass the dialog's own
 * view tree.
 */
package com.telnolio.iot.watch.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class AddWatchNeedPermissionDialog_ViewBinding implements Unbinder {
  private AddWatchNeedPermissionDialog target;

  private View closeView;

  private View applyForView;

  @UiThread
  public AddWatchNeedPermissionDialog_ViewBinding(final AddWatchNeedPermissionDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The same onViewClicked receives taps from both views, so the View argument is all that tells
    // the two apart.
    view = Utils.findRequiredView(source, R.id.btnApplyFor, "method 'onViewClicked'");
    applyForView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // No dialog fields are bound, so unbind only removes the two listeners and drops the
    // references.
    closeView.setOnClickListener(null);
    closeView = null;
    applyForView.setOnClickListener(null);
    applyForView = null;
  }
}
