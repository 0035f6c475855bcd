package com.telnolio.iot.clw.listener;

import com.telnolio.iot.clw.mvp.model.bean.DeviceTraceInfo;

/**
 * Track playback controls: preparePlayback takes a speed mode and trace info and returns a
 * boolean; the others start, pause, seek, set speed or detach.
 */
public interface OnPlaybackControlCallback {
    boolean preparePlayback(long speedMode, DeviceTraceInfo trackInfo);

    void startPlayback();

    void pausePlayback();

    void detach();

    void seekTo(int progress);

    void playSpeed(int mode);
}
