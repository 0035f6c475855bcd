/*
 * Binds four views of the chat screen's layout into PetChatActivity fields and later clears them,
 * with no click handling. Construction looks up each id under a root view and assigns it, so it
 * must run after the layout is inflated. Every lookup is required, so a missing id throws. unbind
 * nulls the same fields and may run only once.
 */
package com.telnolio.iot.pet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.pet.widget.ViewPagerMap;
import com.google.android.material.tabs.TabLayout;

public class PetChatActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private PetChatActivity target;

  @UiThread
  public PetChatActivity_ViewBinding(PetChatActivity target) {
    // Uses the window's decor view as the root, which holds the content set by setContentView, so
    // calling this before the layout is set makes the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetChatActivity_ViewBinding(PetChatActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'titleText'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPagerMap.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PetChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.titleText = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
