/*
 * Connects a PetWakeDialog to its layout. Four views are found and stored in the dialog's fields.
 * Two views, the listen button and the later text, both forward clicks to the dialog's single
 * onViewClicked handler, which receives the clicked view to tell them apart. unbind clears the
 * fields and both listeners, and throws if it runs a second time.
 */
package com.telnolio.iot.pet.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PetWakeDialog_ViewBinding implements Unbinder {
  private PetWakeDialog target;

  private View viewBtListen;

  private View viewTvLater;

  @UiThread
  public PetWakeDialog_ViewBinding(PetWakeDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btListen, "field 'btListen' and method 'onViewClicked'");
    target.btListen = Utils.castView(view, R.id.btListen, "field 'btListen'", TextView.class);
    viewBtListen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", CircleImageView.class);
    // This view gets a listener but no field, so viewTvLater is its only reference here.
    view = Utils.findRequiredView(source, R.id.tvLater, "method 'onViewClicked'");
    viewTvLater = view;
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
    PetWakeDialog target = this.target;
    // this.target is nulled before the clearing steps, so any second call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvHint = null;
    target.btListen = null;
    target.ivPortrait = null;

    // The anonymous listeners capture the dialog, so removing them stops the views from holding on
    // to it.
    viewBtListen.setOnClickListener(null);
    viewBtListen = null;
    viewTvLater.setOnClickListener(null);
    viewTvLater = null;
  }
}
