/*
 * Shows live video from one camera, named by the uid in the starting intent, and lets the user
 * take a snapshot, record to MP4, mute speaker audio and hold a button to talk. initCreate builds
 * the GateWayDevice, registers the connection and video callbacks, then starts the client.
 * Connection state reports, moved to the UI thread, set the device's online flag and queue handler
 * messages that start the live stream or retry the connection after a delay. Video frames flow
 * from the live callback into the recorder while saving and into the GL view for display. When
 * talk or recording ends, both restore audio from the mute flag saved in ShareManager. onDestroy
 * clears the callbacks and pending messages before stopping live, audio, talk, recording and the
 * client.
 */
package com.telnolio.iot.clw.mvp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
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
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.mp4.RecordHelperMp4v2;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.VideoInfo;
import com.sylato.vr.GLView;
import com.dordenex.bean.GateWayDevice;
import com.dordenex.callback.ConnectionImplement;
import com.dordenex.callback.LiveAboutImplement;
import com.dordenex.callback.iface.ConnectionInterface;
import com.dordenex.callback.iface.LiveAboutInterface;
import com.dordenex.management.ConnectionManager;
import com.dordenex.management.DeviceAdvancedInfoManager;
import com.dordenex.management.LiveAboutManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.TimeZone;

public class VideoLiveActivity extends ButterknifeActivity<BaseMvpView, ControlPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse> {

    private ToolBar toolBar;
    private TextView titleView;
    private RelativeLayout yellRecordLayout;
    private TextView yellTimeText;
    private ImageView muteButton;
    private ImageView talkButton;
    private ImageView yellRecordingIcon;
    private ImageView recordButton;
    private ProgressBar progressBar;
    private GLView videoPlayer;


    /**
     * Read from the intent in initCreate: deviceNo goes to the presenter's refreshDno, and
     * cameraUid becomes the device uid and the target of talk calls.
     */
    private String deviceNo = null;
    private String channel = null;
    private String cameraUid = null;
    /**
     * True between startTalk and stopTalk; updateTalkTimer reschedules itself only while it is
     * set, and move events check it.
     */
    private boolean talking = false;
    private String userName;
    private String password;
    private GateWayDevice device;
    /**
     * Set when the first offline toast shows and never cleared, so the toast appears at most once
     * per activity instance however many reconnects follow.
     */
    private boolean offlineToastShown = false;
    private boolean frameReady = false;
    /**
     * One helper for the activity's life; isSavingVideo decides whether frames are written,
     * whether the record button starts or stops, and whether back or destroy must stop recording
     * first.
     */
    private RecordHelperMp4v2 recordHelper = new RecordHelperMp4v2();
    /**
     * Wall-clock milliseconds when talking began; the timer text is the whole seconds elapsed
     * since then, and it is zero while not talking.
     */
    private long talkStartTime = 0;
    private View captureButton;
    private View muteView;
    private View recordView;

    /**
     * Posted every 200 ms while talking; each run becomes message 13.
     */
    private Runnable timerTask = this::updateTalkTimer;
    /**
     * Created on the thread that builds the activity, so messages run on the main thread: 11
     * starts the live stream, 12 reconnects and 13 refreshes the talk timer.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 11://获取音视频流
                    Log.v("VideoLiveActivity", "Play live:" + device.getUid());
                    // The camera's time zone is set before the stream starts; any leftover talk is
                    // stopped, then speaker audio follows the saved mute flag.
                    syncTimeZone();
                    LiveAboutManager.getInstance().playLive(device.getUid(), 1);
                    LiveAboutManager.getInstance().stopTalk(cameraUid);
                    if (ShareManager.isVideoLiveMute()) {
                        LiveAboutManager.getInstance().stopAudio(device.getUid());
                    } else {
                        LiveAboutManager.getInstance().startAudio(device.getUid());
                    }

                    break;

                case 12://重连
                    Log.v("VideoLiveActivity", "re connect camera");
                    connectCamera();
                    break;

                case 13:
                    if (yellTimeText != null) {
                        // Elapsed whole seconds, e.g. 83 000 ms after talkStartTime gives 83 and
                        // the text "1:23".
                        int time = (int) ((System.currentTimeMillis() - talkStartTime) / 1000);
                        yellTimeText.setText(timeConversion(time));
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 注册回调
     */
    private void registerCallbacks() {
        // Each state report for a uid is handled on the UI thread against the single device field.
        ConnectionImplement.getInstance().setmCallback(new ConnectionInterface() {
            @Override
            public void startClientCallback(int msgParam, String uid, boolean isFromHelper, long result) {

                Log.d("VideoLiveActivity", "msgParam:" + msgParam + "  result:" + result);
                //必须回调到主线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (device == null) {
                            return;
                        }
                        // The raw state is stored before the uid check, so a report for another
                        // uid also overwrites this device's status value.
                        device.setOnlineStatus(msgParam);

                        /**since client connect state are multiple in your cameras*/
                        //多个设备要处理的状态
                        if (!uid.equals(device.getUid())) {//not the current device
                            if (device.getUid() == null) {
                                ConnectionManager.getInstance().stopClient(device.getUid());
                                return;
                            }

                            // For another uid, states 5, 3, 6 and 7 restart the client for
                            // device's own uid one second later, and state 10 logs in through
                            // loginGateWayPlus; other states are ignored.
                            if (msgParam == 5
                                    || msgParam == 3
                                    || msgParam == 6
                                    || msgParam == 7) {

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ConnectionManager.getInstance().stopClient(device.getUid());
                                        ConnectionManager.getInstance().startClient(userName, device.getUid(), userName, password);
                                    }
                                }, 1000);
                            } else if (msgParam == 10) {
                                ConnectionManager.getInstance().loginGateWayPlus(device.getUid(), userName,
                                        password, true);
                            }
                            return;
                        }

