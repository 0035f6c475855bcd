/*
 * Wires an EditChildUserDialog to its layout. Six edit fields and a radio group are found under
 * the root view and stored on the dialog. The cancel and confirm buttons get debounced listeners
 * that forward to the dialog's single onViewClicked. unbind runs once: it clears the seven fields
 * and detaches both listeners, so the dialog must not use those fields after it.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class EditChildUserDialog_ViewBinding implements Unbinder {
  private EditChildUserDialog target;

  private View btnCancelView;

  private View btnConfirmView;

  @UiThread
  public EditChildUserDialog_ViewBinding(EditChildUserDialog target, View source) {
    this.target = target;

    // If any of these ids is absent from the inflated layout, construction stops at that line with
    // an exception, so every listed view must exist in it.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.etInputPhone, "field 'etInputPhone'", EditText.class);
    target.etInputEmail = Utils.findRequiredViewAsType(source, R.id.etInputEmail, "field 'etInputEmail'", EditText.class);
    target.etInputRemark = Utils.findRequiredViewAsType(source, R.id.etInputRemark, "field 'etInputRemark'", EditText.class);
    target.etInputAddress = Utils.findRequiredViewAsType(source, R.id.etInputAddress, "field 'etInputAddress'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    btnCancelView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread runs the re-enable
    // it posts after each accepted click, so a quick double tap on a button reaches onViewClicked
    // once.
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
    EditChildUserDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The dialog is read into a local before target is nulled, so the guard rejects later calls
    // while the fields below are still cleared through the local.
    this.target = null;

    target.etAccount = null;
    target.etUserName = null;
    target.etInputPhone = null;
    target.etInputEmail = null;
    target.etInputRemark = null;
    target.etInputAddress = null;
    target.radioGroup = null;

    // Removing each listener also drops the anonymous listener's reference to the dialog, so the
    // button no longer keeps the dialog reachable.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
