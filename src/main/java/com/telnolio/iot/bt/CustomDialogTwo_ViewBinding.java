/*
 * Binds CustomDialogTwo's views from a view tree: it stores three titles, three command inputs and
 * a layout row in the dialog, and sends cancel and confirm clicks to its onViewClicked. unbind
 * clears all of this once, and calling it a second time throws.
 */
package com.telnolio.iot.bt;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class CustomDialogTwo_ViewBinding implements Unbinder {
  private CustomDialogTwo target;

  private View btnCancelView;

  private View btnConfirmView;

  @UiThread
  public CustomDialogTwo_ViewBinding(final CustomDialogTwo target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from source or the view is not of the given
    // type, so the layout must contain all eight of these views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tvTitle3, "field 'tvTitle3'", TextView.class);
    target.etCommand1 = Utils.findRequiredViewAsType(source, R.id.etCommand1, "field 'etCommand1'", EditText.class);
    target.etCommand2 = Utils.findRequiredViewAsType(source, R.id.etCommand2, "field 'etCommand2'", EditText.class);
    target.etCommand3 = Utils.findRequiredViewAsType(source, R.id.etCommand3, "field 'etCommand3'", EditText.class);
    target.llPara3 = Utils.findRequiredViewAsType(source, R.id.llPara3, "field 'llPara3'", LinearLayout.class);
    // Neither button is stored in the dialog; only this class keeps them, so that unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    btnCancelView = view;
    // Both listeners call the same onViewClicked with the clicked view, so that method tells
    // cancel and confirm apart, and repeat clicks in the same frame are debounced.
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
    CustomDialogTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the bindings as released, so a later call fails at the check
    // above.
    this.target = null;

    target.tvTitle = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;
    target.etCommand1 = null;
    target.etCommand2 = null;
    target.etCommand3 = null;
    target.llPara3 = null;

    // Removing the listeners drops their captured reference to the dialog along with the stored
    // button views.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
