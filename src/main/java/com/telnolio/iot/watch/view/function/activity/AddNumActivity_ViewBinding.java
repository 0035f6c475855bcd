/*
 * Binds an AddNumActivity's thirteen view fields by id and attaches one click listener, on
 * btnSaves, that calls the activity's no-argument onViewClicked. unbind nulls the fields, then
 * detaches that listener through the separately kept btnSavesView. Every lookup is required, so
 * the layout must contain each listed id with the matching view type.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class AddNumActivity_ViewBinding implements Unbinder {
  private AddNumActivity target;

  /**
   * Holds the save button apart from target.btnSaves because unbind nulls the target's field
   * before it removes the listener.
   */
  private View btnSavesView;

  @UiThread
  public AddNumActivity_ViewBinding(AddNumActivity target) {
    // Searches from the decor view, so it must be called after the activity's content view is in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNumActivity_ViewBinding(final AddNumActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", EditText.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.edPhone, "field 'edPhone'", EditText.class);
    target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.ivTopBarLeft, "field 'ivTopBarLeft'", ImageView.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
    target.tvTopBarRight = Utils.findRequiredViewAsType(source, R.id.tvTopBarRight, "field 'tvTopBarRight'", TextView.class);
    target.ivTopBarRight = Utils.findRequiredViewAsType(source, R.id.ivTopBarRight, "field 'ivTopBarRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnSaves, "field 'btnSaves' and method 'onViewClicked'");
    target.btnSaves = Utils.castView(view, R.id.btnSaves, "field 'btnSaves'", Button.class);
    btnSavesView = view;
    // Clicks pass through DebouncingOnClickListener, which ignores a repeat click arriving before
    // the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is not passed on; onViewClicked takes no arguments and is reached only
        // from btnSaves.
        target.onViewClicked();
      }
    });
    target.watchPhone = Utils.findRequiredViewAsType(source, R.id.watchPhone, "field 'watchPhone'", EditText.class);
    target.watchName = Utils.findRequiredViewAsType(source, R.id.watchName, "field 'watchName'", EditText.class);
    target.llWatchPhone = Utils.findRequiredViewAsType(source, R.id.llWatchPhone, "field 'llWatchPhone'", LinearLayout.class);
    target.llWatchName = Utils.findRequiredViewAsType(source, R.id.llWatchName, "field 'llWatchName'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNumActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.edName = null;
    target.edPhone = null;
    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.tvTopBarRight = null;
    target.ivTopBarRight = null;
    target.btnSaves = null;
    target.watchPhone = null;
    target.watchName = null;
    target.llWatchPhone = null;
    target.llWatchName = null;
    target.llPhone = null;

    // Detaching the listener releases the anonymous class that captured the activity.
    btnSavesView.setOnClickListener(null);
    btnSavesView = null;
  }
}
