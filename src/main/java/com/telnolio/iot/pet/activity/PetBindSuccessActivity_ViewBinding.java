/*
 * Binds a screen's toolbar, title label and an edit button to the activity by id. The button is
 * both stored in btEdit and wired to onViewClicked, which receives it. unbind nulls the fields,
 * removes the listener and throws if called again. The one-argument constructor searches the decor
 * view, so it needs the layout set first.
 */
package com.telnolio.iot.pet.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class PetBindSuccessActivity_ViewBinding implements Unbinder {
  private PetBindSuccessActivity target;

  private View btEditView;

  @UiThread
  public PetBindSuccessActivity_ViewBinding(PetBindSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetBindSuccessActivity_ViewBinding(PetBindSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
    // One lookup serves both roles: castView checks that the view is a Button for btEdit, and
    // btEditView keeps the same instance for unbind.
    view = Utils.findRequiredView(source, R.id.btEdit, "field 'btEdit' and method 'onViewClicked'");
    target.btEdit = Utils.castView(view, R.id.btEdit, "field 'btEdit'", Button.class);
    btEditView = view;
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
    PetBindSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvTopBarTitle = null;
    target.btEdit = null;

    // Detaching here releases the listener that captures the activity.
    btEditView.setOnClickListener(null);
    btEditView = null;
  }
}
