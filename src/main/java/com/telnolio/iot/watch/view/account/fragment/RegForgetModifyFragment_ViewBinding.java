/*
 * Wires a RegForgetModifyFragment to its inflated view: eleven fields are filled by id. Three of
 * those views (btnGetCord, btnRegister, tvLogin) also get click listeners that forward the clicked
 * view to the fragment's onViewClicked. Those three views are kept in this binding's own fields,
 * so unbind can detach their listeners after nulling the fragment's fields. unbind may run only
 * once; a second call throws IllegalStateException.
 */
package com.telnolio.iot.watch.view.account.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class RegForgetModifyFragment_ViewBinding implements Unbinder {
  private RegForgetModifyFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still reach the view after
   * target.btnGetCord has been nulled.
   */
  private View btnGetCordView;

  private View btnRegisterView;

  private View tvLoginView;

  @UiThread
  public RegForgetModifyFragment_ViewBinding(final RegForgetModifyFragment target, View source) {
    this.target = target;

    View view;
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.edPhone, "field 'edPhone'", EditText.class);
    // The view is found once as a plain View and then cast for the field; the same instance gets
    // the listener and is stored in btnGetCordView.
    view = Utils.findRequiredView(source, R.id.btnGetCord, "field 'btnGetCord' and method 'onViewClicked'");
    target.btnGetCord = Utils.castView(view, R.id.btnGetCord, "field 'btnGetCord'", Button.class);
    btnGetCordView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three listeners call the same method with the clicked view, so onViewClicked has to
        // tell the views apart by the view's id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.edPwd = Utils.findRequiredViewAsType(source, R.id.edPwd, "field 'edPwd'", EditText.class);
    target.edNextPwd = Utils.findRequiredViewAsType(source, R.id.edNextPwd, "field 'edNextPwd'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.edCode, "field 'edCode'", EditText.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.getCode, "field 'getCode'", LinearLayout.class);
    target.oldPwdLayout = Utils.findRequiredViewAsType(source, R.id.oldPwdLayout, "field 'oldPwdLayout'", LinearLayout.class);
    target.oldPwd = Utils.findRequiredViewAsType(source, R.id.oldPwd, "field 'oldPwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegForgetModifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.btnGetCord = null;
    target.btnRegister = null;
    target.tvLogin = null;
    target.edPwd = null;
    target.edNextPwd = null;
    target.edCode = null;
    target.llPhone = null;
    target.getCode = null;
    target.oldPwdLayout = null;
    target.oldPwd = null;

    // Removing the listener drops the anonymous class that captured the fragment, so the view no
    // longer keeps the fragment reachable.
    btnGetCordView.setOnClickListener(null);
    btnGetCordView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
