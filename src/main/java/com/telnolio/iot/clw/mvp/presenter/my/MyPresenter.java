/*
 * Turns view actions into asynchronous server requests and relays each outcome to the attached
 * view. Each request method fetches a service interface from APIEngine, builds its call, runs it
 * on the RxJava io scheduler and handles the result on the Android main thread in an anonymous
 * DisposableObserver that checks the response status. In most methods a status of 0 goes to the
 * view's success callback, any other status goes to its error callback, and a thrown error is
 * reported as the fixed code 503. Every subscription is kept in one CompositeDisposable that
 * detachView clears. The only other shared state is three counters that shareFence uses to tell
 * when a batch of parallel requests has finished.
 */
package com.telnolio.iot.clw.mvp.presenter.my;

import com.telnolio.iot.clw.mvp.model.bean.AddChildRequest;
import com.telnolio.iot.clw.mvp.model.bean.AddFenceRequest;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.ChildAccountInfo;
import com.telnolio.iot.clw.mvp.model.bean.CitysInfo;
import com.telnolio.iot.clw.mvp.model.bean.DevicesInfo;
import com.telnolio.iot.clw.mvp.model.bean.EditDeviceDetailRequest;
import com.telnolio.iot.clw.mvp.model.bean.ReceiveAlarmTypeInfo;
import com.telnolio.iot.clw.mvp.model.bean.RegisterRequest;
import com.telnolio.iot.clw.mvp.model.bean.SiminfoBean;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.mvp.model.service.ControlAPiServices;
import com.telnolio.iot.clw.mvp.model.service.HomeApiServices;
import com.telnolio.iot.clw.mvp.model.service.MyAPiServices;
import com.telnolio.iot.clw.mvp.ui.my.MyDeviceDetailsView;
import com.telnolio.iot.clw.mvp.ui.my.RegisterView;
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
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The class is generic over the view type, yet every callback casts getView() to a concrete
 * interface: BaseMvpView, MvpLceView, RegisterView or MyDeviceDetailsView. The attached view must
 * implement whichever interface the called method casts to, or that callback throws
 * ClassCastException.
 */
public class MyPresenter<V extends MvpView> extends MvpBasePresenter<V> {
    /**
     * Holds every subscription this presenter starts, so detachView can drop them all at once.
     * Each method adds the observer returned by subscribeWith, because a DisposableObserver is
     * itself the Disposable.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Tallies used only by shareFence. They are plain ints with no locking because every update
     * happens in a callback that observeOn has moved to the main thread.
     */
    private int failCount;
    private int successCount;
    /**
     * Number of requests issued by the latest shareFence call. A batch counts as finished once
     * successCount plus failCount reaches this value.
     */
    private int totalCount;

    /**
     * The request bean is passed through ToolUtil.parseDataValueIsString before the call. The
     * reply is reported by the pattern most methods here share: status 0 sends the whole response
     * to onSuccess, any other status goes unchanged to onError, and a thrown error becomes
     * onError(503).
     */
    public void addChildAccount(AddChildRequest request) {
        // observeOn is written before subscribeOn, but the order does not matter. subscribeOn puts
        // the request on the io scheduler wherever it sits in the chain, and observeOn still moves
        // every callback below it to the main thread, where touching the view is allowed.
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
            .addChildAccount(ToolUtil.parseDataValueIsString(request))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse x) {
                    // The server's status value decides the branch, and a refusal code is handed
                    // over unchanged; for example, a response with status 2 reaches onError(2).
                    if (x.getStatus() == 0) {
                        ((BaseMvpView) getView()).onSuccess(x);
                    } else {
                        ((BaseMvpView) getView()).onError(x.getStatus());
                    }
                }

