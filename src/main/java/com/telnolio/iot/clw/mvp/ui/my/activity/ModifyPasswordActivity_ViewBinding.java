/*
 * Connects ModifyPasswordActivity's toolbar and three password fields to views in its layout, and
 * routes taps on R.id.btnForgetPass to onViewClicked. The one-argument constructor searches the
 * activity's decor view. unbind nulls every field and detaches the click listener, and may run
 * only once.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed; the activity has no field for
   * this button.
   */
  private View btnForgetPassView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.txtOldPassword = Utils.findRequiredViewAsType(source, R.id.txtOldPassword, "field 'txtOldPassword'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txtPassword, "field 'txtPassword'", EditText.class);
    target.txtAffirmPassword = Utils.findRequiredViewAsType(source, R.id.txtAffirmPassword, "field 'txtAffirmPassword'", EditText.class);
    // Required lookup: a missing id fails at bind time, naming onViewClicked in the message.
    view = Utils.findRequiredView(source, R.id.btnForgetPass, "method 'onViewClicked'");
    btnForgetPassView = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap does not submit
    // the password change twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.txtOldPassword = null;
    target.txtPassword = null;
    target.txtAffirmPassword = null;

    // Clearing the listener stops the button from holding a reference to the activity after
    // unbind.
    btnForgetPassView.setOnClickListener(null);
    btnForgetPassView = null;
  }
}
