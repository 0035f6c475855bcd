/*
 * Looks up eight views of PetModifyInfoActivity and stores them on the activity: the title bar
 * items, the etContent editor, the rlOpen and rlHint rows, tvHint and the cbPrivacy check box.
 * unbind nulls all eight. No click listeners are set here, so target is the only state this
 * binding keeps.
 */
package com.telnolio.iot.pet.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class PetModifyInfoActivity_ViewBinding implements Unbinder {
  private PetModifyInfoActivity target;

  @UiThread
  public PetModifyInfoActivity_ViewBinding(PetModifyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing ID or a view that is not of the named class makes the Utils lookup throw, so the
   * layout must contain all eight views with these exact types.
   */
  @UiThread
  public PetModifyInfoActivity_ViewBinding(PetModifyInfoActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
    target.tvTopBarRight = Utils.findRequiredViewAsType(source, R.id.tvTopBarRight, "field 'tvTopBarRight'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.rlOpen = Utils.findRequiredViewAsType(source, R.id.rlOpen, "field 'rlOpen'", RelativeLayout.class);
    target.rlHint = Utils.findRequiredViewAsType(source, R.id.rlHint, "field 'rlHint'", RelativeLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.cbPrivacy = Utils.findRequiredViewAsType(source, R.id.cbPrivacy, "field 'cbPrivacy'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PetModifyInfoActivity target = this.target;
    // Throws if unbind already ran. Because target is cleared before the fields are nulled, a
    // repeat call cannot reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvTopBarTitle = null;
    target.tvTopBarRight = null;
    target.etContent = null;
    target.rlOpen = null;
    target.rlHint = null;
    target.tvHint = null;
    target.cbPrivacy = null;
  }
}
