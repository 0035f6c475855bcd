/*
 * Pushes a Wi-Fi name and password to a device being paired over several channels at once. These
 * are a WiFiDirectConfig session, a multicast loop on a background thread, a sound token played
 * after 2 s, and, in AP mode, an APHelper aimed at the network's .1 address. A UDPHelper on port
 * 24240 reports to the caller's Handler. Both connection methods toggle on mDone: called while it
 * is set, they tear everything down instead of starting. A new session object per start lets work
 * from an older run see that it is stale.
 */
package com.dordenex.management;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.weldarel.MultiCast;
import com.sylato.IOTC.WiFiDirectConfig;
import com.sylato.calvanix.util.APHelper;
import com.sylato.calvanix.util.ByteUtil;
import com.sylato.calvanix.util.MyVoicePlayer;
import com.sylato.calvanix.util.UDPHelper;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

public class OneKeyPairManager {
    public static OneKeyPairManager manager;

    public static synchronized OneKeyPairManager getInstance() {
        if (manager == null) {
            synchronized (OneKeyPairManager.class) {
                manager = new OneKeyPairManager();
            }
        }
        return manager;
    }

    public String mSsid = "";
    public String key = "";
    public Thread mThread = null;
    public int socket_src_ipaddr;
    public String content;
    public UDPHelper mHelper;
    /**
     * mDone is true from a start until a teardown and selects which branch the connection methods
     * take. mRunning is polled by the multicast loop, the delayed voice task and the watcher
     * thread, and clearing it makes each of them stop at its next check.
     */
    public boolean mDone = false;
    public boolean mRunning = false;
    public APHelper mAPHelper;
    public VoicePlayer player;
    public MultiCast mMultiCast = new MultiCast();
    public String mMultiCastssid;
    public String mMultiCastkey;
    /**
     * This session token is replaced on each start. The multicast loop and the voice task in
     * connectionDevice compare it with the copy they captured and exit once a newer run has begun.
     */
    public Object object;

