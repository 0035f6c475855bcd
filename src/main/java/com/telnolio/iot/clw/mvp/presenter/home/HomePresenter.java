/*
 * Sends the home screen's network requests and turns each reply into a callback on the attached
 * view. Each request method gets a service interface from APIEngine, runs the call on the RxJava
 * io scheduler, delivers the reply on the Android main thread, and passes it to a
 * DisposableObserver that checks the response status. A success status goes to onSuccess, or to
 * setData and showContent for the command record list. Other statuses are passed on as error
 * codes, and most methods report transport failures as code 55 or 503. All subscriptions share one
 * CompositeDisposable that detachView clears, and the view is looked up only when a reply arrives,
 * not when the request starts.
 */
package com.telnolio.iot.clw.mvp.presenter.home;

import android.util.Log;

import com.telnolio.iot.clw.mvp.model.bean.AllDeviceInfo;
import com.telnolio.iot.clw.mvp.model.bean.AppVersionBean;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.ControlSwitchInfo;
import com.telnolio.iot.clw.mvp.model.bean.DevicesInfo;
import com.telnolio.iot.clw.mvp.model.bean.EditMulPosParam;
import com.telnolio.iot.clw.mvp.model.bean.GeneralReqBean;
import com.telnolio.iot.clw.mvp.model.bean.HardwareUpgradeBean;
import com.telnolio.iot.clw.mvp.model.bean.KeyValueRequest;
import com.telnolio.iot.clw.mvp.model.bean.MoreThanLocationInfo;
import com.telnolio.iot.clw.mvp.model.bean.OrderRecordBean;
import com.telnolio.iot.clw.mvp.model.bean.PoliceInfoList;
import com.telnolio.iot.clw.mvp.model.bean.ProductInfoBean;
import com.telnolio.iot.clw.mvp.model.bean.ShowControlInfo;
import com.telnolio.iot.clw.mvp.model.bean.ShowStatementInfo;
import com.telnolio.iot.clw.mvp.model.bean.SureAllPoliceBean;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.mvp.model.service.ControlAPiServices;
import com.telnolio.iot.clw.mvp.model.service.HomeApiServices;
import com.telnolio.iot.clw.mvp.model.service.MyAPiServices;
import com.telnolio.iot.code.http.APIEngine;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp.MvpBasePresenter;
import com.telnolio.iot.mvp.MvpView;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;
import com.telnolio.iot.pet.api.PetApiServices;
import com.telnolio.iot.pet.bean.PetHomeBean;
import com.telnolio.iot.watch.model.bean.HomeInfoBean;
import com.telnolio.iot.watch.model.service.WatchApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type parameter only bounds the view at MvpView, yet the reporting callbacks cast getView()
 * to BaseMvpView, and getCommandRecordList also casts to MvpLceView, so the attached view has to
 * implement those interfaces for results to reach it.
 */
public class HomePresenter<V extends MvpView> extends MvpBasePresenter<V> {

    /**
     * Holds the subscription of every request started by this presenter so they can be cancelled
     * together; each request method adds its Disposable immediately after subscribing.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Detaches the view through the base class and then cancels the pending requests, so no
     * observer created here is left running for a view that has gone away.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // clear() rather than dispose() leaves the container usable: the presenter can be attached
        // again and new requests are still tracked, whereas a disposed container would dispose
        // anything added to it later straight away.
        disposables.clear();
    }

    /**
     * Fetches the full device list and reports it as AllDeviceInfo, with status 0 as success and
     * network failures split into 55 and 503.
     */
    public void getAllDevice() {
        // subscribeOn affects the upstream subscription wherever it sits in the chain, so placing
        // it after observeOn still runs the request on the io scheduler while observeOn moves
        // delivery to the main thread; methods that list the two in the other order get the same
        // threading.
        Disposable disposable = APIEngine.getApiService(HomeApiServices.class)
                .getAllDevice()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<AllDeviceInfo>() {
                    @Override
                    public void onNext(AllDeviceInfo t) {
                        // Status 0 is success for this endpoint; any other status, for example 2,
                        // is passed unchanged as onError(2), so the view receives the server's own
                        // code rather than a mapped one.
                        if (t.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(t);
                        } else {
                            ((BaseMvpView) getView()).onError(t.getStatus());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // A refused connection or an unresolvable host is reported as 55; every
                        // other throwable, such as a socket timeout or a failure to parse the
                        // reply, falls through to 503.
                        if (t instanceof ConnectException || t instanceof UnknownHostException) {
                            ((BaseMvpView) getView()).onError(55);
                        } else {
                            ((BaseMvpView) getView()).onError(503);
                        }
                    }
                });
        // Registering the subscription lets detachView cancel it; a finished observer does not
        // remove itself, so completed subscriptions stay in the container until it is cleared.
        disposables.add(disposable);
    }