                // Runs when no usable response arrives, such as on a network or parsing error. The
                // Throwable is dropped, so the view only sees 503 and cannot tell these failures
                // from one another.
                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                // The view learns the outcome only through onNext or onError, so completion is
                // left empty.
                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * The name is sent as given, with no local check. An empty or repeated name therefore reaches
     * the server, and any refusal comes back as a non-zero status through onError.
     */
    public void addDeviceGroup(String groupName) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
            .addDeviceGroup(groupName)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse x) {
                    if (x.getStatus() == 0) {
                        ((BaseMvpView) getView()).onSuccess(x);
                    } else {
                        ((BaseMvpView) getView()).onError(x.getStatus());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * Takes no input. It lists subscribeOn before observeOn, which has the same effect as the
     * reverse order used elsewhere, and it guards the status check with try/catch.
     */
    public void captcha() {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
                .captcha()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(@NonNull BaseResponse x) {
                        // An exception thrown by either view callback is printed and then passed
                        // to this observer's own onError. The view therefore gets onError(503)
                        // instead of the exception leaving onNext.
                        try {
                            if (x.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(x);
                            } else {
                                ((BaseMvpView) getView()).onError(x.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Calling onError here is a plain method call, so it runs the override
                            // below without ending the subscription.
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * The order string is forwarded untouched, and the reply is reported through the usual rule: 0
     * goes to onSuccess, other codes to onError, and a thrown error to onError(503).
     */
    public void captureOrder(String order) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
            .captureOrder(order)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse x) {
                    if (x.getStatus() == 0) {
                        ((BaseMvpView) getView()).onSuccess(x);
                    } else {
                        ((BaseMvpView) getView()).onError(x.getStatus());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * Unlike the other account calls, this one goes through ControlAPiServices and sends the imei
     * and tel pair. A view callback that throws is caught and turned into onError(503), as in
     * captcha.
     */
    public void changeChildAccount(String imei, String tel) {
        disposables.add(APIEngine.getApiService(ControlAPiServices.class)
            .changeChildAccount(imei, tel)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse x) {
                    try {
                        if (x.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(x);
                        } else {
                            ((BaseMvpView) getView()).onError(x.getStatus());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onError(e);
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * Sends only the userId. On success the view receives the raw BaseResponse, and nothing here
     * reloads any list afterwards.
     */
    public void delChildAccount(String userId) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
            .delChildAccount(userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse x) {
                    if (x.getStatus() == 0) {
                        ((BaseMvpView) getView()).onSuccess(x);
                    } else {
                        ((BaseMvpView) getView()).onError(x.getStatus());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * Sends the imei as given and reports the result through the shared status rule. The presenter
     * keeps no device data of its own to update.
     */
    public void delDevice(String imei) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
            .delDevice(imei)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse x) {
                    if (x.getStatus() == 0) {
                        ((BaseMvpView) getView()).onSuccess(x);
                    } else {
                        ((BaseMvpView) getView()).onError(x.getStatus());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * Sends the groupId as given. A refused request reaches the view as its raw status code, and a
     * failed one as 503.
     */
    public void delDeviceGroup(String groupId) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
            .delDeviceGroup(groupId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse x) {
                    if (x.getStatus() == 0) {
                        ((BaseMvpView) getView()).onSuccess(x);
                    } else {
                        ((BaseMvpView) getView()).onError(x.getStatus());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * super runs first so the view is detached, and only then are the pending requests dropped.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // clear disposes and removes every pending subscription but leaves the container usable,
        // so requests started after a later attach are still tracked. Without this line, a
        // response arriving after detach would still run its callback against getView().
        disposables.clear();
    }

    /**
     * Sends userId, energy and name as separate values. editChildAccountInfo below sends a whole
     * AddChildRequest bean instead; both use the same 0-or-other status handling.
     */
    public void editChildAccount(String userId, String energy, String name) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
            .editChildAccount(userId, energy, name)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse x) {
                    if (x.getStatus() == 0) {
                        ((BaseMvpView) getView()).onSuccess(x);
                    } else {
                        ((BaseMvpView) getView()).onError(x.getStatus());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * Converts the AddChildRequest bean with ToolUtil.parseDataValueIsString, the same step
     * addChildAccount uses, but calls the edit endpoint.
     */
    public void editChildAccountInfo(AddChildRequest request) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
            .editChildAccountInfo(ToolUtil.parseDataValueIsString(request))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse x) {
                    if (x.getStatus() == 0) {
                        ((BaseMvpView) getView()).onSuccess(x);
                    } else {
                        ((BaseMvpView) getView()).onError(x.getStatus());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * This is one of two editDevice overloads. It passes the eight group and device fields
     * straight to the service in the given order, including the int values imageUrl, type and
     * show, with no local range checks.
     */
    public void editDevice(String groupId, int groupType, String groupName, String deviceId, String deviceName, int imageUrl, int type, int show) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
            .editDevice(groupId, groupType, groupName, deviceId, deviceName, imageUrl, type, show)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse x) {
                    if (x.getStatus() == 0) {
                        ((BaseMvpView) getView()).onSuccess(x);
                    } else {
                        ((BaseMvpView) getView()).onError(x.getStatus());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * Both ids are forwarded untouched. Success hands the raw response to onSuccess, so the view
     * must apply the new name itself if it shows one.
     */
    public void editDeviceGroup(String groupId, String groupName) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
            .editDeviceGroup(groupId, groupName)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse x) {
                    if (x.getStatus() == 0) {
                        ((BaseMvpView) getView()).onSuccess(x);
                    } else {
                        ((BaseMvpView) getView()).onError(x.getStatus());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * The type string is sent exactly as given and reported through the usual status rule.
     */
    public void editReceiveType(String type) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
            .editReceiveType(type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse x) {
                    if (x.getStatus() == 0) {
                        ((BaseMvpView) getView()).onSuccess(x);
                    } else {
                        ((BaseMvpView) getView()).onError(x.getStatus());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * This is a load method for an MvpLceView. pullToRefresh is not sent to the server; it is only
     * forwarded to showError, so the view knows which kind of load failed.
     */
    public void getChildAccentInfo(boolean pullToRefresh) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class).getChildAccentInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeWith(new DisposableObserver<ChildAccountInfo>() {
                    @Override
                    public void onNext(@NonNull ChildAccountInfo x) {
                        // showContent is called before setData here, while getDevicesInfo and
                        // getSimInfo call them in the opposite order. A non-zero status becomes a
                        // Throwable carrying resmsg.
                        if (x.getStatus() == 0) {
                            ((MvpLceView) getView()).showContent();
                            ((MvpLceView) getView()).setData(x);
                        } else {
                            ((MvpLceView) getView()).showError(new Throwable(x.getResmsg()), pullToRefresh);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ((MvpLceView) getView()).showError(e, pullToRefresh);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Sends provinceCode as given through HomeApiServices and hands the whole CitysInfo to
     * onSuccess when the status is 0.
     */
    public void getCityInfo(int provinceCode) {
        disposables.add(APIEngine.getApiService(HomeApiServices.class)
            .getCityInfo(provinceCode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<CitysInfo>() {
                @Override
                public void onNext(@NonNull CitysInfo x) {
                    if (x.getStatus() == 0) {
                        ((BaseMvpView) getView()).onSuccess(x);
                    } else {
                        ((BaseMvpView) getView()).onError(x.getStatus());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * Requests the device list with null for both service arguments. The two outcomes go to
     * different MvpLceView calls: setData then showContent, or showError.
     */
    public void getDevicesInfo(boolean pullToRefresh) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class).getDevicesInfo(null, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeWith(new DisposableObserver<DevicesInfo>() {
                    @Override
                    public void onNext(@NonNull DevicesInfo x) {
                        if (x.getStatus() == 0) {
                            ((MvpLceView) getView()).setData(x);
                            ((MvpLceView) getView()).showContent();
                        } else {
                            // A non-zero status is wrapped in a Throwable built from resmsg and
                            // sent through this observer's own onError. Server refusals and
                            // transport failures therefore both end in showError with the same
                            // pullToRefresh flag.
                            onError(new Throwable(x.getResmsg()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ((MvpLceView) getView()).showError(e, pullToRefresh);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Uses WatchApiService and, unlike most methods here, treats status 1 as success. A status of
     * 0 from this endpoint is reported as onError(0).
     */
    public void getHomeInfo() {
        disposables.add(APIEngine.getApiService(WatchApiService.class)
                .getHomeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<HomeInfoBean>() {
                    @Override
                    public void onNext(@NonNull HomeInfoBean x) {
                        try {
                            // A view callback that throws is printed and redirected to onError,
                            // which reports 503.
                            if (x.getStatus() == 1) {
                                ((BaseMvpView) getView()).onSuccess(x);
                            } else {
                                ((BaseMvpView) getView()).onError(x.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * All four values, including amount and p_time, are forwarded as strings without parsing, so
     * the caller decides their format.
     */
    public void getOrderId(String payType, String imei, String p_time, String amount) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
            .getOrderId(payType, imei, p_time, amount)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse x) {
                    if (x.getStatus() == 0) {
                        ((BaseMvpView) getView()).onSuccess(x);
                    } else {
                        ((BaseMvpView) getView()).onError(x.getStatus());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * The int status is turned into a string with String.valueOf because the service takes a
     * string; for example, 2 is sent as "2".
     */
    public void getPetsHomeInfo(int status) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .getPetsHomeInfo(String.valueOf(status))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PetHomeBean>() {
                    @Override
                    public void onNext(@NonNull PetHomeBean x) {
                        try {
                            // Both 0 and 1 count as success here. A reply with status 1 reaches
                            // onSuccess, whereas most other methods would report it as onError(1).
                            if (x.getStatus() == 0 ||
                                    x.getStatus() == 1) {
                                ((BaseMvpView) getView()).onSuccess(x);
                            } else {
                                ((BaseMvpView) getView()).onError(x.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Takes the same account and countryCode pair as phoneCode, but success goes to
     * BaseMvpView.onSuccess with the full response rather than to RegisterView.
     */
    public void getPhoneCode(String account, int countryCode) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
            .getPhoneCode(account, countryCode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse x) {
                    if (x.getStatus() == 0) {
                        ((BaseMvpView) getView()).onSuccess(x);
                    } else {
                        ((BaseMvpView) getView()).onError(x.getStatus());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * Fetches the alarm-type settings and, on status 0, hands the ReceiveAlarmTypeInfo to
     * onSuccess. Every failure path ends in onError(503).
     */
    public void getReceiveAlarmTypeInfo() {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
            .getReceiveAlarmTypeInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<ReceiveAlarmTypeInfo>() {
                @Override
                public void onNext(@NonNull ReceiveAlarmTypeInfo x) {
                    try {
                        if (x.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(x);
                        } else {
                            // A non-zero status is not passed to the view. It is wrapped in a
                            // Throwable and sent to onError, which ignores the Throwable, so
                            // status 3 and a network failure both end as onError(503).
                            onError(new Throwable(x.getResmsg()));
                        }
                    } catch (Exception e) {
                        // An exception from the view callback takes the same path and also ends as
                        // onError(503). The stack trace is printed only after that call returns.
                        onError(new Throwable(e.getMessage()));
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * Success goes through MvpLceView as setData then showContent, but failure goes through
     * BaseMvpView.onError. The view must therefore implement both interfaces.
     */
    public void getSimInfo(String imei, String iccid, boolean pullToRefresh) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
                .getSimInfo(imei, iccid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeWith(new DisposableObserver<SiminfoBean>() {
                    @Override
                    public void onNext(@NonNull SiminfoBean x) {
                        if (x.getStatus() == 0) {
                            ((MvpLceView) getView()).setData(x);
                            ((MvpLceView) getView()).showContent();
                        } else {
                            ((BaseMvpView) getView()).onError(x.getStatus());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * The password goes through ToolUtil.md5 before the call, so the service receives that result
     * and never the typed text. account, type, pushType and clientId pass unchanged, and a
     * UserInfo with status 0 reaches onSuccess.
     */
    public void login(String account, String pwd, int type, String pushType, String clientId) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
            .login(account, ToolUtil.md5(pwd), type, pushType, clientId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<UserInfo>() {
                @Override
                public void onNext(@NonNull UserInfo x) {
                    if (x.getStatus() == 0) {
                        ((BaseMvpView) getView()).onSuccess(x);
                    } else {
                        ((BaseMvpView) getView()).onError(x.getStatus());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * Takes no arguments and only reports the server's answer; no local state is changed here.
     */
    public void logout() {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
            .logout()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse x) {
                    if (x.getStatus() == 0) {
                        ((BaseMvpView) getView()).onSuccess(x);
                    } else {
                        ((BaseMvpView) getView()).onError(x.getStatus());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * Forwards the eight values in order. uid, hm and ipbz are boxed Integers, so null may be
     * passed for them, while nhbxlb is a primitive int and always carries a number.
     */
    public void manualAddDevice(String tel, Integer uid, String sbmc, String iccid, String imei, int nhbxlb, Integer hm, Integer ipbz) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
            .manualAddDevice(tel, uid, sbmc, iccid, imei, nhbxlb, hm, ipbz)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse x) {
                    if (x.getStatus() == 0) {
                        ((BaseMvpView) getView()).onSuccess(x);
                    } else {
                        ((BaseMvpView) getView()).onError(x.getStatus());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * Sends txtTel and groupId and reports through the generic BaseMvpView callbacks.
     * moveDevGroupInDeviceDetails calls the same service method but reports differently.
     */
    public void moveDevGroup(String txtTel, String groupId) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
            .moveDevGroup(txtTel, groupId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse x) {
                    if (x.getStatus() == 0) {
                        ((BaseMvpView) getView()).onSuccess(x);
                    } else {
                        ((BaseMvpView) getView()).onError(x.getStatus());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * Makes the same request as moveDevGroup but reports to MyDeviceDetailsView with text instead
     * of codes: resmsg when the server refuses the move, and the Throwable's message when the
     * request fails.
     */
    public void moveDevGroupInDeviceDetails(String txtTel, String groupId) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
            .moveDevGroup(txtTel, groupId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse x) {
                    if (x.getStatus() == 0) {
                        ((MyDeviceDetailsView) getView()).onMoveSuccess(x);
                    } else {
                        ((MyDeviceDetailsView) getView()).onMoveFailed(x.getResmsg());
                    }
                }

                // getMessage can return null for an exception created without a message, so
                // onMoveFailed may receive null.
                @Override
                public void onError(@NonNull Throwable e) {
                    ((MyDeviceDetailsView) getView()).onMoveFailed(e.getMessage());
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * On status 0 it calls RegisterView.getVerificationCodeSuccess with an empty string, not any
     * value from the response. Failures use BaseMvpView.onError, so the view must implement both
     * interfaces.
     */
    public void phoneCode(String account, int countryCode) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
                .phoneCode(account, countryCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(@NonNull BaseResponse x) {
                        if (x.getStatus() == 0) {
                            ((RegisterView) getView()).getVerificationCodeSuccess("");
                        } else {
                            ((BaseMvpView) getView()).onError(x.getStatus());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * The RegisterRequest bean goes through ToolUtil.parseDataValueIsString before the call, as in
     * addChildAccount. Status handling is the usual split between 0 and everything else.
     */
    public void register(RegisterRequest request) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
                .register(ToolUtil.parseDataValueIsString(request))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(@NonNull BaseResponse x) {
                        if (x.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(x);
                        } else {
                            ((BaseMvpView) getView()).onError(x.getStatus());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Only the new password passes through ToolUtil.md5. account and vcode are sent as given.
     */
    public void resetPwd(String account, String vcode, String pwd) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)

            .resetPwd(account, vcode, ToolUtil.md5(pwd))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse x) {
                    if (x.getStatus() == 0) {
                        ((BaseMvpView) getView()).onSuccess(x);
                    } else {
                        ((BaseMvpView) getView()).onError(x.getStatus());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * Takes the same account and countryCode pair as getPhoneCode and reports through the same
     * BaseMvpView callbacks.
     */
    public void sendEmailCode(String account, int countryCode) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
            .sendEmailCode(account, countryCode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse x) {
                    if (x.getStatus() == 0) {
                        // 邮箱验证码发送成功，直接回调成功逻辑
                        ((BaseMvpView) getView()).onSuccess(x);
                    } else {
                        ((BaseMvpView) getView()).onError(x.getStatus());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * Sends one fence request per entry of list, all at once, and reports a single combined result
     * when the last answer arrives. The same request bean is converted again on each pass of the
     * loop.
     */
    public void shareFence(AddFenceRequest request, List<String> list) {
        // The counters are fields rather than locals, so they are reset on every call. A later
        // call also rewrites the totals that observers from an earlier, unfinished call still
        // read.
        totalCount = list.size();
        failCount = 0;
        successCount = 0;
        // An empty list gives totalCount 0, the loop never runs, and the view gets no callback at
        // all.
        for (int i = 0; i < totalCount; i++) {
            disposables.add(APIEngine.getApiService(ControlAPiServices.class)
                    .addFence(list.get(i), ToolUtil.parseDataValueIsString(request))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribeWith(new DisposableObserver<BaseResponse>() {
                        @Override
                        public void onNext(@NonNull BaseResponse x) {
                            // A success is counted, and only the answer that brings the sum to
                            // totalCount is reported. A non-zero status is reported at once and
                            // counts toward neither tally.
                            if (x.getStatus() == 0) {
                                successCount++;
                                // With three entries answering success, success, then a transport
                                // failure, the sums go 1+0, 2+0, 2+1. Only the third reaches 3,
                                // and since it is a failure the view gets onError(503) and no
                                // onSuccess, so the outcome shown is that of whichever request
                                // finishes last.
                                if (successCount + failCount >= totalCount) {
                                    ((BaseMvpView) getView()).onSuccess(x);
                                }
                            } else {
                                ((BaseMvpView) getView()).onError(x.getStatus());
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Transport failures are counted silently until the batch is complete.
                            failCount++;
                            if (successCount + failCount >= totalCount) {
                                ((BaseMvpView) getView()).onError(503);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        }
    }

    /**
     * Both the current and the new password pass through ToolUtil.md5 before reaching uptPwd. The
     * two are not compared here.
     */
    public void upPwd(String uP, String nP) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
            .uptPwd(ToolUtil.md5(uP), ToolUtil.md5(nP))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse x) {
                    if (x.getStatus() == 0) {
                        ((BaseMvpView) getView()).onSuccess(x);
                    } else {
                        ((BaseMvpView) getView()).onError(x.getStatus());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ((BaseMvpView) getView()).onError(503);
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * Reports exactly as phoneCode does, with the same empty-string success callback. The view
     * cannot tell from the callback alone which of the two requests succeeded.
     */
    public void verificationAccount(String account) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
                .verificationAccount(account)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(@NonNull BaseResponse x) {
                        if (x.getStatus() == 0) {
                            ((RegisterView) getView()).getVerificationCodeSuccess("");
                        } else {
                            ((BaseMvpView) getView()).onError(x.getStatus());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * The imei is sent as given, and success uses the same RegisterView callback and empty string
     * as phoneCode and verificationAccount.
     */
    public void verificationIMEI(String imei) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
                .verificationIMEI(imei)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(@NonNull BaseResponse x) {
                        if (x.getStatus() == 0) {
                            ((RegisterView) getView()).getVerificationCodeSuccess("");
                        } else {
                            ((BaseMvpView) getView()).onError(x.getStatus());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));

    }

    /**
     * This editDevice overload sends one EditDeviceDetailRequest bean, converted by
     * ToolUtil.parseDataValueIsString, instead of eight separate fields. Java chooses between the
     * overloads by argument types.
     */
    public void editDevice(EditDeviceDetailRequest request) {
        disposables.add(APIEngine.getApiService(MyAPiServices.class)
                .editDevice(ToolUtil.parseDataValueIsString(request))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(@NonNull BaseResponse x) {
                        if (x.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(x);
                        } else {
                            ((BaseMvpView) getView()).onError(x.getStatus());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
