/*
 * Ties a LockElectricityDialog to its layout. The radio group is bound to the dialog, and the
 * cancel and confirm buttons each get a debounced listener calling onViewClicked. unbind, valid
 * once, clears the group field and then detaches and forgets both buttons.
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

public class LockElectricityDialog_ViewBinding implements Unbinder {
  private LockElectricityDialog target;

  private View btnCancelView;

  private View btnConfirmView;

  @UiThread
  public LockElectricityDialog_ViewBinding(LockElectricityDialog target, View source) {
    this.target = target;

    // This lookup throws if radioGroup is absent or not a RadioGroup, so the dialog never sees a
    // null or wrongly typed group after construction.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same handler serves cancel and confirm, and the view passed in is what separates
        // them.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onViewClicked'");
    btnConfirmView = view;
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
    LockElectricityDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;

    // Clearing the listener drops the anonymous class's hold on the dialog before the reference is
    // discarded.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
