/*
 * Sends device requests through APIEngine services and routes each reply to the attached view.
 * Each API request is placed on the io scheduler, its reply is handled on the Android main thread,
 * and its observer is kept in one CompositeDisposable that detachView clears. Most replies go to a
 * BaseMvpView: status 0 goes to onSuccess, any other status is passed on as the error code, and
 * failures without a reply are reported as 503. getDevicesInfo instead drives an MvpLceView, and
 * getGeneralGeoAddressDisposable only tracks the disposable that MapUtil returns.
 */
package com.telnolio.iot.clw.mvp.presenter.location;

import com.telnolio.iot.clw.mvp.model.bean.AddFenceRequest;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.DeviceTraceInfo;
import com.telnolio.iot.clw.mvp.model.bean.DevicesInfo;
import com.telnolio.iot.clw.mvp.model.bean.EditMulPosParam;
import com.telnolio.iot.clw.mvp.model.bean.MessageUnReadBean;
import com.telnolio.iot.clw.mvp.model.service.ControlAPiServices;
import com.telnolio.iot.clw.mvp.model.service.HomeApiServices;
import com.telnolio.iot.clw.mvp.model.service.MyAPiServices;
import com.telnolio.iot.clw.utils.MapUtil;
import com.telnolio.iot.code.http.APIEngine;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp.MvpBasePresenter;
import com.telnolio.iot.mvp.MvpView;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 位置追踪
 */

public class LocationPresenter<V extends MvpView> extends MvpBasePresenter<V> {
    /**
     * Holds every subscription started here, plus the geocoding one handed over by MapUtil, so one
     * clear at detach stops them all.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Clearing disposes each pending observer, so no later reply calls getView() for a view that
     * is gone; clear, unlike dispose, leaves the composite open for requests made after a new
     * attach.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        disposables.clear();
    }

    /**
     * Asks HomeApiServices for the trace between startTime and endTime, passing all three strings
     * unchanged; subscribeOn puts the request on the io scheduler wherever it sits in the chain,
     * while observeOn brings the reply to the main thread.
     */
    public void getDeviceTraceInfo(String dno, String startTime, String endTime) {
        disposables.add(APIEngine.getApiService(HomeApiServices.class)
                .getDeviceTraceInfo(dno, startTime, endTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<DeviceTraceInfo>() {
                    @Override
                    public void onNext(DeviceTraceInfo deviceTraceInfo) {
                        try {
                            // Status 0 hands the whole DeviceTraceInfo to onSuccess; any other
                            // status is sent as the error code itself, so a reply with status 2
                            // reaches onError(2).
                            if (deviceTraceInfo.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(deviceTraceInfo);
                            } else {
                                ((BaseMvpView) getView()).onError(deviceTraceInfo.getStatus());
                            }
                        } catch (Exception e) {
                            ((BaseMvpView) getView()).onError(503);
                            // An exception while handling the reply, such as a view that is not a
                            // BaseMvpView, is reported to the view as 503 just above; the trace is
                            // only printed.
                            e.printStackTrace();
                        }
                    }

                    // Failures that bring no reply carry no status, so each one is reported with
                    // the fixed code 503.
                    @Override
                    public void onError(Throwable throwable) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Feeds an MvpLceView rather than a BaseMvpView: on success it shows content and then sets the
     * DevicesInfo, and pullToRefresh is handed on to showError; dno and t go to MyAPiServices
     * unchanged.
     */
    public void getDevicesInfo(String dno, Integer t, boolean pullToRefresh) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
                .getDevicesInfo(dno, t)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<DevicesInfo>() {
                    @Override
                    public void onNext(DevicesInfo devicesInfo) {
                        try {
                            if (devicesInfo.getStatus() == 0) {
                                ((MvpLceView) getView()).showContent();
                                ((MvpLceView) getView()).setData(devicesInfo);
                            } else {
                                // A non-zero status becomes a Throwable whose message is the
                                // server's resmsg and is passed straight to this observer's own
                                // onError, so it reaches showError the same way a network failure
                                // does.
                                onError(new Throwable(devicesInfo.getResmsg()));
                            }
                        } catch (Exception e) {
                            // Any exception while showing the data is reported the same way, with
                            // resmsg as the message rather than the caught exception.
                            onError(new Throwable(devicesInfo.getResmsg()));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // showError is wrapped so a failure in the view call, for example a view
                        // that is not an MvpLceView, is only printed and does not escape the
                        // observer.
                        try {
                            ((MvpLceView) getView()).showError(throwable, pullToRefresh);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * Fetches a MessageUnReadBean with no arguments and applies the same status rule as
     * getDeviceTraceInfo, but with no try block around the view calls.
     */
    public void getMyWarnListCount() {

        disposables.add(APIEngine.getApiService(HomeApiServices.class)
                .getMyWarnListCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<MessageUnReadBean>() {
                    @Override
                    public void onNext(MessageUnReadBean messageUnReadBean) {
                        if (messageUnReadBean.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(messageUnReadBean);
                        } else {
                            ((BaseMvpView) getView()).onError(messageUnReadBean.getStatus());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Tracks the Disposable that MapUtil returns for the lookup of lat and lon; results go to
     * callBack, not to the view, and the lookup is stopped when detachView clears the composite.
     */
    public void getGeneralGeoAddressDisposable(double lat, double lon, MapUtil.GeoCallBack callBack) {
        this.disposables.add(MapUtil.getGeneralGeoAddressDisposable(lat,lon,callBack));
    }

    /**
     * 编辑多个位置
     */
    public void editMulPosParam(EditMulPosParam bean) {

        // The bean is converted by ToolUtil.parseDataValueIsString before it is sent to
        // ControlAPiServices; the BaseResponse is judged by its status alone.
        disposables.add(APIEngine.getApiService(ControlAPiServices.class)
                .editMulPosParam(ToolUtil.parseDataValueIsString(bean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse result) {
                        if (result.getStatus() == 0) {

                            ((BaseMvpView) getView()).onSuccess(result);
                        } else {

                            ((BaseMvpView) getView()).onError(result.getStatus());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 添加/编辑 位移报警
     */
    public void editMoveAlarm(String dno, AddFenceRequest addFenceRequest) {
        // Converts addFenceRequest with ToolUtil.parseDataValueIsString, posts it with dno through
        // addFence, and applies the usual status rule to the BaseResponse.
        disposables.add(APIEngine.getApiService(ControlAPiServices.class)
                .addFence(dno,ToolUtil.parseDataValueIsString( addFenceRequest))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(response);
                            } else {
                                ((BaseMvpView) getView()).onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception in the status handling is routed to onError below, so
                            // the view sees 503 rather than the exception itself.
                            onError(e);
                        }
                    }


                    @Override
                    public void onError(Throwable throwable) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }


    /**
     * 取消位移报警
     * @param dno 设备dno
     */

    public void cancleMove(String dno) {
        Map<String,String> map=new HashMap<>();
        // Cancelling is sent as a single-entry switch map, wyFence set to the string "1", through
        // editSwitchParam rather than through addFence.
        map.put("wyFence","1");
        disposables.add(APIEngine.getApiService(ControlAPiServices.class)
                .editSwitchParam(dno,map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(response);
                            } else {
                                ((BaseMvpView) getView()).onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // As in editMoveAlarm, a failure in the status handling ends as
                            // onError(503) on the view.
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

}
