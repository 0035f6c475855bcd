/*
 * Connects a CalibrationAilMassDialog to its layout: a radio group, stored as typeGroup, and
 * Cancel and Confirm buttons whose clicks both reach onViewClicked(View). unbind() clears the
 * group, detaches both listeners and throws if it is called again.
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

public class CalibrationAilMassDialog_ViewBinding implements Unbinder {
  private CalibrationAilMassDialog target;

  private View btnConfirmView;

  private View btnCancelView;

  @UiThread
  public CalibrationAilMassDialog_ViewBinding(CalibrationAilMassDialog target, View source) {
    this.target = target;

    View view;
    // The dialog field is named typeGroup but is looked up by R.id.radioGroup. Renaming either
    // side needs the other kept in step.
    target.typeGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'typeGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    btnCancelView = view;
    // Cancel is wired before Confirm. Both use the same handler, so the dialog must compare the
    // view or its id.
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
    CalibrationAilMassDialog target = this.target;
    // The field is already null after the first call, so repeating unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeGroup = null;

    // The listeners hold the constructor's target, so they are removed to release the dialog.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