                        //单个设备要处理的状态
                        if (msgParam == 5 || msgParam == 3 || msgParam == 6 || msgParam == 7 || msgParam == 8) {
                            if (device.getUid() != null) {
                                device.setOnline(false);
                                device.setOnLineStatusTip("Offline");
                            }
                            ConnectionManager.getInstance().stopClient(device.getUid());
                            progressBar.setVisibility(View.GONE);
                            handler.sendEmptyMessageDelayed(12, 5000);
                            if (!offlineToastShown && !device.isOnline()) {
                                offlineToastShown = true;
                                ToastUtil.show(getString(R.string.camera_offline_and_reconnect));
                            }
                        }

                        // State 9 is handled here and the else-if chain below is skipped for it,
                        // so stopClient runs once and one reconnect message is queued.
                        if (msgParam == 9) {

                            if (device.getUid() != null) {
                                device.setOnline(false);
                                device.setOnLineStatusTip("people full");
                            }
                            ConnectionManager.getInstance().stopClient(device.getUid());
                            progressBar.setVisibility(View.GONE);
                            handler.sendEmptyMessageDelayed(12, 5000);
                        } else if (msgParam == 0) {
                            device.setOnline(false);
                            device.setOnLineStatusTip("Connecting");
                        } else if (msgParam == 2) {
                            device.setOnline(true);
                            progressBar.setVisibility(View.GONE);

                            handler.sendEmptyMessage(11);
                        } else if (msgParam == 8) {
                            device.setOnline(false);
                            device.setOnLineStatusTip("password error");
                        } else if (msgParam == 9) {
                            device.setOnline(false);
                            device.setOnLineStatusTip("people full");
                            ConnectionManager.getInstance().stopClient(device.getUid());
                            progressBar.setVisibility(View.GONE);
                            handler.sendEmptyMessageDelayed(12, 5000);
                        }

                        // State 10 triggers a gateway login with the stored account rather than a
                        // restart.
                        if (msgParam == 10) {
                            ConnectionManager.getInstance().loginGateWay(device.getUid(), userName, password);
                        }

                        // State 11 stops and retries like the offline states but leaves the online
                        // flag unchanged and shows no toast.
                        if (msgParam == 11) {
                            device.setOnLineStatusTip("not connect");
                            ConnectionManager.getInstance().stopClient(device.getUid());
                            progressBar.setVisibility(View.GONE);
                            handler.sendEmptyMessageDelayed(12, 5000);
                        }

                        // State 12 repeats the offline handling and shares the one-time toast
                        // flag.
                        if (msgParam == 12) {
                            device.setOnline(false);
                            device.setOnLineStatusTip("Offline");
                            ConnectionManager.getInstance().stopClient(device.getUid());
                            progressBar.setVisibility(View.GONE);
                            handler.sendEmptyMessageDelayed(12, 5000);
                            if (!offlineToastShown && !device.isOnline()) {
                                offlineToastShown = true;
                                ToastUtil.show(getString(R.string.camera_offline_and_reconnect));
                            }
                        }

