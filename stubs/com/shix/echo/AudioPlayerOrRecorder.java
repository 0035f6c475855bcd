// Stand-in for the SHIX audio library's AudioPlayerOrRecorder: plays the 8 kHz 16-bit mono blocks of
// a CustomBuffer through an AudioTrack on its own thread and reports each block's time stamp.
package com.shix.echo;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioPlayerOrRecorder {

    private static final int RATE = 8000;

    private final CustomBuffer buffer;
    private final AudioEchoResult result;
    private volatile boolean playing;
    private Thread thread;

    private AudioPlayerOrRecorder(CustomBuffer buffer, AudioEchoResult result) {
        this.buffer = buffer;
        this.result = result;
    }

    public static AudioPlayerOrRecorder create(CustomBuffer buffer, AudioEchoResult result, Context context) {
        return new AudioPlayerOrRecorder(buffer, result);
    }

    public synchronized void startPlay() {
        if (playing) return;
        playing = true;
        thread = new Thread(this::play, "audio player");
        thread.setDaemon(true);
        thread.start();
    }

    public boolean isPlaying() {
        return playing;
    }

    public synchronized void release() {
        playing = false;
        if (thread != null) thread.interrupt();
        thread = null;
    }

    private void play() {
        int size = Math.max(AudioTrack.getMinBufferSize(RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 3200);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
        try {
            track.play();
            while (playing) {
                CustomBufferData block = buffer.take(200);
                if (block == null || block.data == null) continue;
                int length = block.head == null ? block.data.length : Math.min(block.head.length, block.data.length);
                track.write(block.data, 0, length);
                if (result != null && block.head != null) result.PlayDataTime(block.head.timestamp);
            }
        } catch (InterruptedException e) {
            // released
        } finally {
            track.release();
        }
    }
}
