/*
 * Drives live viewing of a device through ChannelManagement: starting and stopping the video
 * stream, choosing clarity, listening to audio, two-way talk and PTZ commands. For NVR devices the
 * stream call also carries a channel number. setClarity issues the same start-stream call as
 * playLive, without the log line. Audio start and stop each make two calls separated by a 300 ms
 * pause on the caller's thread.
 */
package com.dordenex.management;

import android.os.SystemClock;

import com.tutk.IOTC.ChannelManagement;
import com.dordenex.utils.LogHelper;

public class LiveAboutManager {
    public static LiveAboutManager manager;
    public ChannelManagement mChannelManagement;

    public LiveAboutManager() {
        mChannelManagement = ChannelManagement.getInstance();
    }

    public static synchronized LiveAboutManager getInstance() {
        if (manager == null) {
            synchronized (LiveAboutManager.class) {
                manager = new LiveAboutManager();
            }
        }
        return manager;
    }

    public void playLive(String sid, int currentClarity) {
        LogHelper.d("开启直播");
        mChannelManagement.StartPPPPLivestream(sid, currentClarity);
    }

    public void setClarity(String sid, int currentClarity) {
        ChannelManagement.getInstance().StartPPPPLivestream(sid, currentClarity);
    }

    /**
     * The argument order differs from the four-argument setClarity, because here nvrChannel comes
     * before isNvr. nvrChannel is ignored when isNvr is false.
     */
    public void playLive(String sid, int currentClarity, int nvrChannel, boolean isNvr) {
        LogHelper.d("开启直播");
        if (isNvr) {
            mChannelManagement.StartPPPPLivestreamFromNvr(sid, currentClarity, nvrChannel);
        } else
            mChannelManagement.StartPPPPLivestream(sid, currentClarity);
    }

    /**
     * Issues both StopPPPPLivestream and StopAllPPPPLivestream for the same sid, in that order.
     */
    public void stopLive(String sid) {
        LogHelper.d("关闭直播");
        mChannelManagement.StopPPPPLivestream(sid);
        mChannelManagement.StopAllPPPPLivestream(sid);
    }

    public void setClarity(String sid, int currentClarity, boolean isNvr, int nvrChannel) {
        if (isNvr) {
            ChannelManagement.getInstance().StartPPPPLivestreamFromNvr(sid, currentClarity, nvrChannel);
        } else {
            ChannelManagement.getInstance().StartPPPPLivestream(sid, currentClarity);
        }

    }

    /**
     * The audio thread is started before the audio command, and SystemClock.sleep blocks the
     * calling thread for 300 ms between the two calls. The lock on this keeps two concurrent
     * startAudio calls from interleaving.
     */
    public void startAudio(String sid) {
        synchronized (this) {
            ChannelManagement.getInstance().PPPPStartAudio_Thread(sid);
            SystemClock.sleep(300);
            ChannelManagement.getInstance().PPPPStartAudio_CMD_Live(sid);
        }
    }

    /**
     * Runs startAudio's steps in reverse: the command stops first, then the audio thread stops
     * after 300 ms. This method takes no lock, so it can overlap a startAudio call.
     */
    public void stopAudio(String sid) {
        ChannelManagement.getInstance().PPPPStopAudio_CMD_Live(sid);
        SystemClock.sleep(300);
        ChannelManagement.getInstance().PPPPStopAudioThread_Audio(sid);
    }

    public void startTalk(String sid) {
        ChannelManagement.getInstance().PPPPStartTalk(sid);
    }

    public void stopTalk(String sid) {
        ChannelManagement.getInstance().PPPPStopTalk(sid);
    }

    public void steeringControl(String sid, int type) {
        ChannelManagement.getInstance().setPPPPPTZControl(sid, type);
    }
}
