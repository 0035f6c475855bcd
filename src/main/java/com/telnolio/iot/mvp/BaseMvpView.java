package com.telnolio.iot.mvp;

/**
 * A view that a presenter hands a request's result to: the answer, or an error code (503 for a
 * network failure, else the server's status).
 */
public interface BaseMvpView<T> extends MvpView {

    void onSuccess(T t);

    void onError(int code);
}
