/*
 * Binds a socket to the given port in StartListen, holds a Wi-Fi multicast lock when a WifiManager
 * was given, and starts a daemon thread that blocks in receive and hands each datagram to the
 * handler. There is no receive timeout, so the thread ends only when StopListen closes the socket
 * and receive throws. StopListen also releases the lock and clears it, so a later StartListen
 * takes a fresh one.
 */
package com.sylato.calvanix.util;

import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;

/**
 * Listens on a UDP port for the answer of a device that joined the Wi-Fi during pairing; each
 * datagram goes to the handler as MSG_RECEIVED with the sender's address in obj and the text in data.
 */
public class UDPHelper {

    public static final int MSG_RECEIVED = 0x2711;

    private final int port;
    private final WifiManager wifiManager;
    private Handler mHandler;
    private WifiManager.MulticastLock lock;
    private DatagramSocket socket;
    private volatile boolean listening;

    public UDPHelper(int port, WifiManager wifiManager) {
        this.port = port;
        this.wifiManager = wifiManager;
    }

    public void setCallBack(Handler handler) {
        mHandler = handler;
    }

    /**
     * If the port cannot be bound, the error is only printed; listening stays false and no lock is
     * taken.
     */
    public synchronized void StartListen() {
        if (listening) return;
        try {
            socket = new DatagramSocket(port);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (wifiManager != null) {
            lock = wifiManager.createMulticastLock("UDPHelper");
            lock.acquire();
        }
        listening = true;
        Thread t = new Thread(this::listen, "udp listen " + port);
        t.setDaemon(true);
        t.start();
    }

    private void listen() {
        byte[] buf = new byte[1024];
        // Read once: after StopListen the field is null, but this copy is the closed socket, whose
        // receive throws and breaks the loop.
        DatagramSocket s = socket;
        while (listening && s != null) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                s.receive(packet);
            } catch (IOException e) {
                break;
            }
            Handler h = mHandler;
            if (h != null) {
                Message msg = h.obtainMessage(MSG_RECEIVED, packet.getAddress().getHostAddress());
                // Only getLength bytes are decoded because the 1024-byte buffer is reused; longer
                // datagrams are cut to that size.
                msg.getData().putString("data", new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                h.sendMessage(msg);
            }
        }
    }

    public synchronized void StopListen() {
        listening = false;
        if (socket != null) {
            socket.close();
            socket = null;
        }
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
        lock = null;
    }
}
