/*
 * Binds UserInfoActivity's toolbar, avatar and four text views through ButterKnife, and wires four
 * clickable rows (user info, nick name, email, phone) to the activity's onViewClicked. The
 * activity has no field for any row, so this binding keeps each row view itself, because unbind
 * needs it to detach the listener. unbind may run only once: it first clears the target, then
 * nulls the six view fields, and then removes each row's listener.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Held only so unbind can remove the click listener. It is set in the constructor and nulled by
   * unbind.
   */
  private View userInfoRowView;
  private View nickNameRowView;
  private View emailRowView;
  private View phoneRowView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.rcUserAvatar = Utils.findRequiredViewAsType(source, R.id.rcUserAvatar, "field 'rcUserAvatar'", CircleImageView.class);
    target.tvUserAccountName = Utils.findRequiredViewAsType(source, R.id.tvUserAccountName, "field 'tvUserAccountName'", TextView.class);
    target.etUserPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etUserPhoneNumber, "field 'etUserPhoneNumber'", TextView.class);
    target.etUserEmail = Utils.findRequiredViewAsType(source, R.id.etUserEmail, "field 'etUserEmail'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlUserInfo, "method 'onViewClicked'");
    userInfoRowView = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable it posts to the
    // main thread has run, so near-simultaneous taps do not both reach onViewClicked. The tapped
    // row is passed on as the argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlNickName, "method 'onViewClicked'");
    nickNameRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlEmail, "method 'onViewClicked'");
    emailRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPhone, "method 'onViewClicked'");
    phoneRowView = view;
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
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.rcUserAvatar = null;
    target.tvUserAccountName = null;
    target.etUserPhoneNumber = null;
    target.etUserEmail = null;
    target.tvNickName = null;

    // The listeners are removed here because otherwise the rows would keep the anonymous listeners
    // alive after unbind, and through them the activity.
    userInfoRowView.setOnClickListener(null);
    userInfoRowView = null;
    nickNameRowView.setOnClickListener(null);
    nickNameRowView = null;
    emailRowView.setOnClickListener(null);
    emailRowView = null;
    phoneRowView.setOnClickListener(null);
    phoneRowView = null;
  }
}
