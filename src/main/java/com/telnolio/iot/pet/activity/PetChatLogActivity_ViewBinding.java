/*
 * Binds the chat log screen's views into PetChatLogActivity fields and routes taps on the
 * voice/word toggle and the send icon to the activity's onViewClicked. The two clickable views are
 * also kept in this binder's own fields. That lets unbind detach their listeners after it nulls
 * the activity's fields. Construction must follow layout inflation, and unbind works only once.
 */
package com.telnolio.iot.pet.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class PetChatLogActivity_ViewBinding implements Unbinder {
  private PetChatLogActivity target;

  /**
   * Kept so unbind can remove the click listener; the anonymous listener captures the activity, so
   * leaving it attached would keep the activity reachable from the view.
   */
  private View voiceOrWordView;
  private View sendView;

  @UiThread
  public PetChatLogActivity_ViewBinding(PetChatLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetChatLogActivity_ViewBinding(final PetChatLogActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
    target.tvTalk = Utils.findRequiredViewAsType(source, R.id.tvTalk, "field 'tvTalk'", TextView.class);
    target.ivRecording = Utils.findRequiredViewAsType(source, R.id.ivRecording, "field 'ivRecording'", ImageView.class);
    target.rlRecord = Utils.findRequiredViewAsType(source, R.id.rlRecord, "field 'rlRecord'", RelativeLayout.class);
    target.tvYellRecordHint = Utils.findRequiredViewAsType(source, R.id.tvRecordHint, "field 'tvYellRecordHint'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // The raw view is fetched first so the same instance is both cast into the field and given a
    // listener; the description names field and method and appears in the exception if the id is
    // absent or the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivVoiceOrWord, "field 'ivVoiceOrWord' and method 'onViewClicked'");
    target.ivVoiceOrWord = Utils.castView(view, R.id.ivVoiceOrWord, "field 'ivVoiceOrWord'", ImageView.class);
    voiceOrWordView = view;
    // The debouncing listener lets one click through and ignores further clicks until it is
    // re-enabled on the main thread, so a double tap calls onViewClicked once; both clickable
    // views share that handler, which receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etWord = Utils.findRequiredViewAsType(source, R.id.etWord, "field 'etWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivSend, "field 'ivSend' and method 'onViewClicked'");
    target.ivSend = Utils.castView(view, R.id.ivSend, "field 'ivSend'", ImageView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvChatlog = Utils.findRequiredViewAsType(source, R.id.rvChatlog, "field 'rvChatlog'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PetChatLogActivity target = this.target;
    // Fails on a second call because the first one already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvTopBarTitle = null;
    target.tvTalk = null;
    target.ivRecording = null;
    target.rlRecord = null;
    target.tvYellRecordHint = null;
    target.tvTime = null;
    target.ivVoiceOrWord = null;
    target.etWord = null;
    target.ivSend = null;
    target.rvChatlog = null;

    // Detaching the listeners releases the activity captured by the anonymous classes, so taps
    // after unbind no longer reach it.
    voiceOrWordView.setOnClickListener(null);
    voiceOrWordView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
