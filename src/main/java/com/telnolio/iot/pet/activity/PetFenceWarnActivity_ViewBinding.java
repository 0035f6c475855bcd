/*
 * Binds the fence warning screen's five display views into PetFenceWarnActivity and forwards taps
 * on the search icon to its onViewClicked. The search icon has no activity field. The binder keeps
 * it only so unbind can detach its listener after nulling the fields. Construction needs every id
 * present, and unbind may run only once.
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

public class PetFenceWarnActivity_ViewBinding implements Unbinder {
  private PetFenceWarnActivity target;

  private View searchView;

  @UiThread
  public PetFenceWarnActivity_ViewBinding(PetFenceWarnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetFenceWarnActivity_ViewBinding(final PetFenceWarnActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tvCenter, "field 'tvCenter'", TextView.class);
    // tvRadius only needs to be a TextView here, whereas the settings screen requires the same id
    // to be an EditText.
    target.tvRadius = Utils.findRequiredViewAsType(source, R.id.tvRadius, "field 'tvRadius'", TextView.class);
    target.tvFenceHint = Utils.findRequiredViewAsType(source, R.id.tvFenceHint, "field 'tvFenceHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onViewClicked'");
    searchView = view;
    // Debounced: repeat taps that arrive before the listener is re-enabled on the main thread are
    // dropped, so onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PetFenceWarnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvTopBarTitle = null;
    target.tvCenter = null;
    target.tvRadius = null;
    target.tvFenceHint = null;

    // Removing the listener releases the activity captured by the anonymous class.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
