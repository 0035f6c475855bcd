/*
 * Binds BtSettingActivity's views from a view tree and routes clicks on fourteen of them to the
 * activity's single onViewClicked method. The constructor looks up each id in source, stores some
 * views in fields of the activity and attaches a click listener to every clickable one, keeping
 * each clickable view in a field here as well. unbind reverses this once: it clears the activity's
 * fields and detaches every listener. Construction must come before unbind, and unbind may run
 * only once per instance.
 */
package com.telnolio.iot.bt;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class BtSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private BtSettingActivity target;

  /**
   * Each of these fourteen view fields is kept only so unbind can detach the listener later,
   * including for cards the activity holds no field for.
   */
  private View btnScanView;

  private View cardRemoterView;

  private View cardUpdateView;

  private View cardCustomView;

  private View cardApnView;

  private View cardIpdnsView;

  private View cardTcpudpView;

  private View cardGprsSmsView;

  private View cardFixView;

  private View cardTimezoneView;

  private View cardSmsPasswordView;

  private View cardAdminView;

  private View cardAdminDelView;

  private View cardSensitivityView;

  @UiThread
  public BtSettingActivity_ViewBinding(BtSettingActivity target) {
    // With no view tree given, the window's decor view is the source, so every id below must be
    // found somewhere in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BtSettingActivity_ViewBinding(final BtSettingActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the id is absent from source or the view has another
    // type, and the quoted text names the field in that error.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.btList = Utils.findRequiredViewAsType(source, R.id.btList, "field 'btList'", RecyclerView.class);
    // Lookup and cast are split here because this one view both fills the btnScan field and gets a
    // listener, so the error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btnScan, "field 'btnScan' and method 'onViewClicked'");
    target.btnScan = Utils.castView(view, R.id.btnScan, "field 'btnScan'", Button.class);
    btnScanView = view;
    // Every listener here passes the clicked view to the same onViewClicked, so that one method
    // has to tell the buttons and cards apart; DebouncingOnClickListener drops a repeated click
    // that arrives in the same frame as the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.svMenu = Utils.findRequiredViewAsType(source, R.id.svMenu, "field 'svMenu'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.cardRemoter, "field 'cardRemoter' and method 'onViewClicked'");
    target.cardRemoter = Utils.castView(view, R.id.cardRemoter, "field 'cardRemoter'", CardView.class);
    cardRemoterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardUpdate, "field 'cardUpdate' and method 'onViewClicked'");
    target.cardUpdate = Utils.castView(view, R.id.cardUpdate, "field 'cardUpdate'", CardView.class);
    cardUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From cardCustom onward the views only get listeners; the activity has no field for them, so
    // this class's own field is the only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.cardCustom, "method 'onViewClicked'");
    cardCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardApn, "method 'onViewClicked'");
    cardApnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardIpdns, "method 'onViewClicked'");
    cardIpdnsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardTcpudp, "method 'onViewClicked'");
    cardTcpudpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardGprsSms, "method 'onViewClicked'");
    cardGprsSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardFix, "method 'onViewClicked'");
    cardFixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardTimezone, "method 'onViewClicked'");
    cardTimezoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardSmspassword, "method 'onViewClicked'");
    cardSmsPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardAdmin, "method 'onViewClicked'");
    cardAdminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardAdminDel, "method 'onViewClicked'");
    cardAdminDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardSensitivity, "method 'onViewClicked'");
    cardSensitivityView = view;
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
    BtSettingActivity target = this.target;
    // A second unbind call, or a call after the activity has been cleared, fails here instead of
    // touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the remaining steps, so unbind counts as done even if a later
    // step throws.
    this.target = null;

    // Only the six views the constructor stored in the activity are cleared there; the other eight
    // exist only in this class's fields.
    target.toolBar = null;
    target.btList = null;
    target.btnScan = null;
    target.svMenu = null;
    target.cardRemoter = null;
    target.cardUpdate = null;

    // Each listener captures the activity, so clearing the listeners stops the views from keeping
    // it reachable after unbind.
    btnScanView.setOnClickListener(null);
    btnScanView = null;
    cardRemoterView.setOnClickListener(null);
    cardRemoterView = null;
    cardUpdateView.setOnClickListener(null);
    cardUpdateView = null;
    cardCustomView.setOnClickListener(null);
    cardCustomView = null;
    cardApnView.setOnClickListener(null);
    cardApnView = null;
    cardIpdnsView.setOnClickListener(null);
    cardIpdnsView = null;
    cardTcpudpView.setOnClickListener(null);
    cardTcpudpView = null;
    cardGprsSmsView.setOnClickListener(null);
    cardGprsSmsView = null;
    cardFixView.setOnClickListener(null);
    cardFixView = null;
    cardTimezoneView.setOnClickListener(null);
    cardTimezoneView = null;
    cardSmsPasswordView.setOnClickListener(null);
    cardSmsPasswordView = null;
    cardAdminView.setOnClickListener(null);
    cardAdminView = null;
    cardAdminDelView.setOnClickListener(null);
    cardAdminDelView = null;
    cardSensitivityView.setOnClickListener(null);
    cardSensitivityView = null;
  }
}
