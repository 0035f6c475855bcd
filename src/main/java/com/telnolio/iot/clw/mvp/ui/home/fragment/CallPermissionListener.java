package com.telnolio.iot.clw.mvp.ui.home.fragment;

import android.content.Intent;
import android.net.Uri;

import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.mvp.listener.RequestPermisListener;

import java.util.List;

/**
 * Runtime permission callback for making phone calls.
 * On grant: saves the wake number and dials the specified phone number.
 */
class CallPermissionListener implements RequestPermisListener {

    private final ControlFragment fragment;
    private final String phoneNumber;

    CallPermissionListener(ControlFragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onGranted() {
        // Save the wake number
        ShareManager.setClwWakeNumber(fragment.dno, phoneNumber);

        // ACTION_CALL dials without user confirmation, which is why the CALL_PHONE grant is
        // required first.
        Intent intent = new Intent("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + phoneNumber));
        fragment.startActivity(intent);
    }

    @Override
    public void onDenide(List denidePermissions) {
        // Permission denied; do nothing
    }
}
