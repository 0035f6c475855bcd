/*
 * Binds a SmsPasswordDialog to its etPwd1 EditText and its cancel and confirm buttons, routing
 * both debounced button clicks to the dialog's onViewClicked. unbind nulls the field and detaches
 * both listeners, and throws if run twice.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class SmsPasswordDialog_ViewBinding implements Unbinder {
  private SmsPasswordDialog dialog;

  private View cancelView;

  private View confirmView;

  @UiThread
  public SmsPasswordDialog_ViewBinding(final SmsPasswordDialog dialog, View source) {
    this.dialog = dialog;
    View view;
    // Construction throws here if source has no EditText with id etPwd1.
    dialog.etPwd1 = Utils.findRequiredViewAsType(source, R.id.etPwd1, "field 'etPwd1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    cancelView = view;
    // The listener captures dialog, so the dialog stays reachable from the button until unbind
    // sets this listener to null.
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
    SmsPasswordDialog target = dialog;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The dialog's etPwd1 is cleared here, so dialog code that reads it after unbind gets null.
    dialog = null;
    target.etPwd1 = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
