/*
 * Offers two separate send forms: free content with a content type, and a question/answer pair
 * with a question type. Each button checks its own fields, builds a SendServiceRequest, sends it
 * through ControlPresenter.sendService and shows a loading dialog. onSuccess and onError close
 * that dialog and show the outcome. Nothing records which form was sent, so a success clears the
 * fields of both forms.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.SendServiceRequest;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.mvp.ui.control.ParamSetttingView;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;

/**
 * 服务下发
 */
public class ServiceIssuedActivity extends ButterknifeActivity<ParamSetttingView, ControlPresenter<ParamSetttingView>>
        implements BaseMvpView<BaseResponse> {

    ToolBar toolBar;
    EditText contentEdit;
    AppCompatSpinner contentTypeSpinner;
    EditText questionEdit;
    EditText answerEdit;

    AppCompatSpinner questionTypeSpinner;

    /**
     * Created in initView. submitForm checks it for null, so a send that happens before it exists
     * simply shows no dialog.
     */
    private PetLoadingDialog loadingDialog;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, ServiceIssuedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        initViews(getWindow().getDecorView());
    }

    @Override
    protected void initToolBar() {
        // Only the back action is active; the right text stays hidden.
        toolBar.setTitle(getString(R.string.msg_server_issue_title))
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .showRightText(false);
    }

    private void initViews(View rootView) {
        toolBar = rootView.findViewById(R.id.toolBar);
        contentEdit = rootView.findViewById(R.id.txtContent);
        contentTypeSpinner = rootView.findViewById(R.id.spinnerContentType);
        questionEdit = rootView.findViewById(R.id.txtQuestion);
        answerEdit = rootView.findViewById(R.id.txtAnswer);
        questionTypeSpinner = rootView.findViewById(R.id.spinnerQuestionType);
        // Both buttons end in submitForm, which uses the clicked view's id to decide which form to
        // read.
        rootView.findViewById(R.id.btnContent).setOnClickListener(v -> {
            onContentButtonClick(v);
        });
        rootView.findViewById(R.id.btnQuestion).setOnClickListener(v -> {
            onQuestionButtonClick(v);
        });
    }

    void onContentButtonClick(View v) {
        submitForm(v);
    }

    void onQuestionButtonClick(View v) {
        submitForm(v);
    }

    @Override
    protected void initView() {
        super.initView();
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(this);
        }
    }

    @Override
    public void onError(int code) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Code 602 means the device is offline; any other code shows a general failure.
        if (code == 602) {
            TopTipsUtil.warning(getString(R.string.device_offline));
        } else {
            TopTipsUtil.warning(getString(R.string.operation_failure));
        }
    }

    private void submitForm(View view) {
        switch (view.getId()) {
            case R.id.btnContent:

                // The text is trimmed, so content made only of spaces is rejected as empty.
                if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    TopTipsUtil.warning(getString(R.string.any_item_cannot_be_null));
                } else {
                    SendServiceRequest request = new SendServiceRequest();
                    request.setContent(contentEdit.getText().toString().trim());
                    // The type is the spinner's selected position as a string, so the third entry
                    // gives "2". With no selection it would be "-1".
                    request.setTextType("" + contentTypeSpinner.getSelectedItemPosition());
                    getPresenter().sendService(request);
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                }

                break;
            case R.id.btnQuestion:

                // The question and the answer are both required; if either is blank after
                // trimming, nothing is sent.
                if (TextUtils.isEmpty(questionEdit.getText().toString().trim()) ||
                        TextUtils.isEmpty(answerEdit.getText().toString().trim())) {
                    TopTipsUtil.warning(getString(R.string.any_item_cannot_be_null));
                } else {
                    SendServiceRequest request = new SendServiceRequest();
                    request.setQuestion(questionEdit.getText().toString().trim());
                    request.setAnswer(answerEdit.getText().toString().trim());
                    request.setQuesType("" + questionTypeSpinner.getSelectedItemPosition());
                    getPresenter().sendService(request);
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public ControlPresenter<ParamSetttingView> createPresenter() {
        return new ControlPresenter<>();
    }

    @Override
    public void onSuccess(BaseResponse data) {
        // All three fields are cleared whichever form was sent.
        answerEdit.setText("");
        contentEdit.setText("");
        questionEdit.setText("");
        TopTipsUtil.show(R.color.colorPrimary, getString(R.string.operate_successfully));
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_msg_server_issue;
    }
}
