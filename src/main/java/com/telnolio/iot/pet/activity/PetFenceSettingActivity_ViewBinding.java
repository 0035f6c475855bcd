/*
 * Binds six views of the fence settings screen into PetFenceSettingActivity fields and nulls them
 * on unbind, with no listeners attached. Each lookup is required, so construction throws if the
 * layout lacks an id or holds a view of another type.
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

public class PetFenceSettingActivity_ViewBinding implements Unbinder {
  private PetFenceSettingActivity target;

  @UiThread
  public PetFenceSettingActivity_ViewBinding(PetFenceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetFenceSettingActivity_ViewBinding(PetFenceSettingActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
    target.tvTopBarRight = Utils.findRequiredViewAsType(source, R.id.tvTopBarRight, "field 'tvTopBarRight'", TextView.class);
    // vCenterPoint is taken as a plain View with no cast, so any view type under that id is
    // accepted.
    target.vCenterPoint = Utils.findRequiredView(source, R.id.vCenterPoint, "field 'vCenterPoint'");
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tvCenter, "field 'tvCenter'", TextView.class);
    // Here tvRadius must be an EditText and the cast fails for a plain TextView, unlike the
    // warning screen, which binds the same id as a TextView.
    target.tvRadius = Utils.findRequiredViewAsType(source, R.id.tvRadius, "field 'tvRadius'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PetFenceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvTopBarTitle = null;
    target.tvTopBarRight = null;
    target.vCenterPoint = null;
    target.tvCenter = null;
    target.tvRadius = null;
  }
}
