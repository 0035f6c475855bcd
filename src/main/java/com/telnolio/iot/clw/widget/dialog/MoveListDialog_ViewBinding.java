/*
 * Gives a MoveListDialog click handling for four views, tvMove1, tvMove2, tvMove3 and
 * tvMoveCancle. Each view gets a debounced listener that calls onViewClicked with the tapped view.
 * No views are stored on the dialog; this binder holds them only so unbind can later remove the
 * listeners, and it allows a single unbind.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class MoveListDialog_ViewBinding implements Unbinder {
  private MoveListDialog target;

  private View tvMove1View;

  private View tvMove2View;

  private View tvMove3View;

  private View tvMoveCancleView;

  @UiThread
  public MoveListDialog_ViewBinding(MoveListDialog target, View source) {
    this.target = target;

    View view;
    // Each view must exist under source or construction throws; all four lead to one handler,
    // which tells them apart through v.
    view = Utils.findRequiredView(source, R.id.tvMove1, "method 'onViewClicked'");
    tvMove1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // A debounced tap only reaches onViewClicked once the main thread has re-enabled clicks
        // after the previous accepted one.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMove2, "method 'onViewClicked'");
    tvMove2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMove3, "method 'onViewClicked'");
    tvMove3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMoveCancle, "method 'onViewClicked'");
    tvMoveCancleView = view;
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
    // With no dialog fields to clear, target is checked and nulled directly instead of through a
    // local copy, and a second call still throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching all four listeners removes their references to the dialog held through the
    // captured target.
    tvMove1View.setOnClickListener(null);
    tvMove1View = null;
    tvMove2View.setOnClickListener(null);
    tvMove2View = null;
    tvMove3View.setOnClickListener(null);
    tvMove3View = null;
    tvMoveCancleView.setOnClickListener(null);
    tvMoveCancleView = null;
  }
}
