/*
 * Runs a provisioning session. start2 builds a ConfigMulticast from the ssid, the password and the
 * static seeds, starts repeating senders after a 200 ms delay, and binds a UDP socket on port 6830
 * for replies. Every task loops on the static running flag, which all instances share;
 * keepAliveTask clears it after a fixed time, and stop clears it at once. replyListenTask reads
 * the bound socket and recognises a fixed nine-byte reply.
 */
package com.weldarel;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class MultiCast {
    public final int bufferSize = 40000;
    public ConfigMulticast config;
    public final int localPort = 6830;
    public final int retryIntervalMs = 2000;
    public final int timeoutMs = 5000;
    public Thread workerThread;
    public Thread broadcastThread;
    public Thread keepAliveThread;
    public byte[] receiveBuffer;
    public DatagramSocket socket;
    public DatagramPacket packet;
    public InetAddress remoteAddress;
    /**
     * Static, so all instances share it; clearing it ends broadcastTask, keepAliveTask and
     * replyListenTask.
     */
    public static Boolean running = false;

    /**
     * Passed to ConfigMulticast as flagBase, groupBaseB and groupBaseA, in that order, and read
     * when start2 runs.
     */
    public static int seedA;
    public static int seedB;
    public static int seedC;

    /**
     * Sends one full config burst roughly every 100 ms plus the time the burst itself takes. An
     * interrupt during the sleep is printed, and the loop checks running again.
     */
    public Runnable broadcastTask = new Runnable() {
        @Override
        public void run() {
            while (running) {
                try {
                    Thread.sleep(100);
                    if (!running)
                        return;
                    config.sendConfigQuietly();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Sends bursts like broadcastTask and also acts as the session timer. c counts 100 ms sleeps
     * and i counts every tenth one, so i passes 240 after about 241 seconds of sleep plus send
     * time. running is then cleared, which also stops the other tasks.
     */
    public Runnable keepAliveTask = new Runnable() {
        @Override
        public void run() {
            int i = 0;
            int c = 0;
            while (running) {
                if (i > 240) {
                    Log.i("WQ", "----------结束发送线程-----------");
                    running = false;
                } else {
                    try {
                        Thread.sleep(100);
                        c++;
                        if (c % 10 == 0) {
                            i++;
                        }
                        if (!running)
                            break;
                        Log.i("fr", "--------------进入线程-------------");
                        config.sendConfigQuietly();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.i("fr", "结束发送线程");
        }
    };

    public Runnable replyListenTask = new Runnable() {
        @Override
        public void run() {
            while (running) {
                byte[] receivedBytes = receivePacket();
                if (null == receivedBytes)
                    continue;
                // Matches any datagram of at least nine bytes whose first nine bytes equal the
                // fixed signature; longer datagrams still match on that prefix.
                if (receivedBytes.length >= 9
                        && receivedBytes[1] == 0x64 && receivedBytes[0] == 0x06
                        && receivedBytes[2] == 0x04 && receivedBytes[3] == 0x18
                        && receivedBytes[4] == 0x4C && receivedBytes[5] == 0x4B
                        && receivedBytes[6] == (byte) 0x94 && receivedBytes[7] == 0x01
                        && receivedBytes[8] == 0x00) {
                    running = true;
                    Log.i("fr", "收到回复");
                }
            }
        }
    };

    /**
     * The config is built at once, while the sender threads start from a helper thread after 200
     * ms. Meanwhile the socket is created unbound, because setReuseAddress takes effect only
     * before bind. A socket error here is only printed.
     */
    public void start2(String ssid, String password) {

        running = true;
        config = new ConfigMulticast(ssid, password, seedA, seedB, seedC);
        running = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i("fr", "启动线程");
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                broadcastThread = new Thread(broadcastTask);
                keepAliveThread = new Thread(keepAliveTask);
                broadcastThread.start();
                keepAliveThread.start();
            }
        }).start();
        receiveBuffer = new byte[bufferSize];
        remoteAddress = null;
        packet = null;
        try {
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(localPort));
            socket.setBroadcast(true);
        } catch (SocketException e) {
            e.printStackTrace();
        }

    }

    /**
     * The interrupts wake the senders from their sleep so they see running cleared. Closing the
     * socket makes a blocked receive fail, so receivePacket returns null.
     */
    public void stop() {
        running = false;
        if (null != broadcastThread) {
            broadcastThread.interrupt();
        }
        if (null != keepAliveThread) {
            keepAliveThread.interrupt();
        }
        if (null != socket) {
            socket.close();
            socket = null;
        }
        receiveBuffer = null;
    }

    private void clearBuffer() {
        for (int i = 0; i < receiveBuffer.length; i++) {
            receiveBuffer[i] = 0;
        }
    }

    /**
     * Returns a new array of exactly the received length, or null for a zero-length datagram or an
     * I/O error such as a closed socket. The shared receiveBuffer is zeroed first and reused on
     * every call.
     */
    private byte[] receivePacket() {
        clearBuffer();
        DatagramPacket packet = new DatagramPacket(receiveBuffer, receiveBuffer.length);

        try {
            socket.receive(packet);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        int length = packet.getLength();
        byte[] data = new byte[length];
        if (0 == length)
            return null;
        for (int i = 0; i < packet.getLength(); i++) {
            data[i] = packet.getData()[i];
        }
        return data;
    }
}
