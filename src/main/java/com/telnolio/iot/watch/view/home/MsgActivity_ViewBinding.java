/*
 * Builds on the shared list-screen binding. The superclass constructor first binds its own views
 * from the same source, and then this class adds MsgActivity's toolbar, top-bar views, a checkbox,
 * a bottom bar and a delete button. Unbind runs in the reverse order: it clears this class's
 * fields and listener before handing off to the superclass. Unlike the click bindings in the other
 * activities, the delete button calls the no-argument onViewClicked(), so the activity does not
 * learn which view was clicked.
 */
package com.telnolio.iot.watch.view.home;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.watch.base.BaseLceRecyclerViewFragment_ViewBinding;

public class MsgActivity_ViewBinding extends BaseLceRecyclerViewFragment_ViewBinding {
  /**
   * This class keeps its own reference so it can check and clear its binding independently of the
   * base binding.
   */
  private MsgActivity target;

  private View deleteView;

  @UiThread
  public MsgActivity_ViewBinding(MsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgActivity_ViewBinding(final MsgActivity target, View source) {
    // Java requires this call to come first, so the base class's views are already bound when the
    // lines below run.
    super(target, source);

    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.ivTopBarLeft, "field 'ivTopBarLeft'", ImageView.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
    target.tvTopBarRight = Utils.findRequiredViewAsType(source, R.id.tvTopBarRight, "field 'tvTopBarRight'", TextView.class);
    target.ivTopBarRight = Utils.findRequiredViewAsType(source, R.id.ivTopBarRight, "field 'ivTopBarRight'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnDel, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btnDel, "field 'btnDel'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is not passed on, which matches the activity's no-argument handler.
        target.onViewClicked();
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.tvTopBarRight = null;
    target.ivTopBarRight = null;
    target.checkbox = null;
    target.btnDel = null;
    target.rlBottom = null;

    deleteView.setOnClickListener(null);
    deleteView = null;

    // Called last, so the base binding tears down only after this subclass has released its views
    // and listener.
    super.unbind();
  }
}
