/*
 * Binds an EditPhoneBookDialog to its layout. The title, name and phone fields, a radio group and
 * two of its radio buttons are looked up under the root view and assigned to the dialog. Cancel
 * and confirm both route through debounced listeners to onViewClicked. unbind is one-shot: it
 * nulls the six dialog fields, then detaches and forgets both listened views.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class EditPhoneBookDialog_ViewBinding implements Unbinder {
  private EditPhoneBookDialog target;

  private View btnCancelView;

  private View btnConfirmView;

  @UiThread
  public EditPhoneBookDialog_ViewBinding(EditPhoneBookDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", EditText.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // The two radio buttons are bound on their own as well as through radioGroup, so the dialog
    // can check or read either one directly.
    target.rbAuthorizeNumber = Utils.findRequiredViewAsType(source, R.id.rbAuthorizeNumber, "field 'rbAuthorizeNumber'", RadioButton.class);
    target.rbShortCenterNumber = Utils.findRequiredViewAsType(source, R.id.rbShortCenterNumber, "field 'rbShortCenterNumber'", RadioButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons reach this same method, so the branch taken depends on the id of v, which
        // is cancel or confirm.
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
    EditPhoneBookDialog target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call before anything
    // else is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.txtName = null;
    target.txtPhone = null;
    target.radioGroup = null;
    target.rbAuthorizeNumber = null;
    target.rbShortCenterNumber = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
