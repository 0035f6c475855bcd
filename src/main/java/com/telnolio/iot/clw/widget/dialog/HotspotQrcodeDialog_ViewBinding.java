/*
 * Binds a HotspotQrcodeDialog's QR image view and hotspot text view from the root view. There are
 * no click handlers, so unbind only clears these two fields, and it only works once.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class HotspotQrcodeDialog_ViewBinding implements Unbinder {
  private HotspotQrcodeDialog target;

  @UiThread
  public HotspotQrcodeDialog_ViewBinding(HotspotQrcodeDialog target, View source) {
    this.target = target;

    // The field names differ from the ids (ivQrCode feeds qrCodeImage); the lookup uses the id,
    // and the quoted string only labels a failure.
    target.qrCodeImage = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'qrCodeImage'", ImageView.class);
    target.hotspotText = Utils.findRequiredViewAsType(source, R.id.tvHotspot, "field 'hotspotText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotspotQrcodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeImage = null;
    target.hotspotText = null;
  }
}