    @SuppressLint("HandlerLeak")
    public void connectionDevice(Context context, String mSsid, String key, Handler mHandler) {

        if (mRunning) {
            stopConnect();
        }
        WiFiDirectConfig.StartnetConfig("", mSsid, key, 50000);
        if (!mDone) {
            this.socket_src_ipaddr = WiFiDirectConfig.GetSocketSrcIPAddr();
            // The format is '=', then the SSID and key byte counts as '0'+n characters, a
            // two-digit hex XOR checksum, and the address as eight hex digits. For example, "home"
            // and "12345678" give "=4807" followed by the address. A count of 10 gives ':'.
            content = String.format("%c%c%c%02x%08x",
                    '=', (char) ('0' + mSsid.getBytes().length), (char) ('0' + key.getBytes().length),
                    checksum(mSsid, key), ByteUtil.htonl(socket_src_ipaddr));
            //客户端组播
            MultiCast.running = true;
            //发送组播用配置内容
            mMultiCastkey = String.format("%02x%02x%s%08x", key.getBytes().length, 0x08, key, ByteUtil.htonl(socket_src_ipaddr));
            // Uses the same layout as the key line above, but the address slot prints 0 as
            // "00000000" and String.format ignores the extra argument. For example, "home" gives
            // "0408home00000000".
            mMultiCastssid = String.format("%02x%02x%s%08x", mSsid.getBytes().length, 0x08, mSsid, 0, 0);

            mRunning = true;
            object = new Object();
            final Object session = object;
            // Each pass calls start2, waits 2 s and then 5 s, clears MultiCast.running and calls
            // stop, then waits 7 s before repeating. The flags are checked only between steps, so
            // after a stop the loop can linger for up to one sleep. An interrupted sleep is logged
            // and the loop continues.
            new Thread() {
                public void run() {
                    synchronized (object) {
                        while (true) {
                            if (mRunning) {
                                if (!mRunning || object != session) break;
                                //发送组播
                                mMultiCast.start2(mMultiCastssid, mMultiCastkey);
                                Log.e("smart", mRunning + " = mRunning   StartSmartConnection 一键配置" + "mMultiCastssid：" + mMultiCastssid);
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (mRunning) {
                                    if (!mRunning || object != session) break;
                                    try {
                                        Thread.sleep(5000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    if (mRunning) {
                                        if (!mRunning || object != session) break;
                                        MultiCast.running = false;//停止组播
                                        mMultiCast.stop();
                                        if (!mRunning || object != session) break;
                                        try {
                                            Thread.sleep(7000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else
                                break;
                        }
                    }
                }
            }.start();
            player = MyVoicePlayer.getInstance();

            // After 2 s on the Handler's thread, this builds 19 frequencies from 4000 to 6700 in
            // steps of 150 (4000 + 18 * 150) and plays the encoded token. It is skipped if the run
            // was stopped or replaced in the meantime.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mRunning || object != session) return;
                    int[] freq = new int[19];
                    int i = 0;
                    while (i < 19) {
                        freq[i] = 4000 + i * 150;
                        i++;
                    }
                    player.setFreqs(freq);
                    String senddata = DataEncoder.encodeString(buildSsidKeyToken(mSsid, key));
                    player.play(senddata, 300, 3000);
                }
            }, 2000);

            //开始监听
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            mHelper = new UDPHelper(24240, wm);
            mHelper.setCallBack(mHandler);
            mDone = true;
            mHelper.StartListen();

            // The watcher is created only when none exists; stopConnect and the teardown branch
            // reset mThread to null for the next start. It only sleeps in 32.2 s steps until mDone
            // or mRunning clears, so it can outlive a stop by up to that long.
            if (mThread == null) {
                mThread = new Thread() {
                    public void run() {
                        while (mDone) {
                            if (!mRunning) break;
                            try {
                                Thread.sleep(32200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                mThread.start();
            }
        } else {
            // This teardown branch clears the flags and stops the config session, listener, player
            // and AP helper. Unlike stopConnect, it clears MultiCast.running without calling
            // mMultiCast.stop().
            mDone = false;
            mThread = null;
            mRunning = false;
            WiFiDirectConfig.StopConfig();
            //关闭监听
            if (mHelper != null)
                mHelper.StopListen();
            if (player != null)
                player.stop();

            if (mMultiCast != null) {
                MultiCast.running = false;
            }
            if (mAPHelper != null) {
                mAPHelper.stopListen();
            }
        }
    }

    /**
     * Unlike connectionDevice, this method does not stop a running session first and starts no
     * multicast loop or watcher thread. Its voice task checks only mRunning, not the session
     * token.
     */
    @SuppressLint("HandlerLeak")
    public void connectionDeviceAPmode(Context context, String mSsid, String key, Handler mHandler) {
        WiFiDirectConfig.StartnetConfig("", mSsid, key, 50000);
        if (!mDone) {
            this.socket_src_ipaddr = WiFiDirectConfig.GetSocketSrcIPAddr();
            content = String.format("%c%c%c%02x%08x",
                    '=', (char) ('0' + mSsid.getBytes().length), (char) ('0' + key.getBytes().length),
                    checksum(mSsid, key), ByteUtil.htonl(socket_src_ipaddr));
            mRunning = true;
            object = new Object();

            player = MyVoicePlayer.getInstance();

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mRunning) return;
                    int[] freq = new int[19];
                    int i = 0;
                    while (i < 19) {
                        freq[i] = 4000 + i * 150;
                        i++;
                    }
                    player.setFreqs(freq);
                    String senddata = DataEncoder.encodeString(buildSsidKeyToken(mSsid, key));
                    player.play(senddata, 300, 3000);
                }
            }, 2000);

            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            int wm_ipaddr = this.socket_src_ipaddr;
            String mAPip = ((wm_ipaddr >> 24) & 0xff) + "." + ((wm_ipaddr >> 16) & 0xff) + "." + ((wm_ipaddr >> 8) & 0xff) + ".1";
            mAPHelper = new APHelper(context);
            mAPHelper.account = mSsid;
            mAPHelper.password = key;
            mAPHelper.ipString = mAPip;
            mAPHelper.ipAddress = socket_src_ipaddr;
            mAPHelper.setmHandler(mHandler);
            mAPHelper.startWork();
            mDone = true;
            mHelper = new UDPHelper(24240, wm);
            mHelper.setCallBack(mHandler);
            mHelper.StartListen();
        } else {
            mDone = false;
            mThread = null;
            mRunning = false;
            WiFiDirectConfig.StopConfig();
            //关闭监听
            if (mHelper != null)
                mHelper.StopListen();
            if (mAPHelper != null) {
                mAPHelper.stopListen();
            }
            if (player != null)
                player.stop();

            if (mMultiCast != null) {
                MultiCast.running = false;
            }

        }
    }


    /**
     * Clears the flags first so the loops exit at their next check. Each helper is null-checked,
     * so this can be called before any run has started.
     */
    public void stopConnect() {
        mDone = false;
        mThread = null;
        mRunning = false;
        WiFiDirectConfig.StopConfig();
        //关闭监听
        if (mHelper != null) {
            mHelper.StopListen();
        }
        if (player != null) {
            player.stop();
        }

        if (mMultiCast != null) {
            mMultiCast.stop();
            MultiCast.running = false;
        }

        if (mAPHelper != null) {
            mAPHelper.stopListen();
        }

    }

    /**
     * XORs every SSID byte and every key char into one value, so pairing by position does not
     * matter: "home" and "12345678" give 0x07. The SSID is measured in bytes but the key in chars,
     * and a key char above 255 pushes the result past two hex digits.
     */
    private int checksum(String mSsid, String mKey) {
        int sum = 0;
        for (int i = 0; i < Math.max(mSsid.getBytes().length, mKey.length()); i++) {
            sum ^= (i < mSsid.getBytes().length ? (mSsid.getBytes()[i] & 0xff) : 0) ^
                    (i < mKey.length() ? mKey.charAt(i) : 0);
        }
        return sum;
    }


    /**
     * Sleeps 200 ms on the caller's thread and reads the source address. It then writes the SSID
     * length as '0'+n, the SSID chars, the password length the same way, and the password chars.
     * For example, "home" and "12345678" give "4home812345678" plus eight hex digits. The SSID and
     * password together must fit in 126 chars, or the 128-slot array overflows.
     */
    private String buildSsidKeyToken(String ssid, String pwd) {
        int token_len;
        int sock_addr = 0;
        token_len = ssid.length();
        int pswd_len = pwd.length();
        char[] token = new char[128];
        try {
            Thread.sleep(200);
        } catch (Exception e) {
        }
        sock_addr = WiFiDirectConfig.GetSocketSrcIPAddr();
        for (int i = 0; i < 128; i++) {
            token[i] = 0;
        }
        int idx = 0;
        token[idx++] = (char) (token_len + '0');
        char[] tmp = ssid.toCharArray();
        for (int i = 0; i < token_len; i++) {
            token[idx++] = tmp[i];
        }
        token[idx++] = (char) (pswd_len + '0');
        if (pswd_len > 0) {
            char[] pswd = pwd.toCharArray();
            for (int i = 0; i < pswd_len; i++) {
                token[idx++] = pswd[i];
            }
        }
        // trim drops the unused zero chars at the end, and with them any trailing spaces in the
        // password.
        String szToken = String.format("%s%08x", new String(token).trim(), ByteUtil.htonl(sock_addr));
        Log.v("token ", "ssidkey built");
        return szToken;
    }
}
