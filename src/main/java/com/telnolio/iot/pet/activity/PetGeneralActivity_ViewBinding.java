/*
 * Binds the tab layout and view pager of PetGeneralActivity and sends taps on the back icon to its
 * onBackClick. The pager is bound as a plain ViewPager. The back icon is kept only in this binder,
 * so unbind can remove its listener. Construction needs all three ids in the inflated layout, and
 * unbind may run once.
 */
package com.telnolio.iot.pet.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.google.android.material.tabs.TabLayout;

public class PetGeneralActivity_ViewBinding implements Unbinder {
  private PetGeneralActivity target;

  private View backView;

  @UiThread
  public PetGeneralActivity_ViewBinding(PetGeneralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetGeneralActivity_ViewBinding(final PetGeneralActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PetGeneralActivity target = this.target;
    // Throws on a second call, because this.target is already null from the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Detaching the listener stops the back icon from holding the activity, through the anonymous
    // class, after unbind.
    backView.setOnClickListener(null);
    backView = null;
  }
}
