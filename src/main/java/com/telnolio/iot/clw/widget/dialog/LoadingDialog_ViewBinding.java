/*
 * Binds a LoadingDialog to its layout. The description text and the button row are stored on the
 * dialog. Cancel and confirm are stored too, and each also gets a debounced listener forwarding to
 * onViewClicked. unbind works once: it nulls the four dialog fields and detaches both listeners
 * through the view references this binder kept.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class LoadingDialog_ViewBinding implements Unbinder {
  private LoadingDialog target;

  private View btnCancelView;

  private View btnConfirmView;

  @UiThread
  public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
    this.target = target;

    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    View view;
    // One lookup serves both the field and the listener, and the quoted text names both uses so
    // that a missing button's error mentions each.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    // castView checks that the found view is a Button and throws if not, which lets the dialog use
    // Button methods on btnCancel directly.
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The button row is looked up independently of the buttons, so placing it after them has no
    // effect on what is bound.
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.llBtn, "field 'llBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDes = null;
    // These clear the dialog's button fields; btnCancelView and btnConfirmView below are this
    // binder's own references to the same views, kept for listener removal.
    target.btnCancel = null;
    target.btnConfirm = null;
    target.llBtn = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
