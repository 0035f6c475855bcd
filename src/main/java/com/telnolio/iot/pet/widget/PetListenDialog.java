/*
 * Lets the user pick how many seconds to listen, from 5 to 30, and sends the listen command for
 * the logged-in pet device. onViewCreated fills the portrait, the hint and the starting duration
 * from the saved pet login info, and the seek bar keeps listenTime in step as it moves. Confirm
 * shows a loading dialog and issues the command through the presenter. The reply arrives in
 * onSuccess or onError, and both close the loading dialog. Only a successful reply stores the
 * chosen duration back into the saved login info and closes this dialog.
 */
package com.telnolio.iot.pet.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.PetCommonIssueBean;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import de.hdodenhof.circleimageview.CircleImageView;

public class PetListenDialog extends ButterknifeDialog<BaseMvpView, PetPresenter<BaseMvpView>>
implements BaseMvpView<BaseResponse> {
    private TextView hintView;
    private IndicatorSeekBar durationSeekBar;
    private TextView durationView;
    private ImageView cancelIcon;
    private ImageView confirmIcon;
    private CircleImageView portraitView;

    private PetLoadingDialog loadingDialog;
    private View cancelButton;
    private View confirmButton;

    /**
     * Seconds to listen. It is clamped into 5..30 when the view is created, then overwritten by
     * every seek-bar move.
     */
    private int listenTime = 0;

    private void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tvListenCancel) {
            dismiss();
        } else if (id == R.id.tvListenConfirm) {
            // Kept in a field so that whichever callback ends the request can dismiss it.
            loadingDialog = new PetLoadingDialog(getActivity());
            loadingDialog.show();

            // The command bean is fixed apart from the duration, so only listenTime varies between
            // sends.
            PetCommonIssueBean bean = new PetCommonIssueBean();
            bean.setCmd(169);
            bean.setType("0XA9");
            PetCommonIssueBean.CmdBody body = new PetCommonIssueBean.CmdBody();
            body.setAction(1);
            body.setTime(listenTime);
            bean.setBody(body);

            // The user id and the device IMEI both come from saved shared state, so both must be
            // stored before Confirm is pressed.
            getPresenter().commandIssue(ShareManager.getUserInfo().getData().getUid(),
                    ShareManager.getPetLoginInfo().getImei(), bean);
        }
    }

    private void onCancelClick(View v) {
        onViewClicked(v);
    }
    private void onConfirmClick(View v) {
        onViewClicked(v);
    }

    @Override
    protected int getResoureId() {
        return R.layout.pet_listen_layout;
    }

    public static PetListenDialog newInstance() {
        return new PetListenDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void bindViews(View view) {
        hintView = view.findViewById(R.id.tvListenHint);
        durationSeekBar = view.findViewById(R.id.sbListen);
        durationView = view.findViewById(R.id.tvDuration);
        // These icon fields look up the same ids as the cancel and confirm buttons bound below, so
        // each pair refers to the same view.
        cancelIcon = view.findViewById(R.id.tvListenCancel);
        confirmIcon = view.findViewById(R.id.tvListenConfirm);
        portraitView = view.findViewById(R.id.ivPortrait);

        cancelButton = view.findViewById(R.id.tvListenCancel);
        confirmButton = view.findViewById(R.id.tvListenConfirm);
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogAnim);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PetLoginInfo loginInfo = ShareManager.getPetLoginInfo();
        // Without a head URL the portrait keeps its layout image. With one, a failed load shows
        // the default pet drawable, and the image is sized to 100x100.
        if (loginInfo.getHead() != null) {
            Glide.with(this).asBitmap()
                    .load(loginInfo.getHead())
                    .apply(new RequestOptions().error(R.drawable.pet_defalt).override(100, 100))
                    .into(portraitView);
        }

        String name = loginInfo.getName();
        // A missing name falls back to the default pet name string before it is formatted into the
        // hint.
        if (name == null) {
            name = getString(R.string.pet_default_name);
        }
        hintView.setText(String.format(getString(R.string.pet_listen_hint), name));

        listenTime = loginInfo.getListenTime();
        // Clamps the stored value into 5..30: a saved 0 becomes 5, a saved 45 becomes 30, and 12
        // stays 12.
        if (listenTime < 5) {
            listenTime = 5;
        } else if (listenTime > 30) {
            listenTime = 30;
        }
        durationView.setText(String.valueOf(listenTime));
        durationSeekBar.setProgress(listenTime);
        durationSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Seek-bar moves only update the field and the label; nothing is saved until the
                // command succeeds.
                listenTime = seekParams.progress;
                durationView.setText(String.valueOf(listenTime));
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }
        });
    }

    @NonNull
    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;

        // Persists the duration that was sent, so the next opening starts from it.
        ToastUtil.show(getString(R.string.operate_successfully));
        PetLoginInfo loginInfo = ShareManager.getPetLoginInfo();
        loginInfo.setListenTime(listenTime);
        ShareManager.savePetLoginInfo(loginInfo);

        dismiss();
    }

    @Override
    public void onError(int errCode) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;

        // Each known error code chooses its own message, and any other code shows the generic
        // failure text. On any error the dialog stays open with the current duration.
        if (errCode == 602) {
            ToastUtil.show(getString(R.string.device_offline));
        } else if (errCode == 701) {
            ToastUtil.show(getString(R.string.device_is_yelling));
        } else if (errCode == 702) {
            ToastUtil.show(getString(R.string.device_is_listening));
        } else if (errCode == 29) {
            ToastUtil.show(getString(R.string.operation_timeout));
        } else {
            ToastUtil.show(getString(R.string.operation_failure));
        }
    }
}
