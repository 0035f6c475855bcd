package com.telnolio.iot.bt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The one BLE link to a tracker: connects (ConnectGattCallback, MTU 247, the write/notify
 * characteristics, the password), then sends parameter writes as text "*#para:<password>,<name>,<value>"
 * and the binary voice commands (0xA9 list, 0xAA fetch, 0xC6 delete). Dates (yyMMdd) and clip names
 * (their six hex digits) travel as three bytes each. NotifyCallback handles what the tracker answers.
 */
public class BleUtils {

    /**
     * Created on first use in the synchronized getInstance. One link is shared app-wide.
     */
    private static BleUtils instance;

    /**
     * True when the app itself disconnected. This tells a requested disconnect apart from an
     * unwanted one.
     */
    boolean bleDisconnecteType;
    boolean connected;
    boolean paraReceived;
    boolean ignoreVoice;
    BleDevice bleDevice;
    BluetoothGatt gatt;
    List<BluetoothGattService> services;
    String writeServiceUuid;
    String writeCharUuid;
    String notifyCharUuid;
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 23 is the BLE default ATT MTU, which holds until a larger one is negotiated.
     */
    int mtu = 23;
    /**
     * Sent in front of every parameter write.
     */
    String password = "123456";
    String productid;
    int bleChipType;
    int bleVersionCode;
    int voiceSize;
    int voiceRecved;
    Runnable voiceTimeoutTask;
    String voiceFileName;
    String voiceFilePath;
    FileOutputStream voiceOutputStream;

    VoiceListCb voiceListListener;
    BleVoiceCb voiceListener;
    DelVoiceCb delListener;
    ParaCb paraListener;
    DisconnectCb disconnectListener;

    public interface BleConnectCb {
        void connectSuccess();

        /** 0 no link or no answer, 1 wrong password. */
        void connectFail(int reason);

        void disconnect();
    }

    public interface BleVoiceCb {
        void percent(int percent);

        /** 0 done (path is the file), 1 refused or not connected, 2 transfer failed. */
        void voiceResult(int error, String path);
    }

    public interface VoiceListCb {
        /** 0 with the 4-byte entries, 1 refused or not connected, 2 malformed answer. */
        void voiceListResult(int error, ArrayList<byte[]> list);
    }

    public interface DelVoiceCb {
        /** 0 deleted, 1 not connected, 2 refused. */
        void delResult(int result);
    }

    public interface ParaCb {
        /** 0 stored; other codes come from the tracker (255 unreadable answer). */
        void writeParaResult(int result, String voiceName);
    }

    public interface DisconnectCb {
        void disconnect();
    }

    public static synchronized BleUtils getInstance() {
        if (instance == null) {
            instance = new BleUtils();
        }
        return instance;
    }

    /** Connects to a tracker; the callback hears the login result, then an unwanted disconnect. */
    public void connect(BleDevice device, BleConnectCb cb) {
        // Drops pending tasks from an earlier link so they cannot fire on the new one.
        handler.removeCallbacksAndMessages(null);
        bleDisconnecteType = false;
        connected = false;
        paraReceived = false;
        bleDevice = device;
        bleChipType = 0;
        bleVersionCode = 0;
        BleManager.getInstance().connect(device, new ConnectGattCallback(this, new BleConnectCb() {
            @Override
            public void connectSuccess() {
                // Set only after the login succeeds, so isBleConnected is false during the
                // handshake.
                connected = true;
                cb.connectSuccess();
            }

            @Override
            public void connectFail(int reason) {
                // A failed login tears the link down as an app-requested disconnect.
                bleDisconnecte();
                cb.connectFail(reason);
            }

            @Override
            public void disconnect() {
                cb.disconnect();
            }
        }));
    }

    public void setDisconnect(DisconnectCb listener) {
        disconnectListener = listener;
    }

    public boolean isBleConnected() {
        // Needs both this flag and the library's view, so a dropped link counts at once.
        return connected && BleManager.getInstance().isConnected(bleDevice);
    }

    /** A disconnect asked for by the app: no disconnect callback follows. */
    public void bleDisconnecte() {
        // Set before disconnecting, so the resulting callback sees the disconnect was requested.
        bleDisconnecteType = true;
        connected = false;
        paraReceived = false;
        handler.removeCallbacksAndMessages(null);
        if (bleDevice != null) {
            BleManager.getInstance().disconnect(bleDevice);
        }
    }

    void saveGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    void bleNotify(BleConnectCb cb) {
        BleManager.getInstance().notify(bleDevice, writeServiceUuid, notifyCharUuid, new NotifyCallback(this, cb));
    }

