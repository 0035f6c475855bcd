/*
 * Connects a BottomMenuDialog to four menu rows in its layout. Each row has a LinearLayout
 * container, which is stored on the dialog and also clickable, and an icon and a label, which are
 * only stored. All four containers route clicks to the one onViewClicked(View), so the dialog must
 * dispatch on the view it is given. The private *View fields keep the raw containers so that
 * unbind() can detach their listeners after the dialog's own fields are cleared.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class BottomMenuDialog_ViewBinding implements Unbinder {
  private BottomMenuDialog target;

  private View llMenu1View;

  private View llMenu2View;

  private View llMenu3View;

  private View llMenu4View;

  @UiThread
  public BottomMenuDialog_ViewBinding(BottomMenuDialog target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing llMenu1 produces an
    // error that points at both uses.
    view = Utils.findRequiredView(source, R.id.llMenu1, "field 'llMenu1' and method 'onViewClicked'");
    // castView reuses the view already found and throws if it is not a LinearLayout; the lookup
    // happens only once.
    target.llMenu1 = Utils.castView(view, R.id.llMenu1, "field 'llMenu1'", LinearLayout.class);
    // Kept separately because unbind() nulls target.llMenu1 before it removes the listener, and it
    // needs a reference that survives that step.
    llMenu1View = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending on the main thread, so a double tap on any row normally reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Icon and label get no listener here; only their containers are wired for clicks.
    target.ivMenu1 = Utils.findRequiredViewAsType(source, R.id.ivMenu1, "field 'ivMenu1'", ImageView.class);
    target.tvMenu1 = Utils.findRequiredViewAsType(source, R.id.tvMenu1, "field 'tvMenu1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llMenu2, "field 'llMenu2' and method 'onViewClicked'");
    target.llMenu2 = Utils.castView(view, R.id.llMenu2, "field 'llMenu2'", LinearLayout.class);
    llMenu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMenu2 = Utils.findRequiredViewAsType(source, R.id.ivMenu2, "field 'ivMenu2'", ImageView.class);
    target.tvMenu2 = Utils.findRequiredViewAsType(source, R.id.tvMenu2, "field 'tvMenu2'", TextView.class);
    // Rows 3 and 4 repeat the row 1 pattern exactly. A new row needs a container, an icon and a
    // label bound, plus a saved *View field that is cleared in unbind().
    view = Utils.findRequiredView(source, R.id.llMenu3, "field 'llMenu3' and method 'onViewClicked'");
    target.llMenu3 = Utils.castView(view, R.id.llMenu3, "field 'llMenu3'", LinearLayout.class);
    llMenu3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMenu3 = Utils.findRequiredViewAsType(source, R.id.ivMenu3, "field 'ivMenu3'", ImageView.class);
    target.tvMenu3 = Utils.findRequiredViewAsType(source, R.id.tvMenu3, "field 'tvMenu3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llMenu4, "field 'llMenu4' and method 'onViewClicked'");
    target.llMenu4 = Utils.castView(view, R.id.llMenu4, "field 'llMenu4'", LinearLayout.class);
    llMenu4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMenu4 = Utils.findRequiredViewAsType(source, R.id.ivMenu4, "field 'ivMenu4'", ImageView.class);
    target.tvMenu4 = Utils.findRequiredViewAsType(source, R.id.tvMenu4, "field 'tvMenu4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomMenuDialog target = this.target;
    // Reading the field into a local and nulling it first makes a repeated unbind() throw here and
    // not fail later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMenu1 = null;
    target.ivMenu1 = null;
    target.tvMenu1 = null;
    target.llMenu2 = null;
    target.ivMenu2 = null;
    target.tvMenu2 = null;
    target.llMenu3 = null;
    target.ivMenu3 = null;
    target.tvMenu3 = null;
    target.llMenu4 = null;
    target.ivMenu4 = null;
    target.tvMenu4 = null;

    // Removing the listeners drops their captured reference to the dialog. Without this, the
    // layout would keep the dialog alive after unbinding.
    llMenu1View.setOnClickListener(null);
    llMenu1View = null;
    llMenu2View.setOnClickListener(null);
    llMenu2View = null;
    llMenu3View.setOnClickListener(null);
    llMenu3View = null;
    llMenu4View.setOnClickListener(null);
    llMenu4View = null;
  }
}
