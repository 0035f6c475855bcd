/*
 * Connects a ListenToDialog to its layout. The radio group is found and stored on the dialog, and
 * the cancel and confirm buttons get debounced listeners that call onViewClicked with the tapped
 * view. unbind, allowed once, clears the radio group field and removes both listeners.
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

public class ListenToDialog_ViewBinding implements Unbinder {
  private ListenToDialog target;

  private View btnCancelView;

  private View btnConfirmView;

  @UiThread
  public ListenToDialog_ViewBinding(ListenToDialog target, View source) {
    this.target = target;

    // This is a required lookup, so a layout without radioGroup, or with a non-RadioGroup view
    // under that id, throws during construction.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons end up here, so onViewClicked decides between cancel and confirm from v.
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
    ListenToDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;

    // Each listener is cleared before its view reference is nulled; the reverse order would lose
    // the only handle on it.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
