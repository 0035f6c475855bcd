/*
 * Callbacks a presenter drives for request screens: loading start and end, a BaseResponse on
 * success, or a numeric error code compared against the constants declared here.
 */
package com.telnolio.iot.watch.view;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.mvp.MvpView;

public interface BaseMvpView extends MvpView {

    void onSuccess(BaseResponse responseBody);

    void onError(int errorCode);

    void showLoading();

    void dismissLoading();

    int ERRORCODE_PASSWORDFAIL = 102;
    int ERRORCODE_NUMBER_REPEAT = 204;
    int ERRORCODE_OFFLINE = 602;
    int ERRORCODE_SYSTERERROR = 503;

    int CODE_HOME_WAIT = 0;//等待确认
    int CODE_HOME_OK = 1;//允许
    int CODE_HOME_REJECT = 2;//拒绝

}
