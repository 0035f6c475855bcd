/*
 * Records a live stream into an MP4 file through two background writer threads. Callers push
 * copies of incoming frames into two bounded queues via saveAvFrame and saveAudioFrame.
 * WriteVideoThread drains video frames into Mp4v2Helper.mp4VEncode. WriteAudioThread upsamples PCM
 * audio, batches it into 2048-byte blocks, AAC-encodes each block with FdkAACCodec and writes it
 * with mp4AEncode. The volatile recording flag keeps both loops running, and startIsIframe, set
 * when the first audio frame arrives, opens writing for both tracks. startRecord must run before
 * frames are saved, and stopRecord joins both threads before closing the encoders.
 */
package com.mp4;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.seuic.jni.Mp4v2Helper;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.VideoInfo;
import com.sylato.IOTC.FdkAACCodec;
import com.sylato.vr.SurfaceDecoder;
import com.dordenex.utils.LogHelper;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;

public class RecordHelperMp4v2 {
    public Context mContext;
    public String filePath;
    public String recordfilePath;

    public int m_vTimeScale = 1000;
    /**
     * Per-AAC-block duration handed to mp4AEncode, in m_vTimeScale units: with integer division
     * 1000 / 15 - 2 = 66 - 2 = 64, and nothing recomputes it.
     */
    public int audioDuration = m_vTimeScale / 15 - 2;
    /**
     * Per-frame duration passed to mp4VEncode; startRecord recomputes it from the frame rate, and
     * so does every written video frame, e.g. 1000 / 12 = 83.
     */
    public int videoDuration = m_vTimeScale / 15;
    /**
     * Gate shared by both writer threads, set by saveAudioFrame and cleared by stopRecord or by a
     * video frame with no data; while it is false, video frames are discarded and the audio loop
     * does not poll.
     */
    public boolean startIsIframe = false;
    public final int DELAYTIME = 200;

    public int mStreamWidth = 0;
    public int mStreamHeight = 0;
    public int mStreamFrameRate = 15;

    public long lastVideoTimestamp = 0;
    public long writeFirstAudioTime = 0;
    public long writeFirstVideoTime = 0;
    public long writeVideoTime = 0;
    public long writeAudioLocalTimeMs = 0;
    public long writeVideoLocalTimeMs = 0;
    /**
     * Volatile so the writer threads see the change made by stopRecord and leave their loops.
     */
    public volatile boolean recording = false;
    public WriteAudioThread mWriteAudioThread;
    public WriteVideoThread mWriteVideoThread;

    public int isH265 = 0;

    public RecordAudioQueue videoFrameQueue;
    public RecordAudioQueue audioFrameQueue;

    public Object mObject = new Object();

    public String getFilePath() {
        return filePath;
    }

    public String getRecordfilePath() {
        return recordfilePath;
    }

    public boolean isSavingVideo() {
        return recording;
    }

    /**
     * Queues a copy for the audio thread, then nulls frmData on the caller's frame, so the caller
     * must not reuse that buffer. Setting startIsIframe here is what opens writing for both
     * tracks.
     */
    public void saveAudioFrame(AVFrame frame) {

        AVFrame frameCopy = frame.copyFrame();
        startIsIframe = true;
        if (audioFrameQueue != null) {
            audioFrameQueue.enqueue(frameCopy);
        }
        frame.frmData = null;
    }

