/*
 * Binds a WakeDialog. The number input is stored in the dialog's etNumber field. The cancel and
 * confirm views both send clicks to onViewClicked, which receives the clicked view so it can
 * branch on it. unbind undoes both steps.
 */
package com.telnolio.iot.pet.widget;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class WakeDialog_ViewBinding implements Unbinder {
  private WakeDialog target;

  private View viewTvCancel;

  private View viewTvConfirm;

  @UiThread
  public WakeDialog_ViewBinding(WakeDialog target, View source) {
    this.target = target;

    View view;
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", EditText.class);
    // If R.id.tvCancel is absent under source, the lookup throws, and this string names what was
    // expected in the error.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onViewClicked'");
    viewTvConfirm = view;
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
    WakeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNumber = null;

    // Both views are non-null here, because the constructor would have thrown if either lookup had
    // failed.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
