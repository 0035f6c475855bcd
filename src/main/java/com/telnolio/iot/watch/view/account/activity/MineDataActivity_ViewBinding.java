/*
 * Binds the profile screen: thirteen views found in a view tree are assigned to the activity.
 * Three of them, the top-bar left image, the portrait row and the nickname row, also get listeners
 * that all call the same onViewClicked(v). Because the handler is shared, the activity must tell
 * the clicks apart by the passed view. unbind nulls every assigned field, detaches the three
 * listeners, and can run only once.
 */
package com.telnolio.iot.watch.view.account.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class MineDataActivity_ViewBinding implements Unbinder {
  private MineDataActivity target;

  /**
   * These three are the same objects as the activity fields ivTopBarLeft, rlModifyPortrait and
   * rlNickName; they are kept here so unbind can still detach the listeners after those fields are
   * nulled.
   */
  private View topBarLeftView;

  private View modifyPortraitView;

  private View nickNameView;

  @UiThread
  public MineDataActivity_ViewBinding(MineDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineDataActivity_ViewBinding(final MineDataActivity target, View source) {
    this.target = target;

    View view;
    // For views that are both a field and a click source, one findRequiredView result is
    // type-checked by castView and then given the listener, so both refer to the same object.
    view = Utils.findRequiredView(source, R.id.ivTopBarLeft, "field 'ivTopBarLeft' and method 'onViewClicked'");
    target.ivTopBarLeft = Utils.castView(view, R.id.ivTopBarLeft, "field 'ivTopBarLeft'", ImageView.class);
    topBarLeftView = view;
    // Each anonymous listener captures target, so until unbind removes it the view keeps the
    // activity reachable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
    target.tvTopBarRight = Utils.findRequiredViewAsType(source, R.id.tvTopBarRight, "field 'tvTopBarRight'", TextView.class);
    target.ivTopBarRight = Utils.findRequiredViewAsType(source, R.id.ivTopBarRight, "field 'ivTopBarRight'", ImageView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", ImageView.class);
    target.tvModifyPortrait = Utils.findRequiredViewAsType(source, R.id.tvModifyPortrait, "field 'tvModifyPortrait'", TextView.class);
    target.ivEnterPortraitiv = Utils.findRequiredViewAsType(source, R.id.ivEnterPortraitiv, "field 'ivEnterPortraitiv'", ImageView.class);
    // The whole row is the click target; it is cast to RelativeLayout, and a different view class
    // at this id throws.
    view = Utils.findRequiredView(source, R.id.rlModifyPortrait, "field 'rlModifyPortrait' and method 'onViewClicked'");
    target.rlModifyPortrait = Utils.castView(view, R.id.rlModifyPortrait, "field 'rlModifyPortrait'", RelativeLayout.class);
    modifyPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNickNameTitle = Utils.findRequiredViewAsType(source, R.id.tvNickNameTitle, "field 'tvNickNameTitle'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.EnterNickName = Utils.findRequiredViewAsType(source, R.id.EnterNickName, "field 'EnterNickName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlNickName, "field 'rlNickName' and method 'onViewClicked'");
    target.rlNickName = Utils.castView(view, R.id.rlNickName, "field 'rlNickName'", RelativeLayout.class);
    nickNameView = view;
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
    // The local copy lets the fields be cleared after this.target is nulled, and that nulling is
    // what makes a second call throw.
    MineDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.tvTopBarRight = null;
    target.ivTopBarRight = null;
    target.toolBar = null;
    target.ivPortrait = null;
    target.tvModifyPortrait = null;
    target.ivEnterPortraitiv = null;
    target.rlModifyPortrait = null;
    target.tvNickNameTitle = null;
    target.tvNickName = null;
    target.EnterNickName = null;
    target.rlNickName = null;

    // Listeners are removed through the references saved in the constructor, since the matching
    // activity fields were just set to null.
    topBarLeftView.setOnClickListener(null);
    topBarLeftView = null;
    modifyPortraitView.setOnClickListener(null);
    modifyPortraitView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
  }
}
