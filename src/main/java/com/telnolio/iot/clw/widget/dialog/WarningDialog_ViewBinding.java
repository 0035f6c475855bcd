/*
 * Binds a warning dialog's title and message labels and its Cancel and Confirm buttons, found by
 * id in a root view the caller passes. Both buttons call the dialog's onViewClicked with the
 * clicked view. unbind clears fields and listeners and can run once.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class WarningDialog_ViewBinding implements Unbinder {
  private WarningDialog target;

  private View btnCancelView;

  private View btnConfirmView;

  @UiThread
  public WarningDialog_ViewBinding(WarningDialog target, View source) {
    this.target = target;

    View view;
    // The field names differ from the ids: titleText comes from tvWarningTitle and messageText
    // from tvWarningMsg, and the lookup goes by id only.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tvWarningTitle, "field 'titleText'", TextView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.tvWarningMsg, "field 'messageText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    btnCancelView = view;
    // The listener is debounced, so repeat taps that arrive before the main thread runs its posted
    // re-enable task are dropped.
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
    WarningDialog target = this.target;
    // A second unbind throws here, since the first one nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.messageText = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
