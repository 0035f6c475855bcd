/*
 * Binds a SettingSleepTypeDialog to a title, a radio group with five radio buttons, an interval
 * layout, an EditText, a spinner, and cancel and confirm buttons. The constructor fills ten dialog
 * fields in turn, then sends debounced clicks from both buttons to the dialog's onViewClicked.
 * unbind, allowed only once, nulls all ten fields and removes the two listeners.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class SettingSleepTypeDialog_ViewBinding implements Unbinder {
  private SettingSleepTypeDialog dialog;

  private View cancelView;

  private View confirmView;

  @UiThread
  public SettingSleepTypeDialog_ViewBinding(final SettingSleepTypeDialog dialog, View source) {
    this.dialog = dialog;
    View view;
    // Every lookup here is required, so the layout must contain all ten views, and the first
    // missing one throws and leaves the later fields unset.
    dialog.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    dialog.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // The five radio buttons are bound one by one alongside the group, so the dialog can reach
    // each option directly.
    dialog.rbTimeHib = Utils.findRequiredViewAsType(source, R.id.rbTimeHib, "field 'rbTimeHib'", RadioButton.class);
    dialog.rbTimeVibHib = Utils.findRequiredViewAsType(source, R.id.rbTimeVibHib, "field 'rbTimeVibHib'", RadioButton.class);
    dialog.rbTimeSleepHib = Utils.findRequiredViewAsType(source, R.id.rbTimeSleepHib, "field 'rbTimeSleepHib'", RadioButton.class);
    dialog.rbMomentoHib = Utils.findRequiredViewAsType(source, R.id.rbMomentoHib, "field 'rbMomentoHib'", RadioButton.class);
    dialog.rbTimeAndSleepHib = Utils.findRequiredViewAsType(source, R.id.rbTimeAndSleepHib, "field 'rbTimeAndSleepHib'", RadioButton.class);
    // rlInterval, et_interval and sp_interver are three separate lookups, and nothing here ties
    // the EditText or the spinner to the layout.
    dialog.rlInterval = Utils.findRequiredViewAsType(source, R.id.rlInterval, "field 'rlInterval'", RelativeLayout.class);
    dialog.et_interval = Utils.findRequiredViewAsType(source, R.id.et_interval, "field 'et_interval'", EditText.class);
    dialog.sp_interver = Utils.findRequiredViewAsType(source, R.id.sp_interver, "field 'sp_interver'", AppCompatSpinner.class);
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
    SettingSleepTypeDialog target = dialog;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling dialog before the fields means a second unbind throws, while the local target keeps
    // this teardown going.
    dialog = null;
    target.tvTitle = null;
    target.radioGroup = null;
    target.rbTimeHib = null;
    target.rbTimeVibHib = null;
    target.rbTimeSleepHib = null;
    target.rbMomentoHib = null;
    target.rbTimeAndSleepHib = null;
    target.rlInterval = null;
    target.et_interval = null;
    target.sp_interver = null;
    // Only the two buttons were given listeners here, so only they are cleared, and the radio
    // buttons and spinner are just nulled.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