    /**
     * Loads the command record list for the given request body and, unlike the other methods,
     * delivers the result through setData followed by showContent instead of onSuccess.
     */
    public void getCommandRecordList(GeneralReqBean requestBody) {
        Disposable disposable = APIEngine.getApiService(ControlAPiServices.class)
                .getCommandRecordList(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<OrderRecordBean>() {
                    @Override
                    public void onNext(OrderRecordBean t) {
                        // The try block catches anything thrown while handing the result to the
                        // view, including a ClassCastException when the view is not an MvpLceView,
                        // and routes it through this observer's own onError so it ends as code 503
                        // instead of escaping from onNext.
                        try {
                            // The data is set before showContent is called, so the records are
                            // already in place when the view shows its content.
                            if (t.getStatus() == 0) {
                                ((MvpLceView)getView()).setData(t);
                                ((MvpLceView)getView()).showContent();
                            } else {
                                ((BaseMvpView) getView()).onError(t.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // This calls the onError method defined below directly, not through
                            // the stream, so the subscription itself is not terminated by it.
                            onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // No distinction between network and other failures here: every throwable,
                    // including one forwarded from the catch block above, becomes 503.
                    @Override
                    public void onError(Throwable t) {
                        ((BaseMvpView) getView()).onError(503);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Requests device information through MyAPiServices with both service arguments passed as
     * null; success and failure handling match getAllDevice, including the 55 versus 503 split.
     */
    public void getDevicesInfo() {
        Disposable disposable = APIEngine.getApiService(MyAPiServices.class)
                .getDevicesInfo(null, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<DevicesInfo>() {
                    @Override
                    public void onNext(DevicesInfo t) {
                        if (t.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(t);
                        } else {
                            ((BaseMvpView) getView()).onError(t.getStatus());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ConnectException || t instanceof UnknownHostException) {
                            ((BaseMvpView) getView()).onError(55);
                        } else {
                            ((BaseMvpView) getView()).onError(503);
                        }
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Looks up hardware upgrade information for a vehicle id and an indicate value; both strings
     * are passed to the service unchanged.
     */
    public void getHardwareUpgradeInfo(String vehicleId, String indicate) {
        Disposable disposable = APIEngine.getApiService(ControlAPiServices.class)
                .getHardwareUpgradeInfo(vehicleId, indicate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<HardwareUpgradeBean>() {
                    @Override
                    public void onNext(HardwareUpgradeBean t) {
                        // Exceptions thrown while notifying the view are printed and then reported
                        // through onError, so they reach the view as 503 just like a failed
                        // request.
                        try {
                            if (t.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(t);
                            } else {
                                ((BaseMvpView) getView()).onError(t.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // The stack trace is printed before reporting, so request failures and
                        // exceptions forwarded from onNext both leave a trace in the log while the
                        // view only sees 503.
                        t.printStackTrace();
                        ((BaseMvpView) getView()).onError(503);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Loads HomeInfoBean from WatchApiService, listing subscribeOn before observeOn, which gives
     * the same threads as the reversed order used elsewhere.
     */
    public void getHomeInfo() {
        Disposable disposable = APIEngine.getApiService(WatchApiService.class)
                .getHomeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<HomeInfoBean>() {
                    @Override
                    public void onNext(HomeInfoBean t) {
                        try {
                            // This endpoint treats status 1 as success, not 0 like most methods
                            // here, so a reply with status 0 reaches the view as onError(0).
                            if (t.getStatus() == 1) {
                                ((BaseMvpView) getView()).onSuccess(t);
                            } else {
                                ((BaseMvpView) getView()).onError(t.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        ((BaseMvpView) getView()).onError(503);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Loads ProductInfoBean from HomeApiServices with status 0 as success; exceptions thrown in
     * the view callbacks are caught and turned into 503.
     */
    public void getInfo() {
        Disposable disposable = APIEngine.getApiService(HomeApiServices.class)
                .getInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ProductInfoBean>() {
                    @Override
                    public void onNext(ProductInfoBean t) {
                        try {
                            if (t.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(t);
                            } else {
                                ((BaseMvpView) getView()).onError(t.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        ((BaseMvpView) getView()).onError(503);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Loads one page of warnings for a device; page and size go to the service exactly as given,
     * and no paging value is computed or checked here.
     */
    public void getMyWarnList(String deviceId, int page, int size) {
        Disposable disposable = APIEngine.getApiService(HomeApiServices.class)
                .getMyWarnList(deviceId, page, size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<PoliceInfoList>() {
                    @Override
                    public void onNext(PoliceInfoList t) {
                        if (t.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(t);
                        } else {
                            ((BaseMvpView) getView()).onError(t.getStatus());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // The throwable is logged under the tag HomePresenter before 503 is
                        // reported, so the cause of a failure is visible only in the log, not in
                        // the code the view receives.
                        Log.e("HomePresenter", "onError: ", t);
                        ((BaseMvpView) getView()).onError(503);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Requests the parameters that getMulPosParam returns for one device; editMulPosParam further
     * down writes through the same ControlAPiServices interface.
     */
    public void getMulPosParam(String deviceId) {
        Disposable disposable = APIEngine.getApiService(ControlAPiServices.class)
                .getMulPosParam(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<MoreThanLocationInfo>() {
                    @Override
                    public void onNext(MoreThanLocationInfo t) {
                        if (t.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(t);
                        } else {
                            ((BaseMvpView) getView()).onError(t.getStatus());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Same mapping as getAllDevice: a connection or host-resolution failure
                        // gives 55, anything else gives 503.
                        if (t instanceof ConnectException || t instanceof UnknownHostException) {
                            ((BaseMvpView) getView()).onError(55);
                        } else {
                            ((BaseMvpView) getView()).onError(503);
                        }
                    }
                });
        disposables.add(disposable);
    }

    /**
     * The public name differs from the service call: the reply comes from getSwitchParameter for
     * the given device id and is typed as ControlSwitchInfo.
     */
    public void getParamListApp(String deviceId) {
        Disposable disposable = APIEngine.getApiService(ControlAPiServices.class)
                .getSwitchParameter(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<ControlSwitchInfo>() {
                    @Override
                    public void onNext(ControlSwitchInfo t) {
                        if (t.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(t);
                        } else {
                            ((BaseMvpView) getView()).onError(t.getStatus());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ConnectException || t instanceof UnknownHostException) {
                            ((BaseMvpView) getView()).onError(55);
                        } else {
                            ((BaseMvpView) getView()).onError(503);
                        }
                    }
                });
        disposables.add(disposable);
    }

    /**
     * The int pet id is converted with String.valueOf before the call, so 42 is sent as "42".
     */
    public void getPetsHomeInfo(int petId) {
        Disposable disposable = APIEngine.getApiService(PetApiServices.class)
                .getPetsHomeInfo(String.valueOf(petId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PetHomeBean>() {
                    @Override
                    public void onNext(PetHomeBean t) {
                        try {
                            // Both 0 and 1 count as success here, covering both success values
                            // used elsewhere in this class; a reply with status 2, for example,
                            // goes to onError(2).
                            if (t.getStatus() == 0 || t.getStatus() == 1) {
                                ((BaseMvpView) getView()).onSuccess(t);
                            } else {
                                ((BaseMvpView) getView()).onError(t.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        ((BaseMvpView) getView()).onError(503);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Fetches ShowControlInfo for one vehicle id; failures are logged and always reported as 503,
     * without the 55 case.
     */
    public void getShowControlInfo(String vehicleId) {
        Disposable disposable = APIEngine.getApiService(HomeApiServices.class)
                .getShowControlInfo(vehicleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<ShowControlInfo>() {
                    @Override
                    public void onNext(ShowControlInfo t) {
                        if (t.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(t);
                        } else {
                            ((BaseMvpView) getView()).onError(t.getStatus());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e("HomePresenter", "onError: ", t);
                        ((BaseMvpView) getView()).onError(503);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Takes the alarm id as an int and calls the service's getSinglePoliceDetailedInfo, so the
     * presenter method and the service method have different names; the reply arrives as
     * SureAllPoliceBean.
     */
    public void getSingleAlarmDetails(int alarmId) {
        Disposable disposable = APIEngine.getApiService(HomeApiServices.class)
                .getSinglePoliceDetailedInfo(alarmId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<SureAllPoliceBean>() {
                    @Override
                    public void onNext(SureAllPoliceBean t) {
                        if (t.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(t);
                        } else {
                            ((BaseMvpView) getView()).onError(t.getStatus());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e("HomePresenter", "onError: ", t);
                        ((BaseMvpView) getView()).onError(503);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Fetches ShowStatementInfo for one vehicle id with the same status check, logging and 503
     * reporting as getShowControlInfo.
     */
    public void getShowStatementInfo(String vehicleId) {
        Disposable disposable = APIEngine.getApiService(HomeApiServices.class)
                .getShowStatementInfo(vehicleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<ShowStatementInfo>() {
                    @Override
                    public void onNext(ShowStatementInfo t) {
                        if (t.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(t);
                        } else {
                            ((BaseMvpView) getView()).onError(t.getStatus());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e("HomePresenter", "onError: ", t);
                        ((BaseMvpView) getView()).onError(503);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Requests the system configuration with the fixed argument 0; only a reply with status 0
     * reaches the view, so any other status and any failure produce no callback at all.
     */
    public void getSystemConfig() {
        Disposable disposable = APIEngine.getApiService(MyAPiServices.class)
                .getSystemConfig(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<AppVersionBean>() {
                    @Override
                    public void onNext(AppVersionBean t) {
                        if (t.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(t);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Left empty, so a failed request is dropped without a log entry or a view
                    // callback; the subscription stays in the container until it is cleared.
                    @Override
                    public void onError(Throwable t) {

                    }
                });
        disposables.add(disposable);
    }

    /**
     * Loads user information for the given uid, reporting status 0 through onSuccess and splitting
     * network failures into 55 and 503.
     */
    public void getUserInfoByUid(int uid) {
        Disposable disposable = APIEngine.getApiService(MyAPiServices.class)
                .getUserInfoByUid(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<UserInfo>() {
                    @Override
                    public void onNext(UserInfo t) {
                        if (t.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(t);
                        } else {
                            ((BaseMvpView) getView()).onError(t.getStatus());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ConnectException || t instanceof UnknownHostException) {
                            ((BaseMvpView) getView()).onError(55);
                        } else {
                            ((BaseMvpView) getView()).onError(503);
                        }
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Sends an acknowledgement for one warning id; on status 0 the whole BaseResponse is handed to
     * onSuccess, otherwise its status goes to onError.
     */
    public void ackWarmInfo(String warmId) {
        Disposable disposable = APIEngine.getApiService(HomeApiServices.class)
                .ackWarmInfo(warmId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse t) {
                        if (t.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(t);
                        } else {
                            ((BaseMvpView) getView()).onError(t.getStatus());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e("HomePresenter", "onError: ", t);
                        ((BaseMvpView) getView()).onError(503);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Sends the given deal flag for an alarm id; both are strings passed to the service unchanged,
     * and the reply is handled like ackWarmInfo.
     */
    public void updateAlarmDeal(String alarmId, String alarmDealFlag) {
        Disposable disposable = APIEngine.getApiService(HomeApiServices.class)
                .updateAlarmDeal(alarmId, alarmDealFlag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse t) {
                        if (t.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(t);
                        } else {
                            ((BaseMvpView) getView()).onError(t.getStatus());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e("HomePresenter", "onError: ", t);
                        ((BaseMvpView) getView()).onError(503);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Deletes the device with the given client id; every failure is reported as 503, with no
     * network distinction and no logging.
     */
    public void delDevice(String clientId) {
        Disposable disposable = APIEngine.getApiService(MyAPiServices.class)
                .delDevice(clientId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse t) {
                        if (t.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(t);
                        } else {
                            ((BaseMvpView) getView()).onError(t.getStatus());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        ((BaseMvpView) getView()).onError(503);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * The bean is passed through ToolUtil.parseDataValueIsString before the call, so the service
     * receives that method's result rather than the EditMulPosParam object itself.
     */
    public void editMulPosParam(EditMulPosParam param) {
        Disposable disposable = APIEngine.getApiService(ControlAPiServices.class)
                .editMulPosParam(ToolUtil.parseDataValueIsString(param))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse t) {
                        if (t.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(t);
                        } else {
                            ((BaseMvpView) getView()).onError(t.getStatus());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        ((BaseMvpView) getView()).onError(503);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Flattens the key-value list into a string map and sends it with the control id; exceptions
     * thrown while notifying the view are turned into 503.
     */
    public void editSwitchParam(String controlId, List<KeyValueRequest> param) {
        // Keyed by request key, so when two entries share a key the later one in the list wins,
        // and an empty list sends an empty map.
        Map<String, String> map = new HashMap<>();
        for (KeyValueRequest request : param) {
            // String.valueOf accepts any value type: an Integer 1 becomes "1", Boolean true
            // becomes "true", and a null value becomes the text "null".
            map.put(request.getKey(), String.valueOf(request.getValue()));
        }
        Disposable disposable = APIEngine.getApiService(ControlAPiServices.class)
                .editSwitchParam(controlId, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse t) {
                        try {
                            if (t.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(t);
                            } else {
                                ((BaseMvpView) getView()).onError(t.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        ((BaseMvpView) getView()).onError(503);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Builds the map the same way as editSwitchParam and sends it with the given id, but converts
     * the values differently.
     */
    public void updateDeviceStatus(String id, List<KeyValueRequest> param) {
        Map<String, String> map = new HashMap<>();
        for (KeyValueRequest request : param) {
            // Here the value is cast instead of converted, so each value must already be a String;
            // anything else throws a ClassCastException before any request is made, and a null
            // value stays null in the map.
            map.put(request.getKey(), (String) request.getValue());
        }
        Disposable disposable = APIEngine.getApiService(ControlAPiServices.class)
                .updateDeviceStatus(id, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse t) {
                        try {
                            if (t.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(t);
                            } else {
                                ((BaseMvpView) getView()).onError(t.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        ((BaseMvpView) getView()).onError(503);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Sends a heartbeat whose outcome is ignored: onNext and onError are empty, so the view is
     * never called and neither a result nor a failure is reported.
     */
    public void heartbeat() {
        Disposable disposable = APIEngine.getApiService(ControlAPiServices.class)
                .heartbeat()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse t) {
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                });
        // This call is tracked like the others, so detachView cancels it if it is still pending
        // when the view detaches.
        disposables.add(disposable);
    }

}
