/*
 * Binds the ElectricFenceActivity layout's views into the activity's fields, including switch
 * buttons, status texts and a RecyclerView, and sends clicks from eleven views to its
 * onViewClicked(View). Each lookup under the root view is checked for presence and type before it
 * is stored. Clickable views are also kept in this object's fields for cleanup. unbind() nulls all
 * 21 target fields and detaches all 11 listeners, and it throws if called a second time.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.SwitchButton;
import com.telnolio.iot.clw.widget.ToolBar;

public class ElectricFenceActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() nulls it, so a repeated unbind() is caught by its null
   * check.
   */
  private ElectricFenceActivity target;

  /**
   * Each clickable view is kept here so unbind() can remove its listener independently of the
   * target's fields.
   */
  private View etInputFenceNameView;

  private View tvLinkDeviceView;

  private View llInputSpeedView;

  private View tvInputSpeedView;

  private View llFenceTimeOneView;

  private View llFenceTimeTwoView;

  private View tvTimeOneStartTimeView;

  private View tvTimeOneEndTimeView;

  private View tvTimeTwoStartTimeView;

  private View tvTimeTwoEndTimeView;

  /**
   * btnLinkDeviceView is the only clickable view with no matching field on the target. This
   * reference is all that lets unbind() detach its listener.
   */
  private View btnLinkDeviceView;

  @UiThread
  public ElectricFenceActivity_ViewBinding(ElectricFenceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectricFenceActivity_ViewBinding(final ElectricFenceActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    view = Utils.findRequiredView(source, R.id.et_input_fence_name, "field 'etInputName' and method 'onViewClicked'");
    target.etInputName = Utils.castView(view, R.id.et_input_fence_name, "field 'etInputName'", TextView.class);
    etInputFenceNameView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables them, so two
    // rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven listeners call the same onViewClicked with the clicked view, which is how
        // that method tells the sources apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_link_device, "field 'tvLineDeviceName' and method 'onViewClicked'");
    target.tvLineDeviceName = Utils.castView(view, R.id.tv_link_device, "field 'tvLineDeviceName'", TextView.class);
    tvLinkDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_input_speed, "field 'etInputSpeed' and method 'onViewClicked'");
    // etInputSpeed receives the LinearLayout with id ll_input_speed, not an editable text view.
    target.etInputSpeed = Utils.castView(view, R.id.ll_input_speed, "field 'etInputSpeed'", LinearLayout.class);
    llInputSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name and the layout id differ here: sbSpeed is found under the id sbSpeedPolice.
    target.sbSpeed = Utils.findRequiredViewAsType(source, R.id.sbSpeedPolice, "field 'sbSpeed'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_input_speed, "field 'tvInputSpeed' and method 'onViewClicked'");
    target.tvInputSpeed = Utils.castView(view, R.id.tv_input_speed, "field 'tvInputSpeed'", TextView.class);
    tvInputSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The switch buttons and status texts are only found and cast. This binding attaches no
    // listener to them.
    target.sbInFence = Utils.findRequiredViewAsType(source, R.id.sbInFence, "field 'sbInFence'", SwitchButton.class);
    target.tvInFenceStatus = Utils.findRequiredViewAsType(source, R.id.tv_in_fence_status, "field 'tvInFenceStatus'", TextView.class);
    // Only the lookup and cast happen for reList. This binding sets no adapter or layout manager
    // on it.
    target.reList = Utils.findRequiredViewAsType(source, R.id.reList, "field 'reList'", RecyclerView.class);
    target.sbOutFence = Utils.findRequiredViewAsType(source, R.id.sbOutFence, "field 'sbOutFence'", SwitchButton.class);
    target.tvOutFenceStatus = Utils.findRequiredViewAsType(source, R.id.tv_out_fence_status, "field 'tvOutFenceStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fence_time_one, "field 'llFenceTimeOne' and method 'onViewClicked'");
    target.llFenceTimeOne = Utils.castView(view, R.id.ll_fence_time_one, "field 'llFenceTimeOne'", LinearLayout.class);
    llFenceTimeOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fence_time_two, "field 'llFenceTimeTwo' and method 'onViewClicked'");
    target.llFenceTimeTwo = Utils.castView(view, R.id.ll_fence_time_two, "field 'llFenceTimeTwo'", LinearLayout.class);
    llFenceTimeTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_one_start_time, "field 'tvOneStartTime' and method 'onViewClicked'");
    target.tvOneStartTime = Utils.castView(view, R.id.tv_time_one_start_time, "field 'tvOneStartTime'", TextView.class);
    tvTimeOneStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // viewTimeOne is a plain View with no cast and no listener. viewTimeTwo below is bound the
    // same way.
    target.viewTimeOne = Utils.findRequiredView(source, R.id.view_time_one, "field 'viewTimeOne'");
    view = Utils.findRequiredView(source, R.id.tv_time_one_end_time, "field 'tvOneEndTime' and method 'onViewClicked'");
    target.tvOneEndTime = Utils.castView(view, R.id.tv_time_one_end_time, "field 'tvOneEndTime'", TextView.class);
    tvTimeOneEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewTimeTwo = Utils.findRequiredView(source, R.id.view_time_two, "field 'viewTimeTwo'");
    view = Utils.findRequiredView(source, R.id.tv_time_two_start_time, "field 'tvTwoStartTime' and method 'onViewClicked'");
    target.tvTwoStartTime = Utils.castView(view, R.id.tv_time_two_start_time, "field 'tvTwoStartTime'", TextView.class);
    tvTimeTwoStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_two_end_time, "field 'tvTwoEndTime' and method 'onViewClicked'");
    target.tvTwoEndTime = Utils.castView(view, R.id.tv_time_two_end_time, "field 'tvTwoEndTime'", TextView.class);
    tvTimeTwoEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both time-period switch buttons are bound as fields without listeners.
    target.sbTimeOnePolice = Utils.findRequiredViewAsType(source, R.id.sbTimeOnePolice, "field 'sbTimeOnePolice'", SwitchButton.class);
    target.sbTimeTwoPolice = Utils.findRequiredViewAsType(source, R.id.sbTimeTwoPolice, "field 'sbTimeTwoPolice'", SwitchButton.class);
    // Only the method description is passed because no field receives this button. A missing
    // btn_link_device still throws here.
    view = Utils.findRequiredView(source, R.id.btn_link_device, "method 'onViewClicked'");
    btnLinkDeviceView = view;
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
    ElectricFenceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.etInputName = null;
    target.tvLineDeviceName = null;
    target.etInputSpeed = null;
    target.sbSpeed = null;
    target.tvInputSpeed = null;
    target.sbInFence = null;
    target.tvInFenceStatus = null;
    target.reList = null;
    target.sbOutFence = null;
    target.tvOutFenceStatus = null;
    target.llFenceTimeOne = null;
    target.llFenceTimeTwo = null;
    target.tvOneStartTime = null;
    target.viewTimeOne = null;
    target.tvOneEndTime = null;
    target.viewTimeTwo = null;
    target.tvTwoStartTime = null;
    target.tvTwoEndTime = null;
    target.sbTimeOnePolice = null;
    target.sbTimeTwoPolice = null;

    // Clearing each listener removes the view's reference back to the captured target. Nulling the
    // stored view then lets this object release it.
    etInputFenceNameView.setOnClickListener(null);
    etInputFenceNameView = null;
    tvLinkDeviceView.setOnClickListener(null);
    tvLinkDeviceView = null;
    llInputSpeedView.setOnClickListener(null);
    llInputSpeedView = null;
    tvInputSpeedView.setOnClickListener(null);
    tvInputSpeedView = null;
    llFenceTimeOneView.setOnClickListener(null);
    llFenceTimeOneView = null;
    llFenceTimeTwoView.setOnClickListener(null);
    llFenceTimeTwoView = null;
    tvTimeOneStartTimeView.setOnClickListener(null);
    tvTimeOneStartTimeView = null;
    tvTimeOneEndTimeView.setOnClickListener(null);
    tvTimeOneEndTimeView = null;
    tvTimeTwoStartTimeView.setOnClickListener(null);
    tvTimeTwoStartTimeView = null;
    tvTimeTwoEndTimeView.setOnClickListener(null);
    tvTimeTwoEndTimeView = null;
    // btnLinkDeviceView has no counterpart among the target fields above, so this is the only
    // place its listener is removed.
    btnLinkDeviceView.setOnClickListener(null);
    btnLinkDeviceView = null;
  }
}
