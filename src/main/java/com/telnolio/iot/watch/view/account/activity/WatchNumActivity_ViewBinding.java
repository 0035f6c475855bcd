/*
 * Binds the toolbar, number input and clear image to the activity and routes clicks on the clear
 * image and the commit button to the single onViewClicked(v), which receives the clicked view.
 * unbind clears the fields, detaches both listeners, and throws if called again.
 */
package com.telnolio.iot.watch.view.account.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class WatchNumActivity_ViewBinding implements Unbinder {
  private WatchNumActivity target;

  /**
   * Saved here because unbind needs them after the activity fields are nulled, and the commit
   * button has no activity field at all.
   */
  private View cleanView;

  private View commitView;

  @UiThread
  public WatchNumActivity_ViewBinding(WatchNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatchNumActivity_ViewBinding(final WatchNumActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txtNum, "field 'txtNum'", EditText.class);
    // The clear image is looked up once and used both as the ivClean field, checked by castView,
    // and as the listener's host.
    view = Utils.findRequiredView(source, R.id.ivClean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = Utils.castView(view, R.id.ivClean, "field 'ivClean'", ImageView.class);
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCommit, "method 'onViewClicked'");
    commitView = view;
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
    WatchNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind throw.
    this.target = null;

    target.toolBar = null;
    target.txtNum = null;
    target.ivClean = null;

    cleanView.setOnClickListener(null);
    cleanView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
