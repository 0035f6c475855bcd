/*
 * Binds WatchMainActivity to its layout in one pass. Twenty fields receive views looked up by id,
 * and twelve views get debounced click listeners that all call the activity's onViewClicked with
 * the clicked view. Seven views, such as the function row and the tab labels, are both stored and
 * clickable. Five, such as the mine row and the logout text, are clickable only. unbind runs once
 * after the constructor: it nulls the twenty fields, then detaches and forgets the twelve listener
 * views.
 */
package com.telnolio.iot.watch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WatchMainActivity_ViewBinding implements Unbinder {
  private WatchMainActivity target;

  /**
   * Each viewX field holds a view that got a click listener, so unbind can remove that listener
   * later. Bindings that only fill a field have no such reference.
   */
  private View viewLlFunction;

  private View viewIvMsgStatus;

  private View viewTvTabA;

  private View viewTvTabB;

  private View viewTvTabC;

  private View viewIvSwitch;

  private View viewIvMap;

  private View viewLlMine;

  private View viewTvLoginOut;

  private View viewTvReBind;

  private View viewIvCar;

  private View viewIvPet;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * inflated when this runs, or the first required lookup throws.
   */
  @UiThread
  public WatchMainActivity_ViewBinding(WatchMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatchMainActivity_ViewBinding(WatchMainActivity target, View source) {
    this.target = target;

    // One local is reused for every click-bound view. It is reassigned before each listener is
    // set, and each listener captures target rather than this local.
    View view;
    // Splitting the lookup into findRequiredView then castView lets the untyped view also be saved
    // and given a listener. A view of the wrong class makes castView throw with the field
    // description.
    view = Utils.findRequiredView(source, R.id.llFunction, "field 'llFunction' and method 'onViewClicked'");
    target.llFunction = Utils.castView(view, R.id.llFunction, "field 'llFunction'", LinearLayout.class);
    viewLlFunction = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Portrait and nickname are plain field bindings with no listener, so nothing beyond the field
    // is kept.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivMsgStatus, "field 'ivMsgStatus' and method 'onViewClicked'");
    target.ivMsgStatus = Utils.castView(view, R.id.ivMsgStatus, "field 'ivMsgStatus'", ImageView.class);
    viewIvMsgStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvConnectionStatus = Utils.findRequiredViewAsType(source, R.id.tvConnectionStatus, "field 'tvConnectionStatus'", TextView.class);
    target.tvEllectricQuantity = Utils.findRequiredViewAsType(source, R.id.tvEllectricQuantity, "field 'tvEllectricQuantity'", TextView.class);
    target.tvAddrs = Utils.findRequiredViewAsType(source, R.id.tvAddrs, "field 'tvAddrs'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvStepUnm = Utils.findRequiredViewAsType(source, R.id.tvStepUnm, "field 'tvStepUnm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTabA, "field 'tvTabA' and method 'onViewClicked'");
    target.tvTabA = Utils.castView(view, R.id.tvTabA, "field 'tvTabA'", TextView.class);
    viewTvTabA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTabB, "field 'tvTabB' and method 'onViewClicked'");
    target.tvTabB = Utils.castView(view, R.id.tvTabB, "field 'tvTabB'", TextView.class);
    viewTvTabB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTabC, "field 'tvTabC' and method 'onViewClicked'");
    target.tvTabC = Utils.castView(view, R.id.tvTabC, "field 'tvTabC'", TextView.class);
    viewTvTabC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvChatNum = Utils.findRequiredViewAsType(source, R.id.tvChatNum, "field 'tvChatNum'", TextView.class);
    target.llBottomBlock = Utils.findRequiredViewAsType(source, R.id.llBottomBlock, "field 'llBottomBlock'", LinearLayout.class);
    // Bound as a plain View with no type check, since findRequiredView alone does not cast.
    target.vCenterPoint = Utils.findRequiredView(source, R.id.vCenterPoint, "field 'vCenterPoint'");
    // Resolved as a LinearLayout. If the view at this id is another class, the lookup throws.
    target.rvWaitConfirmHint = Utils.findRequiredViewAsType(source, R.id.rvWaitConfirmHint, "field 'rvWaitConfirmHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivSwitch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = Utils.castView(view, R.id.ivSwitch, "field 'ivSwitch'", ImageView.class);
    viewIvSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rlTopBar, "field 'rlTopBar'", RelativeLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivMap, "field 'ivMap' and method 'onViewClicked'");
    target.ivMap = Utils.castView(view, R.id.ivMap, "field 'ivMap'", ImageView.class);
    viewIvMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views only get listeners. The description names just the method, and the
    // activity receives no field for them.
    view = Utils.findRequiredView(source, R.id.llMine, "method 'onViewClicked'");
    viewLlMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoginOut, "method 'onViewClicked'");
    viewTvLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReBind, "method 'onViewClicked'");
    viewTvReBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The car and pet icons share onViewClicked with every other clickable view, so that handler
    // receives v to tell them apart.
    view = Utils.findRequiredView(source, R.id.ivCar, "method 'onViewClicked'");
    viewIvCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPet, "method 'onViewClicked'");
    viewIvPet = view;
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
    WatchMainActivity target = this.target;
    // this.target is nulled right after this check, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first, so the activity stops holding the views of the layout it was bound
    // to.
    target.llFunction = null;
    target.ivPortrait = null;
    target.tvNickName = null;
    target.ivMsgStatus = null;
    target.tvConnectionStatus = null;
    target.tvEllectricQuantity = null;
    target.tvAddrs = null;
    target.tvTime = null;
    target.tvStepUnm = null;
    target.tvTabA = null;
    target.tvTabB = null;
    target.tvTabC = null;
    target.tvChatNum = null;
    target.llBottomBlock = null;
    target.vCenterPoint = null;
    target.rvWaitConfirmHint = null;
    target.ivSwitch = null;
    target.rlTopBar = null;
    target.rlMain = null;
    target.ivMap = null;

    // Each listener captures the activity, so detaching it stops the views from holding the
    // activity. The viewX references are then dropped so this binding holds no views.
    viewLlFunction.setOnClickListener(null);
    viewLlFunction = null;
    viewIvMsgStatus.setOnClickListener(null);
    viewIvMsgStatus = null;
    viewTvTabA.setOnClickListener(null);
    viewTvTabA = null;
    viewTvTabB.setOnClickListener(null);
    viewTvTabB = null;
    viewTvTabC.setOnClickListener(null);
    viewTvTabC = null;
    viewIvSwitch.setOnClickListener(null);
    viewIvSwitch = null;
    viewIvMap.setOnClickListener(null);
    viewIvMap = null;
    viewLlMine.setOnClickListener(null);
    viewLlMine = null;
    viewTvLoginOut.setOnClickListener(null);
    viewTvLoginOut = null;
    viewTvReBind.setOnClickListener(null);
    viewTvReBind = null;
    viewIvCar.setOnClickListener(null);
    viewIvCar = null;
    viewIvPet.setOnClickListener(null);
    viewIvPet = null;
  }
}
