/*
 * Binds CustomSelectDialog's radio group and title from a view tree and sends cancel and confirm
 * clicks to the dialog's onViewClicked. unbind clears the dialog's fields and the listeners, and
 * is allowed only once.
 */
package com.telnolio.iot.bt;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class CustomSelectDialog_ViewBinding implements Unbinder {
  private CustomSelectDialog target;

  private View btnCancelView;

  private View btnConfirmView;

  @UiThread
  public CustomSelectDialog_ViewBinding(final CustomSelectDialog target, View source) {
    this.target = target;

    View view;
    // Both views are required: a missing id or a view of the wrong type throws here, naming the
    // field from the quoted text.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Both buttons route to one onViewClicked with the clicked view, which must tell them apart;
    // repeat clicks in the same frame are debounced.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onViewClicked'");
    btnConfirmView = view;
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
    CustomSelectDialog target = this.target;
    // Throws on a second call, since the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.tvTitle = null;

    // Detaching the listeners releases their captured reference to the dialog held by the buttons.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
