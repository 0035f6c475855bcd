/*
 * Binds a LocationFragment's inflated layout to the fragment with ButterKnife helpers. The
 * constructor stores fourteen views in fragment fields, covering text, seek bars, layouts, images
 * and two plain Views. It attaches debouncing click listeners to ten views, all calling the
 * fragment's onViewClicked(View). Only three of the clickable views also get fields; the other
 * seven are held solely in this binder's private fields. unbind() nulls the fragment's fields,
 * then detaches and releases all ten listeners, and it may run only once.
 */
package com.telnolio.iot.clw.mvp.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LocationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is non-null until unbind() clears it, which is how a repeat unbind()
   * is detected.
   */
  private LocationFragment target;

  /**
   * The private View fields hold the ten clickable views, kept only so unbind() can clear their
   * listeners.
   */
  private View playPauseView;

  private View userHeadView;

  private View mapView;

  private View topPopMenuView;

  private View scanCodeView;

  private View msgListView;

  private View posView;

  private View bindView;

  private View loginOutView;

  private View btView;

  /**
   * Runs on the UI thread against the inflated root in source. Every lookup is required, so a
   * missing id or a wrong type throws IllegalStateException and stops binding partway.
   */
  @UiThread
  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    this.target = target;

    View view;
    // Field-only lookup. findRequiredViewAsType combines the find and the type check, and no
    // listener is attached.
    target.tvChatNum = Utils.findRequiredViewAsType(source, R.id.tvChatNum, "field 'tvChatNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivPlayAndPause, "field 'ivPlayAndPause' and method 'onViewClicked'");
    // The play/pause image is both a field and a click source, so it is found once, cast, stored
    // and given a listener.
    target.ivPlayAndPause = Utils.castView(view, R.id.ivPlayAndPause, "field 'ivPlayAndPause'", ImageView.class);
    playPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener forwards to one handler, which must branch on v's id. Debouncing means a
        // rapid second tap is dropped.
        target.onViewClicked(v);
      }
    });
    target.tvCurrentPosition = Utils.findRequiredViewAsType(source, R.id.tvCurrentPosition, "field 'tvCurrentPosition'", TextView.class);
    target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sbProgress, "field 'sbProgress'", SeekBar.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.sbSpeed = Utils.findRequiredViewAsType(source, R.id.sbSpeed, "field 'sbSpeed'", SeekBar.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    target.llDashBoard = Utils.findRequiredViewAsType(source, R.id.llDashBoard, "field 'llDashBoard'", LinearLayout.class);
    target.llPlayback = Utils.findRequiredViewAsType(source, R.id.llPlayback, "field 'llPlayback'", LinearLayout.class);
    target.llWaitBind = Utils.findRequiredViewAsType(source, R.id.llWaitBind, "field 'llWaitBind'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivUserHead, "field 'ivUserHead' and method 'onViewClicked'");
    // The type check is against CircleImageView, so the layout must declare that class for this
    // id; a plain ImageView there fails here.
    target.ivUserHead = Utils.castView(view, R.id.ivUserHead, "field 'ivUserHead'", CircleImageView.class);
    userHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMap, "field 'ivMap' and method 'onViewClicked'");
    target.ivMap = Utils.castView(view, R.id.ivMap, "field 'ivMap'", ImageView.class);
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two are bound as plain Views, so there is no cast and any view type with the id
    // passes.
    target.vCenterPoint = Utils.findRequiredView(source, R.id.vCenterPoint, "field 'vCenterPoint'");
    target.vMovePoint = Utils.findRequiredView(source, R.id.vMovePoint, "field 'vMovePoint'");
    // Listener-only view: there is no fragment field, so the binder's reference is the only way to
    // detach it later.
    view = Utils.findRequiredView(source, R.id.ivTopPopMenu, "method 'onViewClicked'");
    topPopMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScanCode, "method 'onViewClicked'");
    scanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMsgList, "method 'onViewClicked'");
    msgListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPos, "method 'onViewClicked'");
    posView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBind, "method 'onViewClicked'");
    bindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoginOut, "method 'onViewClicked'");
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBt, "method 'onViewClicked'");
    btView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Throws if already cleared. Nulling this.target first marks the binding as spent before any
   * other step runs.
   */
  @Override
  @CallSuper
  public void unbind() {
    LocationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled so the destroyed view tree can be collected; later fragment
    // code must not rely on them.
    target.tvChatNum = null;
    target.ivPlayAndPause = null;
    target.tvCurrentPosition = null;
    target.sbProgress = null;
    target.tvDuration = null;
    target.sbSpeed = null;
    target.tvDes = null;
    target.llDashBoard = null;
    target.llPlayback = null;
    target.llWaitBind = null;
    target.ivUserHead = null;
    target.ivMap = null;
    target.vCenterPoint = null;
    target.vMovePoint = null;

    // Listeners are removed from all ten clickable views, including the seven the fragment never
    // held, so none keeps the fragment reachable.
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    topPopMenuView.setOnClickListener(null);
    topPopMenuView = null;
    scanCodeView.setOnClickListener(null);
    scanCodeView = null;
    msgListView.setOnClickListener(null);
    msgListView = null;
    posView.setOnClickListener(null);
    posView = null;
    bindView.setOnClickListener(null);
    bindView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    btView.setOnClickListener(null);
    btView = null;
  }
}
