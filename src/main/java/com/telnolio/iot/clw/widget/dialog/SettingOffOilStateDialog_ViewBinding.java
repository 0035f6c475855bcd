/*
 * Binds a SettingOffOilStateDialog to its radio group and its cancel and confirm buttons, sending
 * both debounced clicks to the dialog's onViewClicked. unbind releases the group field and both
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

public class SettingOffOilStateDialog_ViewBinding implements Unbinder {
  private SettingOffOilStateDialog dialog;

  private View cancelView;

  private View confirmView;

  @UiThread
  public SettingOffOilStateDialog_ViewBinding(final SettingOffOilStateDialog dialog, View source) {
    this.dialog = dialog;
    View view;
    // If source lacks this view, construction throws before any click listener is set.
    dialog.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    cancelView = view;
    // The anonymous listener captures the dialog, which is why unbind later removes it from the
    // button.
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
    SettingOffOilStateDialog target = dialog;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    dialog = null;
    target.radioGroup = null;
    // The listener is detached through cancelView before that reference is dropped, because it
    // cannot be reached afterwards.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
