/*
 * Turns each watch account, watch setting, contact, message, school-mode and pet-home request into
 * a call on a service object from APIEngine, runs it on the io scheduler, and delivers the parsed
 * bean to the attached BaseMvpView on the Android main thread. Every public request method builds
 * its own stream and stores the resulting observer in one shared CompositeDisposable, and
 * detachView cancels all of them together. Each stream's own dispatchResult reads the bean's
 * status field. Most calls treat 0 as success, getHomeInfo requires 1, and getPetsHomeInfo accepts
 * 0 or 1. Any other status is passed to the view's onError as a number, while stream failures
 * become ERRORCODE_SYSTERERROR. A separate path reverse-geocodes a coordinate pair with the
 * platform Geocoder off the UI thread and hands the first address line to a GeoCallBack on the
 * main thread.
 */
package com.telnolio.iot.watch.presenter;

import android.location.Address;
import android.location.Geocoder;

import com.telnolio.iot.App;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.code.http.APIEngine;
import com.telnolio.iot.mvp.MvpBasePresenter;
import com.telnolio.iot.pet.api.PetApiServices;
import com.telnolio.iot.pet.bean.PetHomeBean;
import com.telnolio.iot.watch.model.bean.ChatLogList;
import com.telnolio.iot.watch.model.bean.CommonlyBean;
import com.telnolio.iot.watch.model.bean.ConnectListBean;
import com.telnolio.iot.watch.model.bean.ForbidListBean;
import com.telnolio.iot.watch.model.bean.GetBindWatchBean;
import com.telnolio.iot.watch.model.bean.GetCountryListBean;
import com.telnolio.iot.watch.model.bean.GetMsgStatusBean;
import com.telnolio.iot.watch.model.bean.GetSwitchStatusBean;
import com.telnolio.iot.watch.model.bean.GoShcoolInfo;
import com.telnolio.iot.watch.model.bean.GuideBean;
import com.telnolio.iot.watch.model.bean.HomeInfoBean;
import com.telnolio.iot.watch.model.bean.MsgListBean;
import com.telnolio.iot.watch.model.bean.UploadPictureBean;
import com.telnolio.iot.watch.model.bean.VerifyInfo;
import com.telnolio.iot.watch.model.bean.WatchLoginsModel;
import com.telnolio.iot.watch.model.bean.WatchchMsgList;
import com.telnolio.iot.watch.model.service.WatchApiService;
import com.telnolio.iot.watch.view.BaseMvpView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Every result reaches the view through two entry points: onSuccess with the whole bean, or
 * onError with an int code. A view that starts several calls returning the same bean type cannot
 * tell their results apart by type alone. For example, logout and register both yield a
 * BaseResponse, so the view must keep track of which request it started.
 */
