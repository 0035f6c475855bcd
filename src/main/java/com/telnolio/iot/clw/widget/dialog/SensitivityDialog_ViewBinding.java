/*
 * Binds a SensitivityDialog to its level radio group and its cancel and confirm buttons. Clicks on
 * both buttons go through debouncing listeners to the dialog's one onViewClicked. unbind, called
 * once after the constructor, nulls the group field and removes both listeners.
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

public class SensitivityDialog_ViewBinding implements Unbinder {
  private SensitivityDialog dialog;

  private View cancelView;

  private View confirmView;

  @UiThread
  public SensitivityDialog_ViewBinding(final SensitivityDialog dialog, View source) {
    this.dialog = dialog;
    View view;
    // The field levelGroup is filled from the view with id radioGroup, and a missing or mistyped
    // view throws here.
    dialog.levelGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'levelGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        dialog.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        dialog.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SensitivityDialog target = dialog;
    // Clearing dialog first makes any later unbind call throw instead of running the teardown
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    dialog = null;
    target.levelGroup = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
