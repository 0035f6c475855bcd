/*
 * Wires the activity's video screen by storing ten views in the activity's fields and attaching
 * click handlers to three views, all forwarding to the activity's single onViewClicked method.
 * This binding also holds the three clicked views in its own private fields, separate from the
 * activity's fields, so unbind can remove their listeners after the activity's references are
 * cleared. Binding runs once in the constructor, and unbind reverses it and may run only once.
 */
package com.telnolio.iot.clw.mvp.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;
import com.sylato.vr.GLView;

public class VideoLiveActivity_ViewBinding implements Unbinder {
  private VideoLiveActivity target;

  /**
   * Held here, not only in target.ivMute, because unbind nulls the activity's field before it
   * detaches this view's listener.
   */
  private View viewIvMute;

  private View viewIvRecordVideo;

  private View viewIvCapture;

  @UiThread
  public VideoLiveActivity_ViewBinding(VideoLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoLiveActivity_ViewBinding(final VideoLiveActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
    target.video_player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'video_player'", GLView.class);
    View view;
    // Found untyped first so the same view can be both cast into the field and given a listener.
    // The message names both uses for the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.ivMute, "field 'ivMute' and method 'onViewClicked'");
    target.ivMute = Utils.castView(view, R.id.ivMute, "field 'ivMute'", ImageView.class);
    viewIvMute = view;
    // The debouncing listener drops a click that follows too closely on another one, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // ivTalk gets a field but no listener here, so any touch handling for it must be set up by the
    // activity.
    target.ivTalk = Utils.findRequiredViewAsType(source, R.id.ivTalk, "field 'ivTalk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivRecordVideo, "field 'ivRecordVideo' and method 'onViewClicked'");
    target.ivRecordVideo = Utils.castView(view, R.id.ivRecordVideo, "field 'ivRecordVideo'", ImageView.class);
    viewIvRecordVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.ivYellRecording = Utils.findRequiredViewAsType(source, R.id.ivYellRecording, "field 'ivYellRecording'", ImageView.class);
    target.rlYellRecord = Utils.findRequiredViewAsType(source, R.id.rlYellRecord, "field 'rlYellRecord'", RelativeLayout.class);
    target.tvYellTime = Utils.findRequiredViewAsType(source, R.id.tvYellTime, "field 'tvYellTime'", TextView.class);
    // ivCapture is kept only in this binding, with no activity field, and exists solely to carry
    // the click handler.
    view = Utils.findRequiredView(source, R.id.ivCapture, "method 'onViewClicked'");
    viewIvCapture = view;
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
    VideoLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvTopBarTitle = null;
    target.video_player = null;
    target.ivMute = null;
    target.ivTalk = null;
    target.ivRecordVideo = null;
    target.pb = null;
    target.ivYellRecording = null;
    target.rlYellRecord = null;
    target.tvYellTime = null;

    viewIvMute.setOnClickListener(null);
    viewIvMute = null;
    viewIvRecordVideo.setOnClickListener(null);
    viewIvRecordVideo = null;
    viewIvCapture.setOnClickListener(null);
    viewIvCapture = null;
  }
}
