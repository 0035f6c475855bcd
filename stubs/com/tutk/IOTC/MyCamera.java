// Stand-in for the vendor's MyCamera (the TUTK Camera subclass of the camera SDK): it keeps a camera's
// name, UID and credentials and turns what the camera sends into the app's callbacks: connection
// states to LoginDeviceCallback_Manager, the login answer (connected, or wrong password), the device
// info and time-zone answers to DeviceAdvancedInfoImplement, the record bitmap of a day to
// GetTimelineBitMapCallback_Manager, video frames to LiveAboutImplement and registered PlayInterfaces,
// playback audio to PlaybackImplement (live audio plays in Camera), audio to a running recording.
package com.tutk.IOTC;

import com.calvanix.callback.BridgeService;
import com.calvanix.pushManager.LoginDeviceCallback_Manager;
import com.calvanix.pushManager.ShouldClearBuffer;
import com.dordenex.callback.DeviceAdvancedInfoImplement;
import com.dordenex.callback.LiveAboutImplement;
import com.dordenex.callback.PlaybackImplement;
import com.dordenex.management.DeviceAdvancedInfoManager;
import com.mp4.RecordHelperMp4v2;
import com.sylato.calvanix.bean.BitMapTimeData;
import com.timeline.listenview.GetTimelineBitMapCallback_Manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MyCamera extends Camera {

    public int connectState = -1;
    public getCountBack mgetCountBack;

    private final String mName;
    private final String mAccount;
    private final String mPassword;
    private volatile ShouldClearBuffer mShouldClearBuffer;
    private final List<BridgeService.PlayInterface> playListeners = new CopyOnWriteArrayList<>();
    private BridgeService.CallBack_GSetSystemParmCallbackResult gsListener;

    public MyCamera(String name, String uid, String account, String password) {
        mName = name;
        mUID = uid;
        mAccount = account;
        mPassword = password;
        setmViewAcc(account);
        setmViewPwd(password);
    }

    public String getUID() {
        return mUID;
    }

    public String getAccount() {
        return mAccount;
    }

    public String getPassword() {
        return mPassword;
    }

    public void registerIOTCListener(BridgeService.PlayInterface listener) {
        if (!playListeners.contains(listener)) playListeners.add(listener);
    }

    public void registerMainListeners(BridgeService.PlayInterface listener) {
        registerIOTCListener(listener);
    }

    public void registerGSListener(BridgeService.CallBack_GSetSystemParmCallbackResult listener) {
        gsListener = listener;
    }

    public void setmShouldClearBuffer(ShouldClearBuffer shouldClearBuffer) {
        mShouldClearBuffer = shouldClearBuffer;
    }

    @Override
    public void ClearBuf(int channel) {
        super.ClearBuf(channel);
        ShouldClearBuffer s = mShouldClearBuffer;
        if (s != null) s.shouldClearBuffer();
    }

    private void reportState(int state) {
        LoginDeviceCallback_Manager.getInstance().loginDevicecallback(state, mUID,
                state == CONNECTION_STATE_CONNECTED, System.currentTimeMillis());
    }

    @Override
    protected void onConnectionState(int state) {
        reportState(state);
    }

    @Override
    protected void onIOCtrl(int type, byte[] data) {
        switch (type) {
            case StandInDevice.IOTYPE_LOGIN_RESP:
            case StandInDevice.IOTYPE_LOGIN_NVR_RESP:
                reportState(Packet.byteArrayToInt_Little(data, 0) == 0 ? CONNECTION_STATE_CONNECTED
                        : CONNECTION_STATE_WRONG_PASSWORD);
                break;
            case StandInDevice.IOTYPE_DEVINFO_RESP:
                DeviceAdvancedInfoImplement.getInstance().getSDCardSizeInfo(mUID,
                        Packet.byteArrayToInt_Little(data, 0), Packet.byteArrayToInt_Little(data, 4));
                break;
            case StandInDevice.IOTYPE_TIMEZONE_RESP:
                DeviceAdvancedInfoImplement.getInstance().operatingResult(mUID, DeviceAdvancedInfoManager.SETTIMEZONE,
                        Packet.byteArrayToInt_Little(data, 0) == 0);
                break;
            case StandInDevice.IOTYPE_RECORD_BITMAP_RESP: {
                BitMapTimeData bitmap = new BitMapTimeData();
                bitmap.mDevUid = mUID;
                bitmap.starttime = Packet.byteArrayToInt_Little(data, 0);
                bitmap.event = data[8];
                bitmap.bytes = Packet.byteArrayToInt_Little(data, 12);
                bitmap.dataBitMap = new byte[bitmap.bytes];
                System.arraycopy(data, 16, bitmap.dataBitMap, 0, bitmap.bytes);
                GetTimelineBitMapCallback_Manager.getInstance().GetPushNoteStatecallback(bitmap, false);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onVideoFrame(AVFrame frame) {
        if (!isShowing() || frame.frmData == null) return;
        if (!isStartLiveStream()) {
            if (Stop) return;
            getCountBack countBack = mgetCountBack;
            if (countBack != null) countBack.countback(pendingCount());
        }
        for (BridgeService.PlayInterface l : playListeners) {
            l.callBackH264Data(mUID, frame.frmData, frame.getFlags(), frame.frmData.length, frame.getVideoWidth(),
                    frame.getVideoHeight(), frame);
        }
        LiveAboutImplement.getInstance().getVideoDataCallback(mUID, frame.frmData, frame.frmData.length,
                frame.getVideoWidth(), frame.getVideoHeight(), (int) frame.getTimeStamp(), frame);
    }

    @Override
    protected void onAudioFrame(AVFrame frame) {
        if (!isListening() || frame.frmData == null) return;
        int size = frame.frmData.length;
        if (isStartLiveStream()) {
            playAudio(frame.frmData, size);
        } else {
            PlaybackImplement.getInstance().callBackAudioData(frame.frmData, size, 8000, frame.getTimeStamp());
        }
        RecordHelperMp4v2 recorder = getRecodeHelper();
        if (recorder != null && recorder.isSavingVideo()) {
            recorder.saveAudioFrame(frame);
        }
    }
}
