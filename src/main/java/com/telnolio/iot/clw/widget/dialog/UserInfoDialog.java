/*
 * Shows the signed-in user's account name, avatar and two notification switches, and routes taps
 * on its rows either to other screens or to a logout confirmation. bindViews runs from
 * onCreateView to find views and attach click handlers. onViewCreated then fills the views from
 * ShareManager and wires the switches, and onResume sizes and animates the window. Each tap passes
 * through a small per-view handler into onViewClicked, which switches on the view id. Switch
 * changes and a confirmed logout are not handled here but reported to the optional
 * UserInfoCallback that the owner sets.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.mvp.ui.control.activity.UserInfoActivity;
import com.telnolio.iot.clw.mvp.ui.home.activity.BaseFragmentActivity2;
import com.telnolio.iot.clw.mvp.ui.my.activity.AboutActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.pet.activity.PetChangePasswordActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoDialog extends BaseDialogFragment {
    @Override
    protected int getResoureId() {
        return R.layout.dialog_user_info;
    }

    public static UserInfoDialog newInstance() {
        return new UserInfoDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment registers itself as the dismiss and cancel listener on every resume, so
        // whichever Dialog instance is current reports back to it.
        getDialog().setOnDismissListener(this);
        getDialog().setOnCancelListener(this);
        // 得到当前显示的Activity的Window
        Window window = getDialog().getWindow();
        if (window != null) {
            // 设置窗口属性，用于设置进入退出的动画
            window.getAttributes().windowAnimations = R.style.dialogHomeListAnim;
            WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(p);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The stored user is read each time the view is created, so reopening the dialog shows
        // whatever ShareManager holds at that moment.
        UserInfo userInfo = ShareManager.getUserInfo();
        userNameText.setText(userInfo.getData().getAccount());

        // With no photo, the avatar image from the layout stays. Otherwise Glide shows the default
        // drawable while loading and on error, and decodes the photo at 500 by 500.
        if (userInfo.getData().getPhoto() != null) {
            Glide.with(this).load(userInfo.getData().getPhoto())
                    .apply(new RequestOptions().error(R.drawable.main_default_usr_big).placeholder(R.drawable.main_default_usr_big)
                    .override(500,500)
                    ).into(avatarImage);
        }
        // Initial states are set before the listeners are attached, so restoring the saved switch
        // values does not report a change to the callback.
        notifyCheckBox.setChecked(ShareManager.getNotifySwitch());
        soundCheckBox.setChecked(ShareManager.getNotifySoundSwitch());
        notifyCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onNotifyCheckedChanged(buttonView, isChecked));
        soundCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onSoundCheckedChanged(buttonView, isChecked));
    }

    /**
     * Each route to another screen first checks for an attached activity and returns silently if
     * there is none. It dismisses this dialog only after the launch.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.rlUserInfo:
                if (getActivity() == null) return;
                UserInfoActivity.startAction(getActivity());
                dismiss();
                break;
            case R.id.rlAboutUs:
                if (getActivity() == null) return;
                AboutActivity.startAction(getActivity());
                dismiss();
                break;
            case R.id.rlEditPassword:
                if (getActivity() == null) return;
                PetChangePasswordActivity.startAction(getActivity());
                dismiss();
                break;
            case R.id.btnConfirm:
                if (getActivity() == null) return;
                // Logout asks for confirmation in a WarningDialog while this dialog stays open.
                // Only a confirm there reaches onLogOut, and cancelling does nothing.
                final WarningDialog dialog = WarningDialog.newInstance(getString(R.string.hint),getString(R.string.logout_hint_content));
                dialog.setOnConfirmListener(new WarningDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (userInfoCallback != null) {
                            userInfoCallback.onLogOut();
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                dialog.show(getActivity().getSupportFragmentManager(), "UserInfoDialog");
                break;
            case R.id.rlDevManage:
                // Device management opens only when ShareManager.controlPermission() is exactly 1.
                // Any other value shows a toast and leaves the dialog open.
                if (ShareManager.controlPermission()!=1) {
                    ToastUtil.show(getString(R.string.permission_denied));
                    return;
                }
                if (getActivity() == null) return;
                BaseFragmentActivity2.startAction(getActivity(),2);
                dismiss();
                break;
        }
    }

    /**
     * The row and button ids are each looked up twice, once into a typed field and once into a
     * plain View field. The click handlers are attached to the View fields.
     */
    private void bindViews(View view) {
        avatarImage = (CircleImageView) view.findViewById(R.id.ivUserAvatar);
        userNameText = (TextView) view.findViewById(R.id.tvUserName);
        userInfoLayout = (RelativeLayout) view.findViewById(R.id.rlUserInfo);
        aboutUsLayout = (RelativeLayout) view.findViewById(R.id.rlAboutUs);
        editPasswordLayout = (RelativeLayout) view.findViewById(R.id.rlEditPassword);
        confirmButton = (Button) view.findViewById(R.id.btnConfirm);
        notifyCheckBox = (CheckBox) view.findViewById(R.id.cbNotify);
        soundCheckBox = (CheckBox) view.findViewById(R.id.cbSound);
        backView = view.findViewById(R.id.iv_back);
        userInfoView = view.findViewById(R.id.rlUserInfo);
        aboutUsView = view.findViewById(R.id.rlAboutUs);
        editPasswordView = view.findViewById(R.id.rlEditPassword);
        confirmView = view.findViewById(R.id.btnConfirm);
        devManageView = view.findViewById(R.id.rlDevManage);
        backView.setOnClickListener((v)->onBackClick(v));
        userInfoView.setOnClickListener((v)->onUserInfoClick(v));
        aboutUsView.setOnClickListener((v)->onAboutUsClick(v));
        editPasswordView.setOnClickListener((v)->onEditPasswordClick(v));
        confirmView.setOnClickListener((v)->onConfirmClick(v));
        devManageView.setOnClickListener((v)->onDevManageClick(v));
    }

    /**
     * Each per-view handler forwards to onViewClicked, which tells the views apart by id.
     */
    private void onBackClick(View view) {
        onViewClicked(view);
    }
    private void onUserInfoClick(View view) {
        onViewClicked(view);
    }
    private void onAboutUsClick(View view) {
        onViewClicked(view);
    }
    private void onEditPasswordClick(View view) {
        onViewClicked(view);
    }
    private void onConfirmClick(View view) {
        onViewClicked(view);
    }
    private void onDevManageClick(View view) {
        onViewClicked(view);
    }
    private void onNotifyCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed filters out changes that did not come from the user's touch, such as the
        // setChecked calls in onViewCreated. Nothing here saves the new value to ShareManager;
        // only the callback receives it.
        if (!buttonView.isPressed()) return;
        if (userInfoCallback != null) {
            userInfoCallback.notifyOnOff(isChecked);
        }
    }
    private void onSoundCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This uses the same touch filter as the notify switch, and the sound value also goes only
        // to the callback.
        if (!buttonView.isPressed()) return;
        if (userInfoCallback != null) {
            userInfoCallback.soundOnOff(isChecked);
        }
    }

    private CircleImageView avatarImage;
    private TextView userNameText;
    private RelativeLayout userInfoLayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout editPasswordLayout;
    private Button confirmButton;
    private CheckBox notifyCheckBox;
    private CheckBox soundCheckBox;
    private View backView;
    private View userInfoView;
    private View aboutUsView;
    private View editPasswordView;
    private View confirmView;
    private View devManageView;
    /**
     * Optional receiver for switch changes and a confirmed logout. While it is null, those events
     * are dropped.
     */
    private UserInfoCallback userInfoCallback;

    public void setUserInfoCallback(UserInfoCallback userInfoCallback) {
        this.userInfoCallback = userInfoCallback;
    }

    /**
     * The dialog's owner implements this. notifyOnOff and soundOnOff receive the new checked state
     * after the user toggles a switch, and onLogOut runs once logout is confirmed.
     */
    public interface UserInfoCallback {

        void notifyOnOff(boolean isChecked);

        void soundOnOff(boolean isChecked);

        void onLogOut();
    }
}
