/*
 * Shows a pushed pet-binding request and lets the user accept or reject it through the presenter.
 * newInstance stores the push text under "push_bean". onCreateView binds the views and listeners,
 * then onViewCreated reads the text back and puts the applicant name into the hint. Confirm and
 * cancel each open a loading dialog and call processBind with the request's id. onSuccess or
 * onError then closes that loading dialog, shows a toast and dismisses this dialog. Without push
 * text, both buttons only dismiss.
 */
package com.telnolio.iot.pet.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.push.PushMsgBean;

/**
 * 宠物绑定审核弹框
 */
public class PetBindApplyDialog extends ButterknifeDialog<BaseMvpView, PetPresenter<BaseMvpView>>
        implements BaseMvpView<BaseResponse> {

    private TextView hintText;
    private View cancelView;
    private View confirmView;
    private View closeView;

    /**
     * Loading indicator shown while a processBind call is in flight; it is set back to null once a
     * result arrives.
     */
    private PetLoadingDialog loadingDialog;
    /**
     * Request read from the arguments in onViewCreated. It stays null when there are no arguments
     * or no "push_bean" entry, which turns both buttons into plain dismiss actions.
     */
    private PushMsgBean.Body.Text pushText = null;

    @NonNull
    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments()!=null){
            // The key must match the one newInstance writes. Otherwise the hint keeps its layout
            // text and neither button sends a request.
            pushText = (PushMsgBean.Body.Text) getArguments().getSerializable("push_bean");
        }
        if (pushText!=null){
            hintText.setText(String.format(getString(R.string.pet_new_bind_hint1),pushText.getApplicaName()));
        }
    }

    @Override
    protected int getResoureId() {
        return R.layout.pet_bind_apply_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up right after the base class inflates the layout, so onViewCreated can
        // already write into hintText.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(v);
        return v;
    }

    private void bindViews(View view) {
        hintText = view.findViewById(R.id.tvHint);
        cancelView = view.findViewById(R.id.tvCancel);
        confirmView = view.findViewById(R.id.tvConfirm);
        closeView = view.findViewById(R.id.ivClose);
        cancelView.setOnClickListener(v -> this.onCancelClick(v));
        confirmView.setOnClickListener(v -> this.onConfirmClick(v));
        closeView.setOnClickListener(v -> this.onCloseClick(v));
    }

    private void onCancelClick(View view) {
        onViewClicked(view);
    }

    private void onConfirmClick(View view) {
        onViewClicked(view);
    }

    private void onCloseClick(View view) {
        onViewClicked(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogAnim);
        }
    }

    /**
     * The request goes in as a Serializable argument, so it is restored along with the fragment
     * instead of living only in a field set from outside.
     */
    public static PetBindApplyDialog newInstance(PushMsgBean.Body.Text petBean) {
        PetBindApplyDialog fragment = new PetBindApplyDialog();
        Bundle b = new Bundle();
        b.putSerializable("push_bean", petBean);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * All three buttons route here by view id; the close icon never contacts the server.
     */
    private void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvConfirm:
                if (pushText!=null){
                    loadingDialog = new PetLoadingDialog(getActivity());
                    loadingDialog.show();
                    // Accepting passes 0 as the second argument to processBind; rejecting below
                    // passes 2 for the same request id.
                    getPresenter().processBind(pushText.getApplicaMessId(),0);
                }else {
                    dismiss();
                }
                break;
            case R.id.tvCancel:
                if (pushText!=null){
                    loadingDialog = new PetLoadingDialog(getActivity());
                    loadingDialog.show();
                    getPresenter().processBind(pushText.getApplicaMessId(),2);
                }else {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The null check covers a result arriving when no loading dialog was opened.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        ToastUtil.show(getString(R.string.operate_successfully));
        // Any response counts as success here, whatever its content: the toast shows and the
        // dialog closes.
        dismiss();
    }

    @Override
    public void onError(int code) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        // Failure also closes the dialog, so the user cannot retry the same request from it.
        ToastUtil.show(getString(R.string.operation_failure));
        dismiss();
    }

}
