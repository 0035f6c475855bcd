/*
 * A dialog that records one voice clip into the cache directory. The record button toggles
 * AudioRecoderUtils, and the live timer shows the elapsed seconds. Confirm first stops any running
 * recording and checks that the clip lasted at least one second. It then uploads the file and
 * sends the returned url to the device through the presenter. onSuccess and onError close the
 * loading dialog and either finish or leave the dialog open for another try.
 */
package com.telnolio.iot.pet.widget;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.telnolio.iot.pet.bean.PetCommonIssueBean;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.utils.AudioRecoderUtils;
import com.telnolio.iot.pet.utils.Utils;
import com.telnolio.iot.watch.qiniu.QiniuUtils;

import java.io.File;
import java.util.List;

/**
 * Records a new home voice: the record button starts and stops the microphone, confirm uploads the
 * clip and hands it to the device (command 222, voice type 1 = keep as home voice); the listener
 * hears true once the device took it.
 */
public class PetAddVoiceDialog extends ButterknifeDialog<BaseMvpView, PetPresenter<BaseMvpView>>
        implements BaseMvpView<BaseResponse> {

    private TextView timeText;
    private TextView recordButton;
    private AudioRecoderUtils recorder;
    private File recordFile;
    private long recordLength;
    private PetLoadingDialog loadingDialog;
    private OnResultListener resultListener;

    public static PetAddVoiceDialog newInstance(OnResultListener listener) {
        PetAddVoiceDialog dialog = new PetAddVoiceDialog();
        // The listener is set straight into the field. onSuccess checks it for null before calling
        // it.
        dialog.resultListener = listener;
        return dialog;
    }

    @Override
    protected int getResoureId() {
        return R.layout.pet_add_voice_layout;
    }

    @Override
    protected int getStyleId() {
        return R.style.CustomDialog;
    }

    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout and binds it before the views are looked up here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        timeText = view.findViewById(R.id.tvTime);
        recordButton = view.findViewById(R.id.tvRecord);
        recordButton.setOnClickListener(v -> onRecordClick());
        view.findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tvConfirm).setOnClickListener(v -> onConfirmClick());
        // Starts the timer at "00:00".
        timeText.setText(Utils.timeConversion(0));
        recorder = new AudioRecoderUtils();
        recorder.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onTimeUpdate(long time) {
                // Milliseconds are cut to whole seconds: 65400 ms becomes 65, shown as "01:05".
                timeText.setText(Utils.timeConversion((int) (time / 1000)));
            }

            @Override
            public void onDbUpdate(double db) {
            }
        });
        return view;
    }

    private void onRecordClick() {
        // A tap during recording stops it and keeps the returned length for the check in
        // onConfirmClick.
        if (recorder.isRecord()) {
            recordLength = recorder.stopRecord();
            recordButton.setText(R.string.pet_voice_record);
            return;
        }
        BaseActivity.requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, new RequestPermisListener() {
            @Override
            public void onGranted() {
                // A fresh start deletes the previous clip, so only the latest recording stays in
                // the cache.
                if (recordFile != null) {
                    recordFile.delete();
                }
                recordFile = new File(requireContext().getCacheDir(), System.currentTimeMillis() + ".amr");
                // Reset so that an earlier clip's length cannot pass the one-second check for the
                // new file.
                recordLength = 0;
                recorder.startRecord(recordFile.getPath());
                // startRecord reports failure only through isRecord, so the label changes only
                // when recording really began.
                if (recorder.isRecord()) {
                    recordButton.setText(R.string.pet_voice_stop);
                }
            }

            @Override
            public void onDenide(List<String> permissions) {
                // Refusing the microphone closes the dialog.
                dismiss();
            }
        }, getString(R.string.permission_apply), getString(R.string.record_storage_permission_apply));
    }

    private void onConfirmClick() {
        if (recorder.isRecord()) {
            // Confirming while recording stops first, which sets recordLength before the check.
            onRecordClick();
        }
        // Clips under 1000 ms are rejected: 800 ms fails. So does a file whose recording was never
        // stopped, because its length is still 0.
        if (recordFile == null || !recordFile.exists() || recordLength < 1000) {
            ToastUtil.show(getString(R.string.record_too_short));
            return;
        }
        loadingDialog = new PetLoadingDialog(getActivity());
        loadingDialog.show();
        QiniuUtils.uploadFile(recordFile, (ok, url) -> {
            // The upload answers later. If the dialog has already gone by then, the answer is
            // dropped.
            if (!isAdded()) {
                return;
            }
            if (!ok) {
                // An upload failure goes through the same error path as the command. Since 503 is
                // not 602, it shows the generic failure.
                onError(503);
                return;
            }
            PetCommonIssueBean bean = new PetCommonIssueBean();
            bean.setCmd(222);
            // type repeats the command number in hex (0xDE = 222).
            bean.setType("0XDE");
            PetCommonIssueBean.CmdBody body = new PetCommonIssueBean.CmdBody();
            body.setVoicePath(url);
            body.setVoiceType(1);
            bean.setBody(body);
            // The command goes out for the logged-in user and the current pet device's IMEI. The
            // presenter reports back through onSuccess or onError.
            getPresenter().commandIssue(ShareManager.getUserInfo().getData().getUid(),
                    ShareManager.getPetLoginInfo().getImei(), bean);
        });
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.show(getString(R.string.operate_successfully));
        if (resultListener != null) {
            resultListener.onResult(true);
        }
        // Only success closes the dialog; after an error the clip stays, so confirm can be tried
        // again.
        dismiss();
    }

    @Override
    public void onError(int code) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Code 602 shows the device-offline message. Every other code, including the upload's 503,
        // shows the generic failure.
        ToastUtil.show(getString(code == 602 ? R.string.device_offline : R.string.operation_failure));
    }

    @Override
    public void onDestroyView() {
        // This cleanup runs before super unbinds the views: the microphone is released and the
        // cache clip deleted, whether or not it was uploaded.
        if (recorder.isRecord()) {
            recorder.stopRecord();
        }
        if (recordFile != null) {
            recordFile.delete();
        }
        super.onDestroyView();
    }

    public interface OnResultListener {
        void onResult(boolean result);
    }
}
