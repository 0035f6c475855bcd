/*
 * Single-method callback that receives a FenceInfo.DataBean once invoked.
 */
package com.telnolio.iot.clw.mvp.ui.control;

import com.telnolio.iot.clw.mvp.model.bean.FenceInfo;

public interface OnMoveFenceLoadDoneCallback {
    void onMoveFenceLoadDone(FenceInfo.DataBean data);
}
