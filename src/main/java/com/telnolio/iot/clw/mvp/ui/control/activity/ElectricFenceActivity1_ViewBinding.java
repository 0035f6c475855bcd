/*
 * Binds the views of the ElectricFenceActivity1 layout into that activity's fields and sends
 * clicks from ten of them to its single onViewClicked(View) method. The constructor finds each id
 * under a root view, checks and casts it to the field's type, and stores it on the target. Each
 * clickable view is also kept in this object's own fields. unbind() reverses this by nulling the
 * 14 target fields and detaching the 10 listeners, and it can succeed only once per binding.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class ElectricFenceActivity1_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, and that null is how a second
   * unbind() call is detected.
   */
  private ElectricFenceActivity1 target;

  /**
   * Each clickable view is held here as well as on the target. This lets unbind() clear its
   * listener after the target's fields have already been nulled.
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

  @UiThread
  public ElectricFenceActivity1_ViewBinding(ElectricFenceActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectricFenceActivity1_ViewBinding(final ElectricFenceActivity1 target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    // The description string only feeds the error message. The one found view becomes both the
    // target field and the click source.
    view = Utils.findRequiredView(source, R.id.et_input_fence_name, "field 'etInputName' and method 'onViewClicked'");
    target.etInputName = Utils.castView(view, R.id.et_input_fence_name, "field 'etInputName'", TextView.class);
    etInputFenceNameView = view;
    // The debouncing listener drops further clicks until the main thread re-enables them, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view to the same onViewClicked. That method can only
        // tell the sources apart through v, for example by its id.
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
    // etInputSpeed holds the LinearLayout container with id ll_input_speed, not a text field, so
    // code using it gets a layout.
    target.etInputSpeed = Utils.castView(view, R.id.ll_input_speed, "field 'etInputSpeed'", LinearLayout.class);
    llInputSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input_speed, "field 'tvInputSpeed' and method 'onViewClicked'");
    target.tvInputSpeed = Utils.castView(view, R.id.tv_input_speed, "field 'tvInputSpeed'", TextView.class);
    tvInputSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The RadioGroup is bound without any listener from this class.
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radiogroup'", RadioGroup.class);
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
    // viewTimeOne is fetched as a plain View, with no cast and no click listener.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectricFenceActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.etInputName = null;
    target.tvLineDeviceName = null;
    target.etInputSpeed = null;
    target.tvInputSpeed = null;
    target.radiogroup = null;
    target.llFenceTimeOne = null;
    target.llFenceTimeTwo = null;
    target.tvOneStartTime = null;
    target.viewTimeOne = null;
    target.tvOneEndTime = null;
    target.viewTimeTwo = null;
    target.tvTwoStartTime = null;
    target.tvTwoEndTime = null;

    // Removing each listener breaks the link from the view back to the target that the anonymous
    // listener captured. The stored view is then nulled so this object holds no views.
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
  }
}
