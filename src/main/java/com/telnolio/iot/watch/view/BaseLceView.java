/*
 * Contract for load-content-error screens whose content is a BaseResponse, adding empty, success
 * and numeric-error callbacks.
 */
package com.telnolio.iot.watch.view;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;

public interface BaseLceView extends MvpLceView<BaseResponse> {
    void showEmpty();
    void onSuccess(BaseResponse responseBody);

    void onError(int errorCode);
}
