/*
 * Binds an about screen's toolbar, title label and content container to the activity's fields by
 * id, with no click handlers. The one-argument constructor searches the window's decor view, so it
 * needs the content view already set. unbind nulls the fields and can run once.
 */
package com.telnolio.iot.pet.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class PetAboutActivity_ViewBinding implements Unbinder {
  private PetAboutActivity target;

  @UiThread
  public PetAboutActivity_ViewBinding(PetAboutActivity target) {
    // Delegates with the decor view as root; if the layout is not yet set, the first required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetAboutActivity_ViewBinding(PetAboutActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'titleView'", TextView.class);
    target.aboutContainer = Utils.findRequiredViewAsType(source, R.id.llAbout, "field 'aboutContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PetAboutActivity target = this.target;
    // Repeat calls throw because this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.titleView = null;
    target.aboutContainer = null;
  }
}
