/*
 * Connects a ChildPermissionSetDialog to its layout by storing the radio group on the dialog and
 * routing the Confirm button to onViewClicked(View). There is no Cancel binding, so unbind()
 * detaches a single listener after it clears the group.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

/**
 * Binds a radio group and a single Confirm button. Confirm calls onViewClicked(v), which ignores
 * the view.
 */
public class ChildPermissionSetDialog_ViewBinding implements Unbinder {
  private ChildPermissionSetDialog target;

  private View btnConfirmView;

  @UiThread
  public ChildPermissionSetDialog_ViewBinding(ChildPermissionSetDialog target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.radioGroup is missing or is not a RadioGroup.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onViewClicked'");
    btnConfirmView = view;
    // The debouncing listener drops a second tap that arrives before the main thread re-enables
    // clicks.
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
    ChildPermissionSetDialog target = this.target;
    // The guard rejects a repeated unbind() because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;

    // Removing the listener drops its captured reference to the dialog.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
