/*
 * Sends control and settings requests for one tracked device and passes each outcome to the
 * attached view. Most public methods build one service call from APIEngine, usually with the
 * shared device number mDno. The request runs on an io thread, and its callbacks are moved to the
 * Android main thread. The observer is added to one CompositeDisposable, so detachView can cancel
 * whatever is still pending. In most methods status 0 goes to the view's onSuccess, any other
 * status goes to onError with that number, and a transport failure or handler exception becomes
 * onError(503). mDno is read when each method is called, so refreshDno must run after the selected
 * device changes.
 */
package com.telnolio.iot.clw.mvp.presenter.control;

import android.util.Log;

import com.telnolio.iot.clw.mvp.model.bean.AddAuthPhoneNoRequest;
import com.telnolio.iot.clw.mvp.model.bean.AddCarInstallInfoRequest;
import com.telnolio.iot.clw.mvp.model.bean.AddFenceRequest;
import com.telnolio.iot.clw.mvp.model.bean.AuthPhoneNoInfo;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.ControlSwitchInfo;
import com.telnolio.iot.clw.mvp.model.bean.CrashParamRequest;
import com.telnolio.iot.clw.mvp.model.bean.DeviceMsgList;
import com.telnolio.iot.clw.mvp.model.bean.DeviceParameterInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceSwitchInfo;
import com.telnolio.iot.clw.mvp.model.bean.DevicesInfo;
import com.telnolio.iot.clw.mvp.model.bean.EditFatigueDrivingRequest;
import com.telnolio.iot.clw.mvp.model.bean.EditMulPosParam;
import com.telnolio.iot.clw.mvp.model.bean.EditNetworkConfigRequest;
import com.telnolio.iot.clw.mvp.model.bean.EditOnceTakePhotoRequest;
import com.telnolio.iot.clw.mvp.model.bean.FatigueDrivingInfo;
import com.telnolio.iot.clw.mvp.model.bean.FenceInfo;
import com.telnolio.iot.clw.mvp.model.bean.FileUploadBean;
import com.telnolio.iot.clw.mvp.model.bean.GpsInstallBean;
import com.telnolio.iot.clw.mvp.model.bean.HardwareUpgradeBean;
import com.telnolio.iot.clw.mvp.model.bean.KeyValueRequest;
import com.telnolio.iot.clw.mvp.model.bean.ListenMsgList;
import com.telnolio.iot.clw.mvp.model.bean.MoreThanLocationInfo;
import com.telnolio.iot.clw.mvp.model.bean.MoreThanOnceTakePhotoRequest;
import com.telnolio.iot.clw.mvp.model.bean.MoreThanOncetakePhotoInfo;
import com.telnolio.iot.clw.mvp.model.bean.NetworkConfigInfo;
import com.telnolio.iot.clw.mvp.model.bean.OnceTakePhotoInfo;
import com.telnolio.iot.clw.mvp.model.bean.OvertimeAnswerInfo;
import com.telnolio.iot.clw.mvp.model.bean.OvertimeAnswerRequest;
import com.telnolio.iot.clw.mvp.model.bean.RecodAudioInfo;
import com.telnolio.iot.clw.mvp.model.bean.SendServiceRequest;
import com.telnolio.iot.clw.mvp.model.bean.ShowParamSettingInfo;
import com.telnolio.iot.clw.mvp.model.bean.WifiCameraInfo;
import com.telnolio.iot.clw.mvp.model.service.ControlAPiServices;
import com.telnolio.iot.clw.mvp.model.service.HomeApiServices;
import com.telnolio.iot.clw.mvp.model.service.MyAPiServices;
import com.telnolio.iot.clw.utils.MapUtil;
import com.telnolio.iot.clw.utils.ShareManager;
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

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The type parameter only bounds the view to MvpView. Each method casts getView() to BaseMvpView
 * or MvpLceView at the moment a callback fires. The attached view must therefore implement every
 * interface used by the methods it calls, or that callback throws ClassCastException. getFences1
 * uses both interfaces in one request.
 */
public class ControlPresenter <V extends MvpView> extends MvpBasePresenter<V>{

    /**
     * Collects the observer of every request started by this presenter. A finished request is not
     * removed, so the container grows by one entry per call until detachView clears it. Every
     * public method adds its observer here, including getGeneralGeo, which adds a disposable
     * returned by MapUtil.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Device number sent with most requests. Each method reads it while building its call, so a
     * request already in flight keeps the value it started with if refreshDno changes it later. It
     * is the empty string when the stored config has no device info. The field is public, so code
     * outside this class can also assign it.
     */
    public String mDno;

    /**
     * Fills mDno from the stored user config at construction. Requests issued straight after
     * creating the presenter therefore already carry a device number, or the empty string when no
     * device is stored.
     */
    public ControlPresenter(){

        refreshDno();
    }

