/*
 * Binds a user-info dialog's avatar, name label, three clickable rows, a confirm button, two
 * checkboxes, a back icon and a device row, looked up by id in a caller-supplied root view. All
 * six clickable views route to the dialog's one onViewClicked, which receives the clicked view.
 * Four of them are also stored in typed fields, and two only get a listener. unbind clears every
 * field and listener and can run once.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoDialog_ViewBinding implements Unbinder {
  private UserInfoDialog target;

  /**
   * These hold every clicked view so unbind can detach the listeners, including those on the back
   * icon and device row, which have no field on the dialog.
   */
  private View rlUserInfoView;

  private View rlAboutUsView;

  private View rlEditPasswordView;

  private View btnConfirmView;

  private View ivBackView;

  private View rlDevManageView;

  @UiThread
  public UserInfoDialog_ViewBinding(UserInfoDialog target, View source) {
    this.target = target;

    View view;
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'ivUserAvatar'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    // The view is found once, castView checks that it is a RelativeLayout for the field, and the
    // same instance gets the listener; a wrong type throws here.
    view = Utils.findRequiredView(source, R.id.rlUserInfo, "field 'rlUserInfo' and method 'onViewClicked'");
    target.rlUserInfo = Utils.castView(view, R.id.rlUserInfo, "field 'rlUserInfo'", RelativeLayout.class);
    rlUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAboutUs, "field 'rlAboutUs' and method 'onViewClicked'");
    target.rlAboutUs = Utils.castView(view, R.id.rlAboutUs, "field 'rlAboutUs'", RelativeLayout.class);
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlEditPassword, "field 'rlEditPassword' and method 'onViewClicked'");
    target.rlEditPassword = Utils.castView(view, R.id.rlEditPassword, "field 'rlEditPassword'", RelativeLayout.class);
    rlEditPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The btnConfirm view is stored in the dialog's tvStartTime field as a Button; the description
    // string names that field, so a failed lookup or cast reports it.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.btnConfirm, "field 'tvStartTime'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two checkboxes get only fields and no listener, so nothing here reacts to their
    // toggling.
    target.cbNotify = Utils.findRequiredViewAsType(source, R.id.cbNotify, "field 'cbNotify'", CheckBox.class);
    target.cbSound = Utils.findRequiredViewAsType(source, R.id.cbSound, "field 'cbSound'", CheckBox.class);
    // This view gets a listener only, so the dialog reaches the back icon and device row only
    // through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDevManage, "method 'onViewClicked'");
    rlDevManageView = view;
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
    UserInfoDialog target = this.target;
    // Nulling this.target first means a second unbind throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.rlUserInfo = null;
    target.rlAboutUs = null;
    target.rlEditPassword = null;
    target.tvStartTime = null;
    target.cbNotify = null;
    target.cbSound = null;

    // Detaching each listener releases the anonymous classes that capture the dialog, so the views
    // no longer keep it reachable.
    rlUserInfoView.setOnClickListener(null);
    rlUserInfoView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    rlEditPasswordView.setOnClickListener(null);
    rlEditPasswordView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlDevManageView.setOnClickListener(null);
    rlDevManageView = null;
  }
}
