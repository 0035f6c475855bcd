package com.telnolio.iot.mvp;

import androidx.annotation.UiThread;

import java.lang.ref.WeakReference;

/**
 * Keeps the attached view weakly, so a presenter that outlives its screen does not hold it.
 */
public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private WeakReference<V> viewRef;

    @UiThread
    @Override
    public void attachView(V view) {
        // Attaching again replaces the earlier view.
        viewRef = new WeakReference<>(view);
    }

    @UiThread
    public V getView() {
        // Null once detached or once the view has been collected, so callers check before each
        // use.
        return viewRef == null ? null : viewRef.get();
    }

    @UiThread
    public boolean isViewAttached() {
        return getView() != null;
    }

    @UiThread
    @Override
    public void detachView(boolean retainInstance) {
        // retainInstance is not consulted; the view is always dropped.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
