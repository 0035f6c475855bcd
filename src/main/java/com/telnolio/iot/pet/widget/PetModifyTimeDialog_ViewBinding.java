/*
 * Binds a PetModifyTimeDialog. The llTime container is stored on the dialog, and taps on tvCancel
 * and tvConfirm both go to its onViewClicked handler, which must branch on the clicked view. The
 * two tapped views are held here only so unbind can detach their listeners.
 */
package com.telnolio.iot.pet.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class PetModifyTimeDialog_ViewBinding implements Unbinder {
  private PetModifyTimeDialog target;

  private View tvCancelWidget;

  private View tvConfirmWidget;

  @UiThread
  public PetModifyTimeDialog_ViewBinding(PetModifyTimeDialog target, View source) {
    this.target = target;

    View view;
    // Typed lookup: throws IllegalStateException if llTime is absent or is not a LinearLayout.
    target.llTime = Utils.findRequiredViewAsType(source, R.id.llTime, "field 'llTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    tvCancelWidget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onViewClicked'");
    tvConfirmWidget = view;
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
    PetModifyTimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTime = null;

    // Listeners are removed before the references are dropped, since without the stored views
    // there would be no way to detach them.
    tvCancelWidget.setOnClickListener(null);
    tvCancelWidget = null;
    tvConfirmWidget.setOnClickListener(null);
    tvConfirmWidget = null;
  }
}
