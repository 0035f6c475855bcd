/*
 * Binds BindHintActivity's toolbar field and four clickable views, and routes every click to the
 * activity's single onViewClicked(View) method. All four listeners pass the clicked view through
 * unchanged, so the activity tells the buttons apart from that argument. The raw views are kept in
 * this binding's own fields, not in the activity, only so unbind can detach their listeners later.
 * When the one-argument constructor is used, construction must follow setContentView, because it
 * searches the window's decor view.
 */
package com.telnolio.iot.watch.view.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class BindHintActivity_ViewBinding implements Unbinder {
  private BindHintActivity target;

  /**
   * Used only by unbind; the activity has no field for this view.
   */
  private View commitView;

  private View loginOutView;

  private View carView;

  private View petView;

  @UiThread
  public BindHintActivity_ViewBinding(BindHintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindHintActivity_ViewBinding(final BindHintActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    // findRequiredView throws IllegalStateException if btnCommit is absent, so each of the four
    // views listed here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.btnCommit, "method 'onViewClicked'");
    commitView = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself on the main
    // thread, so a rapid double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoginOut, "method 'onViewClicked'");
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCar, "method 'onViewClicked'");
    carView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPet, "method 'onViewClicked'");
    petView = view;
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
    BindHintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;

    // Each anonymous listener holds the activity, so removing it lets a view that outlives the
    // activity stop keeping it reachable.
    commitView.setOnClickListener(null);
    commitView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    carView.setOnClickListener(null);
    carView = null;
    petView.setOnClickListener(null);
    petView = null;
  }
}
