/*
 * Binds a SettingObdDialog to its radio group and to debounced cancel and confirm buttons that
 * both call the dialog's onViewClicked. The constructor must finish before unbind, which nulls the
 * group and detaches both listeners, once.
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

public class SettingObdDialog_ViewBinding implements Unbinder {
  private SettingObdDialog dialog;

  private View cancelView;

  private View confirmView;

  @UiThread
  public SettingObdDialog_ViewBinding(final SettingObdDialog dialog, View source) {
    this.dialog = dialog;
    View view;
    // The radio group is cast on lookup, so a view with this id but of another type throws here.
    dialog.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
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
    SettingObdDialog target = dialog;
    // Calling unbind twice throws, because the first call has already set dialog to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    dialog = null;
    target.radioGroup = null;
    // The view reference is needed to remove the listener, so the listener is cleared before the
    // field is nulled.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
