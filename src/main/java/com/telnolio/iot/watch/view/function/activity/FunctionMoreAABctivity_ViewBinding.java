/*
 * Binds the top bar, toolbar, title and six check boxes of FunctionMoreAABctivity onto its fields
 * with ButterKnife, and makes taps on tvTopBarRight call the activity's no-argument
 * onViewClicked(). Each view is looked up by id in the given root, and a missing one stops
 * construction with an error naming the field. unbind reverses this work: it nulls each field,
 * detaches the one listener and marks the binding released, so it may run only once.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class FunctionMoreAABctivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null is the released marker checked there.
   */
  private FunctionMoreAABctivity target;

  /**
   * The same view as target.tvTopBarRight, held here because unbind nulls the activity field
   * before it detaches the listener.
   */
  private View tvTopBarRightView;

  @UiThread
  public FunctionMoreAABctivity_ViewBinding(FunctionMoreAABctivity target) {
    // Uses the window's decor view as the lookup root, which only finds the views once the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionMoreAABctivity_ViewBinding(final FunctionMoreAABctivity target, View source) {
    this.target = target;

    View view;
    target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.ivTopBarLeft, "field 'ivTopBarLeft'", ImageView.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
    // One lookup serves both the field and the click handler, so the view is cast only after it is
    // found.
    view = Utils.findRequiredView(source, R.id.tvTopBarRight, "field 'tvTopBarRight' and method 'onViewClicked'");
    target.tvTopBarRight = Utils.castView(view, R.id.tvTopBarRight, "field 'tvTopBarRight'", TextView.class);
    tvTopBarRightView = view;
    // The listener captures target, so it must be removed in unbind to stop the view keeping the
    // activity reachable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.ivTopBarRight = Utils.findRequiredViewAsType(source, R.id.ivTopBarRight, "field 'ivTopBarRight'", ImageView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.checkboxA = Utils.findRequiredViewAsType(source, R.id.checkboxA, "field 'checkboxA'", CheckBox.class);
    target.checkboxB = Utils.findRequiredViewAsType(source, R.id.checkboxB, "field 'checkboxB'", CheckBox.class);
    target.checkboxC = Utils.findRequiredViewAsType(source, R.id.checkboxC, "field 'checkboxC'", CheckBox.class);
    target.checkboxD = Utils.findRequiredViewAsType(source, R.id.checkboxD, "field 'checkboxD'", CheckBox.class);
    target.checkboxE = Utils.findRequiredViewAsType(source, R.id.checkboxE, "field 'checkboxE'", CheckBox.class);
    target.checkboxF = Utils.findRequiredViewAsType(source, R.id.checkboxF, "field 'checkboxF'", CheckBox.class);
  }

  /**
   * Subclasses that override this must call it because of CallSuper. It throws
   * IllegalStateException on a second call.
   */
  @Override
  @CallSuper
  public void unbind() {
    FunctionMoreAABctivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.tvTopBarRight = null;
    target.ivTopBarRight = null;
    target.toolBar = null;
    target.tvTitle = null;
    target.checkboxA = null;
    target.checkboxB = null;
    target.checkboxC = null;
    target.checkboxD = null;
    target.checkboxE = null;
    target.checkboxF = null;

    // Detaching through the saved reference works even though the activity field was already
    // nulled above.
    tvTopBarRightView.setOnClickListener(null);
    tvTopBarRightView = null;
  }
}
