/*
 * Connects an ArmDisarmDialog to its inflated layout. The constructor finds the radio group and
 * the Cancel and Confirm buttons under source, stores the group on the dialog, and sends both
 * button clicks to the one onViewClicked(View) method, which tells them apart by the view it
 * receives. unbind() undoes all of this and may run only once.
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

public class ArmDisarmDialog_ViewBinding implements Unbinder {
  private ArmDisarmDialog target;

  private View btnConfirmView;

  private View btnCancelView;

  @UiThread
  public ArmDisarmDialog_ViewBinding(ArmDisarmDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if R.id.radioGroup is missing or is not a RadioGroup, so a
    // broken layout fails at bind time and not on first use.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    btnCancelView = view;
    // The anonymous listener captures the constructor's target parameter, not the field, so it
    // keeps the dialog reachable until unbind() removes it.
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
    ArmDisarmDialog target = this.target;
    // The field is nulled on the first call, so a second unbind() lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
