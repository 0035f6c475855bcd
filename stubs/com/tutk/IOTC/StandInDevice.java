// Stand-in for the camera at the far end of the TUTK P2P link (no such device is reachable here). A
// camera is known by its UID with an account and password; it answers the IO-control requests the app
// sends (login, device info, time zone, the record bitmap of a day, playback control, audio on/off) and
// streams raw I420 video frames and 8 kHz PCM audio to the session that asked for them. Cameras come
// from register(...) or the system property stub.cameras ("UID:account:password,..."); each such one
// records the last hour, with one alarm half an hour ago.
package com.tutk.IOTC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class StandInDevice {

    // requests (the numbers ChannelManagement sends) and the answers this camera gives (request + 1)
    public static final int IOTYPE_AVSTREAM_OPEN = 511;
    public static final int IOTYPE_LIVE_START = 512;
    public static final int IOTYPE_LIVE_STOP = 513;
    public static final int IOTYPE_SESSION_STOP = 767;
    public static final int IOTYPE_AUDIO_START = 770;
    public static final int IOTYPE_AUDIO_STOP = 771;
    public static final int IOTYPE_TIMEZONE_REQ = 8484;
    public static final int IOTYPE_TIMEZONE_RESP = 8485;
    public static final int IOTYPE_DEVINFO_REQ = 8494;
    public static final int IOTYPE_DEVINFO_RESP = 8495;
    public static final int IOTYPE_LOGIN_REQ = 8508;
    public static final int IOTYPE_LOGIN_RESP = 8509;
    public static final int IOTYPE_LOGIN_NVR_REQ = 16402;
    public static final int IOTYPE_LOGIN_NVR_RESP = 16403;
    public static final int IOTYPE_RECORD_BITMAP_REQ = 10259;
    public static final int IOTYPE_RECORD_BITMAP_RESP = 10260;
    public static final int IOTYPE_PLAYBACK_CTRL = 10261;
    public static final int IOTYPE_STREAMS_STOP = 10263;

    // playback commands of SMsgAVIoctrlPlayRecord as ChannelManagement sends them
    public static final int PLAYBACK_PAUSE = 0;
    public static final int PLAYBACK_SEEK = 6;
    public static final int PLAYBACK_RESUME = 8;

    private static final Map<String, StandInDevice> DEVICES = new ConcurrentHashMap<>();

    static {
        String list = System.getProperty("stub.cameras", "");
        for (String entry : list.split(",")) {
            String[] p = entry.trim().split(":");
            if (p.length == 3) {
                StandInDevice d = register(p[0], p[1], p[2]);
                int now = (int) (System.currentTimeMillis() / 1000);
                d.addRecord(now - 3600, now);
                d.addAlarm(now - 1800, now - 1680);
            }
        }
    }

    public static StandInDevice register(String uid, String account, String password) {
        StandInDevice d = new StandInDevice(uid, account, password);
        DEVICES.put(uid, d);
        return d;
    }

    public static void unregister(String uid) {
        DEVICES.remove(uid);
    }

    public static StandInDevice find(String uid) {
        return uid == null ? null : DEVICES.get(uid);
    }

    public final String uid;
    public volatile String account;
    public volatile String password;
    /** false: the UID is known but the camera does not answer */
    public volatile boolean online = true;
    public volatile int sdCardTotalMb = 30000;
    /** above 0: a card that records; 0: no card; -1: a card with a format error */
    public volatile int recordStatus = 1;
    public volatile int width = 320;
    public volatile int height = 180;
    public volatile int fps = 15;
    /** the time zone the app set: index, hour, minute */
    public volatile int[] timeZone;
    /** every IO-control type received, in order */
    public final List<Integer> received = Collections.synchronizedList(new ArrayList<>());
    /** bytes of talk audio received from the app */
    public volatile long talkBytes;
    private final List<int[]> records = new ArrayList<>();
    private final List<int[]> alarms = new ArrayList<>();

    private StandInDevice(String uid, String account, String password) {
        this.uid = uid;
        this.account = account;
        this.password = password;
    }

    /** A recorded span, seconds since the epoch. */
    public synchronized StandInDevice addRecord(int start, int end) {
        records.add(new int[]{start, end});
        return this;
    }

    public synchronized StandInDevice addAlarm(int start, int end) {
        alarms.add(new int[]{start, end});
        return this;
    }

    Session open(Camera camera) {
        return new Session(camera);
    }

    private synchronized boolean recorded(int t) {
        for (int[] r : records) {
            if (t >= r[0] && t < r[1]) return true;
        }
        return false;
    }

    /** The first recorded second at or after t, or -1. */
    private synchronized int nextRecorded(int t) {
        int best = -1;
        for (int[] r : records) {
            int from = Math.max(t, r[0]);
            if (from < r[1] && (best < 0 || from < best)) best = from;
        }
        return best;
    }

    /** One bit a minute from start, most significant bit first. */
    private synchronized byte[] bitmap(List<int[]> spans, int start, int end) {
        int minutes = Math.max(0, (end - start + 59) / 60);
        byte[] map = new byte[(minutes + 7) / 8];
        for (int m = 0; m < minutes; m++) {
            int t = start + m * 60;
            for (int[] r : spans) {
                if (t + 60 > r[0] && t < r[1]) {
                    map[m / 8] |= (byte) (0x80 >> (m % 8));
                    break;
                }
            }
        }
        return map;
    }

    /** One camera's end of a P2P session. */
    class Session {
        private final Camera camera;
        private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in camera " + uid);
            t.setDaemon(true);
            return t;
        });
        private ScheduledFuture<?> ticks;
        private boolean channelOpen;
        private boolean live;
        private boolean playing;
        private boolean paused;
        private boolean audio;
        private double playTime;
        private int serial;
        private int frameNo;
        private double phase;

        Session(Camera camera) {
            this.camera = camera;
            long period = 1000L / fps;
            ticks = clock.scheduleAtFixedRate(this::tick, period, period, TimeUnit.MILLISECONDS);
        }

        synchronized void close() {
            live = false;
            playing = false;
            audio = false;
            ticks.cancel(false);
            clock.shutdown();
        }

        /** Opens the AV channel; it carries requests only with the camera's account and password. */
        synchronized void start(String account, String password) {
            channelOpen = StandInDevice.this.account.equals(account) && StandInDevice.this.password.equals(password);
        }

        synchronized void talk(int bytes) {
            talkBytes += bytes;
        }

        synchronized void handle(int type, byte[] data) {
            received.add(type);
            if (type == IOTYPE_LOGIN_REQ || type == IOTYPE_LOGIN_NVR_REQ) {
                boolean ok = account.equals(AVIOCTRLDEFs.SMsguser.account(data))
                        && password.equals(AVIOCTRLDEFs.SMsguser.password(data));
                camera.receiveIOCtrl(type + 1, Packet.intToByteArray_Little(ok ? 0 : -1));
                return;
            }
            if (!channelOpen) {
                return;
            }
            switch (type) {
                case IOTYPE_LIVE_START:
                    live = true;
                    playing = false;
                    break;
                case IOTYPE_LIVE_STOP:
                    live = false;
                    break;
                case IOTYPE_STREAMS_STOP:
                    live = false;
                    playing = false;
                    break;
                case IOTYPE_SESSION_STOP:
                    close();
                    break;
                case IOTYPE_AUDIO_START:
                    audio = true;
                    break;
                case IOTYPE_AUDIO_STOP:
                    audio = false;
                    break;
                case IOTYPE_DEVINFO_REQ:
                    camera.receiveIOCtrl(IOTYPE_DEVINFO_RESP, new AVIOCTRLDEFs.Buf().i(sdCardTotalMb).i(recordStatus)
                            .get());
                    break;
                case IOTYPE_TIMEZONE_REQ:
                    timeZone = new int[]{data[0], data[1], data[2]};
                    camera.receiveIOCtrl(IOTYPE_TIMEZONE_RESP, Packet.intToByteArray_Little(0));
                    break;
                case IOTYPE_RECORD_BITMAP_REQ: {
                    int start = AVIOCTRLDEFs.readInt(data, 0);
                    int end = AVIOCTRLDEFs.readInt(data, 4);
                    byte event = data[8];
                    byte[] map = bitmap(event == AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.EVENT_ALARM ? alarms : records,
                            start, end);
                    camera.receiveIOCtrl(IOTYPE_RECORD_BITMAP_RESP, new AVIOCTRLDEFs.Buf().raw(
                            AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.content(start, end, event)).i(map.length).raw(map)
                            .get());
                    break;
                }
                case IOTYPE_PLAYBACK_CTRL: {
                    int command = AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.command(data);
                    if (command == PLAYBACK_SEEK) {
                        int from = nextRecorded(AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.time(data));
                        serial = AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.serial(data);
                        live = false;
                        playing = from > 0;
                        paused = false;
                        playTime = from;
                    } else if (command == PLAYBACK_PAUSE) {
                        paused = true;
                    } else if (command == PLAYBACK_RESUME) {
                        paused = false;
                    }
                    break;
                }
                default:
                    break;
            }
        }

        private synchronized void tick() {
            if (live) {
                camera.receiveVideo(videoFrame(System.currentTimeMillis() / 1000, 0));
                audioFrames(System.currentTimeMillis() / 1000);
            } else if (playing && !paused) {
                int t = (int) playTime;
                if (!recorded(t)) {
                    int next = nextRecorded(t);
                    if (next < 0) {
                        playing = false;
                        return;
                    }
                    playTime = t = next;
                }
                camera.receiveVideo(videoFrame(t, serial));
                audioFrames(t);
                playTime += 1.0 / fps;
            }
        }

        /** One frame's worth of 20 ms packets of a 440 Hz tone. */
        private void audioFrames(long time) {
            if (!audio) return;
            int packets = Math.max(1, 50 / fps);
            for (int p = 0; p < packets; p++) {
                byte[] pcm = new byte[320];
                for (int i = 0; i < 160; i++) {
                    short s = (short) (Math.sin(phase) * 3000);
                    phase += 2 * Math.PI * 440 / 8000;
                    pcm[i * 2] = (byte) s;
                    pcm[i * 2 + 1] = (byte) (s >> 8);
                }
                camera.receiveAudio(new AVFrame(pcm, time, AVFrame.IPC_FRAME_FLAG_IFRAME, 0, 0, fps, serial));
            }
        }

        /** An I420 picture: a grey ramp with a bar that moves one step a frame, tinted by the time. */
        private AVFrame videoFrame(long time, int serial) {
            int w = width, h = height;
            byte[] yuv = new byte[w * h * 3 / 2];
            int bar = (frameNo++ * 4) % w;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    yuv[y * w + x] = (byte) (Math.abs(x - bar) < 8 ? 235 : 40 + (x + y) * 150 / (w + h));
                }
            }
            int chroma = w * h / 4;
            java.util.Arrays.fill(yuv, w * h, w * h + chroma, (byte) (96 + time % 64));
            java.util.Arrays.fill(yuv, w * h + chroma, yuv.length, (byte) (160 - time % 64));
            return new AVFrame(yuv, time, AVFrame.IPC_FRAME_FLAG_IFRAME, w, h, fps, serial);
        }
    }
}
