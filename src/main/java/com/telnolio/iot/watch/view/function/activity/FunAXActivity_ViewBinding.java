/*
 * Binds FunAXActivity's top bar, portrait, nickname and type rows and delete button by id,
 * fourteen fields in all. Five of them (ivTopBarLeft, rlModifyPortrait, rlNickName, tvType,
 * btnDel) also get click listeners that forward the clicked view to onViewClicked, so one handler
 * serves the top-left icon, the row taps and the delete. unbind nulls the fourteen fields, then
 * removes the five listeners through copies kept in this binding; it may be called only once.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class FunAXActivity_ViewBinding implements Unbinder {
  private FunAXActivity target;

  /**
   * These five fields hold the clickable views so unbind can reach them after the activity's own
   * fields are set to null.
   */
  private View ivTopBarLeftView;

  private View rlModifyPortraitView;

  private View rlNickNameView;

  private View tvTypeView;

  private View btnDelView;

  @UiThread
  public FunAXActivity_ViewBinding(FunAXActivity target) {
    // Uses the decor view as the search root, which works only after the content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunAXActivity_ViewBinding(final FunAXActivity target, View source) {
    this.target = target;

    View view;
    // The top-left icon is the only top-bar view with a listener; the title and right-hand views
    // bound next are plain lookups.
    view = Utils.findRequiredView(source, R.id.ivTopBarLeft, "field 'ivTopBarLeft' and method 'onViewClicked'");
    target.ivTopBarLeft = Utils.castView(view, R.id.ivTopBarLeft, "field 'ivTopBarLeft'", ImageView.class);
    ivTopBarLeftView = view;
    // Debounced: a repeat tap arriving before the previous click is handled is dropped rather than
    // sent to onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
    target.tvTopBarRight = Utils.findRequiredViewAsType(source, R.id.tvTopBarRight, "field 'tvTopBarRight'", TextView.class);
    target.ivTopBarRight = Utils.findRequiredViewAsType(source, R.id.ivTopBarRight, "field 'ivTopBarRight'", ImageView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.tvModifyPortrait = Utils.findRequiredViewAsType(source, R.id.tvModifyPortrait, "field 'tvModifyPortrait'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlModifyPortrait, "field 'rlModifyPortrait' and method 'onViewClicked'");
    // castView throws if the view at rlModifyPortrait is not a RelativeLayout, naming the field in
    // the message.
    target.rlModifyPortrait = Utils.castView(view, R.id.rlModifyPortrait, "field 'rlModifyPortrait'", RelativeLayout.class);
    rlModifyPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvNickNameTitle = Utils.findRequiredViewAsType(source, R.id.tvNickNameTitle, "field 'tvNickNameTitle'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlNickName, "field 'rlNickName' and method 'onViewClicked'");
    target.rlNickName = Utils.castView(view, R.id.rlNickName, "field 'rlNickName'", RelativeLayout.class);
    rlNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tvNickNameTitles is a separate view from tvNickNameTitle above; each is bound to its own id.
    target.tvNickNameTitles = Utils.findRequiredViewAsType(source, R.id.tvNickNameTitles, "field 'tvNickNameTitles'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDel, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btnDel, "field 'btnDel'", Button.class);
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunAXActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before the fields makes a repeated unbind fail fast at the check
    // above.
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.tvTopBarRight = null;
    target.ivTopBarRight = null;
    target.toolBar = null;
    target.tvModifyPortrait = null;
    target.rlModifyPortrait = null;
    target.tvNickNameTitle = null;
    target.tvNickName = null;
    target.rlNickName = null;
    target.tvNickNameTitles = null;
    target.tvType = null;
    target.btnDel = null;
    target.ivPortrait = null;

    // Removing each listener releases the anonymous class that captured the activity, so the views
    // no longer keep it reachable.
    ivTopBarLeftView.setOnClickListener(null);
    ivTopBarLeftView = null;
    rlModifyPortraitView.setOnClickListener(null);
    rlModifyPortraitView = null;
    rlNickNameView.setOnClickListener(null);
    rlNickNameView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
  }
}
