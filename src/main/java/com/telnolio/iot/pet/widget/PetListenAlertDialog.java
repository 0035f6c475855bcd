/*
 * Shows a one-at-a-time alert for an incoming listen-message push. The factory keeps one static
 * instance, dismissing any earlier one before building a new dialog whose arguments carry the push
 * body. Once the view is inflated and its buttons are wired, onViewCreated reads that body back,
 * keeps its IMEI, fills the hint with the pet name and loads the pet photo. Listen opens the
 * message screen for that IMEI and closes the dialog; Later only closes it.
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
import com.telnolio.iot.pet.activity.PetListenMsgActivity;
import com.telnolio.iot.push.PushMsgBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

public class PetListenAlertDialog extends BaseDialogFragment {

    TextView hintView;
    CircleImageView portraitView;
    private View listenButton;
    private View laterButton;

    /**
     * Null until onViewCreated reads the arguments, and stays null when none were set, which
     * leaves the hint and portrait at their layout defaults.
     */
    private PushMsgBean.Body.Text pushBean = null;
    /**
     * Passed to the message screen on Listen; it is null there if the push body was missing.
     */
    private String imei = null;

    /**
     * Shared across calls so that a second push replaces the alert already shown instead of
     * stacking on it.
     */
    private static PetListenAlertDialog instance;
    public static PetListenAlertDialog newInstance(PushMsgBean.Body.Text petPush) {
        if (instance != null) {
            instance.dismiss();
        }
        instance = new PetListenAlertDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("push_bean", petPush);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Routes both buttons by view id; any other id is ignored.
     */
    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btListen) {
            PetListenMsgActivity.startAction(getActivity(), imei);
            dismiss();
        } else if (id == R.id.tvLater) {
            dismiss();
        }
    }

    @Override
    protected int getResoureId() {
        return R.layout.pet_listen_alert_layout;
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
        // Clears the shared reference, so the next newInstance has nothing left to dismiss.
        instance = null;
    }

    private void bindViews(View view) {
        hintView = view.findViewById(R.id.tvHint);
        portraitView = view.findViewById(R.id.ivPortrait);

        listenButton = view.findViewById(R.id.btListen);
        laterButton = view.findViewById(R.id.tvLater);
        listenButton.setOnClickListener(v -> onListenClick(v));
        laterButton.setOnClickListener(v -> onLaterClick(v));
    }

    private void onListenClick(View v) {
        onViewClicked(v);
    }

    private void onLaterClick(View v) {
        onViewClicked(v);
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

        if (getArguments() != null) {
            pushBean = (PushMsgBean.Body.Text) getArguments().getSerializable("push_bean");
        }

        if (pushBean != null) {
            imei = pushBean.getImei();
            hintView.setText(String.format(getString(R.string.pet_new_listen_msg), pushBean.getPetName()));
            // If the photo fails to load, the default portrait drawable is shown instead.
            Glide.with(this).load(pushBean.getPetPhoto()).apply(new RequestOptions()
                            .error(R.drawable.pet_default_user))
                    .into(portraitView);
        }
    }

}
