/*
 * Receives playback notifications: start, pause, stop with total distance, completion, progress
 * updates, and readiness with distance figures.
 */
package com.telnolio.iot.clw.listener;

public interface OnPlaybackListener {
    void onPlayStart();

    void onPlayPause();

    void onPlayStop(long totalDistance);

    void onPlayComplete();

    /*返回0-1000的值*/
    void onPlayProgress(int progress, int realProgress);

    void onPlayReady(int maxKmValue, long totalDistance);
}
