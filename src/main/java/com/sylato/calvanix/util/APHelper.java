/*
 * Opens an unbound socket with a one-second receive timeout in startWork and starts a daemon
 * thread that sends the credentials, waits for one reply, and sends again whenever the wait times
 * out. stopListen ends the loop by clearing working and closing the socket, which also wakes a
 * blocked receive. The public fields must be set before startWork: account and password are read
 * once when the thread starts, while ipString is resolved again on every send.
 */
package com.sylato.calvanix.util;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * AP-mode pairing: while the phone is on the device's own access point, sends it the home Wi-Fi name
 * and password ("ssid\npassword") by UDP to ipString:PORT once a second until stopListen; an answer
 * goes to the handler as MSG_ANSWER with the text in obj.
 */
public class APHelper {

    public static final int PORT = 24241;
    public static final int MSG_ANSWER = 0x2712;

    public String account;
    public String password;
    public int ipAddress;
    public String ipString;

    private final Context context;
    private Handler mHandler;
    /**
     * Volatile because the worker thread reads it while stopListen writes it from another thread.
     */
    private volatile boolean working;
    private DatagramSocket socket;

    public APHelper(Context context) {
        this.context = context;
    }

    public void setmHandler(Handler handler) {
        mHandler = handler;
    }

    public synchronized void startWork() {
        if (working) return;
        try {
            socket = new DatagramSocket();
            // A wait without an answer throws after 1000 ms, and the loop treats that as the cue
            // to resend.
            socket.setSoTimeout(1000);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Set only after the socket opens, so a failed open leaves the helper idle and startWork
        // may be called again.
        working = true;
        Thread t = new Thread(this::work, "ap pairing");
        t.setDaemon(true);
        t.start();
    }

    private void work() {
        byte[] payload = (account + "\n" + password).getBytes(StandardCharsets.UTF_8);
        byte[] answer = new byte[512];
        DatagramSocket s;
        synchronized (this) {
            s = socket;
        }
        if (s == null) return;
        while (working && !s.isClosed()) {
            try {
                s.send(new DatagramPacket(payload, payload.length, InetAddress.getByName(ipString), PORT));
                DatagramPacket in = new DatagramPacket(answer, answer.length);
                // Answers longer than 512 bytes are cut to fit the buffer.
                s.receive(in);
                Handler h = mHandler;
                if (h != null) {
                    h.obtainMessage(MSG_ANSWER, new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8))
                            .sendToTarget();
                }
            } catch (IOException e) {
                // no answer yet: send again
            }
        }
    }

    public synchronized void stopListen() {
        working = false;
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }
}
