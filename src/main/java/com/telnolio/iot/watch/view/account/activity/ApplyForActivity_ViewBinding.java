/*
 * Sets up the apply-for screen: the toolbar, content input, two layouts and confirm button are
 * looked up in a view tree and assigned to the activity. The confirm and send buttons get
 * listeners that forward the clicked view. Only the confirm button is also stored on the activity;
 * the send button is held here for its listener. unbind clears the fields and detaches both
 * listeners.
 */
package com.telnolio.iot.watch.view.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

/**
 * Binds ApplyForActivity's fields, including two layouts, and wires the confirm and send buttons
 * to the activity's own click handlers.
 */
public class ApplyForActivity_ViewBinding implements Unbinder {
  private ApplyForActivity target;

  /**
   * Kept so unbind can detach the listeners; confirmView is the same object that is assigned to
   * the activity's confirmButton.
   */
  private View confirmView;

  private View sendView;

  @UiThread
  public ApplyForActivity_ViewBinding(ApplyForActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyForActivity_ViewBinding(final ApplyForActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.contentInput = Utils.findRequiredViewAsType(source, R.id.txtApplyForContent, "field 'contentInput'", EditText.class);
    target.applyForLayout = Utils.findRequiredViewAsType(source, R.id.llDoApplyFor, "field 'applyForLayout'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the listener: castView checks that the found view is a
    // Button and throws with the quoted description if it isn't.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'confirmButton' and method 'onConfirmClick'");
    target.confirmButton = Utils.castView(view, R.id.btnConfirm, "field 'confirmButton'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each button calls the activity's handler for it; both pass v on to handleClick, which
        // branches on the clicked view's id.
        target.onConfirmClick(v);
      }
    });
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.llResultApplyFor, "field 'resultLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSendApplyFor, "method 'onSendClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyForActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the clearing steps makes any second unbind throw at the check above.
    this.target = null;

    target.toolBar = null;
    target.contentInput = null;
    target.applyForLayout = null;
    target.confirmButton = null;
    target.resultLayout = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
