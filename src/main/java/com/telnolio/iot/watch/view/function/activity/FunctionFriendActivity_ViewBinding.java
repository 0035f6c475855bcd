/*
 * Binds the views of FunctionFriendActivity's layout onto the activity's fields with ButterKnife,
 * on top of what its base binding class sets up, and routes clicks on btnDel to the activity's
 * onViewClicked(). The constructor fills the fields and attaches the listener. unbind clears both
 * and then hands off to the base unbind, so each binding is released once.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.watch.base.BaseLceRecyclerViewFragment_ViewBinding;

public class FunctionFriendActivity_ViewBinding extends BaseLceRecyclerViewFragment_ViewBinding {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private FunctionFriendActivity target;

  /**
   * Kept only so unbind can detach the click listener it received.
   */
  private View btnDelView;

  @UiThread
  public FunctionFriendActivity_ViewBinding(FunctionFriendActivity target) {
    // Views are looked up in the window's decor view, so the activity's content must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionFriendActivity_ViewBinding(final FunctionFriendActivity target, View source) {
    // The base bindings run first; this class then adds its own fields.
    super(target, source);

    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.tvTopBarRight = Utils.findRequiredViewAsType(source, R.id.tvTopBarRight, "field 'tvTopBarRight'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnDel, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btnDel, "field 'btnDel'", Button.class);
    btnDelView = view;
    // The debouncing listener ignores further clicks until a posted task re-enables them, so a
    // quick double tap calls onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FunctionFriendActivity target = this.target;
    // A second unbind fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvTopBarRight = null;
    target.checkbox = null;
    target.btnDel = null;
    target.rlBottom = null;

    btnDelView.setOnClickListener(null);
    btnDelView = null;

    // Runs after this class's own cleanup, so the base binding releases its fields last.
    super.unbind();
  }
}
