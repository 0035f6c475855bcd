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
 * to one handler.
 */
public class ApplyForActivity_ViewBinding implements Unbinder {
  private ApplyForActivity target;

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
    target.txtApplyForContent = Utils.findRequiredViewAsType(source, R.id.txtApplyForContent, "field 'txtApplyForContent'", EditText.class);
    target.llDoApplyFor = Utils.findRequiredViewAsType(source, R.id.llDoApplyFor, "field 'llDoApplyFor'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the listener. castView throws if the view is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call onViewClicked(v), so it must branch on the clicked view's id.
        target.onViewClicked(v);
      }
    });
    target.llResultApplyFor = Utils.findRequiredViewAsType(source, R.id.llResultApplyFor, "field 'llResultApplyFor'", LinearLayout.class);
    // The send button has no field in the activity, so only sendView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.btnSendApplyFor, "method 'onViewClicked'");
    sendView = view;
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
    ApplyForActivity target = this.target;
    // Fails on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.txtApplyForContent = null;
    target.llDoApplyFor = null;
    target.btnConfirm = null;
    target.llResultApplyFor = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
