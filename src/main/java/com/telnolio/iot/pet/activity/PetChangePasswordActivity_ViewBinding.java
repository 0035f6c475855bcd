/*
 * Wires a password-change screen's toolbar, its title and right labels and its inputs, icons and
 * button to the activity by id. The eye icons are stored both as typed ImageView fields and as
 * listener views, while the submit button only gets a listener. The one-argument constructor
 * searches the decor view, so the layout must be set first. unbind nulls nine fields, detaches
 * four listeners and can run once.
 */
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
 * clicks go to one onViewClick, which must switch on the view id.
 */
public class PetChangePasswordActivity_ViewBinding implements Unbinder {
  private PetChangePasswordActivity target;

  /**
   * These four keep every clicked view so unbind can still detach the listeners after the typed
   * fields are nulled.
   */
  private View ivEyesOldPwdView;

  private View ivEyesPwd1View;

  private View ivEyesPwd2View;

  private View btnEditPassView;

  @UiThread
  public PetChangePasswordActivity_ViewBinding(PetChangePasswordActivity target) {
    // Uses the window's decor view as root; if this runs before the content view is set, the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetChangePasswordActivity_ViewBinding(PetChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'titleView'", TextView.class);
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.tvTopBarRight, "field 'rightTextView'", TextView.class);
    // The inputs come from ids tvOldPwd, tvRegistPwd1 and tvRegistPwd2 and must be EditText
    // instances, or binding throws.
    target.oldPwdEditText = Utils.findRequiredViewAsType(source, R.id.tvOldPwd, "field 'oldPwdEditText'", EditText.class);
    target.newPwdEditText = Utils.findRequiredViewAsType(source, R.id.tvRegistPwd1, "field 'newPwdEditText'", EditText.class);
    target.confirmPwdEditText = Utils.findRequiredViewAsType(source, R.id.tvRegistPwd2, "field 'confirmPwdEditText'", EditText.class);
    // The view is found once: castView types it as an ImageView for oldPwdEyeIcon, and
    // ivEyesOldPwdView keeps the same instance for unbind; the other two icons follow the same
    // pattern.
    view = Utils.findRequiredView(source, R.id.ivEyesOldPwd, "field 'oldPwdEyeIcon' and method 'onViewClick'");
    target.oldPwdEyeIcon = Utils.castView(view, R.id.ivEyesOldPwd, "field 'oldPwdEyeIcon'", ImageView.class);
    ivEyesOldPwdView = view;
    // Debouncing drops taps that come before the main thread runs the listener's posted re-enable
    // task, so a double tap on an eye icon reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEyesPwd1, "field 'newPwdEyeIcon' and method 'onViewClick'");
    target.newPwdEyeIcon = Utils.castView(view, R.id.ivEyesPwd1, "field 'newPwdEyeIcon'", ImageView.class);
    ivEyesPwd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEyesPwd2, "field 'confirmPwdEyeIcon' and method 'onViewClick'");
    target.confirmPwdEyeIcon = Utils.castView(view, R.id.ivEyesPwd2, "field 'confirmPwdEyeIcon'", ImageView.class);
    ivEyesPwd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The submit button gets a listener but no field on the activity.
    view = Utils.findRequiredView(source, R.id.btnEditPass, "method 'onViewClick'");
    btnEditPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PetChangePasswordActivity target = this.target;
    // A repeat unbind throws here because the first one already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.titleView = null;
    target.rightTextView = null;
    target.oldPwdEditText = null;
    target.newPwdEditText = null;
    target.confirmPwdEditText = null;
    target.oldPwdEyeIcon = null;
    target.newPwdEyeIcon = null;
    target.confirmPwdEyeIcon = null;

    // Detaching the four listeners releases the anonymous classes that capture the activity.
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
