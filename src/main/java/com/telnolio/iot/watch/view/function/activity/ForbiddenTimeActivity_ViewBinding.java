/*
 * Connects ForbiddenTimeActivity's layout to the activity. The toolbar is bound by id, six
 * TextViews are bound and made clickable, and a save button is made clickable without a field. All
 * seven click listeners forward to the same onViewClicked(View), so the activity tells the views
 * apart by the clicked view's id. Each clickable view is also kept in a private field here so
 * unbind can remove its listener after clearing the activity's fields; unbind throws if run twice.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class ForbiddenTimeActivity_ViewBinding implements Unbinder {
  private ForbiddenTimeActivity target;

  /**
   * Each of these seven fields mirrors one clickable view and exists only for unbind, which needs
   * the views after the activity's references are nulled.
   */
  private View tvTimeNameView;

  private View tvAmStartTimeView;

  private View tvAmStopTimeView;

  private View tvPmStartTimeView;

  private View tvPmStopTimeView;

  private View tvRepetitionTypeView;

  private View btnSaveView;

  @UiThread
  public ForbiddenTimeActivity_ViewBinding(ForbiddenTimeActivity target) {
    // Looks up views under the decor view, so call it after setContentView; a missing id throws
    // IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForbiddenTimeActivity_ViewBinding(final ForbiddenTimeActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    // findRequiredView returns a plain View that is cast for the field; the uncast reference is
    // the one that gets the listener and is saved.
    view = Utils.findRequiredView(source, R.id.tvTimeName, "field 'tvTimeName' and method 'onViewClicked'");
    target.tvTimeName = Utils.castView(view, R.id.tvTimeName, "field 'tvTimeName'", TextView.class);
    tvTimeNameView = view;
    // DebouncingOnClickListener ignores a click that comes in before the previous one has been
    // handled, so a double tap on a time field reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAmStartTime, "field 'tvAmStartTime' and method 'onViewClicked'");
    target.tvAmStartTime = Utils.castView(view, R.id.tvAmStartTime, "field 'tvAmStartTime'", TextView.class);
    tvAmStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAmStopTime, "field 'tvAmStopTime' and method 'onViewClicked'");
    target.tvAmStopTime = Utils.castView(view, R.id.tvAmStopTime, "field 'tvAmStopTime'", TextView.class);
    tvAmStopTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPmStartTime, "field 'tvPmStartTime' and method 'onViewClicked'");
    target.tvPmStartTime = Utils.castView(view, R.id.tvPmStartTime, "field 'tvPmStartTime'", TextView.class);
    tvPmStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPmStopTime, "field 'tvPmStopTime' and method 'onViewClicked'");
    target.tvPmStopTime = Utils.castView(view, R.id.tvPmStopTime, "field 'tvPmStopTime'", TextView.class);
    tvPmStopTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRepetitionType, "field 'tvRepetitionType' and method 'onViewClicked'");
    target.tvRepetitionType = Utils.castView(view, R.id.tvRepetitionType, "field 'tvRepetitionType'", TextView.class);
    tvRepetitionTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound for its click only: the activity has no btnSave field, so nothing is cast and unbind
    // nulls only btnSaveView.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onViewClicked'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForbiddenTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns any later unbind into an IllegalStateException at the check
    // above.
    this.target = null;

    target.toolBar = null;
    target.tvTimeName = null;
    target.tvAmStartTime = null;
    target.tvAmStopTime = null;
    target.tvPmStartTime = null;
    target.tvPmStopTime = null;
    target.tvRepetitionType = null;

    // Each listener is set back to null because the anonymous listener holds the activity; leaving
    // it would keep the activity reachable from the view.
    tvTimeNameView.setOnClickListener(null);
    tvTimeNameView = null;
    tvAmStartTimeView.setOnClickListener(null);
    tvAmStartTimeView = null;
    tvAmStopTimeView.setOnClickListener(null);
    tvAmStopTimeView = null;
    tvPmStartTimeView.setOnClickListener(null);
    tvPmStartTimeView = null;
    tvPmStopTimeView.setOnClickListener(null);
    tvPmStopTimeView = null;
    tvRepetitionTypeView.setOnClickListener(null);
    tvRepetitionTypeView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
