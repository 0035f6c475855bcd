/*
 * Wires a SelectDayDialog to its day-range radio group, five radio buttons, start and end time
 * labels, and cancel and confirm buttons. The constructor looks up each view in source and stores
 * it on the dialog. It sends clicks from the two labels and both buttons to the dialog's single
 * onViewClicked, which must tell them apart by the clicked view. The four clickable views are also
 * kept here so that unbind, called once, can detach their listeners.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class SelectDayDialog_ViewBinding implements Unbinder {
  private SelectDayDialog dialog;

  /**
   * Kept only so unbind can remove the click listener, because the dialog's tvStartTime points at
   * this same view.
   */
  private View startTimeView;

  private View endTimeView;

  private View cancelView;

  private View confirmView;

  @UiThread
  public SelectDayDialog_ViewBinding(final SelectDayDialog dialog, View source) {
    this.dialog = dialog;
    View view;
    // Each lookup throws if the id is absent from source or the view has another type, so a layout
    // missing any of these widgets fails here rather than later.
    dialog.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    dialog.rbToday = Utils.findRequiredViewAsType(source, R.id.rbToday, "field 'rbToday'", RadioButton.class);
    dialog.rbYesterday = Utils.findRequiredViewAsType(source, R.id.rbYesterday, "field 'rbYesterday'", RadioButton.class);
    dialog.rbThreeDay = Utils.findRequiredViewAsType(source, R.id.rbThreeDay, "field 'rbThreeDay'", RadioButton.class);
    dialog.rbSevenDay = Utils.findRequiredViewAsType(source, R.id.rbSevenDay, "field 'rbSevenDay'", RadioButton.class);
    dialog.rbCustomDay = Utils.findRequiredViewAsType(source, R.id.tvCustomDay, "field 'rbCustomDay'", RadioButton.class);
    // The view is looked up once and used both as a field and as a click target, so the
    // description names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    dialog.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    startTimeView = view;
    // The debouncing listener drops repeated taps that arrive before it re-enables, so a quick
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        dialog.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    dialog.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        dialog.onViewClicked(clickedView);
      }
    });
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
    SelectDayDialog target = dialog;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    dialog = null;
    target.radioGroup = null;
    target.rbToday = null;
    target.rbYesterday = null;
    target.rbThreeDay = null;
    target.rbSevenDay = null;
    target.rbCustomDay = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    // Each listener is cleared before its reference is dropped, because once these fields are null
    // the views can no longer be reached to detach them.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
