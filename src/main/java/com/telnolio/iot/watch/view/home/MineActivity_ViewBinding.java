/*
 * Binds MineActivity's profile screen: three display fields (portrait, nickname, watch count) and
 * seven clickable views that have no field in the activity. Each of the seven clicks is forwarded
 * to onViewClicked(View) with the clicked view, so that method must branch on the view to choose
 * an action. The binding keeps its own reference to each clickable view, because the activity
 * holds none, and unbind uses these references to detach the listeners. With the one-argument
 * constructor, lookups start at the window's decor view, so the layout must already be inflated.
 */
package com.telnolio.iot.watch.view.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  /**
   * One of seven listener-bearing views; each is non-null from construction until unbind.
   */
  private View backView;

  private View addWatchView;

  private View toMineDataView;

  private View switchView;

  private View watchNumView;

  private View bindUnbindView;

  private View settingView;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // These three are the only views the activity keeps; the remaining lookups exist just to
    // attach click listeners.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvWatchNum = Utils.findRequiredViewAsType(source, R.id.tvWatchNum, "field 'tvWatchNum'", TextView.class);
    // The description mentions only the method because ivBack has no matching field; a missing id
    // still throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    backView = view;
    // The debounced listener ignores a repeat click that arrives before the main thread lets it
    // fire again, so a rapid double tap invokes onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddWatch, "method 'onViewClicked'");
    addWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llToMineData, "method 'onViewClicked'");
    toMineDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSwitch, "method 'onViewClicked'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlWatchNum, "method 'onViewClicked'");
    watchNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBindUnbind, "method 'onViewClicked'");
    bindUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSetting, "method 'onViewClicked'");
    settingView = view;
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
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvNickName = null;
    target.tvWatchNum = null;

    // Each anonymous listener holds the activity; removing all seven lets these views drop that
    // reference, and nulling the fields marks them as released.
    backView.setOnClickListener(null);
    backView = null;
    addWatchView.setOnClickListener(null);
    addWatchView = null;
    toMineDataView.setOnClickListener(null);
    toMineDataView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    watchNumView.setOnClickListener(null);
    watchNumView = null;
    bindUnbindView.setOnClickListener(null);
    bindUnbindView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
