/*
 * Connects a ChildAccountManagerDialog to four clickable TextViews: edit name, set permission,
 * change password and delete. Each is stored on the dialog under a name that differs from its id,
 * and all four call the one onViewClicked(View). The private *View fields are named after the ids
 * and keep the raw views so that unbind() can detach listeners after clearing the dialog's fields.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class ChildAccountManagerDialog_ViewBinding implements Unbinder {
  private ChildAccountManagerDialog target;

  private View tvEditChildAccountNameView;

  private View tvEditChildAccountPassView;

  private View tvSetChildAccountPerView;

  private View tvDeleteChildAccountView;

  @UiThread
  public ChildAccountManagerDialog_ViewBinding(ChildAccountManagerDialog target, View source) {
    this.target = target;

    View view;
    // The view is found once, then castView checks that it is a TextView before it is stored as
    // editNameText. Either failure throws.
    view = Utils.findRequiredView(source, R.id.tvEditChildAccountName, "field 'editNameText' and method 'onViewClicked'");
    target.editNameText = Utils.castView(view, R.id.tvEditChildAccountName, "field 'editNameText'", TextView.class);
    tvEditChildAccountNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Binding order is name, permission, password, then delete. It differs from the order of the
    // field declarations, but every view is handled the same way, so the order has no effect.
    view = Utils.findRequiredView(source, R.id.tvSetChildAccountPer, "field 'setPermissionText' and method 'onViewClicked'");
    // R.id.tvSetChildAccountPer becomes setPermissionText, and R.id.tvEditChildAccountPass becomes
    // changePassText below. Look them up by id, not by field name.
    target.setPermissionText = Utils.castView(view, R.id.tvSetChildAccountPer, "field 'setPermissionText'", TextView.class);
    tvSetChildAccountPerView = view;
    // All four listeners forward to the same method, so the dialog tells the actions apart by the
    // view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEditChildAccountPass, "field 'changePassText' and method 'onViewClicked'");
    target.changePassText = Utils.castView(view, R.id.tvEditChildAccountPass, "field 'changePassText'", TextView.class);
    tvEditChildAccountPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Delete is wired the same way as the others. A debounced listener keeps a rapid double tap
    // from usually reaching onViewClicked twice.
    view = Utils.findRequiredView(source, R.id.tvDeleteChildAccount, "field 'deleteText' and method 'onViewClicked'");
    target.deleteText = Utils.castView(view, R.id.tvDeleteChildAccount, "field 'deleteText'", TextView.class);
    tvDeleteChildAccountView = view;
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
    ChildAccountManagerDialog target = this.target;
    // The guard makes unbind() usable only once. Nulling this.target before clearing the fields
    // keeps that check reliable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editNameText = null;
    target.setPermissionText = null;
    target.changePassText = null;
    target.deleteText = null;

    // Each saved view drops its listener, which releases the dialog captured by the listener.
    tvEditChildAccountNameView.setOnClickListener(null);
    tvEditChildAccountNameView = null;
    tvSetChildAccountPerView.setOnClickListener(null);
    tvSetChildAccountPerView = null;
    tvEditChildAccountPassView.setOnClickListener(null);
    tvEditChildAccountPassView = null;
    tvDeleteChildAccountView.setOnClickListener(null);
    tvDeleteChildAccountView = null;
  }
}
