package com.telnolio.iot.clw.mvp.ui.my;

import com.telnolio.iot.mvp.MvpView;

/**
 * The device details screen: told whether moving a device to another group worked
 * (MyPresenter.moveDevGroupInDeviceDetails).
 */
public interface MyDeviceDetailsView<T> extends MvpView {

    /**
     * T is the result of the move request; a failure gets an error text, not a code.
     */
    void onMoveSuccess(T result);

    void onMoveFailed(String error);
}
