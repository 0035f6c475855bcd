/*
 * Marker view interface: extends MvpView and declares no methods itself.
 */
package com.telnolio.iot.clw.mvp.ui.control;

import com.telnolio.iot.mvp.MvpView;

public interface ParamSetttingView extends MvpView {
}
