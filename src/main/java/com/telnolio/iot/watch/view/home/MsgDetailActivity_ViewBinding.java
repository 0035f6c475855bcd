/*
 * Binds MsgDetailActivity's message screen, where field names differ from the layout ids:
 * titleView holds tvTitle, timeView holds tvTime, contentView holds tvContent, and the top-bar
 * fields follow the same pattern. Only the top bar's left icon gets a listener, and it forwards to
 * onTopBarLeftClick. The quoted descriptions use the field names, so an error for a missing
 * tvTitle reports field 'titleView'. The one-argument form searches the decor view, and unbind may
 * be called once per instance.
 */
package com.telnolio.iot.watch.view.home;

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

public class MsgDetailActivity_ViewBinding implements Unbinder {
  private MsgDetailActivity target;

  /**
   * The same view as target.topBarLeftIcon, kept here so unbind can remove its listener after that
   * field is nulled.
   */
  private View topBarLeftView;

  @UiThread
  public MsgDetailActivity_ViewBinding(MsgDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgDetailActivity_ViewBinding(final MsgDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titleView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'timeView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'contentView'", TextView.class);
    // Looked up as a plain View and cast separately, so one object serves as both the typed field
    // and the click target.
    view = Utils.findRequiredView(source, R.id.ivTopBarLeft, "field 'topBarLeftIcon' and method 'onTopBarLeftClick'");
    target.topBarLeftIcon = Utils.castView(view, R.id.ivTopBarLeft, "field 'topBarLeftIcon'", ImageView.class);
    topBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // onTopBarLeftClick ignores its argument, so it cannot tell views apart. Binding another
        // view to it would run the same action.
        target.onTopBarLeftClick(clickedView);
      }
    });
    // These three top-bar views have no handlers, so binding them after the listener changes
    // nothing.
    target.topBarTitleView = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'topBarTitleView'", TextView.class);
    target.topBarRightTextView = Utils.findRequiredViewAsType(source, R.id.tvTopBarRight, "field 'topBarRightTextView'", TextView.class);
    target.topBarRightIcon = Utils.findRequiredViewAsType(source, R.id.ivTopBarRight, "field 'topBarRightIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.titleView = null;
    target.timeView = null;
    target.contentView = null;
    target.topBarLeftIcon = null;
    target.topBarTitleView = null;
    target.topBarRightTextView = null;
    target.topBarRightIcon = null;

    // Removing the listener releases the activity reference that the anonymous listener captured.
    topBarLeftView.setOnClickListener(null);
    topBarLeftView = null;
  }
}
