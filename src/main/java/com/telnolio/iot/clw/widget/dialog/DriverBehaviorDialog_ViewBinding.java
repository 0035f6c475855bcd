/*
 * Connects a DriverBehaviorDialog to its inflated layout. The constructor finds the title text and
 * two edit fields under the root view and writes them into the dialog. It then gives the cancel
 * and confirm buttons debounced listeners that both call the dialog's onViewClicked. unbind undoes
 * all of this once, and the two held button views are kept only so unbind can reach them.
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

public class DriverBehaviorDialog_ViewBinding implements Unbinder {
  private DriverBehaviorDialog target;

  private View btnCancelView;

  private View btnConfirmView;

  @UiThread
  public DriverBehaviorDialog_ViewBinding(DriverBehaviorDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type, and the
    // quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etParam1 = Utils.findRequiredViewAsType(source, R.id.etParam1, "field 'etParam1'", EditText.class);
    target.etParam2 = Utils.findRequiredViewAsType(source, R.id.etParam2, "field 'etParam2'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Cancel and confirm share this handler, so onViewClicked must tell them apart by the view
        // it receives.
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
    DriverBehaviorDialog target = this.target;
    // A second call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etParam1 = null;
    target.etParam2 = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
