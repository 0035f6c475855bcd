/*
 * Binds a ControlFragment's inflated layout to the fragment with ButterKnife helpers. The
 * constructor finds each view by id in source, casts it to the declared type, and stores it in the
 * fragment's fields: fifteen CardViews, two CheckBoxes and two TextViews. It also attaches a
 * debouncing click listener to sixteen views, and every listener forwards to the fragment's single
 * onViewClicked(View) handler. Each clickable view is also kept in a private field so that
 * unbind() can later null the fragment's fields, detach those listeners and drop its references.
 * Build it on the UI thread after inflation, and call unbind() once per binding.
 */
package com.telnolio.iot.clw.mvp.ui.home.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class ControlFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is non-null from construction until unbind() clears it, and unbind()
   * uses that null to reject a second call.
   */
  private ControlFragment target;

  /**
   * Each private View field below holds one clickable view. It is set once in the constructor and
   * kept only so unbind() can remove that view's listener.
   */
  private View listenCardView;

  private View cardViewDView;

  private View recoverDCardView;

  private View lockCardView;

  private View remoteCardView;

  private View cardViewEView;

  private View feeCardView;

  private View hotspotCardView;

  private View videoCardView;

  private View playbackCardView;

  private View modifyCameraCardView;

  private View deleteCameraCardView;

  private View cardViewNView;

  private View wakeCardView;

  private View keyCardView;

  /**
   * The fragment has no field for the stop-alarm view, so this reference is the only way unbind()
   * can reach its listener.
   */
  private View stopAlarmView;

  /**
   * Every id is required. If the layout lacks one, or holds it as the wrong type, ButterKnife
   * throws an IllegalStateException whose message includes the description string, and any fields
   * already assigned stay set on the fragment.
   */
  @UiThread
  public ControlFragment_ViewBinding(final ControlFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. The same object is cast into the fragment's
    // field, remembered for unbind() and given a listener.
    View view;
    // The description names both the field and the handler, so a missing-view error says which one
    // needed this id.
    view = Utils.findRequiredView(source, R.id.cardViewListen, "field 'cardViewListen' and method 'onViewClicked'");
    // castView checks the found view is a CardView before the assignment, so a type mismatch fails
    // here rather than later as a ClassCastException in the fragment.
    target.cardViewListen = Utils.castView(view, R.id.cardViewListen, "field 'cardViewListen'", CardView.class);
    listenCardView = view;
    // Every card forwards to the same onViewClicked, which has to tell cards apart by v's id. The
    // debouncing base ignores a click that arrives before the previous one has been dispatched, so
    // a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardViewD, "field 'cardViewD' and method 'onViewClicked'");
    target.cardViewD = Utils.castView(view, R.id.cardViewD, "field 'cardViewD'", CardView.class);
    cardViewDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardRecoverD, "field 'cardRecoverD' and method 'onViewClicked'");
    target.cardRecoverD = Utils.castView(view, R.id.cardRecoverD, "field 'cardRecoverD'", CardView.class);
    recoverDCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardLock, "field 'cardLock' and method 'onViewClicked'");
    target.cardLock = Utils.castView(view, R.id.cardLock, "field 'cardLock'", CardView.class);
    lockCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardRemote, "field 'cardRemote' and method 'onViewClicked'");
    target.cardRemote = Utils.castView(view, R.id.cardRemote, "field 'cardRemote'", CardView.class);
    remoteCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardViewE, "field 'cardViewE' and method 'onViewClicked'");
    target.cardViewE = Utils.castView(view, R.id.cardViewE, "field 'cardViewE'", CardView.class);
    cardViewEView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardFee, "field 'cardFee' and method 'onViewClicked'");
    target.cardFee = Utils.castView(view, R.id.cardFee, "field 'cardFee'", CardView.class);
    feeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cbSpeed and tvSpeed only get fields. They have no listener here, so they are not kept for
    // unbind() and clicks on them never reach onViewClicked through this class.
    target.cbSpeed = Utils.findRequiredViewAsType(source, R.id.cbSpeed, "field 'cbSpeed'", CheckBox.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cardHotspot, "field 'cardHotspot' and method 'onViewClicked'");
    target.cardHotspot = Utils.castView(view, R.id.cardHotspot, "field 'cardHotspot'", CardView.class);
    hotspotCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // As with the speed pair, these two views are field-only and get no click routing.
    target.cbHotspot = Utils.findRequiredViewAsType(source, R.id.cbHotspot, "field 'cbHotspot'", CheckBox.class);
    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tvWifi, "field 'tvWifi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cardVideo, "field 'cardVideo' and method 'onViewClicked'");
    target.cardVideo = Utils.castView(view, R.id.cardVideo, "field 'cardVideo'", CardView.class);
    videoCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardVideoPlayback, "field 'cardVideoPlayback' and method 'onViewClicked'");
    target.cardVideoPlayback = Utils.castView(view, R.id.cardVideoPlayback, "field 'cardVideoPlayback'", CardView.class);
    playbackCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardModifyCamera, "field 'cardModifyCamera' and method 'onViewClicked'");
    target.cardModifyCamera = Utils.castView(view, R.id.cardModifyCamera, "field 'cardModifyCamera'", CardView.class);
    modifyCameraCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardDeleteCamera, "field 'cardDeleteCamera' and method 'onViewClicked'");
    target.cardDeleteCamera = Utils.castView(view, R.id.cardDeleteCamera, "field 'cardDeleteCamera'", CardView.class);
    deleteCameraCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardViewN, "field 'cardViewN' and method 'onViewClicked'");
    target.cardViewN = Utils.castView(view, R.id.cardViewN, "field 'cardViewN'", CardView.class);
    cardViewNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardWake, "field 'cardWake' and method 'onViewClicked'");
    target.cardWake = Utils.castView(view, R.id.cardWake, "field 'cardWake'", CardView.class);
    wakeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardKey, "field 'cardKey' and method 'onViewClicked'");
    target.cardKey = Utils.castView(view, R.id.cardKey, "field 'cardKey'", CardView.class);
    keyCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description mentions only the method because no fragment field receives this view. The
    // view is found solely to receive clicks.
    view = Utils.findRequiredView(source, R.id.cardStopAlarm, "method 'onViewClicked'");
    stopAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call finds target already null and throws. Clearing this.target before touching
   * anything else marks the binding as spent even if a later step fails.
   */
  @Override
  @CallSuper
  public void unbind() {
    ControlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases the old view hierarchy while the fragment object
    // lives on. Fragment code that dereferences these fields after unbind() will get a
    // NullPointerException.
    target.cardViewListen = null;
    target.cardViewD = null;
    target.cardRecoverD = null;
    target.cardLock = null;
    target.cardRemote = null;
    target.cardViewE = null;
    target.cardFee = null;
    target.cbSpeed = null;
    target.tvSpeed = null;
    target.cardHotspot = null;
    target.cbHotspot = null;
    target.tvWifi = null;
    target.cardVideo = null;
    target.cardVideoPlayback = null;
    target.cardModifyCamera = null;
    target.cardDeleteCamera = null;
    target.cardViewN = null;
    target.cardWake = null;
    target.cardKey = null;

    // Removing each listener drops the anonymous listener's capture of the fragment, so the views
    // stop keeping it reachable. The four field-only views never got listeners and need no step
    // here.
    listenCardView.setOnClickListener(null);
    listenCardView = null;
    cardViewDView.setOnClickListener(null);
    cardViewDView = null;
    recoverDCardView.setOnClickListener(null);
    recoverDCardView = null;
    lockCardView.setOnClickListener(null);
    lockCardView = null;
    remoteCardView.setOnClickListener(null);
    remoteCardView = null;
    cardViewEView.setOnClickListener(null);
    cardViewEView = null;
    feeCardView.setOnClickListener(null);
    feeCardView = null;
    hotspotCardView.setOnClickListener(null);
    hotspotCardView = null;
    videoCardView.setOnClickListener(null);
    videoCardView = null;
    playbackCardView.setOnClickListener(null);
    playbackCardView = null;
    modifyCameraCardView.setOnClickListener(null);
    modifyCameraCardView = null;
    deleteCameraCardView.setOnClickListener(null);
    deleteCameraCardView = null;
    cardViewNView.setOnClickListener(null);
    cardViewNView = null;
    wakeCardView.setOnClickListener(null);
    wakeCardView = null;
    keyCardView.setOnClickListener(null);
    keyCardView = null;
    stopAlarmView.setOnClickListener(null);
    stopAlarmView = null;
  }
}
