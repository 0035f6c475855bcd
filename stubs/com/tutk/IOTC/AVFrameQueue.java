// Stand-in for the TUTK AV SDK's AVFrameQueue: a synchronized FIFO of frames.
package com.tutk.IOTC;

import java.util.LinkedList;

public class AVFrameQueue {

    private final LinkedList<AVFrame> frames = new LinkedList<>();

    public synchronized void addLast(AVFrame frame) {
        frames.addLast(frame);
    }

    public synchronized int getCount() {
        return frames.size();
    }

    public synchronized AVFrame removeHead() {
        return frames.isEmpty() ? null : frames.removeFirst();
    }

    public synchronized void removeAll() {
        frames.clear();
    }
}
