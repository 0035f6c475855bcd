/*
 * Drives recorded-video playback for one device at a time and routes its audio into a local buffer
 * and player. playbackInit must run first: it creates the shared AudioBuffer, the player and the
 * encoder, and the seek methods use AudioBuffer and audioPlayer without null checks. A seek stores
 * uid, channel and play type, sends the seek command, registers this object for count and
 * clear-buffer events, restarts the player, starts the audio thread and installs a callback that
 * queues each PCM chunk. countback then pauses or resumes the stream from the reported count, and
 * playbackUninit releases everything and unregisters the listeners.
 */
package com.dordenex.management;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.calvanix.pushManager.ShouldClearBuffer;
import com.shix.echo.AudioEchoResult;
import com.shix.echo.AudioPlayerOrRecorder;
import com.shix.echo.AudioRecordResult;
import com.shix.echo.CustomBuffer;
import com.shix.echo.CustomBufferData;
import com.shix.echo.CustomBufferHead;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.getCountBack;
import com.sylato.calvanix.util.AudioEncoder;
import com.dordenex.callback.PlaybackImplement;
import com.dordenex.callback.iface.PlaybackInterface;
import com.dordenex.utils.LogHelper;

import java.util.Date;

public class PlaybackManager implements AudioEchoResult,AudioRecordResult,getCountBack,ShouldClearBuffer {

    public static PlaybackManager manager;
    /**
     * Static and shared by every callback; replaced by playbackInit and set to null by
     * playbackUninit, so readers check it for null.
     */
    public static CustomBuffer AudioBuffer;
    public AudioPlayerOrRecorder audioPlayer = null;
    public ChannelManagement mChannelManagement = ChannelManagement.getInstance();
    /**
     * Read only by countback, where true stops it from pausing or resuming playback.
     */
    public boolean isPlayend;
    public String uid;
    /**
     * Written into the head of every queued audio chunk.
     */
    public static final int AUDIO_BUFFER_START_CODE = 0x00FF00FF;
    public AudioEncoder audioEncoder=null;
    /**
     * Last play type sent by a seek; pausePlayback and resumePlayback reuse it together with uid
     * and channel.
     */
    public byte bPlayType;

    public synchronized static PlaybackManager getInstance() {
        if (manager == null) {
            synchronized (PlaybackManager.class) {
                manager = new PlaybackManager();
            }
        }
        return manager;
    }
    /**
     * Tolerates being called before playbackInit, since the player and buffer are both
     * null-checked.
     */
    private void clearAudio()
    {
        synchronized(this)
        {
            if(audioPlayer != null)
                audioPlayer.startPlay();
            if(AudioBuffer != null)
                AudioBuffer.clearAll();
        }
    }
    /**
     * Targets whatever stream the most recent seek started, through the saved uid, channel and
     * play type.
     */
    private void pausePlayback()
    {
        LogHelper.i("onTouch", "button_say.StartAudio setPausePlay");
        ChannelManagement.getInstance().PauseBitMapPlayPlayBack(uid, channel, bPlayType);
    }
    private void resumePlayback()
    {
        LogHelper.i("onTouch", "button_say.StartAudio setResumePlay");
        ChannelManagement.getInstance().PauseBitMapResumePlayBack(uid, channel, bPlayType);
    }
    public boolean isNvrHost = false;
    public int channel = 0;

