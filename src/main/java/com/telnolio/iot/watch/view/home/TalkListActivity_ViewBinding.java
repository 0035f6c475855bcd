/*
 * Binds the toolbar of a TalkListActivity on top of the views its base binding sets up, and clears
 * it again in unbind. When no view root is passed, the lookup runs from the window's decor view.
 */
package com.telnolio.iot.watch.view.home;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.watch.base.BaseLceRecyclerViewFragment_ViewBinding;

public class TalkListActivity_ViewBinding extends BaseLceRecyclerViewFragment_ViewBinding {
  private TalkListActivity target;

  @UiThread
  public TalkListActivity_ViewBinding(TalkListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalkListActivity_ViewBinding(TalkListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
  }

  @Override
  public void unbind() {
    TalkListActivity target = this.target;
    // Setting target to null before clearing fields makes a second unbind throw here, before
    // super.unbind runs again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;

    super.unbind();
  }
}
