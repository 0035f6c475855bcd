/*
 * Binds a SettingKeyDialog to its disarm-time EditText and to three clickable views: the cancel
 * and confirm buttons and a hint view. All three clicks are debounced and land in the dialog's one
 * onViewClicked, so that method tells them apart by view. unbind must be called once to null the
 * input field and detach the three listeners.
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

public class SettingKeyDialog_ViewBinding implements Unbinder {
  private SettingKeyDialog dialog;

  private View cancelView;

  private View confirmView;

  /**
   * The hint view is not stored on the dialog, so this reference exists only so unbind can remove
   * its listener.
   */
  private View hintView;

  @UiThread
  public SettingKeyDialog_ViewBinding(final SettingKeyDialog dialog, View source) {
    this.dialog = dialog;
    View view;
    dialog.disarmTimeInput = Utils.findRequiredViewAsType(source, R.id.etDisarmTime, "field 'disarmTimeInput'", EditText.class);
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
    // ivHint1 is bound for clicks only, with no field on the dialog, so the description names just
    // the method.
    view = Utils.findRequiredView(source, R.id.ivHint1, "method 'onViewClicked'");
    hintView = view;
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
    SettingKeyDialog target = dialog;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    dialog = null;
    target.disarmTimeInput = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    hintView.setOnClickListener(null);
    hintView = null;
  }
}
