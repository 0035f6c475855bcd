/*
 * Pops up an alert built from a push message text, showing the pet's photo and a hint with its
 * name. One button opens PetWakeMsgActivity for that pet's IMEI and name, and the other just
 * closes the alert. A static instance keeps at most one of these alerts tracked: newInstance
 * dismisses the previous one, and onDestroyView clears the reference.
 */
package com.telnolio.iot.pet.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.dialog.BaseDialogFragment;
import com.telnolio.iot.pet.activity.PetWakeMsgActivity;
import com.telnolio.iot.push.PushMsgBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

public class PetWakeDialog extends BaseDialogFragment {

    /**
     * The most recently created dialog, or null after its view is destroyed.
     */
    private static PetWakeDialog instance;

    private PushMsgBean.Body.Text pushBean = null;

    /**
     * Dismisses any alert still tracked before creating the new one, so a second push replaces the
     * first. The message is passed in the arguments Bundle under push_bean.
     */
    public static PetWakeDialog newInstance(PushMsgBean.Body.Text petAlertBean) {
        if (instance != null) {
            instance.dismiss();
        }
        instance = new PetWakeDialog();

        Bundle bundle = new Bundle();
        bundle.putSerializable("push_bean", petAlertBean);
        instance.setArguments(bundle);
        return instance;
    }


    @Override
    protected int getResoureId() {
        return R.layout.pet_listen_alert_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initViews(rootView);
        return rootView;
    }

    private TextView titleView;

    private TextView hintView;

    private TextView listenTextView;

    private CircleImageView portraitView;

    private View listenButton;

    private View laterButton;

    /**
     * listenTextView and listenButton are the same btListen view, one used for its label and the
     * other for the click.
     */
    private void initViews(View rootView) {
        titleView = rootView.findViewById(R.id.tvTitle);
        hintView = rootView.findViewById(R.id.tvHint);
        listenTextView = rootView.findViewById(R.id.btListen);
        portraitView = rootView.findViewById(R.id.ivPortrait);
        listenButton = rootView.findViewById(R.id.btListen);
        laterButton = rootView.findViewById(R.id.tvLater);
        listenButton.setOnClickListener(v -> {
            onListenClick(v);
        });
        laterButton.setOnClickListener(v -> {
            onLaterClick(v);
        });
    }

    private void onListenClick(View v) {
        onViewClicked(v);
    }

    private void onLaterClick(View v) {
        onViewClicked(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window dialogWindow = getDialog().getWindow();
        if (null != dialogWindow) {
            dialogWindow.setWindowAnimations(R.style.dialogAnim);
        }
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btListen:
                PetWakeMsgActivity.startAction(getActivity(), pushBean.getImei(), pushBean.getPetName());
                dismiss();
                break;
            case R.id.tvLater:
                dismiss();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            pushBean = (PushMsgBean.Body.Text) getArguments().getSerializable("push_bean");
        }
        // Title and button label are fixed strings. The hint and portrait are filled only when
        // push data was present, and the photo falls back to the default drawable if loading
        // fails.
        titleView.setText(getString(R.string.pet_wake_notify));
        listenTextView.setText(getString(R.string.pet_view_fencedetail));
        if (pushBean != null) {
            hintView.setText(String.format(getString(R.string.pet_wake_alert), pushBean.getPetName()));
            Glide.with(this).load(pushBean.getPetPhoto()).apply(new RequestOptions().error(R.drawable.pet_default_user)).into(portraitView);
        }
    }
}
