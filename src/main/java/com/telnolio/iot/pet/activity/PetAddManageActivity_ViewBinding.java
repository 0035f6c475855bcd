/*
 * Binds a screen's toolbar, its title and right-hand labels and a phone input to the activity's
 * fields by id; no listeners are set here. The one-argument form searches the decor view, so
 * setContentView must come first. unbind nulls all four fields once.
 */
package com.telnolio.iot.pet.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class PetAddManageActivity_ViewBinding implements Unbinder {
  private PetAddManageActivity target;

  @UiThread
  public PetAddManageActivity_ViewBinding(PetAddManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetAddManageActivity_ViewBinding(PetAddManageActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'titleView'", TextView.class);
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.tvTopBarRight, "field 'rightTextView'", TextView.class);
    // The phone input comes from id etPhone; a missing id or a view that is not an EditText throws
    // at bind time.
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'phoneEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PetAddManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.titleView = null;
    target.rightTextView = null;
    target.phoneEditText = null;
  }
}
