/*
 * Waiting screen shown after asking to bind a watch. Commit reads the watch home again, and the
 * screen also offers logout, the car system and the pet system. All requests share onSuccess and
 * onError, so the flags logoutPending and petPending record which request was sent. The response
 * type or these flags then pick the outcome: home data opens the watch home as OK, an error code
 * picks waiting or rejected, and pet data switches to the pet system.
 */
package com.telnolio.iot.watch.view.home;

import android.view.View;

import androidx.annotation.NonNull;

import com.telnolio.iot.App;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.mvp.ui.my.activity.LoginActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.pet.activity.PetMainActivity;
import com.telnolio.iot.pet.bean.PetHomeBean;
import com.telnolio.iot.watch.WatchMainActivity;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.HomeInfoBean;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.view.BaseMvpView;

/**
 * After applying to bind a watch that has an admin: the request waits for the admin. Commit
 * reads the watch home again and opens it in the state the answer gives; log out and the switch
 * to the car or pet system are offered too.
 */
public class BindHintActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {
    ToolBar toolBar;
    /**
     * Set before their requests so the callbacks can tell those answers from a home answer.
     * logoutPending is never cleared, since both logout outcomes leave the screen. petPending is
     * cleared after a failed pet call, so a later commit error is handled as a home answer.
     */
    private boolean logoutPending, petPending;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_bind_hint;
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    @Override
    protected void initView() {
        toolBar.setTitle(getString(R.string.watch_bind_hint_title)).showLeftImage(false)
                .showRightText(false).showRightImage(false);
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCommit:
                getPresenter().getHomeInfo();
                break;
            case R.id.tvLoginOut:
                logoutPending = true;
                getPresenter().logout();
                break;
            case R.id.ivCar:
                // Sets the car system before asking the App to open its main screen; no request is
                // made on this path.
                ShareManager.setSystemSelectType(ShareManager.SYSTEM_CAR);
                ((App) getApplication()).gotoMainActivity(this, null);
                break;
            case R.id.ivPet:
                petPending = true;
                getPresenter().getPetsHomeInfo(ShareManager.getUserInfo().getData().getUid());
                break;
        }
    }

    private void openWatchHome(int bindType) {
        WatchLoginInfo info = ShareManager.getWatchLoginInfo();
        // Saves the bind state into the cached watch login info before opening the watch home,
        // then closes this screen.
        info.setBindType(bindType);
        ShareManager.saveWatchLoginInfo(info);
        WatchMainActivity.startAction(this, null);
        finish();
    }

    private void logoutToLogin() {
        LoginActivity.startAfterLogout(this);
        finish();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response instanceof HomeInfoBean) {
            openWatchHome(CODE_HOME_OK);
        } else if (response instanceof PetHomeBean) {
            ShareManager.setSystemSelectType(ShareManager.SYSTEM_PET);
            UserInfo userInfo = ShareManager.getUserInfo();
            UserInfo.DataBean userBean = userInfo.getData();
            // The pet answer's rescode is saved as the user's pet bind code in the cached user
            // info.
            userBean.setPetBindCode(response.getRescode());
            userInfo.setData(userBean);
            ShareManager.saveUserInfo(userInfo);
            PetMainActivity.startAction(this, null);
            finish();
        } else if (logoutPending) {
            logoutToLogin();
        }
    }

    @Override
    public void onError(int errorCode) {
        // Logout still leads to the login screen when the logout request fails.
        if (logoutPending) {
            logoutToLogin();
        } else if (petPending) {
            petPending = false;
            ToastUtil.show(getString(R.string.swicth_fail));
        } else if (errorCode == ERRORCODE_SYSTERERROR) {
            // A system error keeps the user on this screen with a network message instead of
            // opening the home.
            ToastUtil.show(getString(R.string.network_unusable));
        } else {
            // Error code 0 opens the home as waiting (CODE_HOME_WAIT); any other code, apart from
            // the system error, opens it as rejected.
            openWatchHome(errorCode == 0 ? CODE_HOME_WAIT : CODE_HOME_REJECT);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }
}
