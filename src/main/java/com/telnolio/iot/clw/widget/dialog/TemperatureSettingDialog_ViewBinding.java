/*
 * Binds a temperature dialog's low and high inputs, checkbox and Cancel and Confirm buttons to
 * that dialog, searching a caller-supplied root view by id. Both buttons feed the dialog's single
 * onViewClicked with the clicked view, so it has to branch on the id. unbind undoes this and can
 * run once.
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

public class TemperatureSettingDialog_ViewBinding implements Unbinder {
  private TemperatureSettingDialog target;

  /**
   * These two are kept only so unbind can detach the listeners; the dialog gets no field for
   * either button.
   */
  private View btnCancelView;

  private View btnConfirmView;

  @UiThread
  public TemperatureSettingDialog_ViewBinding(TemperatureSettingDialog target, View source) {
    this.target = target;

    View view;
    target.etLowTemp = Utils.findRequiredViewAsType(source, R.id.etLowTemp, "field 'etLowTemp'", EditText.class);
    target.etHighTemp = Utils.findRequiredViewAsType(source, R.id.etHighTemp, "field 'etHighTemp'", EditText.class);
    target.cbTemp = Utils.findRequiredViewAsType(source, R.id.cbTemp, "field 'cbTemp'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    btnCancelView = view;
    // The debouncing listener skips clicks until a task it posts to the main thread runs, so a
    // fast double tap on a button acts once.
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
    TemperatureSettingDialog target = this.target;
    // A repeat call throws here because the first call already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLowTemp = null;
    target.etHighTemp = null;
    target.cbTemp = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
