/*
 * Finds the detail screen's toolbar, portrait image and two text views in a view tree, assigns
 * them to the activity, and attaches listeners to the portrait row, relation row and delete
 * button. The three clicked views are not stored on the activity. Their references are kept here
 * only so unbind can detach the listeners, which otherwise would keep the activity reachable
 * through the captured target.
 */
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
 * Binds AddressBookDetailActivity's fields and routes three clickable views to the activity's own
 * click handlers.
 */
public class AddressBookDetailActivity_ViewBinding implements Unbinder {
  private AddressBookDetailActivity target;

  /**
   * Held only so unbind can clear this view's listener, as are relationView and deleteView.
   */
  private View modifyPortraitView;

  private View relationView;

  private View deleteView;

  @UiThread
  public AddressBookDetailActivity_ViewBinding(AddressBookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressBookDetailActivity_ViewBinding(final AddressBookDetailActivity target, View source) {
    // Each required lookup throws if the id is missing from source, and a typed lookup also throws
    // if the view is of another class; the quoted text names the field or method in that error
    // message.
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.portrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'portrait'", ImageView.class);
    target.relationText = Utils.findRequiredViewAsType(source, R.id.tvRelation, "field 'relationText'", TextView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'typeText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rlModifyPortrait, "method 'onModifyPortraitClick'");
    modifyPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener calls the activity's handler for its view; all three pass v on to
        // handleItemClick, which tells the views apart by v's id.
        target.onModifyPortraitClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRelation, "method 'onRelationClick'");
    relationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRelationClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDel, "method 'onDeleteClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind hit the null
    // check and throw, while the local still lets the activity's fields be cleared.
    AddressBookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.portrait = null;
    target.relationText = null;
    target.typeText = null;

    modifyPortraitView.setOnClickListener(null);
    modifyPortraitView = null;
    relationView.setOnClickListener(null);
    relationView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
