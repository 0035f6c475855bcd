/*
 * Listener contract whose one callback reports that an edit was cancelled.
 */
package com.telnolio.iot.clw.mvp.ui.control.fragment;

public interface EditClickListener {

    void onCancel();
}