    /**
     * Queues a copy for the video thread, and the caller's frame keeps its data. Frames are
     * silently dropped until startRecord has created the queue.
     */
    public void saveAvFrame(AVFrame frame) {
        AVFrame frameCopy = frame.copyFrame();
        if (videoFrameQueue != null) {
            videoFrameQueue.enqueue(frameCopy);
        }
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setFilePath(String path) {
        filePath = path;
    }

    public void setRecordfilePath(String path) {
        recordfilePath = path;
    }

    /**
     * Resets the queues and timing state, normalises the stream parameters, starts both writer
     * threads and then opens the MP4 encoder at path. A zero frame rate falls back to 12 fps for
     * widths of 1000 or more and to 15 otherwise. A zero width or height falls back to 640x360.
     * Example: a 1280-wide stream reporting fps 0 gets 12 fps and videoDuration 1000 / 12 = 83.
     */
    public void startRecord(String path, VideoInfo videoInfo, SurfaceDecoder surfaceDecoder) {
        recording = true;
        filePath = path;
        if (audioFrameQueue == null) {
            audioFrameQueue = new RecordAudioQueue();
        }
        // Clearing frames left from an earlier session keeps them out of the new file.
        audioFrameQueue.clear();
        if (videoFrameQueue == null) {
            videoFrameQueue = new RecordAudioQueue();
        }
        videoFrameQueue.clear();

        this.recordfilePath = path;
        this.mStreamFrameRate = videoInfo.fps;
        this.mStreamWidth = videoInfo.videoWidth;
        this.mStreamHeight = videoInfo.videoHeight;
        this.lastVideoTimestamp = 0;
        this.writeFirstVideoTime = 0;
        this.writeVideoTime = 0;
        this.writeAudioLocalTimeMs = 0;
        this.writeVideoLocalTimeMs = 0;
        this.writeFirstAudioTime = 0;

        if ((this.mStreamWidth >= 1000) && (0 == this.mStreamFrameRate)) {
            this.mStreamFrameRate = 12;
        } else if ((this.mStreamWidth < 1000) && (0 == this.mStreamFrameRate)) {
            this.mStreamFrameRate = 15;
        }
        if (this.mStreamWidth == 0 || this.mStreamHeight == 0) {
            this.mStreamWidth = 640;
            this.mStreamHeight = 360;
        }

        this.videoDuration = this.m_vTimeScale / this.mStreamFrameRate;
        this.isH265 = videoInfo.isH265;

        this.mWriteAudioThread = new WriteAudioThread();
        this.mWriteAudioThread.start();
        this.mWriteVideoThread = new WriteVideoThread();
        this.mWriteVideoThread.start();

        Mp4v2Helper.initMp4Encoder(path, mStreamWidth, mStreamHeight, isH265);
    }

    /**
     * Clearing recording makes both writer loops exit. The joins then wait for any write still in
     * progress, so the MP4 and AAC encoders close only after the last frame call. The timing
     * fields are zeroed again after the joins because a finishing writer may have updated them.
     */
    public void stopRecord() {
        recording = false;
        startIsIframe = false;
        writeVideoTime = 0;
        writeAudioLocalTimeMs = 0;
        writeVideoLocalTimeMs = 0;

        joinWriter(mWriteAudioThread);
        joinWriter(mWriteVideoThread);
        Mp4v2Helper.closeMp4Encoder();
        FdkAACCodec.exitMyEncoder();
        lastVideoTimestamp = 0;
        writeFirstAudioTime = 0;
        writeFirstVideoTime = 0;

        writeVideoTime = 0;
        writeAudioLocalTimeMs = 0;
        writeVideoLocalTimeMs = 0;

        // Sends a media-scanner broadcast so the system media store indexes the finished file;
        // this is skipped when no context or path was set.
        if (filePath != null && mContext != null) {
            Log.i("video", "Scan video = " + filePath);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(filePath));
            intent.setData(uri);
            mContext.sendBroadcast(intent);
        }
        isH265 = 0;
    }

