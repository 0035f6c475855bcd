/*
 * Extends the base recycler-view fragment binding with FenceFragment's toolBar field. The base
 * constructor runs first, and unbind clears toolBar before handing over to the base unbind.
 */
package com.telnolio.iot.clw.mvp.ui.control.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.ui.LceForRecyclerViewFragment_ViewBinding;
import com.telnolio.iot.clw.widget.ToolBar;

public class FenceFragment_ViewBinding extends LceForRecyclerViewFragment_ViewBinding {
  private FenceFragment target;

  /**
   * Only a source-view constructor exists here, so the caller supplies the view to search.
   */
  @UiThread
  public FenceFragment_ViewBinding(FenceFragment target, View source) {
    super(target, source);

    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
  }

  @Override
  public void unbind() {
    FenceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;

    super.unbind();
  }
}