                        Log.d("VideoLiveActivity", "camera " + device.getUid() + ":" + device.getOnLineStatusTip());
                    }
                });
            }
        });

        // Each frame is first appended to the MP4 when recording is active, then handed to the GL
        // view to decode and draw.
        LiveAboutImplement.getInstance().setmCallback(new LiveAboutInterface() {

            @Override
            public void getVideoDataCallback(String uid, byte[] frame, int nWidth, int nHeight, int isKeyFrame,
                                             int timeStamp, AVFrame avFrame) {
                // A width of 1 sets frameReady; startRecord and stopRecord clear it again.
                if (nWidth == 1) {
                    frameReady = true;
                }

                if (recordHelper.isSavingVideo()) {
                    recordHelper.saveAvFrame(avFrame);
                }

                videoPlayer.decoderVideoDataOpenGL(VideoLiveActivity.this, uid, frame, nWidth, nHeight, isKeyFrame, timeStamp, avFrame, videoPlayer);

            }
        });
    }


    /**
     * Looks up every control on the decor view. The mute and record ids are looked up twice, so
     * muteButton and muteView, and recordButton and recordView, are the same views. Only capture,
     * mute and record get click listeners; talk is driven by dispatchTouchEvent.
     */
    private void bindViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        titleView = view.findViewById(R.id.tvTopBarTitle);
        videoPlayer = view.findViewById(R.id.video_player);
        muteButton = view.findViewById(R.id.ivMute);
        talkButton = view.findViewById(R.id.ivTalk);
        recordButton = view.findViewById(R.id.ivRecordVideo);
        progressBar = view.findViewById(R.id.pb);
        yellRecordingIcon = view.findViewById(R.id.ivYellRecording);
        yellRecordLayout = view.findViewById(R.id.rlYellRecord);
        yellTimeText = view.findViewById(R.id.tvYellTime);
        captureButton = view.findViewById(R.id.ivCapture);
        muteView = view.findViewById(R.id.ivMute);
        recordView = view.findViewById(R.id.ivRecordVideo);
        captureButton.setOnClickListener(this::onCaptureClick);
        muteView.setOnClickListener(this::onMuteClick);
        recordView.setOnClickListener(this::onRecordClick);


    }

    private void onCaptureClick(View view) {
        handleControlClick(view);
    }

    private void onMuteClick(View view) {
        handleControlClick(view);
    }

    private void onRecordClick(View view) {
        handleControlClick(view);
    }

    /**
     * Dispatches on view id. Capture and mute need the device online; record needs it only to
     * start, so a running recording can always be stopped.
     */
    private void handleControlClick(View view) {
        int id = view.getId();
        if (id == R.id.ivCapture) {
            if (!device.isOnline()) {
                ToastUtil.show(getString(R.string.camera_offline));
            } else {
                // The snapshot is the last frame the GL view drew; a null bitmap, a null uri or a
                // FileNotFoundException all end in the same save_fail toast.
                Bitmap bitmap = videoPlayer.getLastPlayingView();
                if (bitmap != null) {
                    try {
                        Uri uri = Utils.saveBitmap(this, bitmap);
                        if (null != uri) {
                            PictureActivity.startAction(this, uri, null);
                        } else {
                            ToastUtil.show(getString(R.string.save_fail));
                        }
                    } catch (FileNotFoundException e) {
                        ToastUtil.show(getString(R.string.save_fail));
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(getString(R.string.save_fail));
                }
            }
        } else if (id == R.id.ivMute) {
            if (!device.isOnline()) {
                ToastUtil.show(getString(R.string.camera_offline));
            } else if (ShareManager.isVideoLiveMute()) {
                ShareManager.setVideoLiveMute(false);
                muteButton.setImageResource(R.mipmap.ic_mute_off);
                LiveAboutManager.getInstance().startAudio(device.getUid());
            } else {
                ShareManager.setVideoLiveMute(true);
                muteButton.setImageResource(R.mipmap.ic_mute_on);
                LiveAboutManager.getInstance().stopAudio(device.getUid());
            }
        } else if (id == R.id.ivRecordVideo) {
            if (!recordHelper.isSavingVideo()) {
                if (!device.isOnline()) {
                    ToastUtil.show(getString(R.string.camera_offline));
                } else {
                    recordButton.setImageResource(R.mipmap.ic_record_press);
                    startRecord();
                }
            } else {
                recordButton.setImageResource(R.mipmap.ic_record);
                stopRecord();
            }
        }
    }


    /**
     * While talking the icon is the yell animation, started only if not already running, so
     * repeated calls from move events do not restart it; otherwise it is a static cancel image.
     */
    private void updateYellIcon(boolean isTalking) {
        if (isTalking) {
            yellRecordingIcon.setImageResource(R.drawable.pet_yell_anim);
            // The cast relies on pet_yell_anim being an animation drawable.
            AnimationDrawable anim = (AnimationDrawable) yellRecordingIcon.getDrawable();
            if (anim != null && !anim.isRunning()) {
                anim.start();
            }
        } else {
            yellRecordingIcon.setImageResource(R.drawable.pet_record_cancel);
        }
    }


    /**
     * 保持和摄像机一致
     */
    private void syncTimeZone() {

        // Matches the phone's raw offset, which excludes daylight saving, against the TimeZoneList
        // array, then sends the camera the matched index plus an hour and minute value taken from
        // that entry.
        int rawOffset = 0;

        String[] list = getResources().getStringArray(R.array.TimeZoneList);
        rawOffset = TimeZone.getDefault().getRawOffset();
        String gmtOffset = ToolUtil.createGmtOffsetString(false, true, rawOffset);

        int n = 0;
        // The first entry containing the offset string wins; if none matches, n stays 0 and the
        // first entry is used.
        for (int i = 0; i < list.length; i++) {
            if (list[i].indexOf(gmtOffset) != -1) {
                n = i;
                break;
            }

        }
        Log.v("VideoLiveActivity", "setTimeZoneParam:" + gmtOffset + ",index:" + n);

        // Fixed positions: characters 6–7 give the hour and 9–10 the minute, so each entry needs
        // two-digit fields there or parseInt throws.
        int zoneHour = Integer.parseInt("" + list[n].subSequence(6, 8));
        int zoneMin = Integer.parseInt("" + list[n].subSequence(9, 11));

        int hour = 0;
        // Entries below index 34 subtract 12 and the rest add 12, then the sign is dropped; e.g. a
        // parsed hour of 8 at index 10 gives |8−12| = 4.
        if (n < 34) {
            zoneHour -= 12;
            hour = Math.abs(zoneHour);
        } else {
            zoneHour += 12;
            hour = Math.abs(zoneHour);
        }
        // Minutes become hundredths of an hour: 30 gives 50, 45 gives 75, 15 gives 25.
        int min = (int) (zoneMin * 100.0f / 60.0f);

        DeviceAdvancedInfoManager.getInstance().setTimeZone(device.getUid(), n, hour, min);
    }


    /**
     * 连接摄像机
     */
    private void connectCamera() {
        // The spinner stays until a state report hides it; the nick name here is the device's,
        // while the other-uid restart passes userName as nick.
        progressBar.setVisibility(View.VISIBLE);
        ConnectionManager.getInstance().startClient(device.getNickName(), device.getUid(), userName, password);
    }

    /**
     * 开始录像
     */
    private void startRecord() {
        // Recordings go to DCIM/Camera on external storage, created if absent, named "Bn" plus
        // current milliseconds plus ".mp4".
        String myStr = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";

        if (recordHelper != null && !recordHelper.isSavingVideo()) {
            File f = new File(myStr);
            if (!f.exists()) {
                f.mkdirs();
            }

            Log.i("VideoLiveActivity", "startRecord");
            if (!recordHelper.isSavingVideo()) {
                // Recording forces speaker audio on and shows the unmuted icon without touching
                // the saved flag, so stopRecord can restore the user's choice.
                muteButton.setImageResource(R.mipmap.ic_mute_off);
                LiveAboutManager.getInstance().startAudio(device.getUid());

                // Fixed 1280×720 at 15 fps describes the output file, the same ratio as the player
                // height set in initCreate.
                final VideoInfo vInfo = new VideoInfo();
                vInfo.videoWidth = 1280;
                vInfo.videoHeight = 720;
                vInfo.fps = 15;

                // The helper is registered with ChannelManagement for this uid before the GL view
                // starts it; a negative return is only logged.
                ChannelManagement.getInstance().setRecodeHelper(device.getUid(), recordHelper);

                int ret = videoPlayer.startRecodeHelper(f.getAbsolutePath() + "/Bn" + System.currentTimeMillis() + ".mp4", vInfo, recordHelper);
                if (ret < 0) {
                    Log.d("VideoLiveActivity", "startRecord fail：" + ret);
                }
            }
        }
        frameReady = false;
    }

    /**
     * 停止录像
     */
    private void stopRecord() {
        frameReady = false;

        // The context is set before stopping; audio and icon then return to what the saved mute
        // flag says.
        recordHelper.setContext(VideoLiveActivity.this);
        recordHelper.stopRecord();
        if (ShareManager.isVideoLiveMute()) {
            muteButton.setImageResource(R.mipmap.ic_mute_on);
            LiveAboutManager.getInstance().stopAudio(device.getUid());
        } else {
            muteButton.setImageResource(R.mipmap.ic_mute_off);
            LiveAboutManager.getInstance().startAudio(device.getUid());
        }
    }

    /**
     * Needs the device online and no talk running, so a repeated touch-down does nothing.
     */
    private void startTalk() {
        if (!device.isOnline()) {
            ToastUtil.show(getString(R.string.camera_offline));
        } else if (!talking) {
            Log.v("VideoLiveActivity", "start talk");

            yellRecordLayout.setVisibility(View.VISIBLE);
            // talkStartTime is 0 here after stopTalk or a touch-up, so the text starts as "0:00".
            yellTimeText.setText(timeConversion((int) talkStartTime));
            updateYellIcon(talking = true);

            talkButton.setImageResource(R.mipmap.ic_talk_on);
            // Talk calls use cameraUid and audio calls use device's uid; both hold the intent's
            // uid.
            LiveAboutManager.getInstance().startTalk(cameraUid);
            // While talking, speaker audio is stopped to avoid feedback; stopTalk restores the
            // saved mute state.
            if (!ShareManager.isVideoLiveMute()) {
                muteButton.setImageResource(R.mipmap.ic_mute_on);
                LiveAboutManager.getInstance().stopAudio(device.getUid());
            }
            // The start time is taken after the SDK call, and the first timer tick comes 200 ms
            // later.
            talkStartTime = System.currentTimeMillis();
            handler.postDelayed(timerTask, 200);
        }
    }

    /**
     * Acts only if talk is running: hides the panel, resets the start time, then restores speaker
     * audio from the saved mute flag, undoing startTalk's temporary stop.
     */
    private void stopTalk() {
        if (talking) {
            Log.v("VideoLiveActivity", "stop talk");

            yellRecordLayout.setVisibility(View.GONE);
            talkStartTime = 0;
            updateYellIcon(talking = false);

            talkButton.setImageResource(R.mipmap.ic_talk_off);
            LiveAboutManager.getInstance().stopTalk(cameraUid);
            if (ShareManager.isVideoLiveMute()) {
                muteButton.setImageResource(R.mipmap.ic_mute_on);
                LiveAboutManager.getInstance().stopAudio(device.getUid());
            } else {
                muteButton.setImageResource(R.mipmap.ic_mute_off);
                LiveAboutManager.getInstance().startAudio(device.getUid());
            }
        }
        talking = false;
    }

    /**
     * Re-posts itself every 200 ms only while talking; once talking is false the chain ends at the
     * next tick.
     */
    private void updateTalkTimer() {
        if (talking) {
            handler.sendEmptyMessage(13);
            handler.postDelayed(timerTask, 200);
        }
    }


    /**
     * The extras "dno", "channel" and "cam_uid" are read back in initCreate under the same keys.
     */
    public static void startAction(Context context, String dno, String channel, String cameraUid) {
        Intent intent = new Intent(context, VideoLiveActivity.class);
        intent.putExtra("dno", dno);
        intent.putExtra("channel", channel);
        intent.putExtra("cam_uid", cameraUid);
        context.startActivity(intent);
    }

    /**
     * 将时间转换为字符串
     */
    public static String timeConversion(int time) {
        // Formats seconds as minutes and zero-padded seconds: 75 gives "1:15", 65 gives "1:05", 9
        // gives "0:09"; minutes are not capped, so 3600 gives "60:00".
        int min = 0;
        int sec = 0;

        if (time >= 60) {
            min = time / 60;
            sec = time % 60;
            if (sec == 0) {
                sec = 0;
            }
        } else {
            sec = time;
        }

        if (sec < 10) {
            return min + ":" + "0" + sec;
        } else {
            return min + ":" + sec;
        }
    }

    /**
     * 屏幕触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Press-and-hold talk is handled here rather than in a listener, so it sees every touch in
        // the window.
        int location[] = new int[2];
        talkButton.getLocationInWindow(location);
        int y = location[1];
        int x = location[0];
        //判断是在指定区域
        boolean isIn = (ev.getY() > y && ev.getY() < (y + talkButton.getLayoutParams().height) && ev.getX() > x && ev.getX() < (x + talkButton.getLayoutParams().width));


        // The hit box runs from the button's window position across its layout-param width and
        // height. Down inside starts talk; moving outside while talking stops it, and moving back
        // in does not restart it; up anywhere stops it. The event always goes on to super, so
        // other views still get it.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isIn) {
                    startTalk();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (talking) {
                    if (isIn) {
                        updateYellIcon(true);
                    } else {
                        stopTalk();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                talkStartTime = 0;
                stopTalk();
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_video;
    }


    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);

        // Views are looked up from the window's decor view.
        View view = getWindow().getDecorView();
        bindViews(view);

        getWindow().setStatusBarColor(Color.BLACK);

        titleView.setTextColor(getResources().getColor(R.color.white));
        toolBar.setBackgroundColor(getResources().getColor(R.color.colorBlack));
        toolBar.setTitle(getString(R.string.view_video))
                .showRightText(false)
                .setLefticon(R.drawable.bn_back_white)
                .showLeftImage(true)
                .showRightImage(false)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        onBackPressed();
                    }
                });

        deviceNo = getIntent().getStringExtra("dno");
        channel = getIntent().getStringExtra("channel");
        cameraUid = getIntent().getStringExtra("cam_uid");

        // deviceNo goes only to the presenter; its onSuccess and onError just hide the spinner.
        getPresenter().refreshDno(deviceNo);


        // The icon shows the saved mute flag; audio itself is applied by message 11 once
        // connected.
        if (ShareManager.isVideoLiveMute()) {
            muteButton.setImageResource(R.mipmap.ic_mute_on);
        } else {
            muteButton.setImageResource(R.mipmap.ic_mute_off);
        }

        videoPlayer.setmUid(cameraUid);

        // The device is built from the camera uid passed in the intent and the camera account of the
        // settings; all connection and live calls use this object.
        userName = getString(R.string.camera_account);
        password = getString(R.string.camera_password);
        device = new GateWayDevice("bn_device", cameraUid, userName, password);

        // Callbacks are registered before connectCamera, so the first state report is handled.
        registerCallbacks();//注册回调

        connectCamera();

        // The player keeps a 1280:720 height at full screen width with integer division, e.g. 1080
        // px wide gives 1080×720/1280 = 607.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayer.getLayoutParams();
        layoutParams.width = dm.widthPixels;
        layoutParams.height = dm.widthPixels * 720 / 1280;
        videoPlayer.setLayoutParams(layoutParams);

        Log.d("VideoLiveActivity", "videoWidthPixels:" + layoutParams.width + "," + layoutParams.height);
    }

    @Override
    public void onBackPressed() {
        // While recording, back stops the recording, shows the spinner and finishes 500 ms later
        // instead of taking the default back.
        if (recordHelper.isSavingVideo()) {
            progressBar.setVisibility(View.VISIBLE);
            stopRecord();
            Log.v("VideoLiveActivity", "back wait stop record");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pending reconnects, live starts, timer ticks and the delayed finish are dropped so none
        // runs after destroy; the SDK callbacks are cleared next for the same reason.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(12);
        }
        LiveAboutImplement.getInstance().setmCallback(null);
        ConnectionImplement.getInstance().setmCallback(null);

        // The display is detached, then live and audio stop, talk stops only if active, recording
        // only if saving, and the client for cameraUid closes last.
        videoPlayer.deattachCamera();

        LiveAboutManager.getInstance().stopLive(device.getUid());

        LiveAboutManager.getInstance().stopAudio(device.getUid());
        if (talking) {
            LiveAboutManager.getInstance().stopTalk(cameraUid);
        }

        if (recordHelper.isSavingVideo()) {
            stopRecord();
        }

        ConnectionManager.getInstance().stopClient(cameraUid);

        Log.v("VideoLiveActivity", "onDestroy");
        super.onDestroy();
    }


    @Override
    public void onError(int errorCode) {
        // A presenter error, like a success, only hides the spinner.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public ControlPresenter<BaseMvpView> createPresenter() {
        return new ControlPresenter<>();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        progressBar.setVisibility(View.GONE);
    }

}
