/*
 * Binds PetInputBindActivity's title bar, the etBind text field and a btBind click that forwards
 * to the activity's onViewClicked, and releases all of them again in unbind.
 */
package com.telnolio.iot.pet.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class PetInputBindActivity_ViewBinding implements Unbinder {
  private PetInputBindActivity target;

  /**
   * btBind has no field on the activity, so bindView is the only reference to it, kept solely so
   * unbind can detach its listener.
   */
  private View bindView;

  @UiThread
  public PetInputBindActivity_ViewBinding(PetInputBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetInputBindActivity_ViewBinding(final PetInputBindActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
    target.etBind = Utils.findRequiredViewAsType(source, R.id.etBind, "field 'etBind'", EditText.class);
    // A missing btBind ID makes this lookup throw with a message naming onViewClicked, because the
    // view is bound only for that method.
    view = Utils.findRequiredView(source, R.id.btBind, "method 'onViewClicked'");
    bindView = view;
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
    PetInputBindActivity target = this.target;
    // A second unbind finds target already null and throws. The button listener is removed as well
    // because it holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvTopBarTitle = null;
    target.etBind = null;

    bindView.setOnClickListener(null);
    bindView = null;
  }
}
