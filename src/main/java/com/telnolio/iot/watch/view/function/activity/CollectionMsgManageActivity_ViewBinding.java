/*
 * Binds CollectionMsgManageActivity's toolbar, message RecyclerView, bottom bar and select-all
 * CheckBox, and routes clicks on the delete button to onDeleteClick. The delete button has no
 * field on the activity; this binding keeps it in btnDelView only so unbind can remove its
 * listener.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class CollectionMsgManageActivity_ViewBinding implements Unbinder {
  private CollectionMsgManageActivity target;

  private View btnDelView;

  @UiThread
  public CollectionMsgManageActivity_ViewBinding(CollectionMsgManageActivity target) {
    // Requires the content view to be set first, since the lookups start at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionMsgManageActivity_ViewBinding(final CollectionMsgManageActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    // Field names differ from their ids here: messageList comes from msgList, bottomBar from
    // rlBottom and selectAllCheckBox from checkbox.
    target.messageList = Utils.findRequiredViewAsType(source, R.id.msgList, "field 'messageList'", RecyclerView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'bottomBar'", RelativeLayout.class);
    target.selectAllCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'selectAllCheckBox'", CheckBox.class);
    // The description names only the method because no field receives this view; it appears in the
    // exception if btnDel is missing.
    view = Utils.findRequiredView(source, R.id.btnDel, "method 'onDeleteClick'");
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on so onDeleteClick can branch on its id.
        target.onDeleteClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionMsgManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.messageList = null;
    target.bottomBar = null;
    target.selectAllCheckBox = null;

    btnDelView.setOnClickListener(null);
    btnDelView = null;
  }
}
