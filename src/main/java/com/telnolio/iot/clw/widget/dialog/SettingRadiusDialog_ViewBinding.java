/*
 * Binds a SettingRadiusDialog to its title TextView, its txtParam EditText, and its cancel and
 * confirm buttons. Both buttons forward debounced clicks to the dialog's onViewClicked. unbind
 * throws on a second call, and otherwise nulls the two fields and removes both listeners.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class SettingRadiusDialog_ViewBinding implements Unbinder {
  private SettingRadiusDialog dialog;

  private View cancelView;

  private View confirmView;

  @UiThread
  public SettingRadiusDialog_ViewBinding(final SettingRadiusDialog dialog, View source) {
    this.dialog = dialog;
    View view;
    // These use the same ids as the parameter dialog, tvTitle and txtParam, and construction fails
    // at once if the layout lacks either.
    dialog.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    dialog.txtParam = Utils.findRequiredViewAsType(source, R.id.txtParam, "field 'txtParam'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        dialog.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        dialog.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingRadiusDialog target = dialog;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once dialog is nulled here, the remaining steps still work through the local target, which
    // holds the dialog until the method returns.
    dialog = null;
    target.tvTitle = null;
    target.txtParam = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
