/*
 * Binds a LocationListDialog's tab layout, search field, view pager and content layout from the
 * root view. No listeners are attached, so unbind only nulls these four dialog fields and throws
 * if it runs a second time.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.google.android.material.tabs.TabLayout;

public class LocationListDialog_ViewBinding implements Unbinder {
  private LocationListDialog target;

  @UiThread
  public LocationListDialog_ViewBinding(LocationListDialog target, View source) {
    this.target = target;

    // Field names and ids differ (tabLayout from tabs, viewPager from viewpager), so renaming an
    // id in the layout means changing it here, not the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'searchEditText'", EditText.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationListDialog target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.searchEditText = null;
    target.viewPager = null;
    target.contentLayout = null;
  }
}
