/*
 * Reuses the register/forget layout: it hides the phone, code and login rows, shows the
 * old-password row and relabels the main button as confirm. As a plain Fragment it manages its own
 * presenter, attaching it when the view is created and detaching it when the view is destroyed. A
 * valid form sends both passwords hashed, and success sends the user back to login and closes the
 * host activity.
 */
package com.telnolio.iot.watch.view.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.my.activity.LoginActivity;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.view.BaseMvpView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Changes the password: the old one and the new one twice (uptPwd, both as md5); once changed the
 * user logs in again. Of the register/forget form in its layout only these rows show.
 */
public class RegForgetModifyFragment extends Fragment implements BaseMvpView {
    EditText edPhone;
    Button btnGetCord;
    Button btnRegister;
    TextView tvLogin;
    EditText edPwd;
    EditText edNextPwd;
    EditText edCode;
    LinearLayout llPhone;
    LinearLayout getCode;
    LinearLayout oldPwdLayout;
    EditText oldPwd;

    private final WatchCommonPresenter presenter = new WatchCommonPresenter();
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reg_forget_modify, container, false);
        // Binding has to come before the visibility calls below, which use the bound views.
        unbinder = ButterKnife.bind(this, view);
        presenter.attachView(this);
        llPhone.setVisibility(View.GONE);
        getCode.setVisibility(View.GONE);
        tvLogin.setVisibility(View.GONE);
        oldPwdLayout.setVisibility(View.VISIBLE);
        btnRegister.setText(R.string.confirm);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Undoes both steps taken in onCreateView; the presenter field itself lives as long as the
        // fragment.
        presenter.detachView(false);
        unbinder.unbind();
        super.onDestroyView();
    }

    void onViewClicked(View view) {
        if (view.getId() != R.id.btnRegister) {
            return;
        }
        // Passwords are not trimmed, so leading and trailing spaces count as characters.
        String old = oldPwd.getText().toString();
        String pwd = edPwd.getText().toString();
        if (old.isEmpty() || pwd.isEmpty()) {
            ToastUtil.show(getString(R.string.any_item_cannot_be_null));
        } else if (!pwd.equals(edNextPwd.getText().toString())) {
            ToastUtil.show(getString(R.string.watch_password_differ));
        } else {
            // Only the md5 hashes are sent, never the typed text.
            presenter.uptPwd(ToolUtil.md5(old), ToolUtil.md5(pwd));
        }
    }

    @Override
    public void onSuccess(BaseResponse responseBody) {
        ToastUtil.show(getString(R.string.set_success));
        // The old session ends here: the login screen starts and the host activity closes.
        LoginActivity.startAfterLogout(requireActivity());
        requireActivity().finish();
    }

    @Override
    public void onError(int errorCode) {
        // ERRORCODE_PASSWORDFAIL is reported as a wrong old password; any other code shows a
        // generic failure.
        ToastUtil.show(getString(errorCode == ERRORCODE_PASSWORDFAIL ? R.string.watch_old_password_wrong : R.string.set_fail));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }
}
