/*
 * Finds the toolbar and member list of a TalkMemberActivity in its view tree and sends taps on the
 * clear-talk view to onClearTalkClick. unbind undoes all of this. The clear-talk view is kept in a
 * field so unbind can detach its listener. Binding must happen before the activity reads these
 * fields, and unbind may run only once.
 */
package com.telnolio.iot.watch.view.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class TalkMemberActivity_ViewBinding implements Unbinder {
  private TalkMemberActivity target;

  private View clearTalkView;

  @UiThread
  public TalkMemberActivity_ViewBinding(TalkMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalkMemberActivity_ViewBinding(final TalkMemberActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.memberList = Utils.findRequiredViewAsType(source, R.id.rvMemList, "field 'memberList'", RecyclerView.class);
    // Only a listener is bound for rvClearTalk, so the activity gets no field for it;
    // clearTalkView is the only reference to the view.
    clearTalkView = Utils.findRequiredView(source, R.id.rvClearTalk, "method 'onClearTalkClick'");
    // Debounced, so a rapid double tap runs onClearTalkClick once.
    clearTalkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearTalkClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.memberList = null;

    // Detaching the listener stops the view from calling back into the activity after the binding
    // is released.
    clearTalkView.setOnClickListener(null);
    clearTalkView = null;
  }
}
