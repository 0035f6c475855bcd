/*
 * Attaches a ServiceDialog to its time and mileage EditText fields and to its cancel and confirm
 * buttons. Button clicks pass through debouncing listeners into the dialog's single onViewClicked,
 * and unbind undoes all of this exactly once.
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

public class ServiceDialog_ViewBinding implements Unbinder {
  private ServiceDialog dialog;

  private View cancelView;

  private View confirmView;

  @UiThread
  public ServiceDialog_ViewBinding(final ServiceDialog dialog, View source) {
    this.dialog = dialog;
    View view;
    // The two inputs are read from the ids etTime and etMileage, and if either is missing from
    // source, construction throws.
    dialog.timeInput = Utils.findRequiredViewAsType(source, R.id.etTime, "field 'timeInput'", EditText.class);
    dialog.mileageInput = Utils.findRequiredViewAsType(source, R.id.etMileage, "field 'mileageInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    cancelView = view;
    // Holding cancelView lets unbind detach this listener, which otherwise keeps a reference to
    // the dialog through the captured variable.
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
    ServiceDialog target = dialog;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    dialog = null;
    target.timeInput = null;
    target.mileageInput = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
