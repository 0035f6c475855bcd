/*
 * Binds SettingPhoneBookActivity's toolBar field to the view with id toolBar through ButterKnife,
 * and unbind clears it again. The lookup has to find the view, so the activity's layout must be in
 * place before construction.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class SettingPhoneBookActivity_ViewBinding implements Unbinder {
  private SettingPhoneBookActivity target;

  @UiThread
  public SettingPhoneBookActivity_ViewBinding(SettingPhoneBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPhoneBookActivity_ViewBinding(SettingPhoneBookActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPhoneBookActivity target = this.target;
    // A second unbind finds target already null and throws here, because the line below clears it
    // on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
  }
}
