/*
 * Routes taps on tvPlsRecord and tvIKnown in the PetHomeNoVoiceDialog layout to the dialog's
 * onViewClicked handler, which receives the tapped view so it can tell the two apart. No view is
 * stored on the dialog itself, so unbind only nulls target and detaches the two listeners.
 */
package com.telnolio.iot.pet.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class PetHomeNoVoiceDialog_ViewBinding implements Unbinder {
  /**
   * The listeners capture the constructor's parameter, not this field. Nulling the field alone
   * would therefore not stop clicks from reaching the dialog; unbind removes the listeners for
   * that.
   */
  private PetHomeNoVoiceDialog target;

  private View tvPlsRecordWidget;

  private View tvIKnownWidget;

  @UiThread
  public PetHomeNoVoiceDialog_ViewBinding(PetHomeNoVoiceDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvPlsRecord, "method 'onViewClicked'");
    tvPlsRecordWidget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIKnown, "method 'onViewClicked'");
    tvIKnownWidget = view;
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
    PetHomeNoVoiceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    tvPlsRecordWidget.setOnClickListener(null);
    tvPlsRecordWidget = null;
    tvIKnownWidget.setOnClickListener(null);
    tvIKnownWidget = null;
  }
}
