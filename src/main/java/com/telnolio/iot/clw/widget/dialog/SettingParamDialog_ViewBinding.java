/*
 * Connects a SettingParamDialog to a title label, a parameter EditText, and cancel and confirm
 * buttons. The lookups fill the dialog's titleView and inputView fields, and debounced clicks on
 * either button go to the same onViewClicked. unbind, allowed once, nulls both fields and detaches
 * both listeners.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class SettingParamDialog_ViewBinding implements Unbinder {
  private SettingParamDialog dialog;

  private View cancelView;

  private View confirmView;

  @UiThread
  public SettingParamDialog_ViewBinding(final SettingParamDialog dialog, View source) {
    this.dialog = dialog;
    View view;
    // titleView comes from id tvTitle and inputView from id txtParam, and each lookup throws if
    // its view is absent or of the wrong type.
    dialog.titleView = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titleView'", TextView.class);
    dialog.inputView = Utils.findRequiredViewAsType(source, R.id.txtParam, "field 'inputView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    cancelView = view;
    // Debouncing keeps a double tap on cancel from calling onViewClicked twice in quick
    // succession.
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
    SettingParamDialog target = dialog;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    dialog = null;
    target.titleView = null;
    target.inputView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
