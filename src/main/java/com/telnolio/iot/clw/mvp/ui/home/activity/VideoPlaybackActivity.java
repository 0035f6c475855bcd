/*
 * Plays back one camera's recorded video for a chosen day, with a scrollable timeline for picking
 * the time and the day. On creation the activity builds a device from the intent's camera uid,
 * sets connection, device-info and video-frame listeners on shared singletons, starts the
 * connection and sets up the timeline; messageHandler then carries each later step on the main
 * thread. Connection status 2 marks the device online and asks for its advanced info. When an SD
 * card report arrives with a positive record status, playback starts at the shown day's first
 * second after the device's time zone is set; otherwise the screen closes. Each seek is tagged
 * with requestSerial, and while the timeline is not being touched, frames whose tag does not match
 * the latest seek are dropped before they reach the GLView.
 */
package com.telnolio.iot.clw.mvp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.timeline.listenview.GetTimelineBitMapCallback_Manager;
import com.timeline.listenview.GetTimelineBitMapbackInterface;
import com.timeline.listenview.TimeLinePlayCallBackInterface;
import com.tutk.IOTC.AVFrame;
import com.sylato.calvanix.bean.BitMapTimeData;
import com.sylato.calvanix.util.DateUtils;
import com.sylato.vr.GLView;
import com.view.timeline.MyHorizontalScrollView;
import com.dordenex.bean.GateWayDevice;
import com.dordenex.callback.ConnectionImplement;
import com.dordenex.callback.DeviceAdvancedInfoImplement;
import com.dordenex.callback.LiveAboutImplement;
import com.dordenex.callback.iface.ConnectionInterface;
import com.dordenex.callback.iface.DeviceAdvancedInfoInterface;
import com.dordenex.callback.iface.LiveAboutInterface;
import com.dordenex.management.ConnectionManager;
import com.dordenex.management.DeviceAdvancedInfoManager;
import com.dordenex.management.PlaybackManager;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements TimeLinePlayCallBackInterface so the timeline view reports a picked time (which
 * seeks) and a scrolled time (which updates the label) straight back to this activity; the
 * BaseMvpView callbacks only hide the progress bar and show a toast on error.
 */
public class VideoPlaybackActivity extends ButterknifeActivity<BaseMvpView, ControlPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse>, TimeLinePlayCallBackInterface {

    private static final String TAG = "VideoPlaybackActivity";

    private ToolBar toolBar;
    private TextView titleView;
    private View firstButton;
    private View secondButton;
    private View thirdButton;
    private View fourthButton;

    private ProgressBar progressBar;
    private GLView monitorView;
    /**
     * Built once in initCreate from the intent's uid; its online flag, set from the connection
     * callback, gates the mute button and both date buttons.
     */
    private GateWayDevice device;

    private String cameraUid = null;

    private TextView preDateView;
    private TextView nextDateView;
    private RelativeLayout preDateLayout;
    private RelativeLayout nextDateLayout;
    private TextView liveTimeView;

    private ImageView muteImage;

    /**
     * Read from string resources in initCreate and reused for the device and for every startClient
     * and gateway login call.
     */
    private String username;
    private String password;

    private int currentTimePosition;
    /**
     * Latest timeline data from the bitmap callback, split by event: 0, 2, 4 and the all-ones
     * default go to mNoteInfoData, while 1 and 13 go to mNoteInfoAlarmData; initTimeline
     * re-applies both to the view when present.
     */
    protected BitMapTimeData mNoteInfoData;
    protected BitMapTimeData mNoteInfoAlarmData;
    MyHorizontalScrollView timeline;

    /**
     * Today's date from the system clock, set in initTimeline with a 1-based month and pushed into
     * the timeline.
     */
    int currentYear;
    int currentMonth;
    int currentDay;

    /**
     * Shows the time under the timeline cursor; a non-null value here also gates the frame-serial
     * check and the refresh-time handling.
     */
    private TextView liveRockBackView;

    /**
     * Passed with every timeline request and seek and set as the timeline's shown event type; its
     * low eight bits are all set, the same pattern the bitmap callback's default case accepts.
     */
    byte eventType = (byte) 0xff;

    /**
     * Post-incremented on each seek, so after a seek with serial n this holds n + 1; incoming
     * frames are compared against it.
     */
    private int requestSerial = 0;

    /**
     * Set on the first offline toast so repeated failures don't show the reconnect message again.
     */
    private boolean reconnectNotified = false;


