/*
 * Connects a ControlRemotoDialog to its layout: a radio group stored on the dialog, and Cancel and
 * Confirm buttons that both call onViewClicked(View). unbind() clears the group, detaches both
 * listeners and may run only once.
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

public class ControlRemotoDialog_ViewBinding implements Unbinder {
  private ControlRemotoDialog target;

  private View btnCancelView;

  private View btnConfirmView;

  @UiThread
  public ControlRemotoDialog_ViewBinding(ControlRemotoDialog target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.radioGroup is missing or is not a RadioGroup, so layout mistakes show up at
    // bind time.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    btnCancelView = view;
    // Cancel and Confirm share one handler, so the dialog must branch on the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    ControlRemotoDialog target = this.target;
    // The first unbind() nulls the field, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;

    // Removing the listeners releases the dialog they captured through the constructor's target.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
