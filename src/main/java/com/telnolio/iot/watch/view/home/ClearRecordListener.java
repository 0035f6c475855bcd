/*
 * Handles the two buttons of the clear-records warning dialog for a TalkActivity. Confirm shows a
 * loading dialog and a toast, calls DaoUtils.clearWatchAllChatLog, then asks the activity for a
 * delayed success message; cancel does nothing.
 */
package com.telnolio.iot.watch.view.home;

import com.telnolio.iot.R;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.database.DaoUtils;
import com.telnolio.iot.watch.widget.dialog.LoadingDialog;
import com.telnolio.iot.watch.widget.dialog.WarnDialog;

class ClearRecordListener implements WarnDialog.OnClickListener {
    final TalkActivity talkActivity;

    ClearRecordListener(TalkActivity talkActivity) {
        this.talkActivity = talkActivity;
    }

    @Override
    public void onConfirm() {
        // Stored on the activity so showClearResult can dismiss it when the one-second delayed
        // result fires.
        talkActivity.loadingDialog = LoadingDialog.show(talkActivity.getSupportFragmentManager());
        ToastUtil.showLong(talkActivity.getString(R.string.cache_clearing));
        DaoUtils.clearWatchAllChatLog(1, talkActivity.userId, talkActivity.userSno);
        talkActivity.scheduleClearResult(true);
    }

    @Override
    public void onCancel() {

    }
}