    /**
     * Looks up the toolbar and the four tab buttons in the given root; each button forwards to
     * onTabClick, which picks a tab by view id. It must run before initCreate styles titleView and
     * toolBar, since it assigns them.
     */
    private void initViews(View view) {
        toolBar = (ToolBar) view.findViewById(R.id.toolBar);
        titleView = (TextView) view.findViewById(R.id.tvTopBarTitle);

        firstButton = view.findViewById(R.id.bt1);
        secondButton = view.findViewById(R.id.bt2);
        thirdButton = view.findViewById(R.id.bt3);
        fourthButton = view.findViewById(R.id.bt4);

        firstButton.setOnClickListener(v->onFirstButtonClick(v));
        secondButton.setOnClickListener(v->onSecondButtonClick(v));
        thirdButton.setOnClickListener(v->onThirdButtonClick(v));
        fourthButton.setOnClickListener(v->onFourthButtonClick(v));

    }

    private void onFirstButtonClick(View v) {
        onTabClick(v);
    }

    private void onSecondButtonClick(View v) {
        onTabClick(v);
    }

    private void onThirdButtonClick(View v) {
        onTabClick(v);
    }

    private void onFourthButtonClick(View v) {
        onTabClick(v);
    }

    /**
     * Toggles the stored playback-mute preference and mirrors it in the icon and in the device
     * audio stream; MSGID_START_PLAY reads the same preference again, so a later start keeps the
     * choice. Nothing changes while the device is offline.
     */
    private void onMuteClick(View v) {

        if (!device.isOnline()) {
            ToastUtil.show(getString(R.string.camera_offline));
            return;
        }

        if(ShareManager.isVideoPlaybackMute()) {
            ShareManager.setVideoPlaybackMute(false);
            muteImage.setImageResource(R.mipmap.ic_mute_off);
            PlaybackManager.getInstance().startAudio(device.getUid());
        } else {
            ShareManager.setVideoPlaybackMute(true);
            muteImage.setImageResource(R.mipmap.ic_mute_on);
            PlaybackManager.getInstance().stopAudio(device.getUid());
        }
    }

    /**
     * Maps the four button ids to tab indices 0 to 3; any other id does nothing.
     */
    private void onTabClick(View v) {

        switch (v.getId()) {
            case R.id.bt1:
                requestTimelineForTab(0);
                break;
            case R.id.bt2:
                requestTimelineForTab(1);

                break;
            case R.id.bt3:

                requestTimelineForTab(2);

                break;
            case R.id.bt4:
                requestTimelineForTab(3);
                break;
        }

    }

    /**
     * Requests the timeline bitmap for the day the timeline shows, from its start to its end
     * second; the result arrives later through the GetTimelineBitMapbackInterface listener set in
     * initTimeline, not as a return value.
     */
    private void requestTimeline() {
        // A timeline year below 10 is treated as unset, so the view is first moved back to the
        // current time before its day bounds are read.
        if (timeline.getCurrentYear() < 10) {
            timeline.rockBackToCurrentTime();
        }


        int beginTime = timeline.getToadyStartTime();
        int endTime = timeline.getToadyEndTime();


        if (liveTimeView != null) {
            // The cast to long comes before the multiply: any seconds value of 1,000,000,000 or
            // more times 1000 overflows int, while as a long it gives the milliseconds passed to
            // DateUtils.
            liveTimeView.setText("" + DateUtils.getLocalTime((long) endTime * 1000));
        }
        PlaybackManager.getInstance().getTimelineBitmap(device.getUid(), beginTime, endTime, eventType);

    }

    /**
     * Sends the same request as requestTimeline, for the day the timeline shows and with the
     * current eventType.
     */
    private void requestTimelineForTab(int index) {
        if (timeline.getCurrentYear() < 10) {
            timeline.rockBackToCurrentTime();
        }

        int beginTime = timeline.getToadyStartTime();
        int endTime = timeline.getToadyEndTime();


        if (liveTimeView != null) {
            liveTimeView.setText("" + DateUtils.getLocalTime((long) endTime * 1000));
        }
        PlaybackManager.getInstance().getTimelineBitmap(device.getUid(), beginTime, endTime, eventType);

    }

