/*
 * Wraps MediaRecorder for one recording at a time. startRecord sets up and starts the recorder,
 * then begins a self-reposting update loop on the main thread. stopRecord cancels that loop, stops
 * and releases the recorder, and returns the elapsed time. isRecord tells the caller whether a
 * start actually took.
 */
package com.telnolio.iot.pet.utils;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Records the microphone into an AMR file; while recording it reports the elapsed time and the
 * loudness every 100 ms to its listener.
 */
public class AudioRecoderUtils {

    /**
     * Bound to the main looper, so listener callbacks always run on the UI thread whichever thread
     * started the recording.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One fixed Runnable instance, so removeCallbacks in stopRecord can cancel exactly the pending
     * update.
     */
    private final Runnable updateTask = this::updateStatus;
    private MediaRecorder recorder;
    private boolean recording;
    private long startTime;
    private OnAudioStatusUpdateListener listener;

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.listener = listener;
    }

    public boolean isRecord() {
        return recording;
    }

    public void startRecord(String path) {
        // A second start while recording is ignored rather than opening a second recorder.
        if (recording) {
            return;
        }
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            recording = true;
            updateStatus();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    /** Stops and returns the length recorded in ms; 0 when nothing was recording. */
    public long stopRecord() {
        if (!recording) {
            return 0;
        }
        // Measured before stop(), so the time spent stopping is not counted in the length.
        long length = System.currentTimeMillis() - startTime;
        handler.removeCallbacks(updateTask);
        recording = false;
        try {
            // MediaRecorder.stop throws a RuntimeException when almost nothing was recorded. It is
            // caught so that release still runs and the recorder is not leaked.
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
        return length;
    }

    private void updateStatus() {
        // A null recorder ends the loop, so no further reposting happens after stopRecord clears
        // it.
        if (recorder == null) {
            return;
        }
        if (listener != null) {
            int amplitude = recorder.getMaxAmplitude();
            // Amplitude becomes dB with 20·log10: an amplitude of 1000 gives 60. Values of 0 and 1
            // give 0, which avoids log10(0) = -Infinity.
            listener.onDbUpdate(amplitude > 1 ? 20 * Math.log10(amplitude) : 0);
            listener.onTimeUpdate(System.currentTimeMillis() - startTime);
        }
        handler.postDelayed(updateTask, 100);
    }

    public interface OnAudioStatusUpdateListener {
        void onTimeUpdate(long time);

        void onDbUpdate(double db);
    }
}
