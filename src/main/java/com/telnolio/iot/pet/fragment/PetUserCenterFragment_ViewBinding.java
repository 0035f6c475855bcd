/*
 * Binds the user center screen into PetUserCenterFragment. It stores a pet list, two texts, an
 * avatar image and a notification checkbox, sends the checkbox's changes to onRadioCheck and sends
 * six rows' debounced clicks to onViewClicked. The constructor records each listened view in a
 * private field, so unbind can detach all seven listeners after nulling the five fragment fields.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.telnolio.iot.pet.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.pet.widget.RCImageView;

public class PetUserCenterFragment_ViewBinding implements Unbinder {
  private PetUserCenterFragment target;

  /**
   * Held so unbind can remove the checked-change listener; the six row fields below serve the same
   * purpose for their click listeners.
   */
  private View viewCbNotification;

  private View viewRlMaster;

  private View viewRlSystemSwitch;

  private View viewRlChangePassword;

  private View viewRlClearCache;

  private View viewRlAbout;

  private View viewRlLoginout;

  @UiThread
  public PetUserCenterFragment_ViewBinding(final PetUserCenterFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes these lookups throw, so the inflated layout
    // must contain all of them.
    target.rvPetList = Utils.findRequiredViewAsType(source, R.id.rvPetList, "field 'rvPetList'", RecyclerView.class);
    target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tvMasterName, "field 'tvMasterName'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tvCache, "field 'tvCache'", TextView.class);
    target.ivMaterHead = Utils.findRequiredViewAsType(source, R.id.ivMaterHead, "field 'ivMaterHead'", RCImageView.class);
    // The description string names the field and onRadioCheck, so a lookup failure identifies both
    // bindings.
    view = Utils.findRequiredView(source, R.id.cbNotification, "field 'cbNotification' and method 'onRadioCheck'");
    target.cbNotification = Utils.castView(view, R.id.cbNotification, "field 'cbNotification'", CheckBox.class);
    // The checked-change listener set next is not debounced and runs both for user toggles and for
    // setChecked calls that change the state, so onRadioCheck also sees changes made by code.
    viewCbNotification = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onRadioCheck(buttonView, isChecked);
      }
    });
    // These six rows are click-only, with no fragment field, and each reaches the shared
    // onViewClicked at most once per debounce cycle; the handler must branch on v's id.
    view = Utils.findRequiredView(source, R.id.rlMaster, "method 'onViewClicked'");
    viewRlMaster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSystemSwitch, "method 'onViewClicked'");
    viewRlSystemSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlChangePassword, "method 'onViewClicked'");
    viewRlChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlClearCache, "method 'onViewClicked'");
    viewRlClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAbout, "method 'onViewClicked'");
    viewRlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLoginout, "method 'onViewClicked'");
    viewRlLoginout = view;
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
    PetUserCenterFragment target = this.target;
    // Taking target into a local and nulling the field makes the first unbind the only one; a
    // second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPetList = null;
    target.tvMasterName = null;
    target.tvCache = null;
    target.ivMaterHead = null;
    target.cbNotification = null;

    ((CompoundButton) viewCbNotification).setOnCheckedChangeListener(null);
    // After the checkbox listener, each row's click listener is removed so that no tap after
    // unbind calls into the fragment.
    viewCbNotification = null;
    viewRlMaster.setOnClickListener(null);
    viewRlMaster = null;
    viewRlSystemSwitch.setOnClickListener(null);
    viewRlSystemSwitch = null;
    viewRlChangePassword.setOnClickListener(null);
    viewRlChangePassword = null;
    viewRlClearCache.setOnClickListener(null);
    viewRlClearCache = null;
    viewRlAbout.setOnClickListener(null);
    viewRlAbout = null;
    viewRlLoginout.setOnClickListener(null);
    viewRlLoginout = null;
  }
}
