/*
 * Binds a toolbar, a record-time EditText and two radio groups from a root view into
 * RecordAudioActivity fields, and unbind nulls them again; a second unbind throws
 * IllegalStateException because the first one clears the target reference.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class RecordAudioActivity_ViewBinding implements Unbinder {
  private RecordAudioActivity target;

  @UiThread
  public RecordAudioActivity_ViewBinding(RecordAudioActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordAudioActivity_ViewBinding(RecordAudioActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    // Each lookup throws if the id is absent or the view is not of the given class, so a layout
    // change here fails at binding time, not later.
    target.txtRecordTime = Utils.findRequiredViewAsType(source, R.id.txtRecordTime, "field 'txtRecordTime'", EditText.class);
    target.radioGroupFlag = Utils.findRequiredViewAsType(source, R.id.radioGroupFlag, "field 'radioGroupFlag'", RadioGroup.class);
    target.radioGroupSample = Utils.findRequiredViewAsType(source, R.id.radioGroupSample, "field 'radioGroupSample'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.txtRecordTime = null;
    target.radioGroupFlag = null;
    target.radioGroupSample = null;
  }
}
