/*
 * Binds a PetHintBigDialog: the tvHint text view is stored on the dialog, and taps on tvConfirm
 * are passed to its onViewClicked handler.
 */
package com.telnolio.iot.pet.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class PetHintBigDialog_ViewBinding implements Unbinder {
  private PetHintBigDialog target;

  private View tvConfirmWidget;

  @UiThread
  public PetHintBigDialog_ViewBinding(PetHintBigDialog target, View source) {
    this.target = target;

    View view;
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onViewClicked'");
    tvConfirmWidget = view;
    // Debounced: the library drops any click on this or another debounced view that arrives before
    // its re-enable runnable has run on the main thread.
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
    PetHintBigDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;

    // The listener is detached before the reference is dropped, so the confirm view stops calling
    // into a dialog that has been unbound.
    tvConfirmWidget.setOnClickListener(null);
    tvConfirmWidget = null;
  }
}
