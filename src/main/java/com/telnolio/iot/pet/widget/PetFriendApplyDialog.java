/*
 * Shows a friend-request push as a dialog with the requesting pet's name and photo. newInstance
 * stores the push body in the arguments and dismisses the previous dialog it made. onCreateView
 * binds the views and onViewCreated fills them. The check button opens the user page for the
 * request, while the later button only closes.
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
import com.telnolio.iot.pet.activity.PetUserPageActivity;
import com.telnolio.iot.push.PushMsgBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class PetFriendApplyDialog extends BaseDialogFragment {
    /**
     * Last dialog built by newInstance; it is dismissed when a new one is made and cleared in
     * onDestroyView.
     */
    private static PetFriendApplyDialog instance = null;

    TextView hintView;
    RCImageView friendImage;
    private View checkButton;
    private View laterButton;
    private PushMsgBean.Body.Text pushText = null;

    /**
     * 控件初始化
     *
     * @param rootView
     */
    private void initViews(View rootView) {

        hintView = rootView.findViewById(R.id.tvHint);
        friendImage = rootView.findViewById(R.id.ivFriend);
        checkButton = rootView.findViewById(R.id.btCheck);
        laterButton = rootView.findViewById(R.id.tvLater);
        checkButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        laterButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
                });
    }

    /**
     * 初始化
     *
     * @return
     */
    public static PetFriendApplyDialog newInstance(PushMsgBean.Body.Text pushText) {
        if (instance != null) {
            instance.dismiss();
        }
        instance = new PetFriendApplyDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("push_bean", pushText);
        instance.setArguments(bundle);

        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout; the views are bound here so onViewCreated can fill
        // them.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initViews(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the dialog animation style on every resume.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogAnim);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments() != null) {
            this.pushText = (PushMsgBean.Body.Text) getArguments().getSerializable("push_bean");
        }
        // Without a push body the layout's own text and image stay. The hint is formatted with the
        // friend's pet name, and a failed photo load shows the default user picture.
        if(pushText != null) {
            hintView.setText(String.format(getString(R.string.pet_friend_apply_hint), pushText.getFriendPet()));
            Glide.with(this).load(pushText.getFriendPhoto()).apply(new RequestOptions().error(R.drawable.pet_default_user)).into(friendImage);
        }
    }

    @Override
    protected int getResoureId() {
        return R.layout.pet_friend_apply_layout;
    }


    /**
     * 点击事件
     *
     * @param v
     */

    void onViewClicked(android.view.View v) {
        switch (v.getId()) {
            case R.id.btCheck:
                // Opens the user page in friend-apply mode with the friend id and the request's
                // message id, then dismisses; with no push body it only dismisses.
                if(pushText != null){
                    PetUserPageActivity.startAction(getActivity(), PetUserPageActivity.FRIEND_APPLY, pushText.getFriendId(), null, 0, pushText.getFriendMsgId());
                }
                dismiss();
                break;
            case R.id.tvLater:
                dismiss();
                break;
        }
    }
}
