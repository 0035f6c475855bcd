// Stand-in for the TUTK SDK's Camera: one P2P session to a camera, here a StandInDevice. Commands go out
// in order on the session's thread; what the camera sends (IO-control answers, video and audio frames)
// is queued and handed to the subclass (MyCamera) on a receive thread. Live audio plays through an
// AudioTrack; talk reads the microphone through an AudioRecord. Only the members the code calls.
package com.tutk.IOTC;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.mp4.RecordHelperMp4v2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class Camera {

    // connection states as the app's screens read them
    public static final int CONNECTION_STATE_CONNECTING = 0;
    public static final int CONNECTION_STATE_CONNECTED = 2;
    public static final int CONNECTION_STATE_WRONG_PASSWORD = 8;
    /** the P2P link is up and the device waits for the login command */
    public static final int CONNECTION_STATE_LOGIN = 10;
    /** no camera has this UID */
    public static final int CONNECTION_STATE_UNKNOWN_DEVICE = 11;
    /** the camera is known but does not answer */
    public static final int CONNECTION_STATE_OFFLINE = 12;

    private static final int AUDIO_RATE = 8000;

    public boolean isNvrHost;
    public boolean isLowPowerDevice;
    public int versionData;
    public boolean Stop;

    protected String mUID;
    private String mViewAcc;
    private String mViewPwd;

    private final ExecutorService io = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "camera session");
        t.setDaemon(true);
        return t;
    });
    private final LinkedBlockingDeque<Runnable> inbox = new LinkedBlockingDeque<>();
    private Thread receiver;
    private volatile StandInDevice.Session session;
    private volatile boolean showing;
    private volatile boolean listening;
    private volatile boolean speaking;
    private volatile boolean startLiveStream;
    private volatile long timeTick;
    private volatile boolean timeTickInit;
    private volatile int bOptionIdex;
    private volatile RecordHelperMp4v2 recodeHelper = new RecordHelperMp4v2();
    private AudioTrack audioTrack;

    /**
     * Returns a fixed 0 without initializing anything in this stub, whereas the SDK's Camera.init
     * starts its native IOTC and AV modules and returns their result.
     */
    public static int init() {
        return 0;
    }

    /**
     * Returns a fixed 0 without tearing anything down in this stub, whereas the SDK's
     * Camera.uninit shuts its native modules down.
     */
    public static int uninit() {
        return 0;
    }

    /** Opens the P2P session and reports the connection states. */
    public void connect(String uid) {
        mUID = uid;
        startReceiver();
        io.execute(() -> {
            closeSession();
            post(() -> onConnectionState(CONNECTION_STATE_CONNECTING));
            StandInDevice device = StandInDevice.find(uid);
            if (device == null) {
                post(() -> onConnectionState(CONNECTION_STATE_UNKNOWN_DEVICE));
            } else if (!device.online) {
                post(() -> onConnectionState(CONNECTION_STATE_OFFLINE));
            } else {
                session = device.open(this);
                post(() -> onConnectionState(CONNECTION_STATE_LOGIN));
            }
        });
    }

    /** Opens AV channel channel with the account and password; a wrong one carries no requests. */
    public void start(int channel, String account, String password) {
        // The channel argument is ignored because this stub keeps a single session. Only the
        // account and password reach it. The SDK's Camera instead opens an AV channel of that
        // index on the session.
        io.execute(() -> {
            StandInDevice.Session s = session;
            if (s != null) s.start(account, password);
        });
    }

    public void disconnect() {
        showing = false;
        stopListening(0);
        stopSpeaking(0);
        io.execute(this::closeSession);
    }

    private void closeSession() {
        StandInDevice.Session s = session;
        session = null;
        if (s != null) s.close();
        inbox.clear();
    }

    /**
     * The channel argument is ignored here, so every command goes to the one session. The SDK's
     * Camera sends each IO-control on the AV channel whose index is given.
     */
    public void sendIOCtrl(int channel, int type, byte[] data) {
        io.execute(() -> {
            StandInDevice.Session s = session;
            if (s != null) s.handle(type, data);
        });
    }

    // ---- what the device sends ----

    void receiveIOCtrl(int type, byte[] data) {
        post(() -> onIOCtrl(type, data));
    }

    void receiveVideo(AVFrame frame) {
        post(new FrameTask(() -> onVideoFrame(frame)));
    }

    void receiveAudio(AVFrame frame) {
        post(new FrameTask(() -> onAudioFrame(frame)));
    }

    /** A received frame waiting in the inbox; the buffer calls drop these, not the answers. */
    private static final class FrameTask implements Runnable {
        private final Runnable task;

        FrameTask(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.run();
        }
    }

    private void post(Runnable r) {
        inbox.add(r);
    }

    private synchronized void startReceiver() {
        if (receiver != null) return;
        receiver = new Thread(() -> {
            while (true) {
                try {
                    Runnable r = inbox.poll(1, TimeUnit.SECONDS);
                    if (r != null) r.run();
                } catch (InterruptedException e) {
                    return;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, "camera receive");
        receiver.setDaemon(true);
        receiver.start();
    }

    /** Frames received and not handed on yet. */
    protected int pendingCount() {
        int n = 0;
        for (Runnable r : inbox) {
            if (r instanceof FrameTask) n++;
        }
        return n;
    }

    protected void onConnectionState(int state) {
    }

    protected void onIOCtrl(int type, byte[] data) {
    }

    protected void onVideoFrame(AVFrame frame) {
    }

    protected void onAudioFrame(AVFrame frame) {
    }

    // ---- video ----

    public void startShow(int channel, boolean clearBuffer) {
        if (clearBuffer) ClearBuf(channel);
        showing = true;
    }

    public void stopShow(int channel) {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * The channel is ignored: every queued frame is removed from the single inbox, while
     * IO-control answers stay queued.
     */
    public void ClearBuf(int channel) {
        inbox.removeIf(r -> r instanceof FrameTask);
    }

    public void ClearAllBuf() {
        ClearBuf(0);
    }

    // ---- audio ----

    /** Receives the camera's audio; live audio plays here. */
    public synchronized void startListening(int channel) {
        if (listening) return;
        listening = true;
        int size = Math.max(AudioTrack.getMinBufferSize(AUDIO_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 3200);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, AUDIO_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
        audioTrack.play();
    }

    public synchronized void stopListening(int channel) {
        listening = false;
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
    }

    protected boolean isListening() {
        return listening;
    }

    protected synchronized void playAudio(byte[] pcm, int size) {
        if (audioTrack != null) audioTrack.write(pcm, 0, size);
    }

    /** Talk: the microphone goes to the camera until stopSpeaking. */
    public void startSpeaking(int channel) {
        if (speaking) return;
        speaking = true;
        Thread t = new Thread(() -> {
            int size = Math.max(AudioRecord.getMinBufferSize(AUDIO_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), 640);
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, AUDIO_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            try {
                record.startRecording();
                byte[] buf = new byte[320];
                long start = System.currentTimeMillis();
                long sent = 0;
                while (speaking) {
                    int n = record.read(buf, 0, buf.length);
                    if (n <= 0) break;
                    avSendAudioData(buf, n, 0);
                    sent += n;
                    // audio goes out at its own pace: 2 bytes a sample
                    long ahead = sent * 1000 / (AUDIO_RATE * 2) - (System.currentTimeMillis() - start);
                    if (ahead > 0) Thread.sleep(ahead);
                }
            } catch (InterruptedException e) {
                // stopped
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                record.release();
            }
        }, "camera talk");
        t.setDaemon(true);
        t.start();
    }

    public void stopSpeaking(int channel) {
        speaking = false;
    }

    public int avSendAudioData(byte[] data, int length, int type) {
        StandInDevice.Session s = session;
        if (s == null) return -1;
        s.talk(length);
        return length;
    }

    // ---- recording ----

    public RecordHelperMp4v2 getRecodeHelper() {
        return recodeHelper;
    }

    public void setRecodeHelper(RecordHelperMp4v2 recodeHelper) {
        this.recodeHelper = recodeHelper;
    }

    public void stopRecode(int channel, boolean scan) {
        if (recodeHelper != null && recodeHelper.isSavingVideo()) recodeHelper.stopRecord();
    }

    // ---- credentials and playback state ----

    public String getViewAcc() {
        return mViewAcc;
    }

    public String getViewPwd() {
        return mViewPwd;
    }

    public void setmViewAcc(String account) {
        mViewAcc = account;
    }

    public void setmViewPwd(String password) {
        mViewPwd = password;
    }

    public void setStartLiveStream(boolean live) {
        startLiveStream = live;
    }

    protected boolean isStartLiveStream() {
        return startLiveStream;
    }

    public void setTimeTick(long timeTick) {
        this.timeTick = timeTick;
    }

    public void setTimeTickinit(boolean init) {
        timeTickInit = init;
    }

    public void setbOptionIdex(int index) {
        bOptionIdex = index;
    }

    public int getbOptionIdex() {
        return bOptionIdex;
    }
}
