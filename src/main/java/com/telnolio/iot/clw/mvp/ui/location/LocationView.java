/*
 * Location-screen view contract that adds no members of its own to MvpView.
 */
package com.telnolio.iot.clw.mvp.ui.location;

import com.telnolio.iot.mvp.MvpView;

public interface LocationView<M> extends MvpView {
}