    /**
     * Waits for a writer thread to finish. Returns at once for null, or when called from that same
     * thread, because a thread joining itself never returns. On interruption it restores the
     * interrupt flag and stops waiting.
     */
    private void joinWriter(Thread t) {
        if (t == null || t == Thread.currentThread()) {
            return;
        }
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Writes one queued video frame and always releases frmData afterwards. A frame with no data
     * clears startIsIframe, which pauses both tracks until the next saveAudioFrame. Frames that
     * arrive while the gate is closed are discarded without being written.
     */
    private void writeVideoFrame(AVFrame avFrame) {
        byte[] videoData = avFrame.frmData;
        if (videoData == null) {
            startIsIframe = false;
            avFrame.frmData = null;
            return;
        }

        if (!startIsIframe) {
            avFrame.frmData = null;
            return;
        }
        boolean iFrame = avFrame.isIFrame();
        if (iFrame) {
            startIsIframe = iFrame;
        }

        // The frame rate is re-read from every frame, so videoDuration follows the live stream
        // rather than the value set in startRecord. A zero rate falls back to 12 above width 1000
        // and to 15 below it.
        mStreamFrameRate = avFrame.getbFramesradio();
        if ((mStreamWidth > 1000) && (mStreamFrameRate == 0)) {
            mStreamFrameRate = 12;
        } else if ((mStreamWidth < 1000) && (mStreamFrameRate == 0)) {
            mStreamFrameRate = 15;
        }
        videoDuration = m_vTimeScale / mStreamFrameRate;
        // Timestamps are scaled by 1000. writeFirstVideoTime is latched only from the first
        // written frame, because it is assigned only while it is still zero.
        writeVideoTime = avFrame.getTimeStamp() * 1000L;
        if (writeFirstVideoTime == 0) {
            writeFirstVideoTime = avFrame.getTimeStamp() * 1000L;
        }
        Mp4v2Helper.mp4VEncode(videoData, videoData.length, avFrame.getFlags(), videoDuration, isH265);
        lastVideoTimestamp = avFrame.getTimeStamp() * 1000L;
        avFrame.frmData = null;
    }

    /**
     * Synchronized FIFO of frames with a size counter kept alongside the list; enqueue, pushFront
     * and poll lock on the queue.
     */
    public class RecordAudioQueue {
        public volatile LinkedList<AVFrame> frames = new LinkedList<AVFrame>();

        public volatile int size = 0;

        public int getSize() {
            return size;
        }

        public synchronized void enqueue(AVFrame aFrame) {
            boolean dropFlag = false;
            if (size > 1500) {
                dropFlag = true;
            }
            // Drop leading I frames and then one P frame when the queue is full
            while (dropFlag) {
                if (frames.get(0).isIFrame()) {
                    System.out.println("drop I frame");
                    frames.removeFirst();
                    size--;
                } else {
                    System.out.println("drop p frame");
                    dropFlag = false;
                    frames.removeFirst();
                    size--;
                }
                if (size == 0) {
                    break;
                }
            }

            frames.addLast(aFrame);
            size++;
        }

        public synchronized void pushFront(AVFrame frame) {
            frames.addFirst(frame);
            size++;
        }

        public boolean isFrontIFrame() {
            return frames != null && !frames.isEmpty()
                    && frames.get(0).isIFrame();
        }

        /**
         * Resets the list and the counter together, so size keeps matching the list length.
         */
        public void clear() {
            if (!frames.isEmpty()) {
                frames.clear();
            }
            size = 0;
        }

        /**
         * Returns the oldest frame, or null when the queue is empty or removal throws; the writer
         * threads treat null as a signal to sleep and retry.
         */
        public synchronized AVFrame poll() {
            AVFrame aFrame = null;
            try {
                if (size != 0) {
                    aFrame = frames.removeFirst();
                    size--;
                }
            } catch (Exception e) {
                aFrame = null;
                return aFrame;
            }
            return aFrame;
        }
    }

    /**
     * Runs until recording is cleared. Each input frame is read as 160 little-endian 16-bit
     * samples (its first 320 bytes) and doubled to 320 samples by interpolation. The result is
     * appended as 640 bytes to audioLastData. Whenever more than 2048 bytes have built up, the
     * first 2048 are AAC-encoded into at most 1024 bytes and written, and the remainder is carried
     * over.
     */
    public class WriteAudioThread extends Thread {

        private WriteAudioThread() {
        }

        @Override
        public void run() {
            FdkAACCodec.initMyEncoder();
            byte[] audioLastData = new byte[10240];
            int audioLastDataWritePosition = 0;
            short[] myLastData = new short[1];
            byte[] audioTemp = new byte[640];
            byte[] audioData = new byte[2048];
            short[] temp = new short[160];
            short[] auidoOutput = new short[320];
            while (isSavingVideo()) {
                if (startIsIframe) {
                    AVFrame audioFrame = audioFrameQueue.poll();
                    if (audioFrame == null) {
                        SystemClock.sleep(5);
                        continue;
                    }
                    // writeFirstAudioTime is latched once, and only from a timestamp above the
                    // fixed threshold; smaller timestamps leave it at zero.
                    if ((audioFrame.getTimeStamp() > 1555612822) && (writeFirstAudioTime == 0)) {
                        writeFirstAudioTime = audioFrame.getTimeStamp();
                        LogHelper.d("writeFirstAudioTime:" + writeFirstAudioTime
                                + "  writeFirstVideoTime:" + writeFirstVideoTime);
                    }

                    for (int i = 0; i < 160; i++) {
                        // The low byte is masked to 0..255 and the high byte is shifted left by 8
                        // with its sign kept. So bytes 0x34, 0x12 give 0x1234, and 0x00, 0xFF give
                        // a negative sample.
                        temp[i] = (short) (((short) (audioFrame.frmData[i * 2] & 0xff)) | ((short) (audioFrame.frmData[i * 2 + 1] << 8)));
                    }
                    // Upsample 160 samples to 320 by inserting interpolated midpoints
                    auidoOutput[0] = (short) (myLastData[0] + ((short) ((temp[0] - myLastData[0]) / 2)));
                    auidoOutput[1] = temp[0];
                    for (int i = 1, j = 2; i < 160; i++, j = j + 2) {
                        auidoOutput[j] = (short) (temp[i - 1] + ((short) ((temp[i] - temp[i - 1]) / 2)));
                        auidoOutput[j + 1] = temp[i];
                    }
                    myLastData[0] = auidoOutput[159];
                    for (int i = 0; i < 320; i++) {
                        // Writes each sample back little-endian, low byte first.
                        audioTemp[i * 2] = (byte) (auidoOutput[i] & 0xff);
                        audioTemp[i * 2 + 1] = (byte) ((auidoOutput[i] & 0xff00) >>> 8);
                    }
                    System.arraycopy(audioTemp, 0, audioLastData,
                            audioLastDataWritePosition, 640);
                    audioLastDataWritePosition += 640;
                    // Trace: successive appends reach 640, 1280, 1920 and 2560. At 2560 the first
                    // 2048 bytes are encoded, and 512 bytes move to the front of audioLastData, so
                    // the next append lands at 512. The 10240-byte buffer never holds more than
                    // 2048 + 640 bytes.
                    if (audioLastDataWritePosition > 2048) {
                        byte[] audioDataTemp;
                        audioDataTemp = new byte[audioLastDataWritePosition];
                        System.arraycopy(audioLastData, 0, audioDataTemp, 0, audioLastDataWritePosition);

                        // write audio
                        System.arraycopy(audioDataTemp, 0, audioData, 0, audioData.length);
                        Arrays.fill(audioLastData, (byte) 0);
                        audioLastDataWritePosition = audioDataTemp.length - 2048;
                        System.arraycopy(audioDataTemp, 2048, audioLastData, 0, audioLastDataWritePosition);

                        byte[] dateNew = new byte[1024];
                        // A non-positive return means this block produces no audio write.
                        int size = FdkAACCodec.encodeMyFrame(dateNew, 1024, audioData, audioData.length);
                        if (size > 0) {
                            Mp4v2Helper.mp4AEncode(dateNew, size, audioDuration);
                        }
                    }
                    audioFrame.frmData = null;
                    SystemClock.sleep(5);
                }
            }
            LogHelper.e("", "   WriteAudioThread   Out:");
        }
    }

    /**
     * Drains videoFrameQueue into writeVideoFrame until recording is cleared. It sleeps 2 ms when
     * the queue is empty and 5 ms after each frame. The second isSavingVideo check skips a frame
     * polled just as stopRecord ran.
     */
    public class WriteVideoThread extends Thread {

        private WriteVideoThread() {
        }

        @Override
        public void run() {
            while (isSavingVideo()) {
                AVFrame avFrame = videoFrameQueue.poll();

                if (avFrame == null) {
                    SystemClock.sleep(2);
                    continue;
                }
                if (isSavingVideo()) {
                    writeVideoFrame(avFrame);
                }
                SystemClock.sleep(5);
            }
            LogHelper.d("", "   WriteVideoThread   Out:");
        }
    }
}