    /**
     * The parent detach runs first, then clear() disposes every pending request so no later
     * callback reaches a view that is gone. clear(), unlike dispose(), leaves the
     * CompositeDisposable usable. This lets the same presenter add new requests after it is
     * attached again; dispose() would cancel each later request as soon as it was added.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        disposables.clear();
    }

    /**
     * Loads the authorised phone numbers using the load-content-error view contract instead of
     * onSuccess/onError. The pullToRefresh flag is captured by the observer and handed back with
     * every showError call, so the view learns whether the failed load was a pull-to-refresh.
     */
    public void getAuthPhoneNo(final boolean pullToRefresh){

        // The position of subscribeOn in the chain does not change where the subscription happens,
        // so the network call runs on an io thread. observeOn is applied after the service call,
        // so onNext and onError run on the Android main thread. That is what allows the handlers
        // below to touch the view.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).getAuthPhoneNo(mDno)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<AuthPhoneNoInfo>() {
                            // Passes every emitted response to handleResponse. The result is
                            // interpreted there, not by the Rx chain.
                            @Override
                            public void onNext(AuthPhoneNoInfo value) {
                                handleResponse(value);
                            }


                            // A transport failure goes to showError with the original Throwable
                            // and the captured pullToRefresh flag. The view's MvpLceView cast
                            // happens only when this callback fires.
                            @Override
                            public void onError(Throwable e) {
                                ((MvpLceView) getView()).showError(e, pullToRefresh);
                            }

                            // Nothing is needed on completion: the single response has already
                            // been handled in onNext.
                            @Override
                            public void onComplete() {

                            }

                            // Interprets the status field of the response before anything is
                            // shown.
                            private void handleResponse(AuthPhoneNoInfo info){
                                try{
                                    // Status 0: the whole info object becomes the view's data,
                                    // then the content state is shown. Any other status turns the
                                    // server's resmsg into a Throwable, so the view displays the
                                    // server text rather than a numeric code. For example, status
                                    // 3 with resmsg "x" leads to showError(Throwable("x"),
                                    // pullToRefresh).
                                    if(info.getStatus() == 0){
                                        ((MvpLceView) getView()).setData(info);
                                        ((MvpLceView) getView()).showContent();
                                    }else {
                                        ((MvpLceView) getView()).showError(new Throwable(info.getResmsg()), pullToRefresh);
                                    }

                                }catch (Exception e){
                                    // An exception while handling the response, such as a failing
                                    // cast of the view or a throw from setData, is printed. It is
                                    // then routed through this observer's own onError, so it
                                    // reaches the view as showError with the same pullToRefresh
                                    // flag.
                                    e.printStackTrace();
                                    onError(e);
                                }
                            }
                        })
        );

    }

    /**
     * 添加授权手机号
     * @param request
     */
    public void addAuthPhoneNo(AddAuthPhoneNoRequest request){

        // The request bean is flattened to a string by ToolUtil.parseDataValueIsString and sent
        // together with mDno. The service receives that string, not the bean.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).addAuthPhoneNo(
                        mDno, ToolUtil.parseDataValueIsString(request)
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // Each response from the add call goes to handleResponse on the main
                            // thread.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Any failure to obtain a response reaches the view as the fixed code
                            // 503, whatever its cause. The Throwable itself is neither logged nor
                            // forwarded.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Completion carries no extra information for this single-response
                            // call.
                            @Override
                            public void onComplete() {

                            }

                            // Splits the outcome on the server status, the same way most
                            // BaseResponse handlers in this presenter do.
                            public void handleResponse(BaseResponse value) {
                                try {
                                    // Status 0 hands the whole response to onSuccess. Any other
                                    // status is forwarded as the raw number: a status of 7 reaches
                                    // the view as onError(7), so the view tells server errors
                                    // apart by their number.
                                    if (value.getStatus()==0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions raised while handling the response are printed,
                                    // then routed to this observer's onError. For example, if
                                    // onSuccess throws after a status-0 response, the view next
                                    // receives onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }
                            }
                        })
        );

    }


    /**
     * 修改授权手机号
     * @param id
     * @param request
     */
    public void editAuthPhoneNo(int id, AddAuthPhoneNoRequest request){

        // Same call shape as addAuthPhoneNo, with the record id placed between mDno and the
        // serialized request. Both calls report success through the same onSuccess callback with a
        // BaseResponse. A view that issues both must keep its own record of which one it started.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).editAuthPhoneNo(
                        mDno, id, ToolUtil.parseDataValueIsString(request)
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // Forwards the edit result to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                               handleResponse(value);
                            }


                            // Transport failure of the edit becomes onError(503).
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Maps status 0 to onSuccess and any other status to onError(status).
                            public void handleResponse(BaseResponse value) {
                                try {
                                    // Only the status field is checked; other content of the
                                    // response is handed to the view untouched.
                                    if (value.getStatus()==0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions during handling fall back to onError(503) through
                                    // the observer's onError.
                                    e.printStackTrace();
                                    onError(e);
                                }
                            }
                        })
        );

    }


    /**
     * 删除授权手机号
     * @param id
     */
    public void delAuthPhoneNo(int id){

        // Deletes an authorised number by its int id together with mDno. Nothing is serialized, so
        // the only input the caller controls is the id.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).delAuthPhoneNo(
                        mDno, id
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // Delete results go to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // The view sees 503 for any failure to reach the server or read its
                            // reply.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // No completion handling.
                            @Override
                            public void onComplete() {

                            }

                            // Reports the delete outcome to the view by status.
                            public void handleResponse(BaseResponse value) {
                                try {
                                    // Status 0 means the server accepted the delete; other
                                    // statuses are forwarded unchanged.
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting the result become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }
                            }

                        })
        );

    }

    /**
     * 判断手机是否已经授权
     * @param phoneNo
     */
    public void isExistAuthPhone(String phoneNo){

        // Asks whether phoneNo is already authorised for the device in mDno. The result reaches
        // the view only through which callback fires: status 0 goes to onSuccess and any other
        // value goes to onError(status). This method reads nothing from the response beyond that
        // status.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).isExistAuthPhone(
                        mDno, phoneNo
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // Passes the check result to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // A transport failure here is indistinguishable, for the view, from
                            // any other call's failure: both arrive as onError(503).
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Only the status field decides which callback runs.
                            public void handleResponse(BaseResponse value) {
                                try {
                                    // Status 0 goes to onSuccess with the response; anything else
                                    // goes to onError with the raw status.
                                    if (value.getStatus()==0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Handler exceptions go to onError(503) after the stack trace
                                    // is printed.
                                    e.printStackTrace();
                                    onError(e);
                                }
                            }
                        })
        );

    }


    /**
     * 获取语音消息列表
     * @param type
     */
    public void getListenList(String type){

        // Fetches the listen message list for mDno, filtered by the type string, which is passed
        // unchanged and may be null.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).getListenList(
                        mDno, type

                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<ListenMsgList>() {
                            // The typed ListenMsgList response goes to handleResponse. The view
                            // therefore receives a ListenMsgList object and can tell it apart from
                            // other results by its runtime type.
                            @Override
                            public void onNext(ListenMsgList value) {
                                handleResponse(value);
                            }



                            // Unlike most methods here, onError prints the stack trace before
                            // reporting 503. A transport failure of this list therefore leaves a
                            // trace in the log as well as reaching the view.
                            @Override
                            public void onError(Throwable e) {
                                // Prints the failure cause; the view still gets only the fixed
                                // code.
                                e.printStackTrace();
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Status 0 delivers the whole list object to onSuccess.
                            public void handleResponse(ListenMsgList value) {
                                try {
                                    // Any non-zero status reaches the view as that number.
                                    if (value.getStatus()==0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Because onError prints as well, an exception here is printed
                                    // twice, once here and once in onError, before the view gets
                                    // 503.
                                    e.printStackTrace();
                                    onError(e);
                                }
                            }
                        })
        );

    }

    /**
     * 更新语音信息为已读
     * @param msgId
     */
    public void listenRead(String msgId){

        // Marks one listen message as read, identified by msgId together with mDno.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).listenRead(
                        mDno, msgId

                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // Result handling is delegated to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // onError prints the cause, then reports 503 to the view.
                            @Override
                            public void onError(Throwable e) {
                                // Log output only; the view's callback follows.
                                e.printStackTrace();
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Reports the read-marking outcome by status.
                            public void handleResponse(BaseResponse value) {
                                try {
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // A handling exception is printed here and again inside
                                    // onError, then becomes onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }
                            }
                        })
        );

    }

    /**
     * 删除语音信息
     * @param msgId
     */
    public void listenDelete(String msgId){

        // Deletes one listen message by msgId for the device in mDno.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).listenDelete(
                        mDno, msgId

                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The delete result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Transport failures are printed and reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                // Stack trace first, so the log shows the failure even if the view
                                // callback throws.
                                e.printStackTrace();
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Maps the delete result onto onSuccess or onError.
                            public void handleResponse(BaseResponse value) {
                                try {
                                    // Non-zero statuses pass through as numbers, for example 4
                                    // becomes onError(4).
                                    if (value.getStatus()==0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }
                            }
                        })
        );

    }

    /**
     * 获取语音列表
     * @param page
     * @param type
     */
    public void voiceList(int page, String type){

        // Requests one page of the voice list. Neither page nor type is checked here, so a page of
        // 0 or a negative page is sent as given.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).voiceList(
                        mDno, page, type

                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The page result goes to handleResponse as a plain BaseResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // A failure to load the page is reported as 503, with no stack trace
                            // printed.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Hands the page response to onSuccess when the status is 0.
                            public void handleResponse(BaseResponse value) {
                                try {
                                    // Other statuses reach the view unchanged.
                                    if (value.getStatus()==0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions become onError(503) through the observer.
                                    e.printStackTrace();
                                    onError(e);
                                }
                            }
                        })
        );

    }



    /**
     * 删除语音记录
     * @param msgId
     */
    public void voiceDelete(String msgId){

        // Deletes one voice record by msgId for the device in mDno.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).voiceDelete(
                        mDno, msgId

                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The delete result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Any transport failure is reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Status decides between onSuccess and onError(status).
                            public void handleResponse(BaseResponse value) {
                                try {
                                    // Status 0 means the delete call returned success; the
                                    // response is passed whole to the view.
                                    if (value.getStatus()==0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }
                            }
                        })
        );

    }

    /**
     * 发起语音查询
     * @param value
     */
    public void voiceReq(String value){

        // The method parameter value is used only to build the call. Inside the observer, the name
        // value refers to the response and hides the parameter.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).voiceReq(
                        mDno, value

                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // This value is the response, not the string that was sent.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures arrive at the view as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Same status split as the other BaseResponse handlers.
                            public void handleResponse(BaseResponse value) {
                                try {
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus()==0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }
                            }
                        })
        );

    }
    /****
     * 语音控制
     * @param command
     */
    public void voiceControl(int command){

        // Sends the int command with mDno; the value is not checked, so any int is sent. Each call
        // issues its own request, and nothing here merges or de-duplicates repeated commands.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).voiceControl(
                        mDno, command

                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The command result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failure to deliver the command reaches the view as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Reports whether the server returned status 0 for the command.
                            public void handleResponse(BaseResponse value) {
                                try {
                                    // Status 0 only means the call returned 0. The view gets the
                                    // response, and any non-zero status arrives as that number.
                                    if (value.getStatus()==0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }
                            }
                        })
        );

    }

    /**
     * 发送指令
     * @param command
     */
    public void bttrasCommand(int command){

        // Sends the int command with mDno through bttrasCommand. As with voiceControl, every call
        // produces its own request and the value is passed as given.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).bttrasCommand(
                        mDno, command
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Any transport failure is reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Status 0 goes to onSuccess; others go to onError(status).
                            public void handleResponse(BaseResponse value) {
                                try {
                                    // The status is the only field checked before the view is
                                    // called.
                                    if (value.getStatus()==0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }
                            }
                        })
        );

    }



    /**
     * 获取设备消息列表
     * @param pageNo
     */
    public void getDeviceMsg(int pageNo){

        // Requests page pageNo of device messages for mDno. The page number is sent unchanged, so
        // callers are responsible for its range.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).getDeviceMsgList(
                        mDno, pageNo

                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<DeviceMsgList>() {
                            // The DeviceMsgList result goes to handleResponse.
                            @Override
                            public void onNext(DeviceMsgList value) {
                                handleResponse(value);
                            }



                            // A failed page load reaches the view as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Passes the typed DeviceMsgList to onSuccess on status 0, so the view
                            // can tell it apart from other results by type.
                            public void handleResponse(DeviceMsgList value) {
                                try {
                                    // A non-zero status is forwarded as the number.
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }
                            }
                        })
        );

    }

    /**
     * 删除设备消息
     * @param msgId
     */
    public void delDeviceMsg(String msgId){

        // Deletes a device message by msgId alone; mDno is not sent. subscribeOn is written before
        // observeOn here, the reverse of most methods, with the same threading result.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).delDeviceMsg(msgId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The delete result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Same status split as other delete calls.
                            public void handleResponse(BaseResponse value) {
                                try {
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }
                            }
                        })
        );

    }

    /**
     * 删除OBD消息
     * @param msgId
     */
    public void delObdMsg(String msgId){

        // Deletes an OBD message by msgId through deleteObdMsg, again without mDno, and with
        // subscribeOn ahead of observeOn.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).deleteObdMsg(msgId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Reports the delete outcome by status.
                            public void handleResponse(BaseResponse value) {
                                try {
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }
                            }
                        })
        );

    }

    /**
     * 获取电子围栏
     */
    public void getFences1(final boolean pullToRefresh){

        // Same request as getFences, including the null second argument, but with a mixed
        // contract. Failures use MvpLceView.showError with pullToRefresh, while results use
        // BaseMvpView.onSuccess or onError(status). The attached view must implement both
        // interfaces for every path to work.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).getFences(mDno, null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<FenceInfo>() {
                            // The FenceInfo result goes to handleResponse.
                            @Override
                            public void onNext(FenceInfo value) {
                                handleResponse(value);
                            }



                            // A transport failure goes to the load-content-error error state, not
                            // to onError(503).
                            @Override
                            public void onError(Throwable e) {
                                ((MvpLceView) getView()).showError(e, pullToRefresh);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {
                            }

                             // Package-private helper on the anonymous observer; only onNext calls
                             // it.
                             void handleResponse(FenceInfo value) {
                                try {
                                    // Status 0 goes to onSuccess through the BaseMvpView cast; a
                                    // non-zero status goes to onError with the number.
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // An exception here goes through onError and therefore ends in
                                    // showError(e, pullToRefresh), not in onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }
                            }

                        })
        );

    }

    /**
     * 获取电子围栏
     */
    public void getFences(final boolean pullToRefresh){

        // Loads the fence list for mDno with the second service argument null. Every outcome uses
        // the load-content-error contract, as getAuthPhoneNo does.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).getFences(mDno, null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<FenceInfo>() {
                            // The FenceInfo result goes to handleResponse.
                            @Override
                            public void onNext(FenceInfo value) {
                                handleResponse(value);
                            }



                            // Transport failures go to showError with the captured pullToRefresh
                            // flag.
                            @Override
                            public void onError(Throwable e) {
                                ((MvpLceView) getView()).showError(e, pullToRefresh);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {
                            }

                            // Turns the response into view state rather than a success callback.
                            void handleResponse(FenceInfo value) {
                                try {
                                    // Status 0 sets the FenceInfo as the view's data and shows the
                                    // content. Any other status shows the server's resmsg as an
                                    // error, so the numeric status never reaches the view.
                                    if(value.getStatus() == 0){
                                        ((MvpLceView) getView()).setData(value);
                                        ((MvpLceView) getView()).showContent();
                                    }else {
                                        ((MvpLceView) getView()).showError(new Throwable(value.getResmsg()), pullToRefresh);
                                    }

                                }catch (Exception e){
                                    // Exceptions go to onError, which shows them through showError
                                    // with the same flag.
                                    e.printStackTrace();
                                    onError(e);
                                }
                            }
                        })
        );

    }

    /**
     * 查询摄像头通道状况
     */
    public void getChannelBydno(){

        // Queries the camera channels of the device in mDno.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).getChannelBydno(mDno)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<WifiCameraInfo>() {
                            // The WifiCameraInfo result goes to handleResponse.
                            @Override
                            public void onNext(WifiCameraInfo value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Status 0 passes the whole WifiCameraInfo to onSuccess.
                            public void handleResponse(WifiCameraInfo value) {
                                try {

                                    // Any non-zero status reaches onError as that number.
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }

                                }catch (Exception e){
                                    // onError runs before the stack trace is printed here. The
                                    // view gets 503 first, and the log entry follows.
                                    onError(e);
                                    e.printStackTrace();
                                }
                            }
                        })
        );

    }

    /**
     * 控制摄像头
     * @param channel
     * @param action
     * @param showId
     */
    public void cameraControl(String channel, Integer action, Integer showId){

        // Sends channel, action and showId with mDno. action and showId are boxed Integers, so
        // null is accepted here and passed to the service unchanged.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).cameraControl(
                        mDno, channel, action, showId
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The control result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Any failure of the control call is reported as 503.
                            @Override
                            public void onError(Throwable e) {

                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Reports the control outcome by status.
                            public void handleResponse(BaseResponse value){
                                try {
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if(value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // The view is notified with 503 before the stack trace is
                                    // printed.
                                    onError(e);
                                    e.printStackTrace();
                                }
                            }
                        })
        );

    }

    /**
     * 删除摄像头信息
     * @param id
     */
    public void delChannelById(long id){

        // Deletes a camera channel by its long id only; mDno is not part of this call.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).delChannelById(id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Reports the delete outcome by status.
                            public void handleResponse(BaseResponse value){

                                try {

                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if(value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }

                                }catch (Exception e){
                                    // The view gets 503 before the stack trace is printed.
                                    onError(e);
                                    e.printStackTrace();
                                }

                            }
                        })
        );

    }

    /**
     * 删除设备
     * @param dno
     */
    public void delDevice(String dno){

        // Removes the device given by the dno argument through MyAPiServices, not through the
        // control service. This call ignores mDno, so the caller decides which device is deleted.
        disposables.add(
                APIEngine.getApiService(MyAPiServices.class).delDevice(dno)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Has no try/catch, unlike most handlers here. An exception while
                            // reading the status or calling the view is not routed to onError by
                            // this method, so the view does not get 503 in that case.
                            public void handleResponse(BaseResponse value){

                                // Status 0 goes to onSuccess; others go to onError(status).
                                if (value.getStatus() == 0){
                                    ((BaseMvpView) getView()).onSuccess(value);
                                }else {
                                    ((BaseMvpView) getView()).onError(value.getStatus());
                                }
                            }
                        })
        );

    }

    /**
     * 添加电子围栏
     * @param request
     */
    public void addFence(AddFenceRequest request){

        // Creates a fence for mDno from the request bean, which is serialized to a string first.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).addFence(mDno, ToolUtil.parseDataValueIsString(request))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }


                            // Reports the creation outcome by status.
                            public void handleResponse(BaseResponse value){
                                try {
                                    // Status 0 goes to onSuccess with the response; others go to
                                    // onError(status).
                                    if(value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 获取轨迹围栏
     * @param id
     */
    public void getMoveFence(final String id){

        // Fetches one trajectory fence by id alone; mDno is not sent. The result is typed as a
        // plain BaseResponse, so the view receives it without a more specific type.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).getMoveFence(id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }


                            // Reports the fetch outcome by status.
                            public void handleResponse(BaseResponse value){
                                try {
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if(value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 修改轨迹围栏
     * @param id
     * @param name
     * @param type
     * @param extra
     */
    public void editMoveFence(String id, String name, String type, String extra){

        // Arguments reach the service in the order id, mDno, type, extra, with the shared device
        // number second.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).editMoveFence(id, mDno, type, extra)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }


                            // Reports the edit outcome by status.
                            public void handleResponse(BaseResponse value){
                                try {
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if(value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 删除围栏
     * @param id
     * @param name
     * @param type
     */
    public void delFence(final String id, final String name, final String type){

        // The device number goes last in this call (id, name, type, mDno). In most other methods
        // it comes first, so adding an argument needs care with the order.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).delFence(id, name, type, mDno)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }


                            // Reports the delete outcome by status.
                            public void handleResponse(BaseResponse value){
                                try {
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if(value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 更新信息状态
     * @param id
     * @param value
     */
    public void updById(long id, String value){

        // Updates a record by its long id with a string value, without mDno. Inside the observer
        // the name value refers to the response, not to this string.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).updById(id, value)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The response, named value here, goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Reports the update outcome by status.
                            public void handleResponse(BaseResponse value){
                                try {

                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if(value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }

                                }catch (Exception e){
                                    // The view gets 503 before the stack trace is printed.
                                    onError(e);
                                    e.printStackTrace();
                                }

                            }

                        })
        );

    }

    /**
     * 保存/修改用户信息
     * @param name
     * @param sex
     * @param birthday
     * @param address
     * @param signature
     */
    public void updateUserInfo(String name, String sex, String birthday, String address, String signature){

        // A user-level call: the five strings are passed in order and no device number is sent.
        // Null strings are passed unchanged, since nothing is checked here.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).updateUserInfo(name, sex, birthday, address, signature)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Reports the save outcome by status.
                            public void handleResponse(BaseResponse value){
                                try {
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 修改用户信息单位
     * @param unit
     */
    public void updateUserInfoUnit(int unit){

        // Sends the int unit value for the user without mDno; the value is not range-checked here.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).updateUserInfoUnit(unit)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Reports the update outcome by status.
                            public void handleResponse(BaseResponse value){
                                try {
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 查询车辆信息
     */
    public void getDevicesInfo(){

        // Queries vehicle info through MyAPiServices, passing null for both arguments and ignoring
        // mDno.
        disposables.add(
                APIEngine.getApiService(MyAPiServices.class).getDevicesInfo(null, null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<DevicesInfo>() {
                            // The DevicesInfo result goes to handleResponse.
                            @Override
                            public void onNext(DevicesInfo value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Has no try/catch, and a non-zero status is handled differently from
                            // most methods here.
                            public void handleResponse(DevicesInfo value){
                                if(value.getStatus() == 0){
                                    ((BaseMvpView) getView()).onSuccess(value);
                                }else {
                                    // A failed status is wrapped in a Throwable and sent through
                                    // onError, which always reports 503. For example, a response
                                    // with status 2 reaches the view as onError(503), so neither
                                    // the status nor resmsg reaches the view.
                                    onError(new Throwable(value.getResmsg()));
                                }

                            }
                        })
        );

    }

    /**
     * 查询一次拍照参数
     */
    public void getOnceTakePhotoInfo(){

        // Loads the single-photo parameters for mDno.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).getOnceTakePhotoInfo(mDno)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<OnceTakePhotoInfo>() {
                            // The OnceTakePhotoInfo result goes to handleResponse.
                            @Override
                            public void onNext(OnceTakePhotoInfo value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Passes the typed parameters to onSuccess on status 0.
                            public void handleResponse(OnceTakePhotoInfo value){
                                try {
                                    // Any other status reaches onError as the number.
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 查看多次拍照参数
     */
    public void getMulPhotoParaInfo(){

        // Loads the repeated-photo parameters for mDno.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).getMulPhotoParaInfo(mDno)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<MoreThanOncetakePhotoInfo>() {
                            // The MoreThanOncetakePhotoInfo result goes to handleResponse.
                            @Override
                            public void onNext(MoreThanOncetakePhotoInfo value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }


                            // Passes the typed parameters to onSuccess on status 0.
                            public void handleResponse(MoreThanOncetakePhotoInfo value){
                                try {
                                    // Any other status reaches onError as the number.
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 查询多次定位参数
     */
    public void getMulPosParam(){

        // Loads the repeated-position parameters for mDno.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).getMulPosParam(mDno)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<MoreThanLocationInfo>() {
                            // The MoreThanLocationInfo result goes to handleResponse, so the view
                            // receives this specific type on success.
                            @Override
                            public void onNext(MoreThanLocationInfo value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }


                            // Passes the typed parameters to onSuccess on status 0.
                            public void handleResponse(MoreThanLocationInfo value){
                                try {
                                    // Any other status reaches onError as the number.
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 修改多次位置上传参数
     * @param request
     */
    public void editMulPosParam(EditMulPosParam request){

        // The serialized request is the only argument; mDno is not sent separately with this call.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).editMulPosParam(
                        ToolUtil.parseDataValueIsString(request)
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Has no try/catch, so an exception while reporting is not turned into
                            // onError(503) by this method.
                            public void handleResponse(BaseResponse value){

                                // Status 0 goes to onSuccess; others go to onError(status).
                                if (value.getStatus() == 0){
                                    ((BaseMvpView) getView()).onSuccess(value);
                                }else {
                                    ((BaseMvpView) getView()).onError(value.getStatus());
                                }
                            }
                        })
        );

    }

    /**
     * 修改一次拍照参数
     * @param request
     */
    public void editOnceTakePhoto(EditOnceTakePhotoRequest request){

        // Sends the serialized single-photo settings with mDno.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).editOnceTakePhoto(
                        mDno, ToolUtil.parseDataValueIsString(request)
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }



                            // Reports the save outcome by status.
                            public void handleResponse(BaseResponse value){
                                try{
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 修改多次拍照参数
     * @param request
     */
    public void editMulPhotoPara(MoreThanOnceTakePhotoRequest request){

        // Sends the serialized repeated-photo settings with mDno.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).editMulPhotoPara(
                        mDno, ToolUtil.parseDataValueIsString(request)
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }



                            // Reports the save outcome by status.
                            public void handleResponse(BaseResponse value){
                                try{
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 修改设备配置
     * @param infos
     */
    public void editDevConf(List<KeyValueRequest> infos){

        // Flattens the key/value list into a string map that is sent with mDno. A null list throws
        // NullPointerException in the loop before any request is made; an empty list sends an
        // empty map.
        Map<String, String> queryMap = new HashMap<>();
        for (KeyValueRequest info: infos){
            // String.valueOf turns any value into text, and a null value becomes the string
            // "null". Later duplicates overwrite earlier ones: [(a,1),(b,true),(a,2)] gives
            // {a="2", b="true"}. HashMap order is unspecified, so entries may be sent in any
            // order.
            queryMap.put(info.getKey(), String.valueOf(info.getValue()));
        }

        // The map is built before this call, so it is complete when the request starts.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).editDevConf(
                        mDno, queryMap
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }



                            // Reports the save outcome by status.
                            public void handleResponse(BaseResponse value){
                                try{
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 修改开关参数
     * @param infos
     */
    public void editSwitchParam(List<KeyValueRequest> infos){

        // Builds the switch map the same way as editDevConf: values go through String.valueOf,
        // null becomes "null", and a repeated key keeps its last value.
        Map<String, String> queryMap = new HashMap<>();
        for (KeyValueRequest info: infos){
            // For example, [(k,0),(k,1)] sends {k="1"}.
            queryMap.put(info.getKey(), String.valueOf(info.getValue()));
        }

        // The finished map goes with mDno to editSwitchParam.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).editSwitchParam(
                        mDno, queryMap
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }



                            // Reports the save outcome by status.
                            public void handleResponse(BaseResponse value){
                                try{
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * Sends device status values as a string map with mDno. Unlike editDevConf, it casts each
     * value instead of converting it, so every value must already be a String.
     */
    public void updateDeviceStatus(List<KeyValueRequest> infos){

        // Duplicate keys keep their last value, as in the other map builders.
        Map<String, String> queryMap = new HashMap<>();
        for (KeyValueRequest info: infos){
            // A non-String value, such as an Integer, throws ClassCastException here, before any
            // request is built, so nothing is sent. A null value passes the cast and is stored as
            // null.
            queryMap.put(info.getKey(),(String) info.getValue());
        }

        // The request starts only once the whole list has been copied into the map.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).updateDeviceStatus(
                        mDno, queryMap
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }



                            // Reports the update outcome by status.
                            public void handleResponse(BaseResponse value){
                                try{
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 查询开关参数
     */
    public void getSwitchParameter(){

        // Loads the switch parameters for mDno as a ControlSwitchInfo.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).getSwitchParameter(mDno)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<ControlSwitchInfo>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(ControlSwitchInfo value) {
                                handleResponse(value);
                            }



                            // Transport failures are printed before 503 is reported.
                            @Override
                            public void onError(Throwable e) {
                                // Log output only; the view is notified on the next line.
                                e.printStackTrace();
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Passes the typed switch info to onSuccess on status 0.
                            public void handleResponse(ControlSwitchInfo value){
                                try{
                                    // Any other status reaches onError as the number.
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions are printed here and again in onError before
                                    // becoming onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 获取设备详情
     */
    public void getDevDetail(){

        // Requests the device detail for mDno, typed as ControlSwitchInfo.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).getDevDetail(mDno)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<ControlSwitchInfo>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(ControlSwitchInfo value) {
                                handleResponse(value);
                            }



                            // A transport failure is reported to the view as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            public void handleResponse(ControlSwitchInfo value){

                            }
                        })
        );

    }

    /**
     * 重启设备
     */
    public void rebootDevice(){

        // Sends one reboot request for mDno per call; nothing here guards against sending it
        // twice.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).rebootDevice(mDno)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Reports whether the server returned status 0 for the reboot request.
                            public void handleResponse(BaseResponse value){
                                try{
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }


                            }
                        })
        );

    }

    /**
     * 重置设备
     */
    public void resetDevice(){

        // Sends one reset request for mDno per call, with the same reporting as rebootDevice.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).resetDevice(mDno)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Reports the reset outcome by status.
                            public void handleResponse(BaseResponse value){
                                try{
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 发送视频预览心跳
     */
    public void liveVideoHeartbeat(){

        // Sends one preview heartbeat for mDno. The view is never called on any path, so callers
        // can invoke this on a timer without their view reacting to each beat. The observer is
        // still tracked, so detachView cancels a heartbeat in flight.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).liveVideoHeartbeat(mDno)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The response is passed to a handler with an empty body.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are dropped: nothing is logged and the view is not told.
                            @Override
                            public void onError(Throwable e) {

                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Empty on purpose for this call; neither the status nor the content
                            // is read.
                            public void handleResponse(BaseResponse value){}
                        })
        );

    }

    /**
     * 摄像头拍照功能
     */
    public void photograph(String photoType){

        // Requests a photo of photoType for mDno, with a fixed third argument of 1 sent on every
        // call.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).photograph(mDno, photoType, 1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);

                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Reports the photo request outcome by status.
                            public void handleResponse(BaseResponse value){
                                try{
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // The view gets 503 before the stack trace is printed.
                                    onError(e);
                                    e.printStackTrace();
                                }

                            }
                        })
        );

    }

    /**
     * 修改录音参数
     */
    public void editRecodAudio(int photoInterval, int uploadInterval, int recodeSwitch){

        // Sends the three int settings with mDno, in the order the parameters are declared; none
        // is checked here.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).editRecodAudio(
                        mDno, photoInterval, uploadInterval, recodeSwitch
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }



                            // Reports the save outcome by status.
                            public void handleResponse(BaseResponse value){
                                try{
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus()==0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 获取录音参数
     */
    public void getRecodAudioInfo(){

        // Loads the recording settings for mDno.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).getRecodAudioInfo(mDno)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<RecodAudioInfo>() {
                            // The RecodAudioInfo result goes to handleResponse.
                            @Override
                            public void onNext(RecodAudioInfo value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }



                            // Passes the typed settings to onSuccess on status 0.
                            public void handleResponse(RecodAudioInfo value){
                                try{
                                    // Any other status reaches onError as the number.
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * Uploads one file as multipart form data; no device number is attached.
     */
    public void updateFile(File file){
        // The FORM type makes the body multipart/form-data, and each added part carries its own
        // Content-Disposition header.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The body wraps the File without reading it here; OkHttp reads the file when the body is
        // written, so the file must still exist when the request runs on the io thread.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // A single part named "file" with the file's own name. Because exactly one part is added,
        // build() below always has a part to return.
        builder.addFormDataPart("file", file.getName(), requestBody);

        // Only the part list from the built body is passed, so the service receives the parts
        // rather than a finished MultipartBody.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).updateFile(
                        builder.build().parts()
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<FileUploadBean>() {
                            // The FileUploadBean result goes to handleResponse.
                            @Override
                            public void onNext(FileUploadBean value) {
                                handleResponse(value);
                            }



                            // A failed upload is reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }


                            // Passes the upload result to onSuccess on status 0.
                            public void handleResponse(FileUploadBean value){
                                try{
                                    // Any other status reaches onError as the number.
                                    if (value.getStatus()==0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 修改gps安装信息
     * @param infoRequest
     */
    public void updGpsInstall(AddCarInstallInfoRequest infoRequest){

        // Passes the request bean itself to HomeApiServices, without serializing it and without
        // mDno; the bean must therefore identify the vehicle itself.
        disposables.add(
                APIEngine.getApiService(HomeApiServices.class).updGpsInstall(infoRequest)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Transport failures are logged at error level with the presenter's
                            // tag before 503 is reported.
                            @Override
                            public void onError(Throwable e) {
                                // Logs the full Throwable so the cause is visible in the log.
                                Log.e("ControlPresenter", "onError: ",e );
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }


                            // Has no try/catch, so an exception while reporting is not turned into
                            // onError(503) here.
                            public void handleResponse(BaseResponse value){

                                // Status 0 goes to onSuccess; others go to onError(status).
                                if (value.getStatus() == 0){
                                    ((BaseMvpView) getView()).onSuccess(value);
                                }else {
                                    ((BaseMvpView) getView()).onError(value.getStatus());
                                }

                            }
                        })
        );

    }

    /**
     * 查询gps安装信息;
     * @param no
     */
    public void getGpsInstall( String no){

        // Looks up install info by the no argument through HomeApiServices; mDno is not used.
        disposables.add(
                APIEngine.getApiService(HomeApiServices.class).getGpsInstall(no)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<GpsInstallBean>() {
                            // The GpsInstallBean result goes to handleResponse.
                            @Override
                            public void onNext(GpsInstallBean value) {
                                handleResponse(value);
                            }



                            // Failures are logged with the presenter's tag, then reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                // Error-level log that includes the Throwable.
                                Log.e("ControlPresenter", "onError: ",e );
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }


                            // Has no try/catch; status 0 goes to onSuccess and any other status
                            // goes to onError(status).
                            public void handleResponse(GpsInstallBean value){
                                if (value.getStatus() == 0){
                                    ((BaseMvpView) getView()).onSuccess(value);
                                }else {
                                    ((BaseMvpView) getView()).onError(value.getStatus());
                                }
                            }
                        })
        );

    }

    /**
     * 查询升级信息
     * @param no
     */
    public void getHardwareUpgradeInfo(String no){

        // Sends both mDno and the no argument, so the query is scoped to the current device as
        // well as to no.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).getHardwareUpgradeInfo(mDno, no)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<HardwareUpgradeBean>() {
                            // The HardwareUpgradeBean result goes to handleResponse.
                            @Override
                            public void onNext(HardwareUpgradeBean value) {
                                handleResponse(value);
                            }



                            // Transport failures are printed before 503 is reported.
                            @Override
                            public void onError(Throwable e) {
                                // Log output only; the view is notified next.
                                e.printStackTrace();
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }


                            // Passes the typed upgrade info to onSuccess on status 0.
                            public void handleResponse(HardwareUpgradeBean value){
                                try {
                                    // Any other status reaches onError as the number.
                                    if(value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 获取电子围栏
     */
    public void getWyFence(){

        // Loads fences for mDno through getWyFence, with BaseMvpView callbacks instead of the
        // load-content-error contract used by getFences.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).getWyFence(mDno)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<FenceInfo>() {
                            // The FenceInfo result goes to handleResponse.
                            @Override
                            public void onNext(FenceInfo value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {
                            }

                            // Package-private helper; only onNext calls it.
                            void handleResponse(FenceInfo value) {
                                try {
                                    // Status 0 passes the FenceInfo to onSuccess.
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        // A non-zero status becomes a Throwable carrying resmsg
                                        // and goes through onError. The view therefore gets 503,
                                        // not the status: a status of 5 reaches the view as
                                        // onError(503).
                                        onError(new Throwable(value.getResmsg()));
                                    }
                                }catch (Exception e){
                                    // Exceptions, including one thrown by onSuccess, also end in
                                    // onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }
                            }
                        })
        );

    }

    /**
     * 查询碰撞参数
     */
   public void getCrashParamInfo(){

       // Loads the collision parameters for mDno, typed as DeviceParameterInfo.
       disposables.add(
               APIEngine.getApiService(ControlAPiServices.class).getCrashParamInfo(mDno)
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribeOn(Schedulers.io())
                       .subscribeWith(new DisposableObserver<DeviceParameterInfo>() {
                           // The result goes to handleResponse.
                           @Override
                           public void onNext(DeviceParameterInfo value) {
                               handleResponse(value);
                           }



                           // Failures are reported as 503.
                           @Override
                           public void onError(Throwable e) {
                               ((BaseMvpView) getView()).onError(503);
                           }

                           // Nothing to do on completion.
                           @Override
                           public void onComplete() {

                           }



                           // Passes the typed parameters to onSuccess on status 0.
                           public void handleResponse(DeviceParameterInfo value){
                               try{
                                   // Any other status reaches onError as the number.
                                   if (value.getStatus() == 0){
                                       ((BaseMvpView) getView()).onSuccess(value);
                                   }else {
                                       ((BaseMvpView) getView()).onError(value.getStatus());
                                   }
                               }catch (Exception e){
                                   // Exceptions while reporting become onError(503).
                                   e.printStackTrace();
                                   onError(e);
                               }

                           }
                       })
       );

   }

    /**
     * 修改碰撞参数
     * @param request
     */
    public void editCrashParam(CrashParamRequest request){

        // Sends the serialized collision settings with mDno.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).editCrashParam(
                        mDno, ToolUtil.parseDataValueIsString(request)
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Reports the save outcome by status.
                            public void handleResponse(BaseResponse value){
                                try {
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 查询疲劳驾驶参数
     */
    public void getFatigueDrivingInfo(){

        // Loads the fatigue-driving settings for mDno.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).getFatigueDrivingInfo(mDno)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<FatigueDrivingInfo>() {
                            // The FatigueDrivingInfo result goes to handleResponse.
                            @Override
                            public void onNext(FatigueDrivingInfo value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Passes the typed settings to onSuccess on status 0.
                            public void handleResponse(FatigueDrivingInfo value){
                                try {
                                    // Any other status reaches onError as the number.
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 修改疲劳驾驶参数
     * @param request
     */
    public void editFatigueDriving(EditFatigueDrivingRequest request){

        // Sends the serialized fatigue-driving settings with mDno.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).editFatigueDriving(
                        mDno, ToolUtil.parseDataValueIsString(request)
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Reports the save outcome by status.
                            public void handleResponse(BaseResponse value){
                                try {
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 更改子账号手机号
     * @param childDno
     * @param phoneNo
     */
    public void changeChildAccount(String childDno, String phoneNo){

        // Acts on childDno, not on mDno, so the target device is chosen by the caller for this
        // call.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).changeChildAccount(childDno, phoneNo)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }


                            // Reports the change outcome by status.
                            public void handleResponse(BaseResponse value){

                                try{
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 查询设备参数
     */
    public void getDeviceParameter(){

        // Loads the device parameters for mDno.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).getDeviceParameter(mDno)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<DeviceParameterInfo>() {
                            // The DeviceParameterInfo result goes to handleResponse.
                            @Override
                            public void onNext(DeviceParameterInfo value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }



                            // Logs the response before checking it.
                            public void handleResponse(DeviceParameterInfo value){

                                // The log line sits outside the try, so an exception from toString
                                // here is not turned into onError(503) by this handler.
                                Log.i(ControlPresenter.class.getSimpleName(), "onNext: " + value.toString());

                                try{
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if(value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // The view gets 503 before the stack trace is printed.
                                    onError(e);
                                    e.printStackTrace();
                                }

                            }
                        })
        );

    }

    /**
     * 查询设备状态
     */
    public void getDeviceSwitchControl(){

        // Loads the device switch state for mDno as a DeviceSwitchInfo.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).getDeviceSwitchControl(mDno)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<DeviceSwitchInfo>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(DeviceSwitchInfo value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }



                            // Passes the typed state to onSuccess on status 0.
                            public void handleResponse(DeviceSwitchInfo value){
                                try{
                                    // Any other status reaches onError as the number.
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                   // The view gets 503 before the stack trace is printed.
                                   onError(e);
                                    e.printStackTrace();
                                }

                            }
                        })
        );

    }

    /**
     * 发送服务
     * @param infoRequest
     */
    public void sendService(SendServiceRequest infoRequest){

        // Sends the serialized service request with mDno.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).sendService(
                        mDno, ToolUtil.parseDataValueIsString(infoRequest)
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }


                            // Reports the send outcome by status.
                            public void handleResponse(BaseResponse value){

                                try{
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() ==  0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }

                        })
        );

    }

    /**
     * 查看超时应答信息
     */
    public void getOvertimeAnswerInfo(){

        // Loads the overtime-answer settings for mDno.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).getOvertimeAnswerInfo(mDno)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<OvertimeAnswerInfo>() {
                            // The OvertimeAnswerInfo result goes to handleResponse.
                            @Override
                            public void onNext(OvertimeAnswerInfo value) {
                                handleResponse(value);
                            }


                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }


                            // Passes the typed settings to onSuccess on status 0.
                            public void handleResponse(OvertimeAnswerInfo value){

                                try {
                                    // Any other status reaches onError as the number.
                                    if (value.getStatus()==0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );


    }

    /**
     * 修改超时应答参数
     * @param request
     */
    public void editOvertimeAnswer(OvertimeAnswerRequest request){

        // Sends the serialized overtime-answer settings with mDno.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).editOvertimeAnswer(mDno, ToolUtil.parseDataValueIsString(request))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Reports the save outcome by status.
                            public void handleResponse(BaseResponse value){
                                try {
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }

                        })
        );

    }

    /**
     * 获取地理位置信息
     * @param lat
     * @param lng
     */
    public void getGeneralGeo(double lat, double lng, final MapUtil.GeoCallBack callBack){

        // The address lookup and its callback are handled by MapUtil, so the result goes to
        // callBack rather than to the view. Adding the returned disposable here lets detachView
        // cancel the lookup like any other request.
        disposables.add(MapUtil.getGeneralGeoAddressDisposable(lat, lng, callBack));
    }

    /**
     * 查询参数设置信息
     * @param value
     */
    public void getShowParamSettingInfo(String value){

        // The value argument selects the settings to show and is the only thing sent; mDno is not
        // used. Inside the observer, value names the response instead.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).getShowParamSettingInfo(value)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<ShowParamSettingInfo>() {
                            // The ShowParamSettingInfo result goes to handleResponse.
                            @Override
                            public void onNext(ShowParamSettingInfo value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Passes the typed settings to onSuccess on status 0.
                            public void handleResponse(ShowParamSettingInfo value){
                                try {
                                    // Any other status reaches onError as the number.
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // The view gets 503 before the stack trace is printed.
                                    onError(e);
                                    e.printStackTrace();
                                }

                            }
                        })
        );

    }

    /**
     * 查询网络配置；
     */
    public void getNetworkConfigInfo(){

        // Loads the network configuration for mDno.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).getNetworkConfigInfo(mDno)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<NetworkConfigInfo>() {
                            // The NetworkConfigInfo result goes to handleResponse.
                            @Override
                            public void onNext(NetworkConfigInfo value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {

                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Passes the typed configuration to onSuccess on status 0.
                            public void handleResponse(NetworkConfigInfo value){
                                try {
                                    // Any other status reaches onError as the number.
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 修改网络配置；
     * @param network
     */
    public void editNetworkConfig(EditNetworkConfigRequest network){

        // Sends the serialized network configuration with mDno.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).editNetworkConfig(
                        mDno, ToolUtil.parseDataValueIsString(network)
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Reports the save outcome by status.
                            public void handleResponse(BaseResponse value){
                                try {
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * 修改预警参数
     * @param usage
     */
    public void editOverWarm(String usage){

        // Sends the usage string with mDno through editOverWarm; the string is not checked here.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).editOverWarm(mDno, usage)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Reports the save outcome by status.
                            public void handleResponse(BaseResponse value){
                                try {
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }


    /**
     * 修改预警参数
     * @param usage
     */
    public void editWyWarm(String usage){

        // Same shape as editOverWarm but calls editWyWarm, so the two differ only in the service
        // method they reach.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).editWyWarm(mDno, usage)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Reports the save outcome by status.
                            public void handleResponse(BaseResponse value){
                                try {
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }

                        })
        );

    }

    /**
     * 保存批量电子围栏
     * @param request
     */
    public void saveBatchFence(AddFenceRequest request){

        // Prints the serialized request to standard output. The request is serialized here and
        // again for the call below, so both strings come from the same bean state only if nothing
        // changes it in between.
        System.out.println("电子围栏的请求入参=="+ToolUtil.parseDataValueIsString(request));

        // Only the serialized request is sent; mDno is not passed with this batch call.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).saveBatchFence(ToolUtil.parseDataValueIsString(request))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }
                            // Reports the batch save outcome by status.
                            public void handleResponse(BaseResponse value){
                                try {
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if(value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * app用户发送授权手机号修改短信
     * @param infoRequest
     */
    public void sendAuthPhoneNo(AddAuthPhoneNoRequest infoRequest){

        // Sends the serialized request with mDno through sendAuthPhoneNo. It reuses the request
        // type of addAuthPhoneNo but calls a different service method.
        disposables.add(
                APIEngine.getApiService(ControlAPiServices.class).sendAuthPhoneNo(
                        mDno, ToolUtil.parseDataValueIsString(infoRequest)
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            // The result goes to handleResponse.
                            @Override
                            public void onNext(BaseResponse value) {
                                handleResponse(value);
                            }



                            // Failures are reported as 503.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseMvpView) getView()).onError(503);
                            }

                            // Nothing to do on completion.
                            @Override
                            public void onComplete() {

                            }

                            // Reports the send outcome by status.
                            public void handleResponse(BaseResponse value){
                                try {
                                    // Status 0 goes to onSuccess; others go to onError(status).
                                    if (value.getStatus() == 0){
                                        ((BaseMvpView) getView()).onSuccess(value);
                                    }else {
                                        ((BaseMvpView) getView()).onError(value.getStatus());
                                    }
                                }catch (Exception e){
                                    // Exceptions while reporting become onError(503).
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        })
        );

    }

    /**
     * Reloads mDno from the stored user config. Call it after the selected device changes, because
     * requests only pick up the new number when they are built.
     */
    public void refreshDno(){

        // Falls back to the empty string when no device info is stored, so requests still get a
        // non-null device number.
        if(ShareManager.getUserRecordConfigInfo().getDeviceInfo() != null){
            // Takes the device number from the stored device info. Requests already started keep
            // the number they were built with.
            mDno = ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno();
        }else {
            // Empty string rather than null when there is no stored device.
            mDno = "";
        }

    }

    /**
     * Sets mDno to the given number without consulting the stored config. A null here is passed on
     * by later requests unchanged.
     */
    public void refreshDno(String dno){

        // Takes effect for requests built after this call; pending requests are unaffected.
        mDno = dno;

    }
}
