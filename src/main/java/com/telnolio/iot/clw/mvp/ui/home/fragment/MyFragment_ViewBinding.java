/*
 * Binds a MyFragment's inflated layout to the fragment with ButterKnife helpers. It stores a
 * TabLayout, a ViewPager, an add image, an add label and a back layout in the fragment's fields.
 * Both add views forward debounced clicks to onViewClicked(View). unbind() clears the fields and
 * listeners once.
 */
package com.telnolio.iot.clw.mvp.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.google.android.material.tabs.TabLayout;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind(), which throws if it finds this already cleared.
   */
  private MyFragment target;

  /**
   * Both add views are remembered here only so unbind() can detach their listeners.
   */
  private View addImageView;

  private View addTextView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // The required lookup with a type check throws IllegalStateException if the id is missing or
    // not a TabLayout.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The image and label both route to the same handler, which must distinguish them by v's id.
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    addImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    addTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlBack gets a field but no listener here, so back clicks are not wired by this binder.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rlBack, "field 'rlBack'", RelativeLayout.class);
  }

  /**
   * this.target is cleared first, so a second call throws "Bindings already cleared." rather than
   * acting twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
    target.ivAdd = null;
    target.tvAdd = null;
    target.rlBack = null;

    // Detaching the listeners drops their captured fragment reference from the views.
    addImageView.setOnClickListener(null);
    addImageView = null;
    addTextView.setOnClickListener(null);
    addTextView = null;
  }
}
