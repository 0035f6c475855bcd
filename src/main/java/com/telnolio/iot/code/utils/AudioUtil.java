/*
 * Records raw audio into a PCM file and then copies it into a WAV file behind a 44-byte header
 * that describes mono 16-bit samples. One shared instance is created lazily. Its constructor fixes
 * both file paths and builds the AudioRecord. Callers must call startRecord first, then
 * recordData, which starts a background thread that copies samples while the recording flag is
 * set. After that comes stopRecord, which ends the loop, and finally convertWaveFile.
 */
package com.telnolio.iot.code.utils;

import android.media.AudioRecord;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AudioUtil {
    private static AudioUtil sharedInstance;
    private static int audioSource = 1;
    private static int sampleRate = 44100;
    private static int channelConfig = 16;
    private static int audioFormat = 2;
    /**
     * Set once in the static block. It sizes the AudioRecord buffer, each read in writeData and
     * each copy chunk in convertWaveFile.
     */
    private static int bufferSize = 0;
    private AudioRecord audioRecord;
    /**
     * Shared between the caller's thread and the writer thread. stopRecord clears it, which ends
     * the write loop.
     */
    private boolean recording = false;
    private File pcmFile;
    private OutputStream outputStream;
    private byte[] buffer;
    private String pcmPath;
    private String wavPath;
    private String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "请输入路径";
    private File wavFile;

    static {
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
    }

    private AudioUtil() {
        createFile();
        audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
    }

    /**
     * Every multi-byte field is stored little-endian, lowest byte first, and only its low 32 bits
     * are kept. For example, totalDataLen 1036 (0x40C) becomes bytes 12, 4, 0, 0 at indexes 4 to
     * 7.
     */
    private void writeWavHeader(FileOutputStream out, long audioLen, long totalDataLen, long longSampleRate, int channels, long byteRate) throws IOException {
        byte[] header = new byte[44];
        header[0] = 82;
        header[1] = 73;
        header[2] = 70;
        header[3] = 70;
        header[4] = (byte) (totalDataLen & 255L);
        header[5] = (byte) (totalDataLen >> 8 & 255L);
        header[6] = (byte) (totalDataLen >> 16 & 255L);
        header[7] = (byte) (totalDataLen >> 24 & 255L);
        header[8] = 87;
        header[9] = 65;
        header[10] = 86;
        header[11] = 69;
        header[12] = 102;
        header[13] = 109;
        header[14] = 116;
        header[15] = 32;
        header[16] = 16;
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1;
        header[21] = 0;
        header[22] = (byte) channels;
        header[23] = 0;
        header[24] = (byte) (longSampleRate & 255L);
        header[25] = (byte) (longSampleRate >> 8 & 255L);
        header[26] = (byte) (longSampleRate >> 16 & 255L);
        header[27] = (byte) (longSampleRate >> 24 & 255L);
        header[28] = (byte) (byteRate & 255L);
        header[29] = (byte) (byteRate >> 8 & 255L);
        header[30] = (byte) (byteRate >> 16 & 255L);
        header[31] = (byte) (byteRate >> 24 & 255L);
        header[32] = 2;
        header[33] = 0;
        header[34] = 16;
        header[35] = 0;
        header[36] = 100;
        header[37] = 97;
        header[38] = 116;
        header[39] = 97;
        header[40] = (byte) (audioLen & 255L);
        header[41] = (byte) (audioLen >> 8 & 255L);
        header[42] = (byte) (audioLen >> 16 & 255L);
        header[43] = (byte) (audioLen >> 24 & 255L);
        out.write(header, 0, 44);
    }

    /**
     * Synchronized, so concurrent first calls build only one instance. The paths chosen by
     * createFile in the constructor stay the same until createFile is called again.
     */
    public static synchronized AudioUtil getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AudioUtil();
        }

        return sharedInstance;
    }

    public String convertWaveFile() {
        byte[] data = null;
        FileInputStream pcmIn = null;
        FileOutputStream wavOut = null;
        long longSampleRate = sampleRate;
        int channels = 1;
        // Bytes per second for 16-bit mono at 44100 Hz: 44100 * 16 * 1 / 8 = 88200.
        long byteRate = sampleRate * 16 * channels / 8;
        data = new byte[bufferSize];

        try {
            pcmIn = new FileInputStream(pcmPath);
            wavOut = new FileOutputStream(wavPath);
            long audioLen = pcmIn.getChannel().size();
            // The overall size counts the 36 header bytes that follow this field plus the data, so
            // 1000 PCM bytes give 1036.
            long totalDataLen = 36L + audioLen;
            this.writeWavHeader(wavOut, audioLen, totalDataLen, longSampleRate, 1, byteRate);

            while (pcmIn.read(data) != -1) {
                wavOut.write(data);
            }

            pcmIn.close();
            wavOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The path is returned whether or not the copy succeeded.
        return wavPath;
    }

    public void createFile() {
        File dir = new File(storageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        pcmPath = storageDir + File.separator + System.currentTimeMillis() + ".pcm";
        wavPath = storageDir + File.separator + System.currentTimeMillis() + ".wav";
        pcmFile = new File(pcmPath);
        wavFile = new File(wavPath);
        // Any existing file at either path is replaced by an empty one, and creation errors are
        // ignored.
        if (pcmFile.exists()) {
            pcmFile.delete();
        }

        if (wavFile.exists()) {
            wavFile.delete();
        }

        try {
            pcmFile.createNewFile();
            wavFile.createNewFile();
        } catch (IOException ignored) {
        }

    }

    public void recordData() {
        // Must follow startRecord, because the loop in writeData exits at once while the flag is
        // false.
        Thread thread = new Thread(new AudioUtil.AudioWriteTask());
        thread.start();
    }

    public void startRecord() {
        recording = true;
        audioRecord.startRecording();
    }

    public void stopRecord() {
        recording = false;
        audioRecord.stop();
    }

    public void writeData() {
        buffer = new byte[bufferSize];

        try {
            // Opening the stream truncates the PCM file, so each recording replaces the previous
            // one at the same path.
            outputStream = new BufferedOutputStream(new FileOutputStream(pcmFile));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // 录音期间持续写入, 写入失败时继续下一次读取
        while (recording) {
            // A zero or negative read result writes nothing for that pass.
            if (audioRecord.read(buffer, 0, bufferSize) > 0) {
                try {
                    outputStream.write(buffer);
                } catch (IOException ignored) {
                }
            }
        }

        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * An inner class, so run can call writeData on the enclosing instance and its shared fields.
     */
    class AudioWriteTask implements Runnable {
        AudioWriteTask() {
        }

        @Override
        public void run() {
            AudioUtil.this.writeData();
        }
    }
}
