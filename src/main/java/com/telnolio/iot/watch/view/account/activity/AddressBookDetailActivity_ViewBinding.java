package com.telnolio.iot.watch.view.account.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

/**
 * Binds AddressBookDetailActivity's fields and routes three clickable views to a single handler.
 */
public class AddressBookDetailActivity_ViewBinding implements Unbinder {
  private AddressBookDetailActivity target;

  private View modifyPortraitView;

  private View relationView;

  private View deleteView;

  @UiThread
  public AddressBookDetailActivity_ViewBinding(AddressBookDetailActivity target) {
    // Uses the window's decor view as the root, so the ids may sit anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressBookDetailActivity_ViewBinding(final AddressBookDetailActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", ImageView.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tvRelation, "field 'tvRelation'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    View view;
    // This row has no field in the activity. modifyPortraitView is the only handle unbind has for
    // it.
    view = Utils.findRequiredView(source, R.id.rlModifyPortrait, "method 'onViewClicked'");
    modifyPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same onViewClicked(v), so the handler must tell the views
        // apart by v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRelation, "method 'onViewClicked'");
    relationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDel, "method 'onViewClicked'");
    deleteView = view;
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
    AddressBookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so any later unbind call hits the guard above.
    this.target = null;

    target.toolBar = null;
    target.ivPortrait = null;
    target.tvRelation = null;
    target.tvType = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // callbacks.
    modifyPortraitView.setOnClickListener(null);
    modifyPortraitView = null;
    relationView.setOnClickListener(null);
    relationView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
