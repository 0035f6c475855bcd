/*
 * Binds five views of the OBD message screen into ObdMsgActivity fields and routes clicks on two
 * buttons to the activity's one onViewClicked method. The buttons themselves get no activity
 * field; their views are kept privately so unbind can remove the listeners. unbind clears both the
 * fields and the listeners and may run only once.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class ObdMsgActivity_ViewBinding implements Unbinder {
  private ObdMsgActivity target;

  /**
   * Kept only for unbind; without it the listener, which captures the activity, could not be
   * detached.
   */
  private View viewBtnQueryObd;

  private View viewBtnDel;

  @UiThread
  public ObdMsgActivity_ViewBinding(ObdMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ObdMsgActivity_ViewBinding(final ObdMsgActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", ToolBar.class);
    target.llQueryObd = Utils.findRequiredViewAsType(source, R.id.llQueryObd, "field 'llQueryObd'", LinearLayout.class);
    target.reList = Utils.findRequiredViewAsType(source, R.id.reList, "field 'reList'", RecyclerView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // Looked up as a plain View because only its click is wanted; the message names the method for
    // the not-found error.
    view = Utils.findRequiredView(source, R.id.btnQueryObd, "method 'onViewClicked'");
    viewBtnQueryObd = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself, so a fast
    // double tap gives one call; both buttons share the handler, which is passed the clicked view,
    // the only thing that differs between them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDel, "method 'onViewClicked'");
    viewBtnDel = view;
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
    ObdMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind hit the check above and throw rather than
    // null things twice.
    this.target = null;

    target.mToolBar = null;
    target.llQueryObd = null;
    target.reList = null;
    target.rlBottom = null;
    target.checkbox = null;

    viewBtnQueryObd.setOnClickListener(null);
    viewBtnQueryObd = null;
    viewBtnDel.setOnClickListener(null);
    viewBtnDel = null;
  }
}
