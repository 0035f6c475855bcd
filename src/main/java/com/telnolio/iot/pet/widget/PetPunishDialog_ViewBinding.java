/*
 * Binds a PetPunishDialog to its layout. Three CheckBoxes, cbPunish1 to cbPunish3, are stored on
 * the dialog. They, along with tvPunishCancel, startPunish and tvWarn, send their taps to the
 * dialog's single onViewClicked handler, which must branch on the clicked view. The six tapped
 * views are kept here so unbind can detach them, and unbind may run only once.
 */
package com.telnolio.iot.pet.widget;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class PetPunishDialog_ViewBinding implements Unbinder {
  private PetPunishDialog target;

  private View cbPunish1Widget;

  private View cbPunish2Widget;

  private View cbPunish3Widget;

  private View tvPunishCancelWidget;

  private View startPunishWidget;

  private View tvWarnWidget;

  @UiThread
  public PetPunishDialog_ViewBinding(PetPunishDialog target, View source) {
    this.target = target;

    View view;
    // The checkboxes use a click listener rather than a check-change listener, so only taps reach
    // the handler; calling setChecked in code does not call it.
    view = Utils.findRequiredView(source, R.id.cbPunish1, "field 'cbPunish1' and method 'onViewClicked'");
    // castView throws IllegalStateException naming cbPunish1 if this id is not a CheckBox.
    target.cbPunish1 = Utils.castView(view, R.id.cbPunish1, "field 'cbPunish1'", CheckBox.class);
    cbPunish1Widget = view;
    // Debounced: the library drops a click that arrives before its shared re-enable runnable has
    // run on the main thread, so near-simultaneous taps on two of these views yield one handler
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbPunish2, "field 'cbPunish2' and method 'onViewClicked'");
    target.cbPunish2 = Utils.castView(view, R.id.cbPunish2, "field 'cbPunish2'", CheckBox.class);
    cbPunish2Widget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbPunish3, "field 'cbPunish3' and method 'onViewClicked'");
    target.cbPunish3 = Utils.castView(view, R.id.cbPunish3, "field 'cbPunish3'", CheckBox.class);
    cbPunish3Widget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPunishCancel, "method 'onViewClicked'");
    tvPunishCancelWidget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.startPunish, "method 'onViewClicked'");
    startPunishWidget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWarn, "method 'onViewClicked'");
    tvWarnWidget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PetPunishDialog target = this.target;
    // A second unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbPunish1 = null;
    target.cbPunish2 = null;
    target.cbPunish3 = null;

    // Each listener captures the constructor's target, not the field, so nulling the field above
    // does not stop clicks; removing all six listeners does.
    cbPunish1Widget.setOnClickListener(null);
    cbPunish1Widget = null;
    cbPunish2Widget.setOnClickListener(null);
    cbPunish2Widget = null;
    cbPunish3Widget.setOnClickListener(null);
    cbPunish3Widget = null;
    tvPunishCancelWidget.setOnClickListener(null);
    tvPunishCancelWidget = null;
    startPunishWidget.setOnClickListener(null);
    startPunishWidget = null;
    tvWarnWidget.setOnClickListener(null);
    tvWarnWidget = null;
  }
}
