/*
 * Binds a PetListenAlertDialog to its layout. The hint text and the portrait image are stored on
 * the dialog, and taps on btListen and tvLater go to its onViewClicked handler. unbind must run
 * only once; after it, the dialog's two fields are null and neither tapped view calls back.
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

public class PetListenAlertDialog_ViewBinding implements Unbinder {
  private PetListenAlertDialog target;

  private View btListenWidget;

  private View tvLaterWidget;

  @UiThread
  public PetListenAlertDialog_ViewBinding(PetListenAlertDialog target, View source) {
    this.target = target;

    View view;
    target.hintView = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'hintView'", TextView.class);
    // R.id.ivPortrait must be a CircleImageView, otherwise IllegalStateException names the field.
    target.portraitView = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'portraitView'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.btListen, "method 'onViewClicked'");
    btListenWidget = view;
    // Debounced: a click that arrives before the library's re-enable runnable has run on the main
    // thread is dropped, and that flag is shared with every other debounced view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLater, "method 'onViewClicked'");
    tvLaterWidget = view;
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
    PetListenAlertDialog target = this.target;
    // A repeat unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintView = null;
    target.portraitView = null;

    btListenWidget.setOnClickListener(null);
    btListenWidget = null;
    tvLaterWidget.setOnClickListener(null);
    tvLaterWidget = null;
  }
}
