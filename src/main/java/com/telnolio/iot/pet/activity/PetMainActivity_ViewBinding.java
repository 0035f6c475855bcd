/*
 * Attaches PetMainActivity to its layout. Fifteen activity fields receive views found by ID under
 * a root view, and nineteen views get a debounced listener that passes the clicked view to the
 * activity's onViewClicked. Six of the clickable views are also fields; the other thirteen are
 * reachable only through the View references held here. unbind reverses both steps, nulling the
 * fields and then detaching every listener, and it may run once per binding.
 */
package com.telnolio.iot.pet.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.ui.ClickZoomImageView;

/**
 * Set in the constructor and cleared by unbind; a null value is how a repeated unbind is detected.
 */
public class PetMainActivity_ViewBinding implements Unbinder {
  private PetMainActivity target;

  /**
   * One saved View for each clickable element, kept only so unbind can remove the listener that
   * element was given. They are declared, attached and detached in the same order.
   */
  private View rebindView;

  private View logoutView;

  private View chatView;

  private View wakeView;

  private View mainRightView;

  private View mapView;

  private View mainLeftView;

  private View delView;

  private View bindDeviceView;

  private View bindButtonView;

  private View logout1View;

  private View interactView;

  private View foldView;

  private View yellView;

  private View listenView;

  private View punishView;

  private View posView;

  private View carView;

  private View watchView;

  /**
   * Searches from the decor view, so the ID lookups succeed only once the activity's content view
   * holds all of these views.
   */
  @UiThread
  public PetMainActivity_ViewBinding(PetMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order, and the first missing or mistyped view throws, leaving the
   * remaining fields unassigned and later listeners unattached.
   */
  @UiThread
  public PetMainActivity_ViewBinding(final PetMainActivity target, View source) {
    this.target = target;

    View view;
    target.rlNoBindHint = Utils.findRequiredViewAsType(source, R.id.rlNoBindHint, "field 'rlNoBindHint'", RelativeLayout.class);
    target.rlHint = Utils.findRequiredViewAsType(source, R.id.rlHint, "field 'rlHint'", RelativeLayout.class);
    target.rlWaitAck = Utils.findRequiredViewAsType(source, R.id.rlWaitAck, "field 'rlWaitAck'", LinearLayout.class);
    target.ll_content_bottom_sheet = Utils.findRequiredViewAsType(source, R.id.ll_content_bottom_sheet, "field 'll_content_bottom_sheet'", LinearLayout.class);
    // For tvRebind a single lookup serves both the field and the listener: the raw View is cast to
    // TextView for the activity and kept uncast for unbind.
    view = Utils.findRequiredView(source, R.id.tvRebind, "field 'tvRebind' and method 'onViewClicked'");
    target.tvRebind = Utils.castView(view, R.id.tvRebind, "field 'tvRebind'", TextView.class);
    rebindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tvLogout, "field 'tvLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // vCenterPoint is stored as a plain View with no cast, so any view class under that ID is
    // accepted.
    target.vCenterPoint = Utils.findRequiredView(source, R.id.vCenterPoint, "field 'vCenterPoint'");
    view = Utils.findRequiredView(source, R.id.tvChat, "field 'tvChat' and method 'onViewClicked'");
    target.tvChat = Utils.castView(view, R.id.tvChat, "field 'tvChat'", TextView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWake, "field 'tvWake' and method 'onViewClicked'");
    target.tvWake = Utils.castView(view, R.id.tvWake, "field 'tvWake'", TextView.class);
    wakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
    target.petMain = Utils.findRequiredViewAsType(source, R.id.petMain, "field 'petMain'", CoordinatorLayout.class);
    // ivMainRight must be a ClickZoomImageView; castView throws if a view of another class sits
    // under this ID.
    view = Utils.findRequiredView(source, R.id.ivMainRight, "field 'ivMainRight' and method 'onViewClicked'");
    target.ivMainRight = Utils.castView(view, R.id.ivMainRight, "field 'ivMainRight'", ClickZoomImageView.class);
    mainRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llInteract and llNetwork are bound only as LinearLayout containers, with no listener, while
    // the clickable tvInteract further down is a separate view.
    target.llInteract = Utils.findRequiredViewAsType(source, R.id.llInteract, "field 'llInteract'", LinearLayout.class);
    target.llNetwork = Utils.findRequiredViewAsType(source, R.id.llNetwork, "field 'llNetwork'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivMap, "field 'ivMap' and method 'onViewClicked'");
    target.ivMap = Utils.castView(view, R.id.ivMap, "field 'ivMap'", ImageView.class);
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From ivMainLeft on, the clickable views have no activity field, so the view passed to
    // onViewClicked is all the activity receives to know which one was tapped.
    view = Utils.findRequiredView(source, R.id.ivMainLeft, "method 'onViewClicked'");
    mainLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDel, "method 'onViewClicked'");
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBindDevice, "method 'onViewClicked'");
    bindDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBind, "method 'onViewClicked'");
    bindButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogout1, "method 'onViewClicked'");
    logout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvInteract, "method 'onViewClicked'");
    interactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFold, "method 'onViewClicked'");
    foldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYell, "method 'onViewClicked'");
    yellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvListen, "method 'onViewClicked'");
    listenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPunish, "method 'onViewClicked'");
    punishView = view;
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
    view = Utils.findRequiredView(source, R.id.ivCar, "method 'onViewClicked'");
    carView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWatch, "method 'onViewClicked'");
    watchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Throws IllegalStateException if a previous unbind already cleared the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    PetMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fifteen field views are cleared on the activity; the thirteen clickable views
    // without fields live only in this object and are released below.
    target.rlNoBindHint = null;
    target.rlHint = null;
    target.rlWaitAck = null;
    target.ll_content_bottom_sheet = null;
    target.tvRebind = null;
    target.tvLogout = null;
    target.vCenterPoint = null;
    target.tvChat = null;
    target.tvWake = null;
    target.tvTopBarTitle = null;
    target.petMain = null;
    target.ivMainRight = null;
    target.llInteract = null;
    target.llNetwork = null;
    target.ivMap = null;

    // Each listener captures the activity, so it is detached from its view before the saved
    // reference is dropped. This leaves no path from a surviving view back to the activity.
    rebindView.setOnClickListener(null);
    rebindView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    wakeView.setOnClickListener(null);
    wakeView = null;
    mainRightView.setOnClickListener(null);
    mainRightView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    mainLeftView.setOnClickListener(null);
    mainLeftView = null;
    delView.setOnClickListener(null);
    delView = null;
    bindDeviceView.setOnClickListener(null);
    bindDeviceView = null;
    bindButtonView.setOnClickListener(null);
    bindButtonView = null;
    logout1View.setOnClickListener(null);
    logout1View = null;
    interactView.setOnClickListener(null);
    interactView = null;
    foldView.setOnClickListener(null);
    foldView = null;
    yellView.setOnClickListener(null);
    yellView = null;
    listenView.setOnClickListener(null);
    listenView = null;
    punishView.setOnClickListener(null);
    punishView = null;
    posView.setOnClickListener(null);
    posView = null;
    carView.setOnClickListener(null);
    carView = null;
    watchView.setOnClickListener(null);
    watchView = null;
  }
}
