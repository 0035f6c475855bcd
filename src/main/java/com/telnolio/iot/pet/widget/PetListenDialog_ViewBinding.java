/*
 * Binds a PetListenDialog to its layout. The hint and duration texts, the IndicatorSeekBar and the
 * portrait are stored on the dialog. The cancel and confirm views are stored as ImageView fields
 * and also wired to the dialog's onViewClicked handler. unbind clears all six fields and both
 * listeners, and may be called only once.
 */
package com.telnolio.iot.pet.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.warkiz.widget.IndicatorSeekBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class PetListenDialog_ViewBinding implements Unbinder {
  private PetListenDialog target;

  private View tvListenCancelWidget;

  private View tvListenConfirmWidget;

  @UiThread
  public PetListenDialog_ViewBinding(PetListenDialog target, View source) {
    this.target = target;

    View view;
    target.tvListenHint = Utils.findRequiredViewAsType(source, R.id.tvListenHint, "field 'tvListenHint'", TextView.class);
    target.sbListen = Utils.findRequiredViewAsType(source, R.id.sbListen, "field 'sbListen'", IndicatorSeekBar.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    // One lookup serves both the field and the click handler. The longer description names both
    // uses, so an error for a missing id points at each of them.
    view = Utils.findRequiredView(source, R.id.tvListenCancel, "field 'tvListenCancel' and method 'onViewClicked'");
    // castView requires an ImageView here and throws IllegalStateException naming the field if the
    // view has another type.
    target.tvListenCancel = Utils.castView(view, R.id.tvListenCancel, "field 'tvListenCancel'", ImageView.class);
    tvListenCancelWidget = view;
    // The anonymous listener holds the constructor's target, so it keeps calling the dialog until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvListenConfirm, "field 'tvListenConfirm' and method 'onViewClicked'");
    target.tvListenConfirm = Utils.castView(view, R.id.tvListenConfirm, "field 'tvListenConfirm'", ImageView.class);
    tvListenConfirmWidget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This field is bound after the listeners. If any earlier lookup throws, it is never set,
    // while the fields assigned before the failure remain.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PetListenDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvListenHint = null;
    target.sbListen = null;
    target.tvDuration = null;
    target.tvListenCancel = null;
    target.tvListenConfirm = null;
    target.ivPortrait = null;

    tvListenCancelWidget.setOnClickListener(null);
    tvListenCancelWidget = null;
    tvListenConfirmWidget.setOnClickListener(null);
    tvListenConfirmWidget = null;
  }
}
