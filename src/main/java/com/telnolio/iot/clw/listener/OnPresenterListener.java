/*
 * Presenter actions: show the bind or map view, load a dno's track for a time range, select a move
 * point, and attach playback controls.
 */
package com.telnolio.iot.clw.listener;

public interface OnPresenterListener {
    void showWaitBind();//显示绑定设备窗口
    void showMapView();//显示地图

    void loadTrackData(String dno, String startTime, String endTime);

    void onMoveSelect(String startAddr,int startIndex,double startLat,double startLng);

    void setOnPlayback(OnPlaybackControlCallback onPlayback);
}
