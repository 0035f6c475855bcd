/*
 * Binds a speed dialog's text input, checkbox and two buttons to that dialog's fields and to its
 * onViewClicked handler, which receives the clicked view. The views are found by id in a root view
 * that the caller passes in. unbind clears both and can run only once.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class SpeedSettingDialog_ViewBinding implements Unbinder {
  private SpeedSettingDialog target;

  private View btnCancelView;

  private View btnConfirmView;

  @UiThread
  public SpeedSettingDialog_ViewBinding(SpeedSettingDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when source lacks the id or the view has another type, so a layout
    // mismatch fails here rather than later as a null field.
    target.txtParam = Utils.findRequiredViewAsType(source, R.id.txtParam, "field 'txtParam'", EditText.class);
    target.cbSpeed = Utils.findRequiredViewAsType(source, R.id.cbSpeed, "field 'cbSpeed'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    btnCancelView = view;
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
    SpeedSettingDialog target = this.target;
    // Nulling this.target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtParam = null;
    target.cbSpeed = null;

    // Removing the listeners lets the views stop holding the dialog.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