public class WatchCommonPresenter extends MvpBasePresenter<BaseMvpView> {
    /**
     * Owns every request subscription started by the public methods and by
     * getGeneralGeoAddressDisposable. Each call adds exactly one entry, the DisposableObserver
     * returned by subscribeWith. Nothing is removed when a request finishes; entries stay until
     * detachView clears the container.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     *  登录
     * @param account  用户名
     * @param password 密码
     */
    public void login(final String account, final String password) {
        // Gets the login stream for the raw account and password. subscribeOn(io) keeps the
        // network work off the UI thread, and observeOn(mainThread) lets the view callbacks below
        // touch widgets. subscribeWith returns the observer itself, which is a Disposable, and
        // that observer is what gets stored so it can be cancelled later.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .login(account, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<WatchLoginsModel>() {
                    // Each emitted WatchLoginsModel goes straight to dispatchResult, which picks
                    // between the view's success and error callbacks. No other processing of the
                    // bean happens in the presenter.
                    @Override
                    public void onNext(WatchLoginsModel loginsModel) {
                        dispatchResult(loginsModel);
                    }
                    // Left empty on purpose in effect: the view hears about a request only through
                    // onSuccess or onError, once per emitted response. No separate signal marks
                    // the end of the request.
                    @Override
                    public void onComplete() {

                    }
                    // Reached for network, HTTP or parsing failures raised by the stream, and also
                    // by direct call from dispatchResult. Either way the view sees only the
                    // generic ERRORCODE_SYSTERERROR code, not the throwable, so the cause is lost
                    // past this point.
                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    // Maps the server's status field to a view callback. Status 0 means success,
                    // and the whole bean goes to onSuccess. Any other value is forwarded unchanged
                    // as the error code, so a login answered with status 2 reaches the view as
                    // onError(2).
                    private void dispatchResult(WatchLoginsModel loginsModel) {
                        // The try also wraps the view callbacks. An exception thrown inside the
                        // view's onSuccess or onError, or by getStatus, lands in the catch below
                        // instead of escaping back into the Rx pipeline.
                        try {
                            if (loginsModel.getStatus() == 0) {
                                getView().onSuccess(loginsModel);
                            } else {
                                getView().onError(loginsModel.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // This is a plain method call, not a stream termination. The
                            // subscription stays live and is not removed from compositeDisposable.
                            // The view may receive ERRORCODE_SYSTERERROR after its own onSuccess
                            // had already run partway and then thrown.
                            onError(e);
                        }
                    }
                }));

    }


    /**
     * 获取验证码
     * @param contry
     * @param phone
     */
    public void getVerCode(String contry,int phone) {
        // Passes the country string and the phone value to phoneCode. The phone is typed int
        // rather than text, so callers convert the entered number before calling. The reply is a
        // bare BaseResponse, so the view only learns whether the code was accepted for sending
        // (status 0) or which status number came back.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .phoneCode(contry, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }
                    @Override
                    public void onComplete() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    // Uses the same status-0 rule as login. Here a nonzero status, for example 5,
                    // reaches the view as onError(5), and no request-specific data is available
                    // beyond that number.
                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     *  登出
     */
    public void logout() {
        // Takes no arguments from the caller, so whatever identifies the session is not supplied
        // by this presenter. No local account data is cleared here. The method only reports the
        // server's status to the view, so any sign-out cleanup on the client belongs in the view's
        // onSuccess handler.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }
                    @Override
                    public void onComplete() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }
    /**
     *  注册
     * @param map
     *                                phone	               string	手机号
     *                                password	       string	密码
     *                                code	               string	验证码
     *                                registrationId	   int	    推送唯一标识
     *                                country	           string
     *                                password_confirm	string	重复密码
     *
     */
    public void register(Map<String, String> map) {
        // Forwards the caller-built map unchanged as the request fields. Key names and values are
        // entirely the caller's responsibility: nothing here adds, renames or validates entries,
        // and an empty map is still sent. Success is status 0, as in the other account calls.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .register(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    // The view receives the BaseResponse unchanged. A registration rejected by the
                    // server, for example with status 3, arrives as onError(3), and mapping that
                    // number to a message is left to the view.
                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * 重置密码
     * @param  phone  用户名
     * @param  password  新密码
     * @param  code  验证码
     */
    public void resetPwd(String phone, String password, String code) {
        // Sends phone, new password and verification code, in that order, to resetPwd. The
        // presenter does not compare passwords, check the code's format, or trim input, so all
        // validation must happen before the call or on the server.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .resetPwd(phone, password,code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }
                    @Override
                    public void onComplete() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * Sends only the old and new password strings, with no account identifier taken from the
     * caller. Both values go to the service unmodified. A nonzero status is handed to the view as
     * its error code, the same as for the other account operations.
     */
    public void uptPwd(String oldPwd, String newPwd) {
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .uptPwd(oldPwd, newPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    // Status 0 is the only success value here. A rejected change arrives at the
                    // view as onError with the server's number, while a dropped connection arrives
                    // as ERRORCODE_SYSTERERROR, which lets the view tell the two cases apart.
                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     *  上传图像
     * @param token 用户Token
     * @param filePath  文件路径
     */
    public void uploadPicture(String token, String filePath){
        // The File object only wraps the path; nothing here checks that the file exists or is
        // readable. OkHttp opens it when the body is written during the request on the io
        // scheduler. A bad path therefore surfaces as an IOException through onError, that is
        // ERRORCODE_SYSTERERROR, rather than as an exception from this method.
        File file_big = new File(filePath);
        // Stays null when no token is supplied, and that null is exactly what gets passed to the
        // service call below.
        RequestBody token_tmp = null;
        if (token != null) {
            // Wraps the token as its own text/plain RequestBody. It is kept separate from the
            // multipart form built next and passed to the service as its own argument.
            token_tmp =RequestBody.create(MediaType.parse("text/plain"), token);
        }
        MultipartBody.Builder builder =new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("head", file_big.getName(),RequestBody.create(MediaType.parse("image/*"), file_big));
        // Hands the optional token body and the finished multipart body to the service. The upload
        // runs on the io scheduler, so a large image does not block the UI thread while it is
        // being sent.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .uploadPicture(token_tmp, builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<UploadPictureBean>() {
                    @Override
                    public void onNext(UploadPictureBean userEntity) {
                        dispatchResult(userEntity);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    // Success is status 0. The UploadPictureBean then reaches the view exactly as
                    // it came from the server, so whatever the server returns about the stored
                    // picture must be read from the bean by the view.
                    private void dispatchResult(UploadPictureBean uploadPictureBean) {
                        try {
                            if (uploadPictureBean.getStatus() == 0) {
                                getView().onSuccess(uploadPictureBean);
                            } else {
                                getView().onError(uploadPictureBean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     *  获取消息状态开关
     */
    public void getMsgStatus() {
        // Fetches the message switch state with no parameters. The GetMsgStatusBean is passed
        // whole to onSuccess, so the view reads the switch value from the bean itself.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .getMsgStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GetMsgStatusBean>() {
                    @Override
                    public void onNext(GetMsgStatusBean getMsgStatusBean) {
                        dispatchResult(getMsgStatusBean);
                    }
                    @Override
                    public void onComplete() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(GetMsgStatusBean getMsgStatusBean) {
                        try {
                            if (getMsgStatusBean.getStatus() == 0) {
                                getView().onSuccess(getMsgStatusBean);
                            } else {
                                getView().onError(getMsgStatusBean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     *  消息状态开关
     * @param i 0或者1
     */
    public void postMsgStatus(byte i) {
        // Sends the switch value as a byte. The doc allows 0 or 1, but no range check happens
        // here, so any byte from -128 to 127 is forwarded. Int literals need a cast at the call
        // site, for example postMsgStatus((byte) 1).
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .postMsgStatus(i)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse postMsgStatus) {
                        dispatchResult(postMsgStatus);
                    }
                    @Override
                    public void onComplete() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse postMsgStatus) {
                        try {
                            if (postMsgStatus.getStatus() == 0) {
                                getView().onSuccess(postMsgStatus);
                            } else {
                                getView().onError(postMsgStatus.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }


    /**
     *  获取国家列表
     */
    public void getCountryList() {
        // Loads the country list with no arguments and delivers the whole GetCountryListBean on
        // success. Its entries are not filtered or sorted here, so the view shows them in the
        // order the server sent.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .getCountryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GetCountryListBean>() {
                    @Override
                    public void onNext(GetCountryListBean getCountryListBean) {
                        dispatchResult(getCountryListBean);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(GetCountryListBean getCountryListBean) {
                        try {
                            if (getCountryListBean.getStatus() == 0) {
                                getView().onSuccess(getCountryListBean);
                            } else {
                                getView().onError(getCountryListBean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }


    /**
     *  获取我的绑定手表列表
     */
    public void getBindWatch() {
        // Loads the watches bound to the current account; no account id is taken from the caller.
        // The GetBindWatchBean goes to onSuccess whole when the status is 0.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .getBindWatch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GetBindWatchBean>() {
                    @Override
                    public void onNext(GetBindWatchBean getBindWatchBean) {
                        dispatchResult(getBindWatchBean);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other handlers in this class, this one also prints the stack
                        // trace after notifying the view. A failure of this list request therefore
                        // leaves a trace in the log as well as reaching the view.
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                        e.printStackTrace();
                    }

                    private void dispatchResult(GetBindWatchBean getBindWatchBean) {
                        try {
                            if (getBindWatchBean.getStatus() == 0) {
                                getView().onSuccess(getBindWatchBean);
                            } else {
                                getView().onError(getBindWatchBean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     *  更新用户名
     * @param watch_id
     * @param username
     * @param head
     */
    public void updUserInfo(String watch_id, String username, String head) {
        // Shares the updWatchInfo endpoint with updWatchPhone. The arguments are reordered to the
        // service's order of watch id, head, username, phone, and phone is passed as null. This
        // call therefore carries only the name and the picture.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .updWatchInfo(watch_id, head, username, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }


    /**
     *  更改手表偷号码
     * @param watch_id
     * @param phone
     */
    public void updWatchPhone(String watch_id, String phone) {
        // Reuses updWatchInfo with head and username set to null and only the phone filled in, the
        // mirror image of updUserInfo. Because the service takes these as positional arguments,
        // swapping their positions would send the phone value in the picture or name slot.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .updWatchInfo(watch_id, null, null,phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * Sends only the watch id and gets a plain BaseResponse back, so no coordinates return through
     * this call. Any position data must come from a later request.
     */
    public void updWatchPosition(String watchId) {
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .updWatchPosition(watchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }



    /**
     *  获取自动通讯录开关列表
     * @param watch_id
     */
    public void getAutoConnectList(String watch_id) {
        // Reads the automatic contacts switch list for watch_id. The result type is CommonlyBean
        // rather than BaseResponse, and it goes to onSuccess whole when the status is 0.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .getAutoConnectList(watch_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CommonlyBean>() {
                    @Override
                    public void onNext(CommonlyBean response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(CommonlyBean response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * 更新自动通讯录开关
     * @param watch_id
     */
    public void updAutoConnectList(String watch_id) {
        // Carries no on or off value, only the watch id. The view learns only whether the status
        // was 0, so to show the new state it has to read the list again, for example with
        // getAutoConnectList.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .updAutoConnectList(watch_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * 获取手表相关状态开关
     * @param watch_id
     */
    public void getSwitchStatus(String watch_id) {
        // Fetches a GetSwitchStatusBean for one watch. That single bean is what the view uses to
        // fill all of its per-watch switches, so a nonzero status leaves every switch without
        // fresh data.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .getSwitchStatus(watch_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GetSwitchStatusBean>() {
                    @Override
                    public void onNext(GetSwitchStatusBean response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(GetSwitchStatusBean response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * 更新消息关联的通讯录
     * @param watch_id
     * @param forbid_id
     */
    public void addConnector(String watch_id, byte forbid_id,byte day,byte msg,String uid,String remark) {
        // Passes six values in the service's exact order. forbid_id, day and msg are primitive
        // bytes, so callers cast small ints such as (byte) 3. uid and remark travel as text, and
        // null strings are forwarded as they are.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .addConnector(watch_id, forbid_id,day,msg,uid,remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * 更新消息关联的通讯录
     * @param watch_id
     * @param forbid_id
     */
    public void udpClassForbid(String watch_id, Integer forbid_id,byte day,String name,String end,String start,String phones,String startTimes, String endTimes) {
        // Forwards nine values by position to updClassForbid. The order is watch id, rule id, day,
        // name, then end before start, then phones and the two time strings. Because end comes
        // before start in both signatures, a caller who passes them in start-then-end order swaps
        // the two. forbid_id is a boxed Integer, so it may be null, unlike the primitive byte day.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .updClassForbid(watch_id, forbid_id,day,name,end,start,phones,startTimes,endTimes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }


    /**
     * 获取手表上课禁用规则列表
     * @param watch_id
     */
    public void getClassForBidList(String watch_id) {
        // Reads the class-time rule list for one watch. Success delivers a ForbidListBean, and the
        // view rebuilds its list from that bean each time the call succeeds.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .getClassForbidList(watch_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ForbidListBean>() {
                    @Override
                    public void onNext(ForbidListBean response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(ForbidListBean response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }


    /**
     *  连接通讯列表
     */
    public void getConnectList(String watchId) {
        // Fetches the contact list for the given watch. A ConnectListBean reaches onSuccess only
        // for status 0; any other number is passed to onError.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .getConnectList(watchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ConnectListBean>() {
                    @Override
                    public void onNext(ConnectListBean bean) {
                        dispatchResult(bean);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(ConnectListBean bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                getView().onSuccess(bean);
                            } else {
                                getView().onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     *  更新连接通讯信息
     * @param connectorId
     * @param pos
     * @param connectorName
     * @param connectorPhone
     * @param remarke
     */
    public void updConnectInfo(Integer connectorId,byte pos,String connectorName,String connectorPhone,String remarke) {
        // connectorId is a boxed Integer and pos is a primitive byte. Together with the name,
        // phone and remarke strings, they are sent in the same order as the parameters are
        // declared.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .updConnectInfo(connectorId,pos,connectorName,connectorPhone,remarke)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     *  删除通讯录列表
     * @param connectorId
     */
    public void delConnector(Integer connectorId) {
        // Deletes by connector id alone; no watch id accompanies it. The caller must therefore
        // already hold the id from a previous getConnectList result.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .delConnector(connectorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * 删除禁用通讯列表
     * @param watchId
     * @param forbidId
     */
    public void postDelClassForbid(String watchId,Integer forbidId) {
        // Needs both the watch id and the rule id. A rule cannot be deleted by its id alone
        // through this method, and a null forbidId is accepted at compile time because it is a
        // boxed Integer.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .postDelClassForbid(watchId,forbidId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }





    /**
     *  删除指定联系人
     * @param watchId
     * @param friendId
     */
    public void delFriend(String watchId,String friendId) {
        // Sends the watch id and friend id as two strings, in that order. Passing them swapped
        // would still compile, since both are String.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .delFriend(watchId,friendId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     *  聊天记录
     * @param watchId
     */
    public void getChatLog(String watchId) {
        // Loads the chat history for a watch as a single ChatLogList. No paging argument exists,
        // so each successful call delivers whatever the server returns in one bean.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .getChatLog(watchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ChatLogList>() {
                    @Override
                    public void onNext(ChatLogList response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(ChatLogList response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }


    /**
     *  用户意见
     * @param idea
     */
    public void postBodyFeel(String watchId,byte idea) {
        // Sends a byte rating for the given watch. The doc lists only idea, but watchId is also
        // required and comes first in the service call.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .postBodyFeel(watchId,idea)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * First of a run of per-watch setting calls that take a watch id and one byte. Each posts the
     * pair to the service method of the same name, reports status 0 as success, and leaves the
     * meaning of each byte value to the caller and the server.
     */
    public void postCallBell(String watchId, byte status) {
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .postCallBell(watchId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * Same shape as postCallBell but goes to postCallLibrate. The status byte is forwarded
     * unchanged, with no mapping from booleans, so callers choose the numeric value.
     */
    public void postCallLibrate(String watchId, byte status) {
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .postCallLibrate(watchId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * Posts the byte to postCallPosiAction for one watch. The view only gets a BaseResponse back,
     * so to confirm the new state it must read the switches again, for example with
     * getSwitchStatus.
     */
    public void postCallPosiAction(String watchId, byte status) {
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .postCallPosiAction(watchId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * Forwards the watch id and byte to postConnect. Like the other setting calls, it does not
     * update any local copy of the switch state.
     */
    public void postConnect(String watchId, byte status) {
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .postConnect(watchId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * Sends the byte to postElecAction for the given watch. A failed network call and a rejected
     * setting reach the view differently: ERRORCODE_SYSTERERROR for the first, the server's status
     * number for the second.
     */
    public void postElecAction(String watchId, byte status) {
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .postElecAction(watchId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * The names differ here: this method calls the service's postMsgCallBell, so searching the
     * service for postMsgBell finds nothing.
     */
    public void postMsgBell(String watchId, byte status) {
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .postMsgCallBell(watchId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * Posts to postMsgLibrate with the watch id and byte as given. The byte is not range-checked
     * here.
     */
    public void postMsgLibrate(String watchId, byte status) {
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .postMsgLibrate(watchId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * Sends the byte to postReceiveMsg for one watch. The response carries no data beyond its
     * status.
     */
    public void postReceiveMsg(String watchId, byte status) {
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .postReceiveMsg(watchId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * Forwards the watch id and status byte to postRefuseStrangers. Only status 0 is reported as
     * success.
     */
    public void postRefuseStrangers(String watchId, byte status) {
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .postRefuseStrangers(watchId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * Posts the byte to postReportingLoss for the given watch. The result reaches the view through
     * the same two callbacks as every other setting, so the view must remember that this request
     * is the one in flight.
     */
    public void postReportingLoss(String watchId, byte status) {
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .postReportingLoss(watchId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * The only setting call in this group that takes an int rather than a byte, so values above
     * 127, such as 300, are passed without being narrowed.
     */
    public void postScreenTime(String watchId, int time) {
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .postScreenTime(watchId,time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * Carries two time strings besides the status byte and calls postShutDownAction, spelled with
     * a capital D. timeOn comes before timeEnd in both signatures, and their text format is not
     * checked here.
     */
    public void postShutdownAction(String watchId, byte status, String timeOn, String timeEnd) {
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .postShutDownAction(watchId,status,timeOn,timeEnd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * Posts the byte to postStepAction for one watch. The status value is forwarded exactly as the
     * caller supplied it.
     */
    public void postStepAction(String watchId, byte status) {
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .postStepAction(watchId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * The parameter is called format instead of status, but it is handled the same way: one byte
     * posted to postTimeFormat with the watch id.
     */
    public void postTimeFormat(String watchId, byte format) {
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .postTimeFormat(watchId,format)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * Calls postVoiceAction1. It has the same signature as postVoiceAction2, so mixing up the two
     * suffixes still compiles but reaches the other endpoint.
     */
    public void postVoiceAction1(String watchId, byte status) {
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .postVoiceAction1(watchId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * The companion of postVoiceAction1 and identical to it apart from the service method it
     * calls.
     */
    public void postVoiceAction2(String watchId, byte status) {
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .postVoiceAction2(watchId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * Posts the byte to postWearAction. Its success and failure handling matches the other setting
     * calls.
     */
    public void postWearAction(String watchId, byte status) {
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .postWearAction(watchId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }


    /**
     * 获取用户指南
     */
    public void getGuide() {
        // Fetches the guide content with no arguments and passes the GuideBean whole to onSuccess
        // on status 0.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .getGuide()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GuideBean>() {
                    @Override
                    public void onNext(GuideBean response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(GuideBean response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }


    /**
     * 获取主页基本信息
     */
    public void getHomeInfo() {
        // Loads the home-screen data with no arguments. This is the one handler where the success
        // value differs from the default.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .getHomeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<HomeInfoBean>() {
                    @Override
                    public void onNext(HomeInfoBean response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(HomeInfoBean response) {
                        try {
                            // For this call, success is status 1, not 0 as elsewhere. A
                            // HomeInfoBean with status 1 goes to onSuccess, while status 0 is
                            // reported as onError(0). Changing this to match the other handlers
                            // would invert every home-info result.
                            if (response.getStatus() == 1) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     *  获取我的列表消息
     * @param watchId
     */
    public void getMyMessageList(String watchId) {
        // Calls the service's getMessageList, whose name differs from this method's, for one
        // watch. A MsgListBean is delivered on status 0.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .getMessageList(watchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<MsgListBean>() {
                    @Override
                    public void onNext(MsgListBean response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(MsgListBean response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }


    /**
     *  获取手表的消息列表
     * @param watchId
     * @param type
     */
    public void getWatchMsgList(String watchId, byte type) {
        // The type byte selects the kind of message list on the server side and is forwarded
        // unchanged. The result arrives as a WatchchMsgList, using the type's name as spelled.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .getWatchMsgList(watchId,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<WatchchMsgList>() {
                    @Override
                    public void onNext(WatchchMsgList response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(WatchchMsgList response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /** 查看指定手表的下列消息
     * @param watchId
     * @param msgId
     * @param date
     */
    public void doWatchMsg(String watchId,String msgId,String date) {
        // Sends three strings in the order watchId, msgId, date. The date is passed as text
        // exactly as given, with no parsing or formatting here.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .doWatchMsg(watchId,msgId,date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }





    /**
     *  删除手表消息
     * @param msgId
     */
    public void delWatchMsg(String msgId) {
        // Takes only the message id, with no watch id. The view gets a plain BaseResponse and must
        // remove the message from its own list after success.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .delWatchMsg(msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     *  取消绑定手表
      * @param sno
     */
    public void unbindWatch(String sno) {
        // Works on the device serial string sno rather than a watch id. Only the server status
        // comes back.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .unbindWatch(sno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     *  切换绑定手表
     * @param sno
     */
    public void changeBindWatch(String sno) {
        // Also keyed by sno. After success, the view is responsible for reloading anything tied to
        // the previously selected watch, because the presenter holds no record of which watch is
        // current.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .changeBindWatch(sno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     *  查询校园天狗提示信息
     * @param sno
     */
    public void goShcoolInfo(String sno) {
        // Fetches a GoShcoolInfo bean for the given sno, using the type and method names as
        // spelled. Success is status 0.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .goShcoolInfo(sno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GoShcoolInfo>() {
                    @Override
                    public void onNext(GoShcoolInfo response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(GoShcoolInfo response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }


    /**
     *  绑定手表
     * @param sno
     * @param watch_name
     */
    public void bindWatch(String sno,String watch_name,String verCode,Byte type,String ctry) {
        // type is a boxed Byte, so null is accepted at compile time, unlike the primitive byte
        // used by the setting calls. All five values are forwarded in their declaration order:
        // sno, watch_name, verCode, type, ctry.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .bindWatch(sno,watch_name,verCode,type,ctry)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     *   验证设备Sno
     * @param sno
     */
    public void verifySno(String sno) {
        // Checks a serial number and returns a VerifyInfo bean on status 0. A typical flow calls
        // this before bindWatch, but nothing in this class enforces that order.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .verifySno(sno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VerifyInfo>() {
                    @Override
                    public void onNext(VerifyInfo response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(VerifyInfo response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * 查询宠物主页信息
     */
    public void getPetsHomeInfo(int petsStatusType) {
        // The only call here that uses PetApiServices instead of WatchApiService. The int argument
        // is turned into text with String.valueOf, so 2 is sent as "2".
        compositeDisposable.add(APIEngine
                .getApiService(PetApiServices.class)
                .getPetsHomeInfo(String.valueOf(petsStatusType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PetHomeBean>() {
                    @Override
                    public void onNext(PetHomeBean response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(PetHomeBean response) {
                        try {
                            // Both 0 and 1 count as success for this response. A status of 2 or
                            // any other value goes to onError with that number.
                            if (response.getStatus() == 0 || response.getStatus() == 1) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     *  创建所属上课安排模式
     * @param watchId
     * @param st 星期
     * @param beginTime
     * @param endTime
     * @param contact 连接联系
     * @param phone
     * @param forbidDesc 说明
     */
    public void addClassForbid(String watchId, String st, String beginTime, String endTime,
                               String contact, String phone, String forbidDesc) {
        // Sends seven strings in order: watch id, st, begin and end times, contact, phone and
        // description. Here start comes before end, the reverse of udpClassForbid.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .addClassForbid(watchId,st,beginTime,endTime,contact,phone,forbidDesc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * 查询指定上课规则信息
     * @param watch_id
     * @param rule_id
     */
    public void updSchoolProHome(String watch_id, String rule_id,String status) {
        // Sends watch_id, rule_id and status, all as strings, to updSchoolProHome. Unlike
        // updSchoolProSwitch, which takes a byte, status is text here, so callers pass for example
        // "1" rather than (byte) 1.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .updSchoolProHome(watch_id,rule_id,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     *  创建上课禁用的通讯录
     * @param watch_id
     * @param weeks
     * @param start
     * @param end
     * @param connector_list
     * @param phone
     * @param forbid_desc
     */
    public void updSchoolProTime(String watch_id, String weeks, String start, String end,
                                 String connector_list, String phone, String forbid_desc) {
        // Forwards seven strings, with start before end and the connector list as one string. Any
        // list encoding, such as separators, must be done by the caller, because this method does
        // not join or split anything.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .updSchoolProTime(watch_id,weeks,start,end,connector_list,phone,forbid_desc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     *  更新WiFi信息
     * @param watchId
     * @param ssid
     * @param password
     */
    public void updSchoolProWifi(String watchId, String ssid, String password) {
        // Sends the SSID and password exactly as given. No trimming or length check happens, so
        // surrounding whitespace is sent as part of the value.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .updSchoolProWifi(watchId,ssid,password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     *  校园天狗开关
     * @param watch_id
     * @param status
     */
    public void updSchoolProSwitch(String watch_id, byte status) {
        // Posts one byte for the school-mode switch of a watch, through the same status-0 handling
        // as the other setting calls.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .updSchoolProSwitch(watch_id,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * 更新校园天狗学校安排
     * @param watchId
     */
    public void updSchoolProSchool(String watchId, String school_name, String door_info) {
        // Sends the school name and door info strings for one watch. Null values are forwarded as
        // they are.
        compositeDisposable.add(APIEngine
                .getApiService(WatchApiService.class)
                .updSchoolProSchool(watchId,school_name,door_info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    private void dispatchResult(BaseResponse response) {
                        try {
                            if (response.getStatus() == 0) {
                                getView().onSuccess(response);
                            } else {
                                getView().onError(response.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                }));
    }

    /**
     * Runs whenever the view leaves the presenter. It is what stops results from in-flight
     * requests and geocoding from reaching a view that is no longer attached.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // clear() disposes every stored request, so no late result reaches a detached view, but it
        // leaves the container usable. dispose() would instead make every later add dispose its
        // request at once, which would break calls made after the view is attached again.
        compositeDisposable.clear();
    }

    /**
     * Created lazily on the first lookup whose coordinates are not both zero, then reused for
     * every later lookup on this presenter.
     */
    private Geocoder geocoder = null;

    /**
     * Emits at most one address string and then completes. Exceptions other than IOException
     * thrown by the lookup are not caught here; Observable.create turns them into an onError
     * signal.
     */
    private void geocodeAddress(double lat, double lng, ObservableEmitter<String> e) {
        // Stays null unless a lookup succeeds, and a null name means nothing is emitted.
        String name = null;
        // Skips the lookup only when both values are exactly 0.0. A point such as (0.0, 12.5) is
        // still looked up, but (0.0, 0.0) completes immediately with no address.
        if(lat != 0.0 || lng != 0.0 ) {
            try {
                // The Geocoder is built here rather than in a field initializer so that nothing is
                // created until a real coordinate arrives, and it is built from App.getApp().
                if(geocoder == null)
                    geocoder = new Geocoder(App.getApp());
                // Asks for at most one result. getFromLocation blocks while it performs I/O, which
                // is why the caller subscribes on the io scheduler.
                List<Address> listGeocoded = geocoder.getFromLocation(lat, lng, 1);
                // The platform can return null or an empty list when no address is known. Both
                // cases leave name null, so nothing is emitted.
                if (listGeocoded != null && listGeocoded.size() > 0) {
                    // Takes only the first address line of the first match, not every line of that
                    // address.
                    name = listGeocoded.get(0).getAddressLine(0);
                }
            } catch (IOException e1) {
                // An IOException, for example when the lookup service cannot be reached, is logged
                // and treated like having no result. The stream then still completes normally.
                e1.printStackTrace();
            }
        }
        // RxJava 2 rejects null values in onNext, so a name is emitted only when one was found.
        if(name != null) {
            e.onNext(name);
        }
        // Completing even when nothing was emitted lets the subscription finish instead of staying
        // open.
        e.onComplete();
    }

    /**
     * Returns nothing to the caller. The address, if any, arrives later through cb on the main
     * thread, and detachView cancels the lookup just like the HTTP calls.
     */
    public void getGeneralGeoAddressDisposable(double lat, double lng, GeoCallBack cb) {
        // Observable.create runs geocodeAddress when the stream is subscribed. subscribeOn(io)
        // puts that blocking lookup on the io scheduler even though it appears after observeOn,
        // while observeOn(mainThread) moves the emitted name to the UI thread.
        compositeDisposable.add(Observable.<String>create(e -> geocodeAddress(lat,lng,e))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String name) {
                        // cb may be null. In that case the lookup still runs, but its result is
                        // dropped.
                        if(cb != null && name != null)
                            cb.geoResult(name);
                    }

                    // Failures stop here: the callback is never told about them, so a caller
                    // waiting on geoResult simply hears nothing.
                    @Override
                    public void onError(Throwable e) { }

                    // A lookup that found no address completes without calling onNext, so
                    // geoResult is not called in that case either.
                    @Override
                    public void onComplete() { }
                }));
    }

    /**
     * Has a single method, so callers can pass a lambda. geoResult receives one non-null address
     * line on the main thread, and at most once per getGeneralGeoAddressDisposable call.
     */
    public interface GeoCallBack {
        void geoResult(String address);
    }
}
