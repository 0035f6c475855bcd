/*
 * Binds a PetPreventionDialog to its layout. The etPrevention input is stored on the dialog, and
 * taps on the upload icon, cancel and confirm all reach the same onViewClicked handler, which must
 * tell them apart by the clicked view. unbind runs once and clears both dialog fields and all
 * three listeners.
 */
package com.telnolio.iot.pet.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

/**
 * Wires the prevention text field and three click targets; only ivUpload is also kept as a field (uploadIcon).
 */
public class PetPreventionDialog_ViewBinding implements Unbinder {
  private PetPreventionDialog target;

  private View ivUploadWidget;

  private View tvCancelWidget;

  private View tvConfirmWidget;

  @UiThread
  public PetPreventionDialog_ViewBinding(PetPreventionDialog target, View source) {
    this.target = target;

    View view;
    // Typed lookup: a missing etPrevention, or a view that is not an EditText, fails binding with
    // IllegalStateException before any listener is attached.
    target.preventionInput = Utils.findRequiredViewAsType(source, R.id.etPrevention, "field 'preventionInput'", EditText.class);
    // One lookup feeds both the uploadIcon field and its handler. castView throws if the view is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.ivUpload, "field 'uploadIcon' and method 'onViewClicked'");
    target.uploadIcon = Utils.castView(view, R.id.ivUpload, "field 'uploadIcon'", ImageView.class);
    ivUploadWidget = view;
    // Debounced: clicks are dropped until the library's re-enable runnable runs on the main
    // thread. That flag is shared by all debounced views, including cancel and confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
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
    PetPreventionDialog target = this.target;
    // The first unbind nulls target, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preventionInput = null;
    target.uploadIcon = null;

    // The listeners hold the dialog through the constructor's parameter, so clearing its fields
    // above is not enough; each listener must also be removed.
    ivUploadWidget.setOnClickListener(null);
    ivUploadWidget = null;
    tvCancelWidget.setOnClickListener(null);
    tvCancelWidget = null;
    tvConfirmWidget.setOnClickListener(null);
    tvConfirmWidget = null;
  }
}
