/*
 * Binds FunctionCommonAActivity's eight views into its fields and sends clicks on btnQueryFee and
 * btnDel to the single onViewClicked. Because both buttons share that method, it has to branch on
 * the view it receives. The two buttons are not stored on the activity. The binding holds them
 * only to remove their listeners in unbind, which also nulls the eight fields and may run only
 * once.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class FunctionCommonAActivity_ViewBinding implements Unbinder {
  private FunctionCommonAActivity target;

  /**
   * Holds btnQueryFee's view, the v passed to onViewClicked for that button, so unbind can clear
   * its listener.
   */
  private View btnQueryFeeView;

  private View btnDelView;

  @UiThread
  public FunctionCommonAActivity_ViewBinding(FunctionCommonAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionCommonAActivity_ViewBinding(final FunctionCommonAActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.tvTopBarRight = Utils.findRequiredViewAsType(source, R.id.tvTopBarRight, "field 'tvTopBarRight'", TextView.class);
    target.edphoneNumber = Utils.findRequiredViewAsType(source, R.id.edphoneNumber, "field 'edphoneNumber'", EditText.class);
    target.edPhoneSM = Utils.findRequiredViewAsType(source, R.id.edPhoneSM, "field 'edPhoneSM'", EditText.class);
    // llQueryFee is bound only as a field and gets no listener; the click listeners go on
    // btnQueryFee and btnDel below.
    target.llQueryFee = Utils.findRequiredViewAsType(source, R.id.llQueryFee, "field 'llQueryFee'", LinearLayout.class);
    target.reList = Utils.findRequiredViewAsType(source, R.id.reList, "field 'reList'", RecyclerView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // Both listeners use ButterKnife's debouncing wrapper, whose enabled flag is shared by every
    // such listener. A tap on btnDel right after one on btnQueryFee may therefore be ignored until
    // the main thread has run the posted re-enable.
    view = Utils.findRequiredView(source, R.id.btnQueryFee, "method 'onViewClicked'");
    btnQueryFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDel, "method 'onViewClicked'");
    btnDelView = view;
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
    FunctionCommonAActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvTopBarRight = null;
    target.edphoneNumber = null;
    target.edPhoneSM = null;
    target.llQueryFee = null;
    target.reList = null;
    target.rlBottom = null;
    target.checkbox = null;

    // Listener removal does not depend on the field nulling above, because the button views are
    // held in this binding's own fields.
    btnQueryFeeView.setOnClickListener(null);
    btnQueryFeeView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
  }
}
