/*
 * Looks up nine views in SoundAndSnakeActivity's layout with ButterKnife's Utils, stores them in
 * the activity's fields, and clears them again in unbind. The one-argument constructor searches
 * from the window's decor view and passes it to the two-argument constructor, so it must run after
 * the activity's content view is set. No listeners are attached here; the activity reads and
 * drives the four Switch fields itself. Each binding instance supports a single unbind.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class SoundAndSnakeActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear it; once it is null, the binding is spent.
   */
  private SoundAndSnakeActivity target;

  @UiThread
  public SoundAndSnakeActivity_ViewBinding(SoundAndSnakeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoundAndSnakeActivity_ViewBinding(SoundAndSnakeActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException when the id is missing from
    // source or the view is not of the given class, and the message names the quoted field. A
    // layout change therefore fails here instead of as a later null dereference.
    target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.ivTopBarLeft, "field 'ivTopBarLeft'", ImageView.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
    target.tvTopBarRight = Utils.findRequiredViewAsType(source, R.id.tvTopBarRight, "field 'tvTopBarRight'", TextView.class);
    target.ivTopBarRight = Utils.findRequiredViewAsType(source, R.id.ivTopBarRight, "field 'ivTopBarRight'", ImageView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.switchViewcallBell = Utils.findRequiredViewAsType(source, R.id.switchViewcallBell, "field 'switchViewcallBell'", Switch.class);
    target.switchViewcallLibrate = Utils.findRequiredViewAsType(source, R.id.switchViewcallLibrate, "field 'switchViewcallLibrate'", Switch.class);
    target.switchViewMsgBell = Utils.findRequiredViewAsType(source, R.id.switchViewMsgBell, "field 'switchViewMsgBell'", Switch.class);
    target.switchViewMsgLibrate = Utils.findRequiredViewAsType(source, R.id.switchViewMsgLibrate, "field 'switchViewMsgLibrate'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundAndSnakeActivity target = this.target;
    // A second unbind call reaches this throw because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.tvTopBarRight = null;
    target.ivTopBarRight = null;
    target.toolBar = null;
    target.switchViewcallBell = null;
    target.switchViewcallLibrate = null;
    target.switchViewMsgBell = null;
    target.switchViewMsgLibrate = null;
  }
}
