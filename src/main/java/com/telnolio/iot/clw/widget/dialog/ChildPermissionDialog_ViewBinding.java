/*
 * Connects a ChildPermissionDialog to its layout. It stores a radio group, two TextViews, an
 * empty-state TextView, a TwinklingRefreshLayout and a RecyclerView on the dialog, and it routes
 * Confirm and Cancel clicks to onViewClicked(View). Only the two buttons get listeners. The list,
 * refresh and empty views are stored for the dialog to drive, and unbind() clears all six fields
 * before it detaches the buttons.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ChildPermissionDialog_ViewBinding implements Unbinder {
  private ChildPermissionDialog target;

  private View btnConfirmView;

  private View btnCancelView;

  @UiThread
  public ChildPermissionDialog_ViewBinding(ChildPermissionDialog target, View source) {
    this.target = target;

    View view;
    // Every findRequiredViewAsType call throws if its id is missing or has the wrong type, so this
    // constructor needs all six views in the layout.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.tvDeviceSel = Utils.findRequiredViewAsType(source, R.id.tvDeviceSel, "field 'tvDeviceSel'", TextView.class);
    target.tvSelectDevices = Utils.findRequiredViewAsType(source, R.id.tvSelectDevices, "field 'tvSelectDevices'", TextView.class);
    // emptyView and contentView are separate views found by their own ids; which one shows is up
    // to the dialog.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    // contentView is typed as TwinklingRefreshLayout, so replacing that widget in the layout also
    // requires a change here.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Confirm is wired before Cancel, but both call the same handler.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onViewClicked'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    btnCancelView = view;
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
    ChildPermissionDialog target = this.target;
    // The first call nulls this.target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.tvDeviceSel = null;
    target.tvSelectDevices = null;
    target.emptyView = null;
    target.contentView = null;
    target.recyclerView = null;

    // The listeners capture the dialog, so they are removed to release it.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
