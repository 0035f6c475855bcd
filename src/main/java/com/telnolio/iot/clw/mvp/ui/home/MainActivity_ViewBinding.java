/*
 * Binds MainActivity's views through ButterKnife and routes eleven clickable views, from ivWatch
 * to tvMore, to the single onViewClicked method, which receives the clicked view. Three of those
 * views (ivWatch, ivPet, tvArm) are also stored in activity fields, while the rest are held only
 * here. This binding keeps each clickable view in a private field so unbind can detach its
 * listener. unbind clears the target first, then nulls the six activity fields, then removes all
 * eleven listeners, and it throws if called a second time.
 */
package com.telnolio.iot.clw.mvp.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.yinglan.scrolllayout.ScrollLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each of these eleven fields holds a clickable view from construction until unbind, and exists
   * only so unbind can call setOnClickListener(null) on it.
   */
  private View watchView;
  private View petView;
  private View armView;
  private View foldView;
  private View posView;
  private View commandView;
  private View fenceView;
  private View settingView;
  private View trajectoryView;
  private View detailView;
  private View moreView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window's decor view, so this form is usable only after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // For views that are both a field and a click target, findRequiredView first fetches the
    // untyped view and castView then checks that it is an ImageView. The same object therefore
    // serves as the typed field and as the listener target.
    view = Utils.findRequiredView(source, R.id.ivWatch, "field 'ivWatch' and method 'onViewClicked'");
    target.ivWatch = Utils.castView(view, R.id.ivWatch, "field 'ivWatch'", ImageView.class);
    watchView = view;
    // Each DebouncingOnClickListener ignores a click that arrives before the re-enable it posts to
    // the main thread has run, so two taps landing together do not both call onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPet, "field 'ivPet' and method 'onViewClicked'");
    target.ivPet = Utils.castView(view, R.id.ivPet, "field 'ivPet'", ImageView.class);
    petView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views are bound as fields only and get no listener, so unbind nulls them without
    // touching any listener.
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scrollLayout, "field 'scrollLayout'", ScrollLayout.class);
    target.ivDev = Utils.findRequiredViewAsType(source, R.id.ivDev, "field 'ivDev'", ImageView.class);
    target.tvDev = Utils.findRequiredViewAsType(source, R.id.tvDev, "field 'tvDev'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvArm, "field 'tvArm' and method 'onViewClicked'");
    target.tvArm = Utils.castView(view, R.id.tvArm, "field 'tvArm'", TextView.class);
    armView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on each view is a click target only: the description names just the method, and no
    // activity field receives it.
    view = Utils.findRequiredView(source, R.id.rlFold, "method 'onViewClicked'");
    foldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPos, "method 'onViewClicked'");
    posView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCommand, "method 'onViewClicked'");
    commandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFence, "method 'onViewClicked'");
    fenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSetting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTrajectory, "method 'onViewClicked'");
    trajectoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDetail, "method 'onViewClicked'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMore, "method 'onViewClicked'");
    moreView = view;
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
    MainActivity target = this.target;
    // A repeat call fails here because target is nulled on the first pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWatch = null;
    target.ivPet = null;
    target.scrollLayout = null;
    target.ivDev = null;
    target.tvDev = null;
    target.tvArm = null;

    // Detaching each listener drops the anonymous class's reference to the activity, which it
    // captured through the final target parameter.
    watchView.setOnClickListener(null);
    watchView = null;
    petView.setOnClickListener(null);
    petView = null;
    armView.setOnClickListener(null);
    armView = null;
    foldView.setOnClickListener(null);
    foldView = null;
    posView.setOnClickListener(null);
    posView = null;
    commandView.setOnClickListener(null);
    commandView = null;
    fenceView.setOnClickListener(null);
    fenceView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    trajectoryView.setOnClickListener(null);
    trajectoryView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
