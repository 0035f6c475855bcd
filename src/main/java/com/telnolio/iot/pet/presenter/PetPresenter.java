/*
 * Wraps the pet and watch server calls for an MVP view. Each public request method gets a service
 * interface from APIEngine, runs the call on the RxJava io scheduler, and delivers the response on
 * the Android main thread to the attached view, cast to BaseMvpView. Most handlers treat status 0
 * as success, getDevSetByImei accepts 0 or 1, and getHomeInfo accepts only 1. Six calls pass the
 * bean on unchecked; failures go to onError as the raw status or a remapped rescode, and stream
 * errors become 503 (55 for an unknown host in getAllDevice). A separate path reverse-geocodes
 * coordinates and hands the address to a GeoCallBack, and every subscription lives in one
 * CompositeDisposable that detachView clears.
 */
package com.telnolio.iot.pet.presenter;

import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.telnolio.iot.App;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.KeyValueRequest;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.http.APIEngine;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp.MvpBasePresenter;
import com.telnolio.iot.mvp.MvpView;
import com.telnolio.iot.pet.api.PetApiServices;
import com.telnolio.iot.pet.bean.FriendListBean;
import com.telnolio.iot.pet.bean.MessageBean;
import com.telnolio.iot.pet.bean.MessageListBean;
import com.telnolio.iot.pet.bean.PetAllDeviceBean;
import com.telnolio.iot.pet.bean.PetBindBean;
import com.telnolio.iot.pet.bean.PetChatListBean;
import com.telnolio.iot.pet.bean.PetChatlogBean;
import com.telnolio.iot.pet.bean.PetCommonIssueBean;
import com.telnolio.iot.pet.bean.PetHomeBean;
import com.telnolio.iot.pet.bean.PetIMEIBean;
import com.telnolio.iot.pet.bean.PetInfoBean;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.bean.PetNearbyBean;
import com.telnolio.iot.pet.bean.PetPhoneBean;
import com.telnolio.iot.pet.bean.PetSwitchBean;
import com.telnolio.iot.pet.bean.PetUserBean;
import com.telnolio.iot.pet.bean.PositionHistoryBean;
import com.telnolio.iot.pet.bean.VoiceBean;
import com.telnolio.iot.watch.model.bean.HomeInfoBean;
import com.telnolio.iot.watch.model.service.WatchApiService;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic over any MvpView, but every result handler casts getView() to BaseMvpView, so the
 * attached view must also implement BaseMvpView to receive onSuccess and onError.
 */
