/*
 * Binds the EnquiryFeeActivity layout's toolbar, three EditText inputs, two containers, a
 * RecyclerView and a CheckBox into the activity's fields. It also wires the btnQueryFee and btnDel
 * buttons to its onViewClicked(View). The two buttons are held only in this object, not on the
 * activity, so unbind() can detach their listeners. unbind() nulls the eight target fields, clears
 * both listeners and throws on a repeated call.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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

public class EnquiryFeeActivity_ViewBinding implements Unbinder {
  private EnquiryFeeActivity target;

  private View btnQueryFeeView;

  private View btnDelView;

  @UiThread
  public EnquiryFeeActivity_ViewBinding(EnquiryFeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnquiryFeeActivity_ViewBinding(final EnquiryFeeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // is not of the given class.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", ToolBar.class);
    target.edphoneNumber = Utils.findRequiredViewAsType(source, R.id.edphoneNumber, "field 'edphoneNumber'", EditText.class);
    target.edPhoneSM = Utils.findRequiredViewAsType(source, R.id.edPhoneSM, "field 'edPhoneSM'", EditText.class);
    target.etForward = Utils.findRequiredViewAsType(source, R.id.etForward, "field 'etForward'", EditText.class);
    target.llQueryFee = Utils.findRequiredViewAsType(source, R.id.llQueryFee, "field 'llQueryFee'", LinearLayout.class);
    target.reList = Utils.findRequiredViewAsType(source, R.id.reList, "field 'reList'", RecyclerView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // Only the method description is given because this button has no target field. Both buttons
    // share onViewClicked, which tells them apart through v. The debouncing listener drops a
    // second click until the main thread re-enables clicks.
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
    // The target is cleared first so a second unbind() throws at the null check. After that, the
    // fields are nulled and the listeners detached.
    EnquiryFeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.edphoneNumber = null;
    target.edPhoneSM = null;
    target.etForward = null;
    target.llQueryFee = null;
    target.reList = null;
    target.rlBottom = null;
    target.checkbox = null;

    btnQueryFeeView.setOnClickListener(null);
    btnQueryFeeView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
  }
}