    /**
     * 视频前进。
     *
     * @param uid		设备的UID
     * @param channel		播放通道
     * @param startTime		起始播放时间
     * @param endTime		结束播放时间
     * @param playSpeed		数据时间间隔
     * @param bPlayType		播放类型
     * @param isNvrHost		是否为NVR主机
     */
    public int SeekBitMapPlayBack(String uid, int channel, long startTime, long endTime, int playSpeed, byte bPlayType, boolean isNvrHost) {
        // Only the NVR path keeps the given channel; otherwise the five-argument overload runs and
        // channel becomes 0. Both paths return 0.
        if (isNvrHost) {
            this.channel = channel;
            this.isNvrHost = true;
            this.uid = uid;
            this.bPlayType = (byte) (bPlayType & 0xff);
            // playSpeed keeps its low 8 bits, so 257 is sent as 1.
            mChannelManagement.SeekNVRBitMapPlayBack(uid, channel, startTime, endTime, (byte) (playSpeed & 0xff), this.bPlayType);
            ChannelManagement.getInstance().setgetCountBack(this);
            ChannelManagement.getInstance().setShouldClearBufferBack(this);
            // clearAudio checks for null, but the two following calls do not, so a seek before
            // playbackInit or after playbackUninit throws NullPointerException.
            clearAudio();
            AudioBuffer.clearAll();
            audioPlayer.startPlay();
            ChannelManagement.getInstance().PPPPStartAudio_Thread(uid);
            // Replaces any earlier callback, so only the latest seek's handler queues audio.
            PlaybackImplement.getInstance().setmCallback(new PlaybackInterface() {

                @Override
                public void callBackAudioData(byte[] pcm, int pcmSize, int ts, long tick) {
                    // The player is read once for the early return; chunks that arrive while
                    // nothing is playing are dropped. ts is ignored and tick becomes the chunk
                    // timestamp.
                    AudioPlayerOrRecorder player = audioPlayer;
                    if (player == null || !player.isPlaying())
                        return;
                    if (AudioBuffer != null && audioPlayer != null && audioPlayer.isPlaying()) {
                        CustomBufferHead dataHead = new CustomBufferHead();
                        CustomBufferData data = new CustomBufferData();
                        dataHead.length = pcmSize;
                        dataHead.timestamp = tick;
                        dataHead.startCode = AUDIO_BUFFER_START_CODE;
                        data.head = dataHead;
                        data.data = pcm;
                        AudioBuffer.addData(data);
                    }

                }
            });
        }else
            SeekBitMapPlayBack(uid,startTime,endTime,playSpeed,bPlayType);
        return 0;
    }
    /**
     * This overload puts channel in the second argument of userIPCRecordBitmap, where the
     * six-argument overload's non-NVR branch puts type.
     */
    public void getTimelineBitmap(String uid, int channel, int year, byte month){
        ChannelManagement.getInstance().userIPCRecordBitmap(uid, channel, year, month);
    }
    public void SeekBitMapPlayBack(String uid, long startTime,long endTime,int playSpeed,int bPlayType) {
        channel = 0;
        this.isNvrHost = false;
        this.uid = uid;
        // The int play type keeps its low 8 bits, e.g. 0x102 becomes 2.
        this.bPlayType = (byte) (bPlayType & 0xff);
        mChannelManagement.SeekBitMapPlayBack(uid, startTime, endTime, (byte) (playSpeed & 0xff), this.bPlayType);
        ChannelManagement.getInstance().setgetCountBack(this);
        ChannelManagement.getInstance().setShouldClearBufferBack(this);
        clearAudio();
        AudioBuffer.clearAll();
        audioPlayer.startPlay();
        ChannelManagement.getInstance().PPPPStartAudio_Thread(uid);
        PlaybackImplement.getInstance().setmCallback(new PlaybackInterface() {

            @Override
            public void callBackAudioData(byte[] pcm, int pcmSize, int ts, long tick) {
                AudioPlayerOrRecorder player = audioPlayer;
                if (player == null || !player.isPlaying())
                    return;
                if (AudioBuffer != null && audioPlayer != null && audioPlayer.isPlaying()) {
                    CustomBufferHead dataHead = new CustomBufferHead();
                    CustomBufferData data = new CustomBufferData();
                    dataHead.length = pcmSize;
                    dataHead.timestamp = tick;
                    dataHead.startCode = AUDIO_BUFFER_START_CODE;
                    data.head = dataHead;
                    data.data = pcm;
                    AudioBuffer.addData(data);
                }

            }
        });}
    public void getTimelineBitmap(String uid, int channel, int type, int year, byte month, boolean isNvrHost){
        // The NVR request passes 0 ahead of channel and type.
        if (isNvrHost)
            ChannelManagement.getInstance().getUserNVR_NVRRecordBitmap(uid, 0, channel, type, year, month);
        else
            ChannelManagement.getInstance().userIPCRecordBitmap(uid, type, year, month);
    }
    @Override
    public void AudioRecordData(byte[] data, int len) {
    }

