/*
 * Connects an AbnormalPopupActivity to its content text and confirm button, and sends confirm taps
 * to onViewClicked. unbind releases both. The constructor without a view root searches the
 * window's decor view.
 */
package com.telnolio.iot.watch.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class AbnormalPopupActivity_ViewBinding implements Unbinder {
  private AbnormalPopupActivity target;

  private View confirmView;

  @UiThread
  public AbnormalPopupActivity_ViewBinding(AbnormalPopupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbnormalPopupActivity_ViewBinding(final AbnormalPopupActivity target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // A single lookup serves both the btnConfirm field and the click handler. castView then checks
    // that the view is a Button and fails with the given description if it is not.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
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
    AbnormalPopupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call throws instead of clearing the fields
    // twice.
    this.target = null;

    target.tvContent = null;
    target.btnConfirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
