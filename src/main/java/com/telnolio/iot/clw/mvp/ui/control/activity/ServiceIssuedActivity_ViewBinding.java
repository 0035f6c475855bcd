/*
 * Looks up the service-issue screen's views, stores them in ServiceIssuedActivity fields and
 * attaches debouncing click listeners that call the activity directly. unbind nulls the fields,
 * detaches both listeners and drops its activity reference, so it works once and throws on a
 * repeat.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

/**
 * Binds two text inputs, two spinners and two buttons. Each button calls its own handler; both
 * lead to submitForm, which branches on the view's id.
 */
public class ServiceIssuedActivity_ViewBinding implements Unbinder {
  private ServiceIssuedActivity target;

  /**
   * The two buttons have no activity fields; these private references exist so unbind can remove
   * their listeners, which hold the final target.
   */
  private View viewBtnContent;

  private View viewBtnQuestion;

  @UiThread
  public ServiceIssuedActivity_ViewBinding(ServiceIssuedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceIssuedActivity_ViewBinding(final ServiceIssuedActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    // Field names differ from layout ids here (contentEdit reads txtContent, contentTypeSpinner
    // reads spinnerContentType); the string names the field for the error message, while the R.id
    // decides what is found.
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.txtContent, "field 'contentEdit'", EditText.class);
    target.contentTypeSpinner = Utils.findRequiredViewAsType(source, R.id.spinnerContentType, "field 'contentTypeSpinner'", AppCompatSpinner.class);
    target.questionEdit = Utils.findRequiredViewAsType(source, R.id.txtQuestion, "field 'questionEdit'", EditText.class);
    target.answerEdit = Utils.findRequiredViewAsType(source, R.id.txtAnswer, "field 'answerEdit'", EditText.class);
    target.questionTypeSpinner = Utils.findRequiredViewAsType(source, R.id.spinnerQuestionType, "field 'questionTypeSpinner'", AppCompatSpinner.class);
    // Each button goes to a handler of its own rather than a shared one; the clicked view is still
    // passed along.
    view = Utils.findRequiredView(source, R.id.btnContent, "method 'onContentButtonClick'");
    viewBtnContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContentButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQuestion, "method 'onQuestionButtonClick'");
    viewBtnQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuestionButtonClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceIssuedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before clearing fields makes repeated calls fail fast at the check
    // above.
    this.target = null;

    target.toolBar = null;
    target.contentEdit = null;
    target.contentTypeSpinner = null;
    target.questionEdit = null;
    target.answerEdit = null;
    target.questionTypeSpinner = null;

    // Removing the listeners releases the anonymous classes and the activity they capture, in case
    // the buttons outlive this binding.
    viewBtnContent.setOnClickListener(null);
    viewBtnContent = null;
    viewBtnQuestion.setOnClickListener(null);
    viewBtnQuestion = null;
  }
}
