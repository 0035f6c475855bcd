/*
 * Builds every request through APIEngine, runs it on the io scheduler, observes it on the main
 * thread and adds the subscription to one CompositeDisposable. The three actions share request(),
 * so the view can tell their answers apart only by the response it receives. Each callback checks
 * getView() first, and detachView clears the container, so answers after detaching are dropped.
 */
package com.telnolio.iot.watch.presenter;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.code.http.APIEngine;
import com.telnolio.iot.mvp.MvpBasePresenter;
import com.telnolio.iot.watch.model.bean.MsgListBean;
import com.telnolio.iot.watch.model.service.WatchApiService;
import com.telnolio.iot.watch.view.BaseLceView;
import com.telnolio.iot.watch.view.BaseMvpView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the watch messages: the list goes to setData/showContent (showEmpty when empty,
 * showError on failure); the other calls report status 0 to onSuccess, another status to onError
 * and a transport failure to onError(503).
 */
public class MsgListPresenter extends MvpBasePresenter<BaseLceView> {
    /**
     * detachView uses clear rather than dispose, which leaves this container usable, so calls made
     * after a new attach are still tracked.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * pullToRefresh is used only when reporting errors; it is handed to showError unchanged.
     */
    public void getMessageList(String sno, boolean pullToRefresh) {
        disposables.add(APIEngine.getApiService(WatchApiService.class).getMessageList(sno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<MsgListBean>() {
                    @Override
                    public void onNext(MsgListBean list) {
                        if (getView() == null) {
                            return;
                        }
                        // A nonzero status is an error even if data came back; resmsg becomes the
                        // message.
                        if (list.getStatus() != 0) {
                            getView().showError(new Throwable(list.getResmsg()), pullToRefresh);
                        } else if (list.getData() == null || list.getData().isEmpty()) {
                            getView().showEmpty();
                        } else {
                            // setData comes before showContent, so the content is shown with the
                            // new list already set.
                            getView().setData(list);
                            getView().showContent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            // Transport failures take the same showError path as a bad status.
                            getView().showError(e, pullToRefresh);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /** status 1 agrees to the request, 2 refuses it. */
    public void dealApplyMessage(int id, byte status) {
        request(APIEngine.getApiService(WatchApiService.class).dealApplyMessage(id, status));
    }

    public void delMyMessage(String ids) {
        request(APIEngine.getApiService(WatchApiService.class).delMyMessage(ids));
    }

    public void isReadMessage(int id) {
        request(APIEngine.getApiService(WatchApiService.class).isReadMessage(id));
    }

    /**
     * Subscribes like getMessageList but reports through onSuccess and onError instead of the list
     * methods.
     */
    private void request(Observable<BaseResponse> call) {
        disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        // Only status 0 is success; for example, status 2 from the server reaches
                        // the view as onError(2), not as a transport failure.
                        if (response.getStatus() == 0) {
                            getView().onSuccess(response);
                        } else {
                            getView().onError(response.getStatus());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            // Any thrown error, whatever its kind, becomes the single system-error
                            // code.
                            getView().onError(BaseMvpView.ERRORCODE_SYSTERERROR);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Runs after super's detach; pending requests are cancelled and their answers never reach
        // a view.
        disposables.clear();
    }
}
