/*
 * Backs a chat screen. It fetches chat logs, paged chat logs with a friend, the chat list and chat
 * members, and it clears a log and sends a voice message through the watch API. It also uploads a
 * voice file through QiniuUtils and reads stored chat logs from the local database. Network calls
 * run on an IO thread and report on the main thread, with status 0 counting as success. The upload
 * and the database read are wrapped in Observable.create so that they also start on an IO thread
 * and deliver on the main thread. Every subscription joins one CompositeDisposable, which
 * detachView clears.
 */
package com.telnolio.iot.watch.presenter;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.code.http.APIEngine;
import com.telnolio.iot.database.DaoUtils;
import com.telnolio.iot.database.entity.WatchChatLog;
import com.telnolio.iot.mvp.MvpBasePresenter;
import com.telnolio.iot.watch.model.bean.ChatLogList;
import com.telnolio.iot.watch.model.bean.ChatMemBean;
import com.telnolio.iot.watch.model.bean.TalkList;
import com.telnolio.iot.watch.model.service.WatchApiService;
import com.telnolio.iot.watch.qiniu.QiniuUtils;
import com.telnolio.iot.watch.view.BaseMvpView;
import com.telnolio.iot.watch.view.BaseTalkView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class TalkPresenter extends MvpBasePresenter<BaseTalkView> {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * A successful response goes to setData even when it holds no entries, because this presenter
     * has no separate empty state.
     */
    public void getChatLog(boolean pullToRefresh, String friendId) {
        disposables.add(APIEngine.getApiService(WatchApiService.class).getChatLog(friendId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ChatLogList>() {
                    private void handleChatLog(ChatLogList chatLogList) {
                        try {

                            if (chatLogList.getStatus() == 0) {
                                getView().setData(chatLogList);
                            } else {
                                getView().showError(new Throwable(chatLogList.getResmsg()), pullToRefresh);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Routes handling failures through this observer's onError, so the
                            // view gets showError with the same pullToRefresh flag as for a
                            // transport failure.
                            onError(e);
                        }
                    }

                    @Override
                    public void onNext(ChatLogList chatLogList) {
                        handleChatLog(chatLogList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        getView().showError(e, pullToRefresh);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * The view learns the outcome through onSuccess with the response, onError with the server's
     * non-zero status, or onError with ERRORCODE_SYSTERERROR when the request itself fails.
     */
    public void clearChatLog(String friendId) {
        disposables.add(APIEngine.getApiService(WatchApiService.class).clearChatLog(friendId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    private void handleResponse(BaseResponse baseResponse) {
                        try {
                            if (baseResponse.getStatus() == 0) {
                                getView().onSuccess(baseResponse);
                            } else {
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

    /**
     * lastId is sent unchanged together with uid and friendId. The result reaches the same setData
     * as in getChatLog, so the view receives a ChatLogList from either method.
     */
    public void getChatLogForFriends(boolean pullToRefresh, String uid, String friendId, String lastId) {
        disposables.add(APIEngine.getApiService(WatchApiService.class).getChatLogForFriends(uid, friendId, lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ChatLogList>() {
                    private void handleChatLog(ChatLogList chatLogList) {
                        try {

                            if (chatLogList.getStatus() == 0) {
                                getView().setData(chatLogList);
                            } else {
                                getView().showError(new Throwable(chatLogList.getResmsg()), pullToRefresh);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onNext(ChatLogList chatLogList) {
                        handleChatLog(chatLogList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        getView().showError(e, pullToRefresh);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Here setData receives a TalkList, while the two chat-log methods pass it a ChatLogList, so
     * the view's setData is given different bean types depending on the call.
     */
    public void getChatLogList(boolean pullToRefresh, String friendId) {
        disposables.add(APIEngine.getApiService(WatchApiService.class).getChatLogList(friendId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<TalkList>() {
                    private void handleChatLogList(TalkList talkList) {
                        try {
                            if (talkList.getStatus() == 0) {
                                getView().setData(talkList);
                            } else {
                                getView().showError(new Throwable(talkList.getResmsg()), pullToRefresh);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onNext(TalkList talkList) {
                        handleChatLogList(talkList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        getView().showError(e, pullToRefresh);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * The members bean itself is handed to onSuccess; a non-zero status is passed to onError as
     * the error code.
     */
    public void getChatMembers(String friendId) {
        disposables.add(APIEngine.getApiService(WatchApiService.class).getChatMembers(friendId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ChatMemBean>() {
                    private void handleChatMembers(ChatMemBean baseResponse) {
                        try {
                            if (baseResponse.getStatus() == 0) {
                                getView().onSuccess(baseResponse);
                            } else {
                                getView().onError(baseResponse.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onNext(ChatMemBean baseResponse) {
                        handleChatMembers(baseResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * uid, token and duration go to the server unchanged, and the outcome is reported the same way
     * as in clearChatLog.
     */
    public void sendVoice(String uid, String token, int duration) {
        disposables.add(APIEngine.getApiService(WatchApiService.class).sendVoice(uid, token, duration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    private void handleResponse(BaseResponse baseResponse) {
                        try {
                            if (baseResponse.getStatus() == 0) {
                                getView().onSuccess(baseResponse);
                            } else {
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

    public void uploadVoice(File file) {
        // subscribeOn picks the thread that runs the create lambda wherever it appears in the
        // chain, and observeOn moves delivery to the main thread, so their order here does not
        // change which threads are used.
        disposables.add(Observable.<String>create(e -> uploadFileAsync(file, e))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<String>() {
                    private void handleVoiceUrl(String url) {
                        getView().uploadVoiceResult(url);
                    }

                    @Override
                    public void onNext(String url) {
                        handleVoiceUrl(url);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A null URL tells the view the upload failed. A failed token request and
                        // a failed storage put both end here.
                        getView().uploadVoiceResult(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @SuppressWarnings("unchecked")
    public void readTalkLog(int talkUid, int fromUid, String clwId, boolean moveToBottom) {
        // The database read runs inside the create lambda on an IO thread, and the list is
        // delivered to the view on the main thread.
        disposables.add(Observable.<List<WatchChatLog>>create(e -> readAllTalkLog(talkUid, fromUid, clwId, e))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<List<WatchChatLog>>() {
                    private void handleTalkLogs(List<WatchChatLog> logs) {
                        // moveToBottom is not used by the presenter; it is only handed back with
                        // the result on both the success path and the error path.
                        getView().readTalkLogDone(logs, moveToBottom);
                    }

                    @Override
                    public void onNext(List<WatchChatLog> logs) {
                        handleTalkLogs(logs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null list marks a failed read for the view.
                        getView().readTalkLogDone(null, moveToBottom);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @SuppressWarnings("unchecked")
    private static void readAllTalkLog(final int talkUid, int fromUid, String clwId, ObservableEmitter<List<WatchChatLog>> e) {
        try {
            // A synchronous database read, which is why this method is only called from the
            // IO-thread create lambda.
            List<WatchChatLog> logs = DaoUtils.readAllWatchChatLog(talkUid, fromUid, clwId);
            // A null result emits nothing and goes straight to onComplete, so readTalkLogDone is
            // not called at all in that case.
            if (logs != null) {
                e.onNext(logs);
            }
        } catch (Exception e1) {
            // Forwards the exception's cause rather than the exception itself; the observer only
            // prints the throwable and reports a null list.
            e.onError(e1.getCause());
        }
        // Ends the stream after a successful emission. After onError the emitter has already
        // terminated, and RxJava ignores this call.
        e.onComplete();
    }

    private static void uploadFileAsync(File file, ObservableEmitter<String> emitter) {
        // Returns at once. The emitter is completed later from the QiniuUtils callback, and
        // observeOn still moves that delivery to the main thread.
        QiniuUtils.uploadFile(file, (success, url) -> emitUploadResult(emitter, success, url));
    }

    /**
     * On success the URL is emitted and the stream completes; on failure the stream ends with an
     * error, and the observer turns that into a null URL for the view.
     */
    private static void emitUploadResult(ObservableEmitter<String> emitter, boolean success, String url) {
        if (success) {
            emitter.onNext(url);
        } else {
            emitter.onError(null);
        }
        emitter.onComplete();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        disposables.clear();
    }
}