    /**
     * Wires the timeline to this activity and to the bitmap listener, hooks up the date and mute
     * buttons, requests the first day's timeline, sets today's date and colours, then queues a
     * refresh to place the cursor label at the day's start.
     */
    private void initTimeline() {
        timeline = (MyHorizontalScrollView) findViewById(R.id.myHorizontalScrollView);
        currentTimePosition = timeline.scorllToCurrentTime();
        timeline.setTimeLinePlayCallBackInterface(this);
        GetTimelineBitMapCallback_Manager.getInstance()
                .setmCallback(new GetTimelineBitMapbackInterface() {

                    @Override
                    public void SetPushNoteStatecallback(boolean SetSucess) {
                    }

                    @Override
                    public void GetPushNoteStatecallback(BitMapTimeData NoteInfoData, boolean IsOnBack) {
                        // Data for another camera uid is ignored, so results for a different
                        // device never land on this timeline.
                        if (timeline != null && NoteInfoData != null
                                && NoteInfoData.mDevUid.equals(device.getUid())) {
                            // Events 0, 2 and 4 feed the normal layer and 1 and 13 the alarm
                            // layer; any other event reaches the normal layer only if its low
                            // eight bits are all set, so other unknown events are dropped.
                            switch (NoteInfoData.event) {
                                case 2:
                                case 4:
                                    timeline.setNoteInfoData(NoteInfoData);
                                    mNoteInfoData = NoteInfoData;
                                    break;

                                case 13:
                                case 1:

                                    timeline.setNoteInfoAlarmData(NoteInfoData);
                                    mNoteInfoAlarmData = NoteInfoData;
                                    break;

                                case 0:

                                    timeline.setNoteInfoData(NoteInfoData);
                                    mNoteInfoData = NoteInfoData;
                                    break;

                                default:


                                    if ((NoteInfoData.event & 0xFF) == 255) {
                                        timeline.setNoteInfoData(NoteInfoData);
                                        mNoteInfoData = NoteInfoData;
                                    }
                                    break;
                            }

                        }

                    }

                });
        liveRockBackView = (TextView) findViewById(R.id.rockbacktoLive_photo);
        preDateView = (TextView) findViewById(R.id.date_select_pre_v);
        nextDateView = (TextView) findViewById(R.id.date_select_next_v);
        preDateLayout = (RelativeLayout) findViewById(R.id.date_select_pre_v_ll);
        nextDateLayout = (RelativeLayout) findViewById(R.id.date_select_next_v_ll);
        if (preDateLayout != null) {

            // Both date buttons stop the current playback, step the timeline one day back (here)
            // or forward, and request that day's timeline; no seek is sent, so video resumes only
            // when a new time is picked.
            preDateLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (!device.isOnline()) {
                        ToastUtil.show(getString(R.string.camera_offline));
                        return;
                    }

                    PlaybackManager.getInstance().stopPlayback(device.getUid());

                    // Day arithmetic is left to the timeline view; this only passes the current
                    // day minus one.
                    timeline.setCurrentDay(timeline.getCurrentDay() - 1);
                    if (timeline.getCurrentYear() < 10) {
                        timeline.rockBackToCurrentTime();
                    }
                    timeline.setCurrentShowEventType(eventType);
                    requestTimeline();

                }
            });

        }
        if (nextDateLayout != null) {
            nextDateLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    if (!device.isOnline()) {
                        ToastUtil.show(getString(R.string.camera_offline));
                        return;
                    }

                    PlaybackManager.getInstance().stopPlayback(device.getUid());

                    timeline.setCurrentDay(timeline.getCurrentDay() + 1);
                    if (timeline.getCurrentYear() < 10) {
                        timeline.rockBackToCurrentTime();
                    }
                    timeline.setCurrentShowEventType(eventType);
                    requestTimeline();
                }
            });
        }
        liveTimeView = (TextView) findViewById(R.id.live_time_tv);

        muteImage = (ImageView) findViewById(R.id.ivMute);

        // The icon starts from the stored preference so it matches what MSGID_START_PLAY will
        // apply to the audio.
        if(ShareManager.isVideoPlaybackMute()) {
            muteImage.setImageResource(R.mipmap.ic_mute_on);
        } else {
            muteImage.setImageResource(R.mipmap.ic_mute_off);
        }
        muteImage.setOnClickListener(v->onMuteClick(v));


        // On first run nothing is cached yet, so the day's timeline is requested; the two blocks
        // below re-apply cached layers when they exist.
        if (mNoteInfoData == null) {
            requestTimeline();
        }
        timeline.setCurrentShowEventType(eventType);

        if (mNoteInfoData != null) {

            timeline.setNoteInfoData(mNoteInfoData);
        }
        if (mNoteInfoAlarmData != null) {
            timeline.setNoteInfoAlarmData(mNoteInfoAlarmData);
        }

        // The timeline is set to today's date from the device clock; Calendar.MONTH is 0-based,
        // hence the + 1, so January gives 1.
        Calendar cal = Calendar.getInstance();
        long time = System.currentTimeMillis();
        cal.setTimeInMillis(time);

        currentYear = cal.get(Calendar.YEAR);
        currentMonth = cal.get(Calendar.MONTH) + 1;
        currentDay = cal.get(Calendar.DAY_OF_MONTH);
        if (timeline.getCurrentYear() < 10) {
            timeline.rockBackToCurrentTime();
        }
        if (currentDay != 0) {
            timeline.setCurrentDay(currentDay);
            timeline.setCurrentMonth(currentMonth);
            timeline.setCurrentYear(currentYear);

            timeline.invalidate();

            if (liveTimeView != null) {
                // The label shows the start of the shown day, converted to milliseconds through a
                // long as above.
                liveTimeView.setText("" + DateUtils.getLocalTime((long) timeline.getToadyStartTime() * 1000));
            }
        }

        // Colours are passed as resource ids, for the base line, alarm events and normal events.
        timeline.setLineColor(R.color.gray1);
        timeline.setEventAlarmColor(R.color.colorAccent);
        timeline.setEventColor(R.color.color_eb404c);

        // A first refresh message at the day's first second plus one goes through the same handler
        // path as frame timestamps, so the cursor label and position are set before any frame
        // arrives.
        Message Msg = new Message();
        Msg.what = MSGID_PLAYBACK_SET_REFRESH_TIME;
        Bundle bdl = new Bundle();
        bdl.putInt("sectime", timeline.getToadyStartTime() + 1);
        Msg.setData(bdl);
        messageHandler.sendMessage(Msg);

    }

    /**
     * Sets up the screen in a fixed order: views and toolbar, the device from the intent, the
     * video surface with a placeholder picture, then listeners, connection, timeline and playback
     * init. progressBar is found before startCameraConnection shows it, and device is built before
     * initTimeline, whose requestTimeline reads its uid.
     */
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        View rootView = getWindow().getDecorView();
        initViews(rootView);
        getWindow().setStatusBarColor(Color.BLACK);
        titleView.setTextColor(getResources().getColor(R.color.white));
        toolBar.setBackgroundColor(getResources().getColor(R.color.colorBlack));
        String title = getString(R.string.video_playback);
        toolBar.setTitle(title)
                .showRightText(false).setLefticon(R.drawable.bn_back_white)
                .showLeftImage(true)
                .showRightImage(false)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        onBackPressed();
                    }
                });

        cameraUid = getIntent().getStringExtra("camera_uid");

        // The device is built from the intent's uid and the camera account of the settings. If
        // "camera_uid" is missing, the uid is null, and the uid null checks in the callbacks handle that case.
        username = getString(R.string.camera_account);
        password = getString(R.string.camera_password);
        device = new GateWayDevice("bn_device", cameraUid, username, password);

        monitorView = (GLView) findViewById(R.id.live_monitor);

        monitorView.setmUid(cameraUid);
        // The default picture is handed to the surface so something shows before any frame is
        // decoded.
        Bitmap defaultPic = BitmapFactory.decodeResource(getResources(), R.drawable.home_pics_defualt);
        monitorView.receiveFrameData(defaultPic);
        monitorView.setVisibility(View.VISIBLE);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int videoWidthPixels = dm.widthPixels;
        // Width fills the screen and height keeps 16:9 by integer math: a 1080-pixel-wide screen
        // gives 1080 * 720 / 1280 = 607.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) monitorView.getLayoutParams();
        params.width = videoWidthPixels;

        // 16:9
        params.height = videoWidthPixels * 720 / 1280;
        monitorView.setLayoutParams(params);
        Log.d(TAG, "videoWidthPixels:" + videoWidthPixels + "," + params.height);

        progressBar = (ProgressBar) findViewById(R.id.pb);

        // Listeners are set before the connection starts, so they are in place when it begins
        // reporting status.
        registerCallbacks();
        startCameraConnection();
        initTimeline();

        // Playback is initialised last, with this activity, after the surface and listeners exist.
        PlaybackManager.getInstance().playbackInit(this);
    }

    /**
     * Bound to the main thread's looper, since the activity is constructed there; background
     * callbacks send it messages so that view and playback work runs on that thread.
     */
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent once the connection reports status 2.
                case MSGID_REQUEST_DEVICE_ADVANCED_INFO:
                    DeviceAdvancedInfoManager.getInstance().getDeviceAdvancedInfo(device.getUid());
                    break;
                // Carries a seconds timestamp under "sectime", from initTimeline or from each
                // accepted frame.
                case MSGID_PLAYBACK_SET_REFRESH_TIME:

                    if (liveRockBackView != null) {
                        int sectime = msg.getData().getInt("sectime");
                        // Values below 1,000,000,000 are ignored, the same bound
                        // TimeLinePlayStatecallback uses.
                        if (sectime < 1000000000) {
                            break;
                        }
                        long mTimes = (long) sectime * 1000;

                        if (liveTimeView != null) {
                            liveTimeView.setText("" + DateUtils.getLocalTime(mTimes));
                        }
                        liveRockBackView.setText("" + DateUtils.utc_SecToTime(sectime));

                        // The timeline scrolls by seconds since the start of the shown day, so a
                        // sectime 3600 past the start gives 3600; it stays still while the user
                        // drags it or while it is handling an event, so a frame can't pull it away
                        // from the user's finger.
                        int todayTime = sectime - timeline.getToadyStartTime();
                        if (timeline != null && !timeline.ishandleEvent && !timeline.onTouching) {
                            timeline.scorllToTheTime(todayTime);
                        }
                    }
                    break;
                case MSGID_RECONNECT_CAMERA:
                    Log.v(TAG, "re connect camera");

                    startCameraConnection();
                    break;
                // Playback starts at the shown day's first second plus one with a fresh serial,
                // after the device's time zone is set from the phone's; audio then follows the
                // stored mute preference.
                case MSGID_START_PLAY:

                    applyTimeZone();

                    int beginTime = timeline.getToadyStartTime() + 1;


                    Log.v(TAG, "start play:" + beginTime);


                    PlaybackManager
                            .getInstance()
                            .SeekBitMapPlayBack(device.getUid(), beginTime, 0, requestSerial++, eventType);


                    if(ShareManager.isVideoPlaybackMute()) {
                        PlaybackManager.getInstance().stopAudio(device.getUid());
                    } else {
                        PlaybackManager.getInstance().startAudio(device.getUid());
                    }
                    break;

                // Sent when the SD card report has no usable record status; the screen closes
                // since there is nothing to play.
                case MSGID_RECORD_FILE_NOT_FOUND:
                    ToastUtil.show(getString(R.string.playback_error_no_memory_card));
                    finish();
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Sends the phone's standard time zone to the camera as an index into the TimeZoneList
     * resource plus an hour and a minute value; getRawOffset leaves out daylight saving.
     */
    private void applyTimeZone() {

        String[] strsTimeZone = getResources().getStringArray(R.array.TimeZoneList);
        int rawOffset = TimeZone.getDefault().getRawOffset();

        String timeZone = ToolUtil.createGmtOffsetString(false, true, rawOffset);
        int indexTimezone = 0;
        // The first list entry containing the phone's GMT offset string wins; if none does, index
        // 0 is used.
        for (int i = 0; i < strsTimeZone.length; i++) {
            if (strsTimeZone[i].contains(timeZone)) {
                indexTimezone = i;
                break;
            }
        }

        Log.v(TAG, "setTimeZoneParam:" + timeZone + ",index:" + indexTimezone);

        // Hours and minutes come from fixed character positions of the chosen entry, so every
        // entry needs two digits at positions 6-7 and 9-10 or parseInt throws.
        String strHour = strsTimeZone[indexTimezone].substring(6, 8);
        String strMin = strsTimeZone[indexTimezone].substring(9, 11);
        int iHour = Integer.parseInt(strHour);
        int iMin = Integer.parseInt(strMin);
        // Entries below index 34 give the hour as |h - 12| and the rest as |h + 12|; for example,
        // at index 10 with 05 parsed, 5 - 12 = -7 gives 7.
        if (indexTimezone < 34) {
            iHour -= 12;
            iHour = Math.abs(iHour);
        } else {
            iHour += 12;
            iHour = Math.abs(iHour);
        }

        // Minutes become hundredths of an hour: 30 gives 30 * 100 / 60 = 50 and 45 gives 75; the
        // int cast drops any fraction, so 20 gives 33.
        float fMin = iMin * 100 / 60F;

        DeviceAdvancedInfoManager.getInstance().setTimeZone(device.getUid(), indexTimezone, iHour, (int) fMin);

    }

    /**
     * Message ids for messageHandler; the last three follow 0x04D5 in sequence, so all five
     * differ.
     */
    private static final int MSGID_PLAYBACK_SET_REFRESH_TIME = 0x04D4;
    private static final int MSGID_REQUEST_DEVICE_ADVANCED_INFO = 0x04D5;
    private static final int MSGID_RECONNECT_CAMERA = MSGID_REQUEST_DEVICE_ADVANCED_INFO + 1;
    private static final int MSGID_START_PLAY = MSGID_REQUEST_DEVICE_ADVANCED_INFO + 2;
    private static final int MSGID_RECORD_FILE_NOT_FOUND = MSGID_REQUEST_DEVICE_ADVANCED_INFO + 3;

    /**
     * Only used to post the delayed client restart in the connection callback; its own message
     * handling adds nothing.
     */
    Handler delayHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Sets the three singleton listeners this screen relies on: connection status, device info
     * (for the SD card check) and decoded video frames; onDestroy sets each back to null.
     */
    private void registerCallbacks() {

        ConnectionImplement.getInstance().setmCallback(new ConnectionInterface() {
            @Override
            public void startClientCallback(final int msgParam, final String uid, boolean IsOnBackRun, long dwUser) {
                Log.d(TAG, "msgParam:" + msgParam + "  result:" + dwUser);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        if (device == null) {
                            return;
                        }
                        device.setOnlineStatus(msgParam);

                        // A callback for a different uid leaves the views alone: statuses 3, 5, 6
                        // and 7 restart this device's client after one second, 10 calls
                        // loginGateWayPlus, and the rest are ignored.
                        if (!uid.equals(device.getUid())) {

                            if (device.getUid() == null) {

                                ConnectionManager.getInstance().stopClient(device.getUid());

                                return;
                            }


                            switch (msgParam) {
                                case 5:
                                case 3:
                                case 6:
                                case 7:
                                    delayHandler.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {

                                            ConnectionManager.getInstance().stopClient(device.getUid());
                                            ConnectionManager.getInstance().startClient(username,
                                                    device.getUid(), username, password);
                                        }
                                    }, 1000);
                                    break;
                                case 10:
                                    ConnectionManager.getInstance().loginGateWayPlus(device.getUid(), username, password, true);
                                    break;
                                default:
                                    break;
                            }
                            return;
                        }

                        // For 3, 5, 6, 7 and 8 the device goes offline, its client is stopped and
                        // a reconnect is queued ten seconds later; status 8 then also reaches the
                        // branch below, which replaces the "Offline" tip with "password error".
                        if (msgParam == 5 || msgParam == 3 || msgParam == 6 || msgParam == 7 || msgParam == 8) {

                            if (device.getUid() != null) {
                                device.setOnline(false);
                                device.setOnLineStatusTip("Offline");
                            }
                            ConnectionManager.getInstance().stopClient(device.getUid());
                            progressBar.setVisibility(View.GONE);
                            messageHandler.sendEmptyMessageDelayed(MSGID_RECONNECT_CAMERA, 10000);

                            // The offline-and-reconnecting toast appears at most once per activity
                            // instance, because reconnectNotified is never cleared.
                            if(!reconnectNotified && !device.isOnline()) {
                                reconnectNotified = true;
                                ToastUtil.show(getString(R.string.camera_offline_and_reconnect));
                            }
                        }
                        // Status 9 is handled here only, so one callback queues one reconnect
                        // message.
                        if (msgParam == 9) {
                            if (device.getUid() != null) {
                                device.setOnline(false);
                                device.setOnLineStatusTip("people full");
                            }
                            ConnectionManager.getInstance().stopClient(device.getUid());
                            progressBar.setVisibility(View.GONE);

                            messageHandler.sendEmptyMessageDelayed(MSGID_RECONNECT_CAMERA, 10000);
                        }

                        // Status 0 only marks the device as connecting; no reconnect is queued and
                        // the spinner keeps showing.
                        if (msgParam == 0) {
                            device.setOnline(false);
                            device.setOnLineStatusTip("Connecting");
                        }
                        // Status 2 is the only one that sets the device online; it hides the
                        // spinner and starts the info request that can lead to playback.
                        if (msgParam == 2) {
                            device.setOnline(true);
                            progressBar.setVisibility(View.GONE);
                            messageHandler.sendEmptyMessage(MSGID_REQUEST_DEVICE_ADVANCED_INFO);
                        } else if (msgParam == 8) {
                            device.setOnline(false);
                            device.setOnLineStatusTip("password error");
                        }

                        // On this device's own uid, status 10 logs in with loginGateWay, while the
                        // other-uid branch uses loginGateWayPlus.
                        if (msgParam == 10) {
                            ConnectionManager.getInstance().loginGateWay(device.getUid(), username, password);
                        }

                        // Status 11 changes only the tip, not the online flag, before stopping the
                        // client and queuing a reconnect.
                        if (msgParam == 11) {
                            device.setOnLineStatusTip("not connect");
                            ConnectionManager.getInstance().stopClient(device.getUid());
                            progressBar.setVisibility(View.GONE);

                            messageHandler.sendEmptyMessageDelayed(MSGID_RECONNECT_CAMERA, 10000);
                        }

                        // Status 12 repeats the offline path of 3, 5, 6 and 7, including the
                        // one-time toast.
                        if (msgParam == 12) {
                            device.setOnline(false);
                            device.setOnLineStatusTip("Offline");
                            ConnectionManager.getInstance().stopClient(device.getUid());
                            progressBar.setVisibility(View.GONE);
                            messageHandler.sendEmptyMessageDelayed(MSGID_RECONNECT_CAMERA, 10000);

                            if(!reconnectNotified && !device.isOnline()) {
                                reconnectNotified = true;
                                ToastUtil.show(getString(R.string.camera_offline_and_reconnect));
                            }
                        }

                        Log.d(TAG, "camera " + device.getUid() + ":" + device.getOnLineStatusTip());
                    }
                });
            }
        });

        // Of these methods only getSDCardSizeInfo acts; it decides whether playback can start or
        // the screen closes.
        DeviceAdvancedInfoImplement.getInstance().setmCallback(new DeviceAdvancedInfoInterface() {

            @Override
            public void getVideoFlipModel(String mDevUID, int model) {

            }

            @Override
            public void getAudioInfo(String mDevUID, int enable, int outVolPer) {

            }

            @Override
            public void getWifiApList(String mDevUID, List list) {

            }

            @Override
            public void getCurrentWifiState(String mDevUID, String mCurrentSSID, int dwSignalVal, int status) {

            }

            @Override
            public void getTimeZone(String mDevUID, int timeZone) {

            }

            @Override
            public void getDSTEnable(String mDevUID, int enable) {

            }

            @Override
            public void getEnvMode(String mDevUID, int hz) {

            }

            @Override
            public void getIRLedMode(String mDevUID, int mode) {

            }

            @Override
            public void getIRCutMode(String mDevUID, int mode) {

            }

            @Override
            public void getMotionDetecting(String mDevUID, boolean enable, int value, int interval) {

            }

            @Override
            public void getOSDEnable(String mDevUID, int enable) {

            }

            @Override
            public void getDeviceFirmwareInfo(String mDevUID, String Firmwareversion, String HardwareVersion,
                                              String AppVersion, String WebVersion, String OEMId, String PushName) {

            }

            @Override
            public void getLoginDevicePushName(String mDevUID, String pushName) {

            }

            @Override
            public void loginDeviceRegeditResult(String mDevUID, boolean isSuccess) {

            }

            @Override
            public void getDevIpAddress(String mDevUID, boolean isDhcpUse, String ip) {

            }

            @Override
            public void operatingResult(String mDevUID, int type, boolean isSuccess) {

            }

            @Override
            public void getRecordModel(String mDevUID, int record_mode) {

            }

            @Override
            public void getSDCardSizeInfo(String mDevUID, int totalStorageMb, int recordStatus) {


                // A record status of 0 or less ends the screen through
                // MSGID_RECORD_FILE_NOT_FOUND, with -1 and 0 also logged; any positive status
                // starts playback. Both go through messageHandler so the work runs on the main
                // thread whichever thread calls.
                if (recordStatus <= 0) {
                    if (recordStatus == -1) {
                        Log.v(TAG, "camera sd format error");
                    } else if (recordStatus == 0) {
                        Log.v(TAG, "camera sd no");
                    }

                    messageHandler.sendEmptyMessage(MSGID_RECORD_FILE_NOT_FOUND);
                } else {
                    Log.v(TAG, "camera sd:" + totalStorageMb + "," + recordStatus);

                    messageHandler.sendEmptyMessage(MSGID_START_PLAY);
                }
            }

            @Override
            public void getRecordTime(String mDevUID, byte[] data, int 数据长度) {
            }

            @Override
            public void getNvrDeviceInfoCallback(String mDevUID, String model, String softwareVersion, String macAddress, String hardwareVersion,
                                                 String period, String oemType, String capacity) {
            }

            @Override
            public void getNvrDiskInfoCallback(String serialNumber, boolean isSave, int remainTime, int cacheSize, int saveSize) {

            }
        });

        // Receives every decoded-ready frame: it filters by seek serial, reports the frame's time
        // to the timeline, then hands the frame to the GLView.
        LiveAboutImplement.getInstance().setmCallback(new LiveAboutInterface() {

            @Override
            public void getVideoDataCallback(String mDevUID, byte[] buf, int type, int timestamp, int videoTime, int 数据帧率, AVFrame avFrame) {

                Log.d(TAG, "getVideoDataCallback 当前数据  did:" + mDevUID + "    mDevUID:" + mDevUID
                        + "      bReqSerial：" + requestSerial + "  getbOptionIdex()：" + avFrame.getbOptionIdex());


                // The serial check and timeline update run only while the label and timeline exist
                // and the user isn't touching the timeline; otherwise each frame goes straight to
                // the decoder.
                if (liveRockBackView != null && timeline
                        != null && !timeline.onTouching) {
                    // drop frames that belong to an earlier seek request
                    if (requestSerial != (avFrame.getbOptionIdex() + 1)) {

                        Log.d(TAG, "getVideoDataCallback 非当前数据  did:" + mDevUID + "    mDevUID:" + mDevUID
                                + "      bReqSerial：" + requestSerial + "  getbOptionIdex()：" + avFrame.getbOptionIdex());

                        // A seek with serial n leaves requestSerial at n + 1, so only frames with
                        // option index n pass; after seeks with 3 and then 4, a late frame tagged
                        // 3 gives 3 + 1 = 4, not 5, and is dropped here without being decoded.
                        avFrame.frmData = null;
                        return;
                    }
                    // The frame's 数据帧率 value is sent as the "sectime" timestamp that moves the
                    // cursor label and the timeline.
                    Message Msg = new Message();
                    Msg.what = MSGID_PLAYBACK_SET_REFRESH_TIME;
                    Bundle bdl = new Bundle();
                    bdl.putInt("sectime", 数据帧率);
                    Msg.setData(bdl);
                    messageHandler.sendMessage(Msg);
                }

                // Decoding is done by the GLView itself, which receives the full frame and this
                // activity as context.
                monitorView.decoderVideoDataOpenGL(VideoPlaybackActivity.this, mDevUID, buf, type, timestamp, videoTime, 数据帧率, avFrame, monitorView);
            }
        });

    }

    /**
     * Shows the spinner and starts the client; the outcome arrives later through the connection
     * callback, which hides the spinner on status 2 and on the failure statuses, and may queue
     * another call here.
     */
    private void startCameraConnection() {

        progressBar.setVisibility(View.VISIBLE);

        ConnectionManager.getInstance().startClient(device.getNickName(), device.getUid(), username, password);
    }

    /**
     * Launches this screen for one camera; the uid travels under "camera_uid", the key initCreate
     * reads.
     */
    public static void startAction(Context context, String cameraUid) {
        Intent intent = new Intent(context, VideoPlaybackActivity.class);
        intent.putExtra("camera_uid", cameraUid);
        context.startActivity(intent);
    }

    /**
     * Called by the timeline when a time is chosen; it seeks there with a new serial so frames
     * from the previous seek are dropped. Timestamps below 1,000,000,000 are ignored.
     */
    @Override
    public void TimeLinePlayStatecallback(int timestamp) {
        if (timestamp < 1000000000) {
            return;
        }

        PlaybackManager.getInstance().SeekBitMapPlayBack(device.getUid(), timestamp, 0, requestSerial++, eventType);


    }

    /**
     * Updates the cursor label while the timeline scrolls; runOnUiThread makes the view change
     * happen on the main thread whatever thread calls.
     */
    @Override
    public void TimeLinePlayRockTimecallback(final int timestamp) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                Log.v(TAG, "TimeLinePlayRockTimecallback  -->" + DateUtils.secToTime(timestamp) + ", mTimeHHMMSS = " + timestamp);

                liveRockBackView.setText("" + DateUtils.secToTime(timestamp));
            }
        });
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_video_playback;
    }


    /**
     * Tears down in order: queued messages first, so no queued reconnect or playback start runs
     * later, then the three listener slots, the video surface, playback and finally the client.
     */
    @Override
    protected void onDestroy() {
        if(messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler.removeMessages(MSGID_RECONNECT_CAMERA);
        }

        LiveAboutImplement.getInstance().setmCallback(null);
        ConnectionImplement.getInstance().setmCallback(null);
        DeviceAdvancedInfoImplement.getInstance().setmCallback(null);
        monitorView.deattachCamera();
        PlaybackManager.getInstance().stopPlayback(device.getUid());
        PlaybackManager.getInstance().playbackUninit();
        ConnectionManager.getInstance().stopClient(device.getUid());
        Log.d(TAG, "onDestroy");

        super.onDestroy();
    }

    @Override
    public ControlPresenter<BaseMvpView> createPresenter() {
        return new ControlPresenter<BaseMvpView>();
    }

    /**
     * Code 602 shows the device-offline message; any other code shows a generic failure, and the
     * spinner is hidden in both cases.
     */
    @Override
    public void onError(int code) {
        progressBar.setVisibility(View.GONE);

        if (code == 602) {
            ToastUtil.show(getString(R.string.device_offline));
        } else {
            ToastUtil.show(getString(R.string.operation_failure));
        }
    }

    /**
     * A successful presenter call only hides the spinner; the response itself is not read.
     */
    @Override
    public void onSuccess(BaseResponse val) {
        progressBar.setVisibility(View.GONE);
    }
}
