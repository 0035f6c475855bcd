/*
 * Adds a toolbar field and a push-to-talk touch handler on top of the views bound by the shared
 * list-screen base. The touch listener forwards every MotionEvent to TalkActivity.onTouch and
 * returns its result, so the activity decides whether the button consumes the gesture.
 */
package com.telnolio.iot.watch.view.home;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.watch.base.BaseLceRecyclerViewFragment_ViewBinding;

public class TalkActivity_ViewBinding extends BaseLceRecyclerViewFragment_ViewBinding {
  private TalkActivity target;

  private View touchToTalkView;

  @UiThread
  public TalkActivity_ViewBinding(TalkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lint flags a touch listener on a view that never calls performClick; this annotation silences
   * that check for this constructor.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public TalkActivity_ViewBinding(final TalkActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    view = Utils.findRequiredView(source, R.id.btnTouchToTalk, "method 'onTouch'");
    touchToTalkView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        // Under Android's touch rules, returning false for ACTION_DOWN stops the view from
        // receiving the rest of that gesture, so press-and-release handling depends on this value.
        return target.onTouch(touchedView, event);
      }
    });
  }

  @Override
  public void unbind() {
    TalkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;

    // The touch listener is cleared before super.unbind, so the button stops holding the activity.
    touchToTalkView.setOnTouchListener(null);
    touchToTalkView = null;

    super.unbind();
  }
}
