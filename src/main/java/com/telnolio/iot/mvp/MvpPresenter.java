package com.telnolio.iot.mvp;

import androidx.annotation.UiThread;

/**
 * A presenter that a view attaches to while it is shown and detaches from when it goes.
 */
public interface MvpPresenter<V extends MvpView> {

    @UiThread
    void attachView(V view);

    /**
     * Both calls are meant for the UI thread only.
     */
    @UiThread
    void detachView(boolean retainInstance);
}