public class PetPresenter<V extends MvpView> extends MvpBasePresenter<V> {
    /**
     * Holds the subscription of every request method and of the geocoding path, so detachView can
     * cancel them all together. It is final and never replaced, so it is shared by all requests
     * over the presenter's lifetime.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Fetches the friend list for userId. The bean goes to onSuccess without any status check, so
     * the view must read the bean itself to tell a server-side failure from real data.
     */
    public void getPetFriendsList(int userId) {
        // subscribeOn(io) moves the network call off the main thread and observeOn(mainThread)
        // brings the callbacks back, so the view may update UI directly inside onSuccess and
        // onError. The observer returned by subscribeWith goes into disposables, which is what
        // lets detachView cancel it; the other request methods follow the same chain.
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .getPetFriendsList(userId).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<FriendListBean>() {
                    // Runs on the main thread because of observeOn above; the bean is handed to
                    // the view unchanged.
                    @Override
                    public void onNext(FriendListBean bean) {
                        // Any exception thrown while delivering the bean, for example one raised
                        // inside the view's onSuccess, is routed to this observer's own onError,
                        // so the view sees 503 just as for a failed request.
                        try {
                            ((BaseMvpView) getView()).onSuccess(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // This direct call only runs the handler below; because the overridden
                            // onError does not dispose anything, the subscription itself is left
                            // as it was.
                            onError(e);
                        }
                    }

                    // Every upstream error collapses to the single code 503 whatever its type, so
                    // the view cannot tell these failures apart from one another.
                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    // All handling happens in onNext, so completion needs no action here or in the
                    // other request observers.
                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Loads the message-centre list for userId filtered by type, and unlike getPetFriendsList it
     * checks the status.
     */
    public void getMessageCenterListInfo(String userId, int type) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .getMessageCenterListInfo(userId, type).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<MessageListBean>() {
                    @Override
                    public void onNext(MessageListBean bean) {
                        try {
                            // Only status 0 counts as success; any other status is forwarded as
                            // the error code itself, so a response with status 2 reaches the view
                            // as onError(2). The same rule holds in every handler below that
                            // compares against 0 alone.
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Sends a friend request from userId to friendId; a BaseResponse with status 0 goes to
     * onSuccess and any other status goes to onError unchanged.
     */
    public void addFriends(int userId, int friendId) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .addFriends(userId, friendId).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Searches pets near userId with the given type; status 0 is success.
     */
    public void searchNearPets(int userId, int type) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .searchNearPets(userId, type).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<PetNearbyBean>() {
                    @Override
                    public void onNext(PetNearbyBean bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            // The fallback is wrapped in a second try. If onError itself throws,
                            // it is called once more with that new exception, and an exception
                            // from that second call leaves onNext.
                            try {
                                e.printStackTrace();
                                onError(e);
                            } catch (Exception e1) {
                                onError(e1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Answers the friend application identified by apiId on behalf of userId; the result follows
     * the status-0 rule.
     */
    public void friendsProcessApplication(int userId, int apiId) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .friendsProcessApplication(userId, apiId).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Removes petfriendId from userId's friends. A non-zero status is passed through as the error
     * code, for example status 3 gives onError(3).
     */
    public void delPetfriend(int userId, int petfriendId) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .delPetfriend(userId, petfriendId).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Fetches messages for userId of the given messType; messId is forwarded unchanged to the
     * service, and status 0 is success.
     */
    public void getMessageByMessType(int userId, int messType, String messId) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .getMessageByMessType(userId, messType, messId).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<MessageBean>() {
                    @Override
                    public void onNext(MessageBean bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Sends ids to the service exactly as given; this method neither splits nor validates it, so
     * an empty string is sent as an empty string.
     */
    public void updateMessageByIds(String ids) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .updateMessageByIds(ids).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Same flow as updateMessageByIds, but against updateAllMessagesIsread; ids is again forwarded
     * without change.
     */
    public void updateAllMessagesIsread(String ids) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .updateAllMessagesIsread(ids).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Deletes the messages named by ids. The view gets onSuccess only for status 0, otherwise
     * onError with the status.
     */
    public void deleteMessageByIds(String ids) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .deleteMessageByIds(ids).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Handles the bind request apiId for userId through processBind, with the same status-0 rule
     * as friendsProcessApplication.
     */
    public void processBind(int userId, int apiId) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .processBind(userId, apiId).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Loads pet info for an IMEI with no status check; the nested catch behaves as in
     * searchNearPets.
     */
    public void getPetsInfoByImei(String imei) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .getPetsInfoByImei(imei).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<PetInfoBean>() {
                    @Override
                    public void onNext(PetInfoBean bean) {
                        try {
                            ((BaseMvpView) getView()).onSuccess(bean);
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                                onError(e);
                            } catch (Exception e1) {
                                onError(e1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Lists the managers for the device with this imei; status 0 is success and any other status
     * is forwarded.
     */
    public void getManagers(String imei) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .getManagers(imei).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<PetUserBean>() {
                    @Override
                    public void onNext(PetUserBean bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Loads all devices for userId. type is a nullable Integer passed straight to the service, so
     * null reaches the call as it is. The bean is not status-checked.
     */
    public void getAllDevice(int userId, Integer type) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .getAlllDevice(userId, type).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<PetAllDeviceBean>() {
                    @Override
                    public void onNext(PetAllDeviceBean bean) {
                        try {
                            ((BaseMvpView) getView()).onSuccess(bean);
                        } catch (Exception e) {
                            // As in searchNearPets, a failure inside onError gets one retry with
                            // the new exception before it leaves onNext.
                            try {
                                e.printStackTrace();
                                onError(e);
                            } catch (Exception e1) {
                                onError(e1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only this handler tells errors apart: an UnknownHostException, raised
                        // when the host name cannot be resolved, reaches the view as 55, and every
                        // other error as 503.
                        if (e instanceof UnknownHostException) {
                            ((BaseMvpView) getView()).onError(55);
                        } else {
                            ((BaseMvpView) getView()).onError(503);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Reads the device settings for imei.
     */
    public void getDevSetByImei(String imei) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .getDevSetByImei(imei).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<PetSwitchBean>() {
                    @Override
                    public void onNext(PetSwitchBean bean) {
                        try {
                            // Both status 0 and status 1 count as success here, so an onError from
                            // this call never carries 0 or 1. Status 2, for example, gives
                            // onError(2).
                            if (bean.getStatus() == 0 || bean.getStatus() == 1) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Sets the switch state of the device with this imei; status 0 is success.
     */
    public void switchDevice(String imei, int state) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .switchDevice(imei, state).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                // A failure whose rescode is "0024" reaches the view as 602
                                // instead of its raw status, the same mapping used by bindPetDev,
                                // unBindPetDev and commandIssue. Because the constant is on the
                                // left of equals, a null rescode simply falls through to the
                                // raw-status branch.
                                if ("0024".equals(bean.getRescode())) {
                                    ((BaseMvpView) getView()).onError(602);
                                } else {
                                    ((BaseMvpView) getView()).onError(bean.getStatus());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Looks up a user by phone; status 0 is success, anything else is forwarded as the error code.
     */
    public void getUserByPhone(String phone) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .getUserByPhone(phone).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<PetPhoneBean>() {
                    @Override
                    public void onNext(PetPhoneBean bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Loads the chat list for userId; the bean is delivered without a status check.
     */
    public void chatFriendMessageList(int userId) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .chatFriendMessageList(userId).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<PetChatListBean>() {
                    @Override
                    public void onNext(PetChatListBean bean) {
                        try {
                            ((BaseMvpView) getView()).onSuccess(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Loads the voice chat history between userId and friendId; status 0 is success.
     */
    public void chatSingleVoiceRecord(int userId, int friendId) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .chatSingleVoiceRecord(userId, friendId).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<PetChatlogBean>() {
                    @Override
                    public void onNext(PetChatlogBean bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Sends a voice chat message. All five arguments go to the service unchanged, including
     * isCallBack, which may be null; status 0 is success.
     */
    public void chatSingleVoiceSending(int userId, String phones, String content, int usedTime, Integer isCallBack) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .chatSingleVoiceSending(userId, phones, content, usedTime, isCallBack).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Binds a pet device for appuserId; isTran, simno and remark are forwarded as given.
     */
    public void bindPetDev(int appuserId, int isTran, String simno, String remark) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .bindPetDev(appuserId, isTran, simno, remark).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<PetBindBean>() {
                    @Override
                    public void onNext(PetBindBean bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                // Failure rescodes are checked before falling back to the raw
                                // status: "0030" gives 30 and "0024" gives 602. So status 1 with
                                // rescode "0030" reaches the view as onError(30), while status 1
                                // with any other rescode reaches it as onError(1).
                                if ("0030".equals(bean.getRescode())) {
                                    ((BaseMvpView) getView()).onError(30);
                                } else if ("0024".equals(bean.getRescode())) {
                                    ((BaseMvpView) getView()).onError(602);
                                } else {
                                    ((BaseMvpView) getView()).onError(bean.getStatus());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Loads home data for petId; the id is turned into text with String.valueOf before the call,
     * so 42 is sent as "42". No status check is made.
     */
    public void getPetsHomeInfo(int petId) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .getPetsHomeInfo(String.valueOf(petId)).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<PetHomeBean>() {
                    @Override
                    public void onNext(PetHomeBean bean) {
                        try {
                            ((BaseMvpView) getView()).onSuccess(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Uploads settings for imei; json is forwarded as a finished string and is neither parsed nor
     * checked here.
     */
    public void updSetting(String imei, String json) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .updSetting(imei, json).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Sends pwd and newPwd to uptPwd exactly as given; status 0 is success.
     */
    public void uptPwd(String pwd, String newPwd) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .uptPwd(pwd, newPwd).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Turns the key/value list into the request map. An empty list sends an empty map.
     */
    public void updateMyPetInfo(List<KeyValueRequest> list) {
        Map<String, String> map = new HashMap<>();
        for (KeyValueRequest item : list) {
            // Entries with a null value are left out rather than sent as null. A later entry with
            // the same key overwrites an earlier one, so [(name,"Rex"), (age,null), (name,"Max")]
            // becomes {name=Max}.
            if (item.getValue() != null) {
                // The value is cast to String, so a non-String value throws ClassCastException on
                // the caller's thread before any request starts.
                map.put(item.getKey(), (String) item.getValue());
            }
        }
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .updateMyPetInfo(map).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Builds its map exactly like updateMyPetInfo (null values dropped, last duplicate key wins,
     * values cast to String) and sends it to updateUserInfo instead.
     */
    public void updateUserInfo(List<KeyValueRequest> list) {
        Map<String, String> map = new HashMap<>();
        for (KeyValueRequest item : list) {
            if (item.getValue() != null) {
                map.put(item.getKey(), (String) item.getValue());
            }
        }
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .updateUserInfo(map).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Loads voice records for imei; status 0 is success.
     */
    public void getVoiceRecordByImei(String imei) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .getVoiceRecordByImei(imei).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<VoiceBean>() {
                    @Override
                    public void onNext(VoiceBean bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Issues a device command. instructionContents is serialized by Gson using its runtime class,
     * so fields declared in a subclass are included. A null argument throws NullPointerException
     * from getClass() before the request is built.
     */
    public void commandIssue(int isSms, String machineCode, PetCommonIssueBean instructionContents) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .commandIssue(isSms, machineCode, new Gson().toJson(instructionContents ,instructionContents.getClass())).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse bean) {
                        // rescode is read once and compared against several values below. The raw
                        // status is used only when none of them matches.
                        String rescode = bean.getRescode();
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                // For "0024" the view is told 602 first, then the stored login
                                // info is marked as device offline. The save runs only when the
                                // flag was still set, so repeated failures do not rewrite the
                                // stored info.
                                if ("0024".equals(rescode)) {
                                    ((BaseMvpView) getView()).onError(602);
                                    PetLoginInfo loginInfo = ShareManager.getPetLoginInfo();
                                    if (loginInfo.isDeviceOnline()) {
                                        loginInfo.setDeviceOnline(0);
                                        ShareManager.savePetLoginInfo(loginInfo);
                                        Log.v("PetPresenter", "reset device offline");
                                    }
                                } else if ("701".equals(rescode)) {
                                    ((BaseMvpView) getView()).onError(701);
                                } else if ("702".equals(rescode)) {
                                    ((BaseMvpView) getView()).onError(702);
                                } else if ("703".equals(rescode)) {
                                    ((BaseMvpView) getView()).onError(703);
                                } else if ("0029".equals(rescode)) {
                                    ((BaseMvpView) getView()).onError(29);
                                } else {
                                    ((BaseMvpView) getView()).onError(bean.getStatus());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Fetches the position history for imei; status 0 is success.
     */
    public void getlocationHis(String imei) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .getlocationHis(imei).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<PositionHistoryBean>() {
                    @Override
                    public void onNext(PositionHistoryBean bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Unbinds the device; note the argument order is machineCode first, then appuserId, the
     * reverse of bindPetDev. Rescode "0024" is remapped to 602 as in switchDevice.
     */
    public void unBindPetDev(String machineCode, int appuserId) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .unBindPetDev(machineCode, appuserId).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse bean) {
                        try {
                            if (bean.getStatus() == 0) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                if ("0024".equals(bean.getRescode())) {
                                    ((BaseMvpView) getView()).onError(602);
                                } else {
                                    ((BaseMvpView) getView()).onError(bean.getStatus());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Asks whether imei exists. The bean goes to onSuccess unchecked, so the view decides from its
     * contents.
     */
    public void findImeiExist(String imei) {
        disposables.add(APIEngine.getApiService(PetApiServices.class)
                .findImeiExist(imei).subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<PetIMEIBean>() {
                    @Override
                    public void onNext(PetIMEIBean bean) {
                        try {
                            ((BaseMvpView) getView()).onSuccess(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Created lazily on the first lookup with non-zero coordinates, then reused for every later
     * lookup by this presenter.
     */
    private Geocoder geocoder = null;

    /**
     * 反地址逆向
     *
     * @param lat      lat
     * @param lon      lng
     * @param callBack callback
     */
    public void getGeneralGeoAddressDisposable(final double lat, final double lon, final GeoCallBack callBack) {
        // Observable.create defers the lookup until subscription, so reverseGeocode runs on the io
        // scheduler chosen below. An unchecked exception thrown inside it is caught by RxJava and
        // delivered to onError.
        Observable<String> observable = Observable.create(emitter -> reverseGeocode(lat, lon, emitter));

        // Putting observeOn before subscribeOn still works: subscribeOn affects the source
        // whatever its position, so the lookup runs on io and onNext still arrives on the main
        // thread.
        disposables.add(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String address) {
                        // The callback fires at most once per request and only with an address,
                        // since reverseGeocode emits at most one non-null string. A null callBack
                        // is allowed; the lookup then runs but its result is ignored.
                        if (callBack != null && address != null) {
                            callBack.geoResult(address);
                        }
                    }

                    // Errors are dropped, so the caller gets no callback, exactly as for an empty
                    // result.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Runs on the io thread and emits at most one address string, then completes.
     */
    private void reverseGeocode(final double lat, final double lon, ObservableEmitter<String> emitter) {
        String mapAddress = null;
        // The lookup is skipped only when both coordinates are exactly 0. Because the test uses
        // OR, (0, 10.5) is still geocoded.
        if (lat != 0 || lon != 0) {
            try {
                if (geocoder == null) {
                    geocoder = new Geocoder(App.getApp());
                }

                // getFromLocation blocks while it resolves the address, which is why this method
                // must stay on the io thread. Asking for one result limits it to the best match.
                List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);

                if (addresses != null && addresses.size() > 0) {
                    // Only the first address line of the first result is used; if that line is
                    // null, nothing is emitted.
                    mapAddress = addresses.get(0).getAddressLine(0);
                }

            } catch (IOException e) {
                // An IOException leaves mapAddress null, so nothing is emitted and the stream just
                // completes.
                e.printStackTrace();
            }
        }

        if (mapAddress != null) {
            emitter.onNext(mapAddress);
        }
        // Completion is signalled on the skip, empty and IOException paths alike, so the
        // subscription ends rather than staying open.
        emitter.onComplete();
    }

    /**
     * Receives the resolved address on the main thread, once per successful lookup, so
     * implementations may update UI directly.
     */
    public interface GeoCallBack {
        /**
         * 返回地址
         *
         * @param address address
         */
        void geoResult(String address);
    }

    /**
     * Loads home info from WatchApiService rather than PetApiServices, and here status 1 means
     * success. Status 0 or any other value goes to onError as that number, so status 0 gives
     * onError(0).
     */
    public void getHomeInfo() {
        disposables.add(APIEngine.getApiService(WatchApiService.class)
                .getHomeInfo().subscribeOn(
                        Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribeWith(new DisposableObserver<HomeInfoBean>() {
                    @Override
                    public void onNext(HomeInfoBean bean) {
                        try {
                            if (bean.getStatus() == 1) {
                                ((BaseMvpView) getView()).onSuccess(bean);
                            } else {
                                ((BaseMvpView) getView()).onError(bean.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseMvpView) getView()).onError(503);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Calls super first, then clears the container, which disposes every pending request so none
     * can deliver to the view after it leaves. clear() rather than dispose() keeps the container
     * usable, so a later view can attach and start new requests.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        disposables.clear();
    }
}
