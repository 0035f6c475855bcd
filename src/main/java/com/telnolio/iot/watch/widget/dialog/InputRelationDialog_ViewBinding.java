/*
 * Binds the name input of an InputRelationDialog and forwards taps on its cancel and confirm
 * buttons to onViewClicked. unbind reverses this. Only this binding holds the button views, in
 * cancelView and confirmView, so their listeners can be removed later.
 */
package com.telnolio.iot.watch.widget.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class InputRelationDialog_ViewBinding implements Unbinder {
  private InputRelationDialog target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public InputRelationDialog_ViewBinding(final InputRelationDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if txtName is missing under source or is not an
    // EditText.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onViewClicked'");
    confirmView = view;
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
    InputRelationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // txtName is the only field written onto the dialog, so it is the only dialog field reset
    // here.
    target.txtName = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
