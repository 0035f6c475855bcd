package com.telnolio.iot.mvp;

/**
 * Marker for every view that a presenter reports to.
 */
public interface MvpView {
}
