package com.sylato.calvanix.util;

import com.dordenex.management.PlaybackManager;
import com.tutk.IOTC.ChannelManagement;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Sends the microphone audio of the playback screen to its camera: the blocks are queued and a worker
 * thread passes them on as talk audio until StopRecord.
 */
public class AudioEncoder {

    private final PlaybackManager manager;
    private final LinkedBlockingQueue<byte[]> blocks = new LinkedBlockingQueue<>();
    /**
     * Starts true: the worker runs from construction until StopRecord.
     */
    private volatile boolean running = true;

    public AudioEncoder(PlaybackManager manager) {
        this.manager = manager;
        Thread worker = new Thread(this::send, "audio encoder");
        worker.setDaemon(true);
        worker.start();
    }

    public void callBackAudioData(byte[] pcm, int size) {
        if (!running || pcm == null || size <= 0) return;
        // The block is copied, so a caller reusing pcm cannot change audio that is already queued.
        byte[] block = new byte[size];
        System.arraycopy(pcm, 0, block, 0, size);
        blocks.add(block);
    }

    public void clearAllBuffer() {
        blocks.clear();
    }

    public void StopRecord() {
        running = false;
        // Pending blocks are discarded, not sent.
        blocks.clear();
    }

    private void send() {
        try {
            while (running) {
                // The timed poll lets the loop notice running turning false within 200 ms, even
                // with no audio.
                byte[] block = blocks.poll(200, TimeUnit.MILLISECONDS);
                // uid is read for each block. Blocks are dropped while it is null.
                String uid = manager.uid;
                if (block != null && uid != null) {
                    ChannelManagement.getInstance().PPPPTalkAudioData(uid, block, block.length);
                }
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }
}