    /**
     * 开始声音传输。
     */
    public void startAudio(final String uid) {
        // new Handler() binds to the calling thread's Looper and throws if it has none. The live
        // start command follows the audio thread start by 300 ms.
        synchronized(this)
        {
            ChannelManagement.getInstance().PPPPStartAudio_Thread(uid);
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChannelManagement.getInstance().PPPPStartAudio_CMD_Live(uid);
                }
            }, 300);
        }

    }

    /**
     * 暂停声音传输。
     */
    public void stopAudio(final String uid)
    {
        synchronized(this)
        {
            // Stopping runs in the reverse order: the command first, then the audio thread 300 ms
            // later.
            ChannelManagement.getInstance().PPPPStopAudio_CMD_Live(uid);
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChannelManagement.getInstance().PPPPStopAudioThread_Audio(uid);
                }
            }, 300);
        }

    }

    /**
     * 停止播放场景。
     *
     * @param uid   设备的UID
     */
    public void stopPlayback(String uid) {
        // Unlike stopAudio, this blocks the caller for 200 ms between the two audio stop calls
        // while holding the lock.
        mChannelManagement.StopAllPPPPLivestream(uid);
        synchronized(this)
        {
            mChannelManagement.PPPPStopAudio_CMD_Live(uid);
            SystemClock.sleep(200);
            mChannelManagement.PPPPStopAudioThread_Audio(uid);
        }
    }

    public void getTimelineMonthBitmap(String uid, Date currentCalendar) {
        ChannelManagement.getInstance().getTimelineMonthBitmap(uid, currentCalendar);
    }

    @Override
    public void shouldClearBuffer() {
        LogHelper.i("AudioBuffer","shouldClearBuffer.AudioBuffer.ClearAll");
        // The null check covers calls that arrive after playbackUninit.
        if(AudioBuffer != null)
            AudioBuffer.clearAll();
    }
    @Override
    public void AudioEchoData(byte[] pcm, int size) {
        // When no encoder exists, this chunk only creates one and is dropped; later chunks go to
        // the encoder.
        if (audioEncoder == null) {
            Log.v("main","audioEncoder ==null");
            audioEncoder=new AudioEncoder(this);
        }else
            audioEncoder.callBackAudioData(pcm, size);
    }

    // 返回当前播放时间。
    @Override
    public void PlayDataTime(long time) {
        // Reports for a uid with no camera are ignored.
        Camera camera = ChannelManagement.getInstance().getexistCamera(uid);
        Log.v("main","PlayDataTime  timetick =  "+time);
        if(camera != null)
            camera.setTimeTick(time);
    }
    /**
     * pauseCount keeps the count at the last pause or resume, and dirCount tallies reports that
     * pass it in the trigger direction.
     */
    public int pauseCount = 0;
    public int dirCount = 0;
    @Override
    public void countback(int count) {
        // Counts between 150 and 300 change nothing. Starting from pauseCount 0, the eleventh
        // report above 300 pauses and saves that count, e.g. 310. After that, each count under 150
        // that is also below 310 adds to the same dirCount, which is never reset by reports in the
        // other direction, and the eleventh such report resumes.
        if(count >300){
            if(count>pauseCount){
                dirCount++;
                if(dirCount>10){
                    pauseCount = count;
                    dirCount = 0;
                    if (!isPlayend)
                        pausePlayback();
                }
            }
        }
        else if(count < 150)
        {
            if(count<pauseCount){
                dirCount++;
                if(dirCount>10){
                    pauseCount = count;
                    dirCount = 0;
                    if (!isPlayend)
                        resumePlayback();
                }
            }
        }
    }

    public void playbackInit(Context context){
        // Each call makes a new static buffer, and the player is bound to that buffer with this
        // object as its echo receiver.
        AudioBuffer = CustomBuffer.create();
        audioPlayer = AudioPlayerOrRecorder.create(AudioBuffer, this, context);
        audioEncoder=new AudioEncoder(this);
        // Starts the new player and empties the new buffer.
        clearAudio();
    }

    /**
     * After the buffer and player are nulled, the audio callback drops late chunks. Unregistering
     * the callbacks last stops further count and clear-buffer events.
     */
    public void playbackUninit() {
        if (AudioBuffer != null) {
            AudioBuffer.clearAll();
            AudioBuffer = null;
        }

        if(audioPlayer != null)
        {
            audioPlayer.release();
            audioPlayer = null;
        }

        if (audioEncoder != null) {
            audioEncoder.clearAllBuffer();
            audioEncoder.StopRecord();
            audioEncoder = null;
        }

        PlaybackImplement.getInstance().setmCallback(null);
        ChannelManagement.getInstance().setgetCountBack(null);
        ChannelManagement.getInstance().setShouldClearBufferBack(null);
    }
}
