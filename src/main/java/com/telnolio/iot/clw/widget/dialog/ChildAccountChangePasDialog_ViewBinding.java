/*
 * Connects a ChildAccountChangePasDialog to two password inputs and Cancel and Confirm buttons.
 * The inputs are stored on the dialog, and both buttons call onViewClicked(View), where the dialog
 * can read the inputs. unbind() clears the inputs, detaches both listeners and rejects a second
 * call.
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

public class ChildAccountChangePasDialog_ViewBinding implements Unbinder {
  private ChildAccountChangePasDialog target;

  private View btnCancelView;

  private View btnConfirmView;

  @UiThread
  public ChildAccountChangePasDialog_ViewBinding(ChildAccountChangePasDialog target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is missing or the view is not an EditText.
    target.etInputPassWord = Utils.findRequiredViewAsType(source, R.id.etInputPassWord, "field 'etInputPassWord'", EditText.class);
    // The field etInputAgainPassWord is bound to R.id.etInputSurePassWord. Field and id names
    // differ, so keep them paired when editing either.
    target.etInputAgainPassWord = Utils.findRequiredViewAsType(source, R.id.etInputSurePassWord, "field 'etInputAgainPassWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    btnCancelView = view;
    // The same handler serves Cancel and Confirm, so the dialog must branch on the clicked view.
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
    ChildAccountChangePasDialog target = this.target;
    // A second unbind() throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputPassWord = null;
    target.etInputAgainPassWord = null;

    // Removing the listeners releases the dialog they captured.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
