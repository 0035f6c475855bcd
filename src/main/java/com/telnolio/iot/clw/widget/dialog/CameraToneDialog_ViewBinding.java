/*
 * Connects a CameraToneDialog to its layout: a CheckBox stored as cameraCheckBox, and Cancel and
 * Confirm buttons that both call onViewClicked(View). The checkbox gets no listener, so the dialog
 * reads its checked state itself, and unbind() clears it along with both button listeners.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class CameraToneDialog_ViewBinding implements Unbinder {
  private CameraToneDialog target;

  private View btnCancelView;

  private View btnConfirmView;

  @UiThread
  public CameraToneDialog_ViewBinding(CameraToneDialog target, View source) {
    this.target = target;

    View view;
    // The dialog field cameraCheckBox is looked up by R.id.cbCamera; a missing view or one that is
    // not a CheckBox throws.
    target.cameraCheckBox = Utils.findRequiredViewAsType(source, R.id.cbCamera, "field 'cameraCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    btnCancelView = view;
    // Clicks pass through a debouncing listener, so a quick second tap before the main thread
    // catches up is dropped.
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
    CameraToneDialog target = this.target;
    // The guard makes unbind() usable only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraCheckBox = null;

    // Detaching the listeners breaks their captured link to the dialog.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
