/*
 * Callback contract for a trace stream: connection and authentication milestones, each GPS
 * response, and failures.
 */
package com.telnolio.iot.clw.mvp.ui.location;

import com.telnolio.iot.clw.mvp.model.bean.TraceGpsResponse;

public interface TraceCallback {
    void onConnectSuccess();

    void onAuthSuccess();

    void onNext(TraceGpsResponse gpsResponse);

    void onError(Throwable throwable);
}
