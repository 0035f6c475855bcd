/*
 * Sends taps on the open-album and cancel buttons of a SelectPhotoDialog to its onViewClicked
 * method and removes those listeners in unbind. No views are stored on the dialog itself, and the
 * constructor needs the view root to search.
 */
package com.telnolio.iot.watch.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class SelectPhotoDialog_ViewBinding implements Unbinder {
  private SelectPhotoDialog target;

  private View openAlbumView;

  private View cancelView;

  @UiThread
  public SelectPhotoDialog_ViewBinding(final SelectPhotoDialog target, View source) {
    this.target = target;

    View view;
    // The descriptive string is used only in the error raised when the id is not found under
    // source.
    view = Utils.findRequiredView(source, R.id.btnOpenAlbum, "method 'onViewClicked'");
    openAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    cancelView = view;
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
    // A null target marks the binding as already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    openAlbumView.setOnClickListener(null);
    openAlbumView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
