/*
 * Binds the bind screen's toolbar, image and code text to the activity and routes commit-button
 * clicks, with the clicked view, to onCommitClick; unbind reverses this.
 */
package com.telnolio.iot.watch.view.account.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class BindAndUnbindActivity_ViewBinding implements Unbinder {
  private BindAndUnbindActivity target;

  /**
   * Only this class holds the commit button, because the activity gets no field for it; unbind
   * needs it to remove the listener.
   */
  private View commitView;

  @UiThread
  public BindAndUnbindActivity_ViewBinding(BindAndUnbindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAndUnbindActivity_ViewBinding(final BindAndUnbindActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.qrImage = Utils.findRequiredViewAsType(source, R.id.ivOrcode, "field 'qrImage'", ImageView.class);
    target.bindCodeText = Utils.findRequiredViewAsType(source, R.id.tvBindCode, "field 'bindCodeText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnCommit, "method 'onCommitClick'");
    commitView = view;
    // Debounced, so rapid repeat taps don't each reach onCommitClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommitClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAndUnbindActivity target = this.target;
    // Throws on a second call, because the first one has already set target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.qrImage = null;
    target.bindCodeText = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
