/*
 * Looks up the add-watch screen's toolbar, scanner view, number input and confirm button in a view
 * tree and stores them in the activity's fields. It also routes confirm clicks to the activity's
 * no-argument onViewClicked, and unbind undoes both and may run only once per binding.
 */
package com.telnolio.iot.watch.view.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class AddWatchActivity_ViewBinding implements Unbinder {
  private AddWatchActivity target;

  private View btnConfirmView;

  @UiThread
  public AddWatchActivity_ViewBinding(AddWatchActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set; a required id that isn't found makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWatchActivity_ViewBinding(final AddWatchActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.zxingView = Utils.findRequiredViewAsType(source, R.id.zxingView, "field 'zxingView'", ZXingScannerView.class);
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txtNum, "field 'txtNum'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind removes it; the debouncing base drops clicks that come too soon after one already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.zxingView = null;
    target.txtNum = null;
    target.btnConfirm = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
