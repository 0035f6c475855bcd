// Stand-in for the SHIX audio library's CustomBuffer: a thread-safe FIFO of audio blocks that
// AudioPlayerOrRecorder plays from.
package com.shix.echo;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class CustomBuffer {

    private final LinkedBlockingQueue<CustomBufferData> blocks = new LinkedBlockingQueue<>();

    public static CustomBuffer create() {
        return new CustomBuffer();
    }

    public void addData(CustomBufferData data) {
        blocks.add(data);
    }

    public void clearAll() {
        blocks.clear();
    }

    /** The next block, waiting up to timeoutMs; null when there is none. */
    CustomBufferData take(long timeoutMs) throws InterruptedException {
        return blocks.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }
}
