/*
 * Records microphone audio to an AAC file and reports loudness while recording. startRecord
 * configures and starts a MediaRecorder, then starts an updateStatus loop that reposts itself
 * every updateIntervalMs while the recorder exists. stopRecord releases the recorder, cancels the
 * loop and returns the elapsed milliseconds. The recording flag makes a second start or an extra
 * stop do nothing.
 */
package com.telnolio.iot.watch.widget.dialog;

import android.media.MediaRecorder;
import android.os.Handler;

import java.io.IOException;

public class AudioRecoderUtils {
    //录音对象
    private MediaRecorder recorder;
    //录音状态
    private boolean recording = false;
    //录音最长时间
    public static final int MAX_LENGTH = 1000 * 60 * 10;
    private long startTime;
    private long stopTime;
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * this object, and updates run on that thread.
     */
    private final Handler handler = new Handler();
    private Runnable updateTask = this::updateStatus;
    private OnAudioStatusUpdateListener listener;
    private int amplitudeScale = 1;
    private int updateIntervalMs = 100;

    /**
     * 更新录音状态
     */
    private void updateStatus() {
        if (recorder != null) {
            // With amplitudeScale at 1, the ratio is the raw peak amplitude. Ratios of 1 or less
            // are skipped so the decibel value stays positive: an amplitude of 1000 gives 20 × 3 =
            // 60 dB.
            double ratio = (double) recorder.getMaxAmplitude() / amplitudeScale;
            if (ratio > 1) {
                double db = 20 * Math.log10(ratio);// 分贝
                if (null != this.listener) {
                    this.listener.onUpdate(db);
                }
            }

            // Reposting ends once stopRecord nulls the recorder and removes this callback.
            handler.postDelayed(updateTask, updateIntervalMs);
        }
    }

    /**
     * 是否在录音中
     */
    public boolean isRecord() {
        return recording;
    }

    /**
     * 设置更新录音状态的监听器
     */
    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * 开始录音
     */
    public void startRecord(String path) {
        if (recording) return;
        recorder = new MediaRecorder();//new出 MediaRecorder 对象
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);//设置麦克风
        //设置 MediaRecorder 的音频源 为麦克风
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(path);
        recorder.setMaxDuration(MAX_LENGTH);
        // If prepare throws IOException, recording stays false, so no update loop runs and
        // stopRecord returns 0.
        try {
            recorder.prepare();
            recorder.start();//开始录制
            startTime = System.currentTimeMillis();
            recording = true;
            updateStatus();
        } catch (IOException e) {

        }
    }

    /**
     * 停止录音
     */
    public long stopRecord() {
        try {
            if (!recording) {
                return 0;
            }
            stopTime = System.currentTimeMillis();
            // stop throws RuntimeException when no valid data was captured; then the recorder is
            // released in the catch below and recording is cleared.
            recorder.stop();//停止刻录
            recorder.reset();//重置录音对象
            recorder.release();//释放刻录
            recorder = null;
            recording = false;
            handler.removeCallbacks(updateTask);
            // Elapsed time in ms: a start at 1000 and a stop at 4500 return 3500.
            return stopTime - startTime;
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            recording = false;
            handler.removeCallbacks(updateTask);
            return 0;
        }
    }

    /**
     * 录音状态更新监听器
     */
    public interface OnAudioStatusUpdateListener {
        void onUpdate(double db);
    }
}