    /** 1 writable, 2 notifies, 3 both, 0 neither, from the characteristic's properties. */
    int getCharType(String serviceUuid, String charUuid) {
        // Meaningful only once services has been saved from service discovery.
        for (BluetoothGattService service : services) {
            if (!service.getUuid().toString().equalsIgnoreCase(serviceUuid)) continue;
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                if (!c.getUuid().toString().equalsIgnoreCase(charUuid)) continue;
                int p = c.getProperties();
                int type = 0;
                // Either write property counts as writable. Indicate is not counted as notify.
                if ((p & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) type |= 1;
                if ((p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) type |= 2;
                // The first characteristic with a matching UUID decides the result.
                return type;
            }
        }
        return 0;
    }

    /** Writes a setting "<name>[,<value>...]"; the tracker answers "*#paraRes:<code>". */
    public void writePara(String command, ParaCb cb) {
        paraListener = cb;
        // "sos,1" goes out as "*#para:<password>,sos,1". Characters outside ASCII are sent as '?'.
        bleWrite(("*#para:" + password + "," + command).getBytes(StandardCharsets.US_ASCII),
                new FailCallback(() -> cb.writeParaResult(255, null)));
    }

    public void getVoicelist(int page, String yyMMdd, VoiceListCb cb) {
        if (!isBleConnected()) {
            cb.voiceListResult(1, null);
            return;
        }
        voiceListListener = cb;
        byte[] date = threeBytes(yyMMdd);
        // -87 is 0xA9, the list command. The page fits in one byte, so only 0..255 keep their
        // value.
        bleWrite(new byte[]{-87, (byte) page, date[0], date[1], date[2]}, new FailCallback(() -> cb.voiceListResult(1, null)));
    }

    public void getVoice(String yyMMdd, String name, int type, BleVoiceCb cb) {
        if (!isBleConnected()) {
            cb.voiceResult(1, null);
            return;
        }
        // Resets the counters before the request, so nothing from an earlier transfer carries
        // over.
        ignoreVoice = false;
        voiceRecved = 0;
        voiceSize = 0;
        voiceFilePath = null;
        // For example, "240315" and "083015.AMR" give "240315083015.AMR".
        voiceFileName = yyMMdd + name;
        // The wrapper clears voiceListener on the result, so later notifications find no listener.
        voiceListener = new BleVoiceCb() {
            @Override
            public void percent(int percent) {
                cb.percent(percent);
            }

            @Override
            public void voiceResult(int error, String path) {
                voiceListener = null;
                cb.voiceResult(error, path);
            }
        };
        byte[] date = threeBytes(yyMMdd);
        byte[] clip = threeBytes(name);
        // -86 is 0xAA. The type byte comes before the date and the clip.
        bleWrite(new byte[]{-86, (byte) type, date[0], date[1], date[2], clip[0], clip[1], clip[2]},
                new FailCallback(() -> {
                    // voiceListener is checked because ignoreVoiceData may already have dropped
                    // it.
                    if (voiceListener != null) voiceListener.voiceResult(1, null);
                }));
    }

    public void deleteVoice(String yyMMdd, String name, DelVoiceCb cb) {
        if (!isBleConnected()) {
            cb.delResult(1);
            return;
        }
        delListener = cb;
        byte[] date = threeBytes(yyMMdd);
        byte[] clip = threeBytes(name);
        // -58 is 0xC6. Unlike the fetch command, it has no type byte.
        bleWrite(new byte[]{-58, date[0], date[1], date[2], clip[0], clip[1], clip[2]}, new FailCallback(() -> cb.delResult(1)));
    }

    /** The voice screen is gone: drop its listeners and refuse the rest of a running transfer. */
    public void ignoreVoiceData() {
        if (voiceListener != null) {
            // The rest of a transfer is refused only when a transfer was being listened to.
            ignoreVoice = true;
        }
        voiceListener = null;
        voiceListListener = null;
        delListener = null;
    }

    void bleWrite(byte[] data, BleWriteCallback cb) {
        Log.v("BleUtils", "charW:" + toHex(data));
        // A null callback is replaced, so failures are still logged.
        BleManager.getInstance().write(bleDevice, writeServiceUuid, writeCharUuid, data,
                cb != null ? cb : new FailCallback(null));
    }

    /** CRC-8 (polynomial 0x07, initial 0) of the first len bytes. */
    byte calcCrc(byte[] data, int len) {
        // For example, the single byte 0x01 gives 0x07.
        int crc = 0;
        for (int i = 0; i < len; i++) {
            crc ^= data[i] & 0xFF;
            for (int b = 0; b < 8; b++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return (byte) crc;
    }

    String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // %x of a Byte prints its unsigned value, so -1 prints as ff.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** "240315" or "083015.AMR" to the bytes 0x24 0x03 0x15 / 0x08 0x30 0x15. */
    private static byte[] threeBytes(String digits) {
        byte[] out = new byte[3];
        for (int i = 0; i < 3; i++) {
            // Pairs are read as hex and at least six characters are required. Fewer throw
            // StringIndexOutOfBoundsException, and a non-hex pair throws NumberFormatException.
            out[i] = (byte) Integer.parseInt(digits.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    /** Reports a failed write; a successful one is answered by a notification. */
    private static class FailCallback extends BleWriteCallback {
        private final Runnable onFail;

        FailCallback(Runnable onFail) {
            this.onFail = onFail;
        }

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
        }

        @Override
        public void onWriteFailure(BleException exception) {
            Log.d("BleUtils", "write fail:" + exception);
            // onFail may be null. A failure is then only logged.
            if (onFail != null) onFail.run();
        }
    }
}
