/*
 * Wires the login screen's views into LoginFragment fields and sends five clickable views to its
 * single onViewClicked handler, using ButterKnife's Unbinder contract. The constructor looks up
 * each view under the given root once. It stores typed references on the fragment and keeps its
 * own reference to every view that got a listener, so that unbind can later detach those listeners
 * and drop all references. The calls must come in this order: construct once after the layout is
 * inflated, then unbind once. A second unbind throws because target has already been cleared.
 */
package com.telnolio.iot.pet.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is also how a repeated unbind is detected.
   */
  private LoginFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the other View fields below serve
   * the same purpose.
   */
  private View viewBtnRegister;

  private View viewIvEyesLogin;

  private View viewTvForgetPwd;

  private View viewBtnLogin;

  private View viewIvBt;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the
    // stated class, so a layout missing any of these ids fails here rather than leaving a null
    // field to fail later.
    target.llLoginPwd = Utils.findRequiredViewAsType(source, R.id.llLoginPwd, "field 'llLoginPwd'", LinearLayout.class);
    target.llPassword1 = Utils.findRequiredViewAsType(source, R.id.llPassword1, "field 'llPassword1'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.tvLoginPwd = Utils.findRequiredViewAsType(source, R.id.tvLoginPwd, "field 'tvLoginPwd'", EditText.class);
    // The description string names both the field and the handler, so a failed lookup reports
    // which binding needed the view.
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
    viewBtnRegister = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still
    // pending, so a double tap reaches onViewClicked once. All five views share that one handler,
    // which has to tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEyesLogin, "field 'ivEyesLogin' and method 'onViewClicked'");
    target.ivEyesLogin = Utils.castView(view, R.id.ivEyesLogin, "field 'ivEyesLogin'", ImageView.class);
    viewIvEyesLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgetPwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tvForgetPwd, "field 'tvForgetPwd'", TextView.class);
    viewTvForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlIcp = Utils.findRequiredViewAsType(source, R.id.rlIcp, "field 'rlIcp'", RelativeLayout.class);
    // btnLogin and ivBt get a listener but no fragment field, so only viewBtnLogin and viewIvBt
    // hold them for unbind.
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onViewClicked'");
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBt, "method 'onViewClicked'");
    viewIvBt = view;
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
    LoginFragment target = this.target;
    // Reading target into a local and then nulling the field makes unbind run once; any later call
    // lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLoginPwd = null;
    target.llPassword1 = null;
    target.etPhone = null;
    target.tvLoginPwd = null;
    target.btnRegister = null;
    target.ivEyesLogin = null;
    target.tvForgetPwd = null;
    target.rlIcp = null;

    // Listeners are detached so that a click after unbind cannot call into a fragment whose view
    // fields are now null.
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewIvEyesLogin.setOnClickListener(null);
    viewIvEyesLogin = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewIvBt.setOnClickListener(null);
    viewIvBt = null;
  }
}
