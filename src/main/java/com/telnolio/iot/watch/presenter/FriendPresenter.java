/*
 * Loads a user's friend list and deletes a friend through the watch API, running each request on
 * an IO thread and handing the result to the attached view on the Android main thread. A response
 * status of 0 counts as success, and any other status is reported to the view as an error. A
 * failed request, or an exception while handling a response, goes through the observer's own
 * onError path. Every subscription joins one CompositeDisposable, which detachView clears so that
 * pending requests stop delivering to the view.
 */
package com.telnolio.iot.watch.presenter;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.code.http.APIEngine;
import com.telnolio.iot.mvp.MvpBasePresenter;
import com.telnolio.iot.watch.model.bean.FriendListBean;
import com.telnolio.iot.watch.model.service.WatchApiService;
import com.telnolio.iot.watch.view.BaseLceView;
import com.telnolio.iot.watch.view.BaseMvpView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class FriendPresenter extends MvpBasePresenter<BaseLceView> {

    /**
     * Shared by every request in this presenter; clear() disposes the current subscriptions but
     * leaves the container usable, so requests started after a later attach are still tracked.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * pullToRefresh does not change the request; it is only forwarded to showError on every
     * failure path.
     */
    public void getFriendsList(String uid, boolean pullToRefresh) {
        disposables.add(APIEngine.getApiService(WatchApiService.class).getFriendsList(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<FriendListBean>() {
                    private void handleFriendsList(FriendListBean friendsList) {
                        try {

                            if (friendsList.getStatus() == 0) {
                                // Status 0 with a non-empty list shows content, and status 0 with
                                // an empty list shows the empty state. For example, 3 friends lead
                                // to setData then showContent, and 0 friends lead to showEmpty
                                // only.
                                if (friendsList.getData().size() > 0) {
                                    getView().setData(friendsList);
                                    getView().showContent();
                                } else {
                                    getView().showEmpty();
                                }
                            } else {
                                // The server's message becomes the Throwable's message, so a
                                // server-side failure reaches the view the same way a transport
                                // failure does.
                                getView().showError(new Throwable(friendsList.getResmsg()), pullToRefresh);
                            }

                        } catch (Exception e) {
                            // Calls this observer's onError directly, so an exception while
                            // handling the response (for example, a null data list) also ends in
                            // showError with the same pullToRefresh flag.
                            onError(e);
                        }
                    }

                    @Override
                    public void onNext(FriendListBean friendsList) {
                        handleFriendsList(friendsList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showError(e, pullToRefresh);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public void delFriend(String uid, String friendId) {
        disposables.add(APIEngine.getApiService(WatchApiService.class).delFriend(uid, friendId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    private void handleResponse(BaseResponse baseResponse) {
                        try {
                            if (baseResponse.getStatus() == 0) {
                                getView().onSuccess(baseResponse);
                            } else {
                                // The non-zero server status is passed through unchanged, while
                                // transport failures below always send the fixed
                                // ERRORCODE_SYSTERERROR.
                                getView().onError(baseResponse.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        handleResponse(baseResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Runs after the parent's detach and disposes every request still in flight, so none of
        // these observers receives further events.
        disposables.clear();
    }
}
