/*
 * Finds the parameter-settings views in a root view, stores thirty-one of them in
 * ParamSetttingActivity fields, and attaches debouncing listeners to fifteen clickable views, all
 * of which forward to the activity's single onViewClicked. Every lookup is required, so an absent
 * id or a view of the wrong class throws while binding rather than later. The private view fields
 * keep the clickable views reachable after construction; unbind nulls the activity's fields,
 * detaches each listener and drops the target, and can only run once.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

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
import com.telnolio.iot.clw.widget.ToolBar;

public class ParamSetttingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; the null check in unbind depends on it.
   */
  private ParamSetttingActivity target;

  /**
   * Each private view field below mirrors one listener set in the constructor, fifteen in all, and
   * exists only so unbind can detach it; viewCardAlarm is the one whose view has no matching
   * activity field.
   */
  private View viewCardViewB;

  private View viewCardViewC;

  private View viewCardViewD;

  private View viewCardViewl;

  private View viewCardSensi;

  private View viewCardViewA;

  private View viewCardViewE;

  private View viewCardViewG;

  private View viewCardViewH;

  private View viewCardViewJ;

  private View viewCardViewP;

  private View viewCardTz;

  private View viewCardDriver;

  private View viewCardApn;

  private View viewCardAlarm;

  @UiThread
  public ParamSetttingActivity_ViewBinding(ParamSetttingActivity target) {
    // Binds against the window's decor view, so it needs the activity's layout to be in place
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParamSetttingActivity_ViewBinding(final ParamSetttingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it first holds the untyped lookup result, then is remembered
    // and given a listener.
    View view;
    // The nine toolbar and text view lookups carry no listeners; each fails with the field name in
    // its message if the id is missing or the view has another type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.tvParamSettingB = Utils.findRequiredViewAsType(source, R.id.tvParamSettingB, "field 'tvParamSettingB'", TextView.class);
    target.tvParamSettingTimeZone = Utils.findRequiredViewAsType(source, R.id.tvParamSettingTimeZone, "field 'tvParamSettingTimeZone'", TextView.class);
    target.tvParamSettingVol = Utils.findRequiredViewAsType(source, R.id.tvParamSettingVol, "field 'tvParamSettingVol'", TextView.class);
    target.tvParamSettingD = Utils.findRequiredViewAsType(source, R.id.tvParamSettingD, "field 'tvParamSettingD'", TextView.class);
    target.tvParamSettingE = Utils.findRequiredViewAsType(source, R.id.tvParamSettingE, "field 'tvParamSettingE'", TextView.class);
    target.tvParamSettingG = Utils.findRequiredViewAsType(source, R.id.tvParamSettingG, "field 'tvParamSettingG'", TextView.class);
    target.tvParamSettingJ = Utils.findRequiredViewAsType(source, R.id.tvParamSettingJ, "field 'tvParamSettingJ'", TextView.class);
    target.tvParamSettingHeartbeat = Utils.findRequiredViewAsType(source, R.id.tvParamSettingHeartbeat, "field 'tvParamSettingHeartbeat'", TextView.class);
    // Clickable cards take two steps: findRequiredView locates the view once, then castView checks
    // it is a CardView for the field, so one reference serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.cardViewB, "field 'cardViewB' and method 'onViewClicked'");
    target.cardViewB = Utils.castView(view, R.id.cardViewB, "field 'cardViewB'", CardView.class);
    viewCardViewB = view;
    // Every card listener calls the same onViewClicked with the card view itself, so the handler
    // has only that view and its id to go on; the debouncing base ignores a further click that
    // lands before it re-enables, so a double tap yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as cardViewB; lookup order matters only in that the first missing id throws and
    // stops the rest.
    view = Utils.findRequiredView(source, R.id.cardViewC, "field 'cardViewC' and method 'onViewClicked'");
    target.cardViewC = Utils.castView(view, R.id.cardViewC, "field 'cardViewC'", CardView.class);
    viewCardViewC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardViewD, "field 'cardViewD' and method 'onViewClicked'");
    target.cardViewD = Utils.castView(view, R.id.cardViewD, "field 'cardViewD'", CardView.class);
    viewCardViewD = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id and the field really are cardViewl, ending in a lowercase letter, and the assignment
    // needs an activity field of that exact name.
    view = Utils.findRequiredView(source, R.id.cardViewl, "field 'cardViewl' and method 'onViewClicked'");
    target.cardViewl = Utils.castView(view, R.id.cardViewl, "field 'cardViewl'", CardView.class);
    viewCardViewl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cardSensi is clickable, while tvSensitivity, bound further down, is only a text view field.
    view = Utils.findRequiredView(source, R.id.cardSensi, "field 'cardSensi' and method 'onViewClicked'");
    target.cardSensi = Utils.castView(view, R.id.cardSensi, "field 'cardSensi'", CardView.class);
    viewCardSensi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cardViewA is bound after B through l and Sensi; nothing here depends on that order.
    view = Utils.findRequiredView(source, R.id.cardViewA, "field 'cardViewA' and method 'onViewClicked'");
    target.cardViewA = Utils.castView(view, R.id.cardViewA, "field 'cardViewA'", CardView.class);
    viewCardViewA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardViewE, "field 'cardViewE' and method 'onViewClicked'");
    target.cardViewE = Utils.castView(view, R.id.cardViewE, "field 'cardViewE'", CardView.class);
    viewCardViewE = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cardAcc and cardSuspress become fields only, with no listener, so taps on them are not
    // routed to onViewClicked by this class.
    target.cardAcc = Utils.findRequiredViewAsType(source, R.id.cardAcc, "field 'cardAcc'", CardView.class);
    target.cardSuspress = Utils.findRequiredViewAsType(source, R.id.cardSuspress, "field 'cardSuspress'", CardView.class);
    view = Utils.findRequiredView(source, R.id.cardViewG, "field 'cardViewG' and method 'onViewClicked'");
    target.cardViewG = Utils.castView(view, R.id.cardViewG, "field 'cardViewG'", CardView.class);
    viewCardViewG = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardViewH, "field 'cardViewH' and method 'onViewClicked'");
    target.cardViewH = Utils.castView(view, R.id.cardViewH, "field 'cardViewH'", CardView.class);
    viewCardViewH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardViewJ, "field 'cardViewJ' and method 'onViewClicked'");
    target.cardViewJ = Utils.castView(view, R.id.cardViewJ, "field 'cardViewJ'", CardView.class);
    viewCardViewJ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cardViewP, like the others, gets its own anonymous listener instance, each capturing the
    // same final target.
    view = Utils.findRequiredView(source, R.id.cardViewP, "field 'cardViewP' and method 'onViewClicked'");
    target.cardViewP = Utils.castView(view, R.id.cardViewP, "field 'cardViewP'", CardView.class);
    viewCardViewP = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardTz, "field 'cardTz' and method 'onViewClicked'");
    target.cardTz = Utils.castView(view, R.id.cardTz, "field 'cardTz'", CardView.class);
    viewCardTz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The checkboxes and cardSpeaker are plain field bindings; this class attaches no listener to
    // any of them.
    target.cbAccNotify = Utils.findRequiredViewAsType(source, R.id.cbAccNotify, "field 'cbAccNotify'", CheckBox.class);
    target.cbSuppress = Utils.findRequiredViewAsType(source, R.id.cbSuppress, "field 'cbSuppress'", CheckBox.class);
    target.tvSensitivity = Utils.findRequiredViewAsType(source, R.id.tvSensitivity, "field 'tvSensitivity'", TextView.class);
    target.cardSpeaker = Utils.findRequiredViewAsType(source, R.id.cardSpeaker, "field 'cardSpeaker'", CardView.class);
    target.cbSpeaker = Utils.findRequiredViewAsType(source, R.id.cbSpeaker, "field 'cbSpeaker'", CheckBox.class);
    // cardDriver and cardApn follow the field-plus-listener pattern of the earlier cards.
    view = Utils.findRequiredView(source, R.id.cardDriver, "field 'cardDriver' and method 'onViewClicked'");
    target.cardDriver = Utils.castView(view, R.id.cardDriver, "field 'cardDriver'", CardView.class);
    viewCardDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardApn, "field 'cardApn' and method 'onViewClicked'");
    target.cardApn = Utils.castView(view, R.id.cardApn, "field 'cardApn'", CardView.class);
    viewCardApn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cbBt is another field-only checkbox.
    target.cbBt = Utils.findRequiredViewAsType(source, R.id.cbBt, "field 'cbBt'", CheckBox.class);
    // cardAlarm is looked up only for its click: there is no castView step and no activity field,
    // so the message names just the method.
    view = Utils.findRequiredView(source, R.id.cardAlarm, "method 'onViewClicked'");
    viewCardAlarm = view;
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
    // Copying to a local lets the field be cleared first while the rest of the method still
    // reaches the activity.
    ParamSetttingActivity target = this.target;
    // Throws on a second call, since the first one leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all thirty-one activity fields set in the constructor, so the activity stops holding
    // these views after unbinding.
    target.toolBar = null;
    target.tvParamSettingB = null;
    target.tvParamSettingTimeZone = null;
    target.tvParamSettingVol = null;
    target.tvParamSettingD = null;
    target.tvParamSettingE = null;
    target.tvParamSettingG = null;
    target.tvParamSettingJ = null;
    target.tvParamSettingHeartbeat = null;
    target.cardViewB = null;
    target.cardViewC = null;
    target.cardViewD = null;
    target.cardViewl = null;
    target.cardSensi = null;
    target.cardViewA = null;
    target.cardViewE = null;
    target.cardAcc = null;
    target.cardSuspress = null;
    target.cardViewG = null;
    target.cardViewH = null;
    target.cardViewJ = null;
    target.cardViewP = null;
    target.cardTz = null;
    target.cbAccNotify = null;
    target.cbSuppress = null;
    target.tvSensitivity = null;
    target.cardSpeaker = null;
    target.cbSpeaker = null;
    target.cardDriver = null;
    target.cardApn = null;
    target.cbBt = null;

    // Each listener is an anonymous class capturing the activity; removing it from the view breaks
    // that link before the private reference is dropped.
    viewCardViewB.setOnClickListener(null);
    viewCardViewB = null;
    viewCardViewC.setOnClickListener(null);
    viewCardViewC = null;
    viewCardViewD.setOnClickListener(null);
    viewCardViewD = null;
    viewCardViewl.setOnClickListener(null);
    viewCardViewl = null;
    viewCardSensi.setOnClickListener(null);
    viewCardSensi = null;
    viewCardViewA.setOnClickListener(null);
    viewCardViewA = null;
    viewCardViewE.setOnClickListener(null);
    viewCardViewE = null;
    viewCardViewG.setOnClickListener(null);
    viewCardViewG = null;
    viewCardViewH.setOnClickListener(null);
    viewCardViewH = null;
    viewCardViewJ.setOnClickListener(null);
    viewCardViewJ = null;
    viewCardViewP.setOnClickListener(null);
    viewCardViewP = null;
    viewCardTz.setOnClickListener(null);
    viewCardTz = null;
    viewCardDriver.setOnClickListener(null);
    viewCardDriver = null;
    viewCardApn.setOnClickListener(null);
    viewCardApn = null;
    // cardAlarm has no activity field above, but its listener is cleared here like the rest.
    viewCardAlarm.setOnClickListener(null);
    viewCardAlarm = null;
  }
}
