// Stand-in for the tracker at the other end of the Bluetooth LE link (no device is here): the one
// tracker that BleManager's scan finds. It answers the protocol that com.telnolio.iot.bt speaks
// (NotifyCallback, BleUtils): the password login [0xA4 's' password] answered by
// "*#ota:<chip>,<version>" and "*#para:<password>,<productId>" (or [0xA4 'u']); parameter writes
// "*#para:<password>,<name>[,<value>...]" answered by "*#paraRes:<code>"; the voice list 0xA9, a clip
// sent as 0xAA (size) and 0xAB chunks [0xAB, length, seq, data..., crc] paced by the app's acks, and
// deleting a clip 0xC6. Dates and clip names travel as three BCD bytes (yyMMdd, HHmmss).
package com.clj.fastble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class SimulatedTracker {

    public static final String NAME = "BT-TRACKER";
    public static final String MAC = "C8:47:8C:10:20:30";
    static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID NOTIFY = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    private static final String PRODUCT_ID = "T100";
    private static final int CHIP = 1;
    private static final int VERSION = 105;
    private static final int PAGE_SIZE = 10;

    /** How the tracker reaches the phone: a notification, or the link dropping. */
    interface Link {
        void send(byte[] data);

        void lost();
    }

    private static class Clip {
        final String time;
        final int format;
        final byte[] data;

        Clip(String time, int format, byte[] data) {
            this.time = time;
            this.format = format;
            this.data = data;
        }
    }

    private static SimulatedTracker instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, List<Clip>> clips = new HashMap<>();
    private String password = "123456";
    private boolean inRange = true;
    private boolean mute;
    private Link link;
    private boolean loggedIn;
    private int mtu = 23;
    private Clip sending;
    private int offset;
    private int chunkLen;
    private int seq;

    public static synchronized SimulatedTracker get() {
        if (instance == null) {
            instance = new SimulatedTracker();
        }
        return instance;
    }

    /** Back to the factory state: password 123456, no settings, no clips. */
    public static synchronized void reset() {
        instance = null;
    }

    private SimulatedTracker() {
    }

    /** Adds a recorded clip (format 0 AMR, else MP3) with silent audio. */
    public void addClip(String yyMMdd, String hhmmss, int format) {
        byte[] data;
        if (format == 0) {
            data = new byte[6 + 50 * 32];
            System.arraycopy("#!AMR\n".getBytes(StandardCharsets.US_ASCII), 0, data, 0, 6);
            for (int i = 6; i < data.length; i += 32) data[i] = 0x3C;
        } else {
            data = new byte[6 * 417];
            for (int i = 0; i < data.length; i += 417) {
                data[i] = (byte) 0xFF; data[i + 1] = (byte) 0xFB; data[i + 2] = (byte) 0x90; data[i + 3] = 0x64;
            }
        }
        List<Clip> list = clips.get(yyMMdd);
        if (list == null) clips.put(yyMMdd, list = new ArrayList<>());
        list.add(new Clip(hhmmss, format, data));
    }

    /** The clips stored for a day, as the app names them, e.g. "083015.AMR". */
    public List<String> getClips(String yyMMdd) {
        List<String> names = new ArrayList<>();
        List<Clip> list = clips.get(yyMMdd);
        if (list != null) for (Clip c : list) names.add(c.time + (c.format == 0 ? ".AMR" : ".MP3"));
        return names;
    }

    /** The value last written for a setting, values joined by commas; null if never written. */
    public String getParam(String name) {
        return params.get(name);
    }

    public String getPassword() {
        return password;
    }

    public boolean isInRange() {
        return inRange;
    }

    /** Out of range a scan does not find it and a connection drops. */
    public void setInRange(boolean inRange) {
        this.inRange = inRange;
        if (!inRange && link != null) {
            Link l = link;
            link = null;
            l.lost();
        }
    }

    /** A mute tracker takes writes but never answers. */
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    static BluetoothGattService gattService() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
        return service;
    }

    void attach(Link link) {
        this.link = link;
        loggedIn = false;
        sending = null;
        mtu = 23;
    }

    void detach() {
        link = null;
        sending = null;
    }

    void setMtu(int mtu) {
        this.mtu = mtu;
    }

    /** A value the phone wrote to the write characteristic. */
    void receive(byte[] data) {
        if (mute || link == null || data.length < 2) return;
        int cmd = data[0] & 0xFF;
        if (cmd == 0xA4 && data[1] == 's') {
            String given = new String(data, 2, data.length - 2, StandardCharsets.US_ASCII);
            loggedIn = given.equals(password);
            if (loggedIn) {
                send(("*#ota:" + CHIP + "," + VERSION).getBytes(StandardCharsets.US_ASCII));
                send(("*#para:" + password + "," + PRODUCT_ID).getBytes(StandardCharsets.US_ASCII));
            } else {
                send(new byte[]{(byte) 0xA4, 'u'});
            }
        } else if (!loggedIn) {
            return;
        } else if (cmd == 0xA9 && data.length >= 5) {
            sendList(data[1] & 0xFF, bcd(data, 2));
        } else if (cmd == 0xAA && data.length >= 8) {
            sending = find(bcd(data, 2), bcd(data, 5));
            if (sending == null) {
                send(new byte[]{(byte) 0xAA, 1, 0, 0});
                return;
            }
            offset = 0;
            seq = 0;
            send(new byte[]{(byte) 0xAA, 0, (byte) sending.data.length, (byte) (sending.data.length >> 8)});
            sendChunk();
        } else if (cmd == 0xAB && data.length >= 3) {
            if (sending == null) return;
            if (data[1] != 0 || data[2] == (byte) 0xFF) {
                sending = null; // refused (1 abort, 2 CRC) or complete
                return;
            }
            offset += chunkLen;
            seq = (seq + 1) % 255;
            if (offset < sending.data.length) sendChunk();
        } else if (cmd == 0xC6 && data.length >= 7) {
            Clip clip = find(bcd(data, 1), bcd(data, 4));
            if (clip != null) clips.get(bcd(data, 1)).remove(clip);
            send(new byte[]{(byte) 0xC6, (byte) (clip != null ? 0 : 1)});
        } else {
            String text = new String(data, StandardCharsets.US_ASCII).trim();
            if (text.startsWith("*#para:")) send(("*#paraRes:" + setParam(text.substring(7))).getBytes(StandardCharsets.US_ASCII));
        }
    }

    /** "<password>,<name>[,<value>...]": 0 stored, 1 wrong password, 2 no name. */
    private int setParam(String command) {
        String[] parts = command.split(",", 3);
        if (!parts[0].equals(password)) return 1;
        if (parts.length < 2 || parts[1].isEmpty()) return 2;
        String value = parts.length > 2 ? parts[2] : "";
        params.put(parts[1], value);
        if (parts[1].equals("smspwd") && !value.isEmpty()) password = value;
        return 0;
    }

    private void sendList(int page, String date) {
        List<Clip> list = clips.get(date);
        int total = list == null ? 0 : list.size();
        int from = Math.min(Math.max(page - 1, 0) * PAGE_SIZE, total);
        int count = Math.min(PAGE_SIZE, total - from);
        byte[] out = new byte[5 + count * 4];
        out[0] = (byte) 0xA9;
        out[2] = (byte) page;
        out[3] = (byte) Math.min(total, 255);
        out[4] = (byte) count;
        for (int i = 0; i < count; i++) {
            Clip c = list.get(from + i);
            out[5 + i * 4] = (byte) c.format;
            for (int j = 0; j < 3; j++) out[6 + i * 4 + j] = (byte) Integer.parseInt(c.time.substring(j * 2, j * 2 + 2), 16);
        }
        send(out);
    }

    private void sendChunk() {
        chunkLen = Math.min(Math.min(mtu - 3, 255) - 4, sending.data.length - offset);
        byte[] frame = new byte[chunkLen + 4];
        frame[0] = (byte) 0xAB;
        frame[1] = (byte) frame.length;
        frame[2] = (byte) seq;
        System.arraycopy(sending.data, offset, frame, 3, chunkLen);
        frame[frame.length - 1] = crc8(frame, frame.length - 1);
        send(frame);
    }

    private Clip find(String date, String time) {
        List<Clip> list = clips.get(date);
        if (list != null) for (Clip c : list) if (c.time.equals(time)) return c;
        return null;
    }

    private static String bcd(byte[] data, int from) {
        return String.format(Locale.ENGLISH, "%02x%02x%02x", data[from], data[from + 1], data[from + 2]);
    }

    /** CRC-8, polynomial 0x07, initial value 0. */
    private static byte crc8(byte[] data, int len) {
        int crc = 0;
        for (int i = 0; i < len; i++) {
            crc ^= data[i] & 0xFF;
            for (int b = 0; b < 8; b++) crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
        }
        return (byte) crc;
    }

    private void send(byte[] data) {
        final byte[] copy = Arrays.copyOf(data, data.length);
        handler.postDelayed(() -> {
            if (link != null) link.send(copy);
        }, 20);
    }
}
