/*
 * Attaches a ListDialog to its layout and later detaches it. The constructor fills the dialog's
 * fields from the root view and keeps the cancel view so that unbind can remove its listener.
 * unbind is one-shot and throws if called again.
 */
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
 * Binds the title, list and container, and a cancel text view, whose click calls onCancelClicked
 * with the clicked view.
 */
public class ListDialog_ViewBinding implements Unbinder {
  private ListDialog target;

  private View tvCancelView;

  @UiThread
  public ListDialog_ViewBinding(ListDialog target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titleText'", TextView.class);
    // Both the RecyclerView and its LinearLayout container are required. A layout missing either
    // fails here with an exception rather than leaving a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvDialog, "field 'recyclerView'", RecyclerView.class);
    target.listContainer = Utils.findRequiredViewAsType(source, R.id.llDialogList, "field 'listContainer'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onCancelClicked'");
    tvCancelView = view;
    // The listener is debounced, so a burst of taps on cancel calls onCancelClicked once until the
    // main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.recyclerView = null;
    target.listContainer = null;

    // The listener is detached before the reference is dropped, since afterwards there would be no
    // way to reach it, and the listener itself holds the dialog.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
