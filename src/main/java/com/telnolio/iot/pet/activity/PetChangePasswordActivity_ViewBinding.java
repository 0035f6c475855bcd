package com.telnolio.iot.pet.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

/**
 * Binds the password screen: three password inputs, three eye icons and the submit button. All
 * clicks go to one onViewClicked, which must switch on the view id.
 */
public class PetChangePasswordActivity_ViewBinding implements Unbinder {
  private PetChangePasswordActivity target;

  private View ivEyesOldPwdView;

  private View ivEyesPwd1View;

  private View ivEyesPwd2View;

  private View btnEditPassView;

  @UiThread
  public PetChangePasswordActivity_ViewBinding(PetChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetChangePasswordActivity_ViewBinding(PetChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
    target.tvTopBarRight = Utils.findRequiredViewAsType(source, R.id.tvTopBarRight, "field 'tvTopBarRight'", TextView.class);
    // The old and new password inputs are EditText despite the tv prefix. The cast is checked and
    // throws on a mismatch.
    target.tvOldPwd = Utils.findRequiredViewAsType(source, R.id.tvOldPwd, "field 'tvOldPwd'", EditText.class);
    target.tvRegistPwd1 = Utils.findRequiredViewAsType(source, R.id.tvRegistPwd1, "field 'tvRegistPwd1'", EditText.class);
    target.tvRegistPwd2 = Utils.findRequiredViewAsType(source, R.id.tvRegistPwd2, "field 'tvRegistPwd2'", EditText.class);
    // Each eye icon is both an ImageView field and a click source, so it is cleared in both places
    // on unbind.
    view = Utils.findRequiredView(source, R.id.ivEyesOldPwd, "field 'ivEyesOldPwd' and method 'onViewClicked'");
    target.ivEyesOldPwd = Utils.castView(view, R.id.ivEyesOldPwd, "field 'ivEyesOldPwd'", ImageView.class);
    ivEyesOldPwdView = view;
    // While one click is still pending on the main thread, a second tap on any debounced view is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEyesPwd1, "field 'ivEyesPwd1' and method 'onViewClicked'");
    target.ivEyesPwd1 = Utils.castView(view, R.id.ivEyesPwd1, "field 'ivEyesPwd1'", ImageView.class);
    ivEyesPwd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEyesPwd2, "field 'ivEyesPwd2' and method 'onViewClicked'");
    target.ivEyesPwd2 = Utils.castView(view, R.id.ivEyesPwd2, "field 'ivEyesPwd2'", ImageView.class);
    ivEyesPwd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btnEditPass only gets a listener, so unbind clears it through btnEditPassView alone.
    view = Utils.findRequiredView(source, R.id.btnEditPass, "method 'onViewClicked'");
    btnEditPassView = view;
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
    PetChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvTopBarTitle = null;
    target.tvTopBarRight = null;
    target.tvOldPwd = null;
    target.tvRegistPwd1 = null;
    target.tvRegistPwd2 = null;
    target.ivEyesOldPwd = null;
    target.ivEyesPwd1 = null;
    target.ivEyesPwd2 = null;

    // Removing the listeners stops clicks reaching the activity after unbind, since each listener
    // holds the activity directly.
    ivEyesOldPwdView.setOnClickListener(null);
    ivEyesOldPwdView = null;
    ivEyesPwd1View.setOnClickListener(null);
    ivEyesPwd1View = null;
    ivEyesPwd2View.setOnClickListener(null);
    ivEyesPwd2View = null;
    btnEditPassView.setOnClickListener(null);
    btnEditPassView = null;
  }
}
