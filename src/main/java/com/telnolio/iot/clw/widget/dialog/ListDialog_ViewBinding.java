package com.telnolio.iot.clw.widget.dialog;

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

/**
 * Binds the title, list and container, and a cancel text view. Unlike the other dialogs, the click
 * calls onViewClicked with no argument, since there is just one clickable view.
 */
public class ListDialog_ViewBinding implements Unbinder {
  private ListDialog target;

  private View tvCancelView;

  @UiThread
  public ListDialog_ViewBinding(ListDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvDialog = Utils.findRequiredViewAsType(source, R.id.rvDialog, "field 'rvDialog'", RecyclerView.class);
    target.llDialogList = Utils.findRequiredViewAsType(source, R.id.llDialogList, "field 'llDialogList'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // No view is passed, so onViewClicked here must take no parameters.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDialog target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvDialog = null;
    target.llDialogList = null;

    // The listener is removed so the view stops holding the dialog after unbind.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
