package com.telnolio.iot.clw.mvp.ui.my;

import com.telnolio.iot.mvp.MvpView;

/**
 * A screen that asks for a verification code (phone or e-mail) and is told when it was sent.
 */
public interface RegisterView extends MvpView {

    /**
     * This is only the success callback; the interface declares no failure method.
     */
    void getVerificationCodeSuccess(String result);
}
