/*
 * Binds a scanning screen's toolbar, title and right labels, a ZBarScannerView and the tvInputBind
 * view to the activity by id. Clicks on tvInputBind go to the activity's onViewClick with the
 * clicked view. unbind clears the fields, detaches that listener and can run once. The
 * one-argument constructor searches the decor view, so the layout must already be set.
 */
package com.telnolio.iot.pet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class PetBindActivity_ViewBinding implements Unbinder {
  private PetBindActivity target;

  /**
   * This is held only so unbind can detach the listener; the activity has no field for this view.
   */
  private View tvInputBindView;

  @UiThread
  public PetBindActivity_ViewBinding(PetBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetBindActivity_ViewBinding(PetBindActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'titleView'", TextView.class);
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.tvTopBarRight, "field 'rightTextView'", TextView.class);
    // The scanner view has id zxingView but must be a ZBarScannerView; any other type throws.
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.zxingView, "field 'scannerView'", ZBarScannerView.class);
    view = Utils.findRequiredView(source, R.id.tvInputBind, "method 'onViewClick'");
    tvInputBindView = view;
    // Debouncing drops repeat taps until the main thread runs the listener's posted re-enable
    // task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PetBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.titleView = null;
    target.rightTextView = null;
    target.scannerView = null;

    tvInputBindView.setOnClickListener(null);
    tvInputBindView = null;
  }
}
