/*
 * Shows the login fragment with the shared toolbar hidden and the status bar flags and color
 * changed in initView. startAction opens it normally, while startAfterLogout first signs the user
 * out and then opens it on a fresh task. The presenter is a MyPresenter and the content comes from
 * LoginFragment.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.mvp.ui.base.BaseFragmentActivity;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.pet.fragment.LoginFragment;
import com.telnolio.iot.push.PushHelper;

public class LoginActivity extends BaseFragmentActivity {
    private ToolBar toolBar;

    private void bindToolBar(View view) {
        this.toolBar = (ToolBar) view.findViewById(R.id.toolBar);
    }

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /** Signs the user out (push alias unbound, stored account cleared) and opens login on a fresh task. */
    public static void startAfterLogout(Context context) {
        // The uid is read from the stored user info here, so unbinding must happen before
        // cleanWhenLogout clears that data.
        PushHelper.pushUnBindUid(ShareManager.getUserInfo().getData().getUid());
        ShareManager.cleanWhenLogout();
        // Clearing the task and starting a new one leaves login as the only screen, so back does
        // not return to pages of the signed-out account.
        context.startActivity(new Intent(context, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @NonNull
    public MyPresenter createPresenter() {
        return new MyPresenter();
    }

    protected Fragment createFragment() {
        return LoginFragment.newInstance();
    }

    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindToolBar(getWindow().getDecorView());
    }

    protected void initToolBar() {
        super.initToolBar();
        // The toolbar is hidden on this screen. Binding it in initCreate is still required,
        // because this line dereferences it.
        this.toolBar.setVisibility(View.GONE);
    }

    protected void initView() {
        super.initView();
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 1280);
        window.setStatusBarColor(0);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
