/*
 * Parses every notification from the device and writes replies back over the same link. Once
 * notify is enabled it sends the password command. The replies then drive login (either the
 * parameter string that completes the connection or the password-rejected frame), voice-list
 * queries, deletions, and a chunked voice-file transfer into the app folder. The transfer keeps
 * its state in BleUtils (voiceSize, voiceRecved, voiceFilePath and voiceOutputStream), so the
 * start frame must come before the chunks, and each path that ends a transfer resets those fields.
 * Results go to listeners held on BleUtils, and each listener is skipped when it is null.
 */
package com.telnolio.iot.bt;

import android.util.Log;

import com.telnolio.iot.App;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.exception.BleException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class NotifyCallback extends BleNotifyCallback {

    final BleUtils bleUtils;
    final BleUtils.BleConnectCb connectCb;

    NotifyCallback(BleUtils bleUtils,BleUtils.BleConnectCb cb) {
        this.bleUtils = bleUtils;
        connectCb = cb;
    }

    @Override
    public void onNotifySuccess() {
        Log.d("BleUtils", "onNotifySuccess");

        // 0xA4 's' followed by the password bytes
        byte[] cmd = new byte[bleUtils.password.length()+2];
        cmd[0] = -92;
        cmd[1] = 's';
        System.arraycopy(bleUtils.password.getBytes(), 0, cmd, 2, bleUtils.password.length());
        // The write is delayed by 1 s and goes to the write characteristic chosen during the
        // service search, so that search must already have filled writeServiceUuid and
        // writeCharUuid.
        bleUtils.handler.postDelayed(()->writeData(cmd,connectCb), 1000);
    }

    @Override
    public void onNotifyFailure(BleException exception) {
        Log.d("BleUtils", "onNotifyFailure:"+exception);
        connectCb.connectFail(0);
    }

    @Override
    public void onCharacteristicChanged(byte[] data) {
        Log.v("BleUtils", "charR:" + bleUtils.toHex(data));
        // 0xA4 'u': password rejected
        if (data.length == 2 && data[0] == -92 && data[1] == 'u') {
            Log.d("BleUtils", "onCharacteristicChanged recv password error");
            // Clearing every pending handler task also drops the 20 s connect timeout posted on
            // connection, so only connectFail(1) is reported.
            bleUtils.handler.removeCallbacksAndMessages(null);
            connectCb.connectFail(1);
            return;
        } else if (data.length >= 2 && data[0] == -87) { // 0xA9: voice list
            // In this layout data[1] is the status, data[4] is the entry count, and one 4-byte
            // entry per voice follows from offset 5. With 3 entries the frame must be at least 17
            // bytes long, otherwise code 2 is reported.
            if (data[1] == 0 && data.length >= 5) {//返回成功
                byte num = data[4]; //消息数
                Log.d("BleUtils", "recv voice num:" + num);
                if (bleUtils.voiceListListener != null) {
                    if (data.length >= 5 + num * 4) {
                        ArrayList<byte[]> list = new ArrayList<>();
                        for (int i = 0; i < num; i++) {
                            byte[] voice = new byte[4];
                            System.arraycopy(data, 5 + i * 4, voice, 0, 4);
                            list.add(voice);
                        }
                        bleUtils.voiceListListener.voiceListResult(0, list);
                    } else {
                        bleUtils.voiceListListener.voiceListResult(2, null);
                    }
                }
            } else if (bleUtils.voiceListListener != null) {
                bleUtils.voiceListListener.voiceListResult(1, null);
            }
        } else if (data.length >= 4 && data[0] == -86) { // 0xAA: voice transfer start
            if (data[1] == 0) {//返回成功
                // The size is little-endian in data[2..3]: bytes 0x10 and 0x02 give 0x0210, so 528
                // bytes are expected.
                int low = data[2] & 0xff;
                int high = data[3] & 0xff;
                bleUtils.voiceSize = (high << 8) | low;
                Log.d("BleUtils", "voiceSize:" + bleUtils.voiceSize);
                // The 10 s timer only runs until the first chunk arrives and cancels it; later
                // chunks do not rearm it.
                bleUtils.voiceTimeoutTask = () -> notifyVoiceTimeout();
                bleUtils.handler.postDelayed(bleUtils.voiceTimeoutTask, 10000);
            } else if (bleUtils.voiceListener != null) {//传输失败
                bleUtils.voiceListener.voiceResult(1, null);
            }
        } else if (data.length > 4 && data[0] == -85) { // 0xAB: voice data chunk
            if (bleUtils.voiceTimeoutTask != null) {
                bleUtils.handler.removeCallbacks(bleUtils.voiceTimeoutTask);
                bleUtils.voiceTimeoutTask = null;
            }
            // ignoreVoice discards a single incoming chunk and then clears itself. Any partial
            // file is closed and deleted, status 0x01 with the chunk number is sent back, and the
            // transfer state is reset.
            if (bleUtils.ignoreVoice) {
                Log.v("BleUtils", "ignore voice");
                bleUtils.ignoreVoice = false;
                if (bleUtils.voiceFilePath != null) {
                    if (bleUtils.voiceOutputStream != null) {
                        try {
                            bleUtils.voiceOutputStream.close();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                        bleUtils.voiceOutputStream = null;
                    }
                    File f = new File(bleUtils.voiceFilePath);
                    if (f.exists()) f.delete();
                }
                bleUtils.bleWrite(new byte[]{-85, 0x01, data[2]}, null);
                bleUtils.voiceRecved = 0;
                bleUtils.voiceSize = 0;
                bleUtils.voiceFilePath = null;
                if (bleUtils.voiceListener != null) {
                    bleUtils.voiceListener.voiceResult(2, null);
                }
            } else {
                // The final byte is the checksum that calcCrc computes over all the preceding
                // bytes. A mismatch deletes the partial file, answers with status 0x02 and ends
                // the transfer with code 2.
                byte crc = data[data.length - 1];
                byte computedCrc = bleUtils.calcCrc(data, data.length - 1);
                if (crc != computedCrc) {
                    Log.v("BleUtils", "voice crc error:" + data[2]);
                    if (bleUtils.voiceFilePath != null) {
                        if (bleUtils.voiceOutputStream != null) {
                            try {
                                bleUtils.voiceOutputStream.close();
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                            bleUtils.voiceOutputStream = null;
                        }
                        File f = new File(bleUtils.voiceFilePath);
                        if (f.exists()) f.delete();
                    }
                    bleUtils.bleWrite(new byte[]{-85, 0x02, data[2]}, null);
                    bleUtils.voiceRecved = 0;
                    bleUtils.voiceSize = 0;
                    bleUtils.voiceFilePath = null;
                    if (bleUtils.voiceListener != null) {
                        bleUtils.voiceListener.voiceResult(2, null);
                    }
                } else {
                    // The path is fixed only on the first accepted chunk, while voiceRecved is
                    // still 0; a null voiceFileName leaves it null, and the chunk is then refused
                    // by the path-error branch.
                    if (bleUtils.voiceRecved == 0 && bleUtils.voiceFileName != null)
                        bleUtils.voiceFilePath = String.format(Locale.ENGLISH, "%s%s%s", App.getConfigurator().getAppFolder(), File.separator, bleUtils.voiceFileName);
                    Log.d("BleUtils", "voiceFilePath:" + bleUtils.voiceFilePath);
                    if (bleUtils.voiceFilePath != null) {
                        try {
                            // chunkLen - 4 payload bytes are taken from offset 3, which is
                            // chunkLen less three header bytes and the checksum; with chunkLen 20
                            // the bytes data[3..18] are written.
                            int chunkLen = data[1] & 0xff;
                            if (bleUtils.voiceOutputStream == null) {
                                bleUtils.voiceOutputStream = new FileOutputStream(bleUtils.voiceFilePath);
                            }
                            bleUtils.voiceOutputStream.write(data, 3, chunkLen - 4);
                            bleUtils.voiceRecved += (chunkLen - 4);
                            Log.d("BleUtils", "voiceRecved:(" + bleUtils.voiceRecved + "/" + bleUtils.voiceSize + ")");
                            if (bleUtils.voiceListener != null) {
                                // Progress is clamped at 100; with 264 of 528 bytes received the
                                // listener sees 50.
                                int percent = (int) ((float) bleUtils.voiceRecved / bleUtils.voiceSize * 100f);
                                if (percent > 100) percent = 100;
                                bleUtils.voiceListener.percent(percent);
                            }
                            byte[] ack = new byte[3];
                            ack[0] = -85;
                            ack[1] = 0x00;
                            // The ack echoes the chunk number while more data is due, and carries
                            // -1 once voiceRecved reaches voiceSize.
                            if (bleUtils.voiceRecved >= bleUtils.voiceSize)
                                ack[2] = -1;
                            else
                                ack[2] = data[2];
                            bleUtils.bleWrite(ack, null);
                            // On completion the stream is flushed and closed before the listener
                            // receives the path, and then the counters are cleared for the next
                            // transfer.
                            if (bleUtils.voiceListener != null && bleUtils.voiceRecved >= bleUtils.voiceSize) {
                                if (bleUtils.voiceOutputStream != null) {
                                    bleUtils.voiceOutputStream.flush();
                                    bleUtils.voiceOutputStream.close();
                                    bleUtils.voiceOutputStream = null;
                                }
                                bleUtils.voiceListener.voiceResult(0, bleUtils.voiceFilePath);
                                bleUtils.voiceRecved = 0;
                                bleUtils.voiceSize = 0;
                                bleUtils.voiceFilePath = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (bleUtils.voiceFilePath != null) {
                                if (bleUtils.voiceOutputStream != null) {
                                    try {
                                        bleUtils.voiceOutputStream.close();
                                    } catch (IOException e1) {
                                        throw new RuntimeException(e1);
                                    }
                                    bleUtils.voiceOutputStream = null;
                                }
                                File f = new File(bleUtils.voiceFilePath);
                                if (f.exists()) f.delete();
                            }
                            bleUtils.voiceRecved = 0;
                            bleUtils.voiceSize = 0;
                            bleUtils.voiceFilePath = null;
                            bleUtils.bleWrite(new byte[]{-85, 0x01, data[2]}, null);
                            if (bleUtils.voiceListener != null) {
                                bleUtils.voiceListener.voiceResult(2, null);
                            }
                        }
                    } else {
                        Log.v("BleUtils", "voice path error:" + data[2]);
                        bleUtils.voiceRecved = 0;
                        bleUtils.voiceSize = 0;
                        bleUtils.voiceFilePath = null;
                        bleUtils.bleWrite(new byte[]{-85, 0x01, data[2]}, null);
                        if (bleUtils.voiceListener != null) {
                            bleUtils.voiceListener.voiceResult(2, null);
                        }
                    }
                }
            }
        } else if (data.length >= 2 && data[0] == -58) { // 0xC6: delete voice result
            // Any non-zero status in data[1] is reported as error 2, and zero as success.
            if (bleUtils.delListener != null) {
                int errCode = 0;
                if (data[1] != 0) errCode = 2;
                bleUtils.delListener.delResult(errCode);
            }
        } else {
            // Frames that match none of the binary headers are read as text with surrounding
            // whitespace trimmed, and only the three prefixes below are acted on.
            String paraData = new String(data).trim();
            Log.d("BleUtils", "onCharacteristicChanged:" + paraData);
            if (paraData.startsWith("*#para:")) {
                // "*#para:" is 7 characters long, so "*#para:abc,P01" stores password "abc" and
                // product id "P01", then marks the parameters as received and completes the
                // connection.
                String para = paraData.substring(7);
                String[] paras = para.split(",");
                bleUtils.password = paras[0];
                bleUtils.productid = paras[1];
                Log.d("BleUtils", "password:" + bleUtils.password + ",productId:" + bleUtils.productid);
                bleUtils.paraReceived = true;
                connectCb.connectSuccess();
            } else if (paraData.startsWith("*#paraRes:")) {
                if (bleUtils.paraListener != null) {
                    // 255 stays as the error code when the text cannot be parsed.
                    // "*#paraRes:0,hello" gives 0 with voice name "hello", and "*#paraRes:3" gives
                    // 3 with no name.
                    int errorCode = 255;
                    String voiceName = null;
                    try {
                        String str = paraData.substring(10);
                        if (str.contains(",")) {//语音播放结果
                            String[] s = str.split(",");
                            if (s.length >= 2) {
                                errorCode = Integer.parseInt(s[0]);
                                voiceName = s[1];
                            }
                        } else {
                            errorCode = Integer.parseInt(str);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bleUtils.paraListener.writeParaResult(errorCode, voiceName);
                }
            } else if (paraData.startsWith("*#ota:")) {
                String para = paraData.substring(6);
                String[] paras = para.split(",");
                // With fewer than two fields nothing changes. If a field fails to parse, that
                // field and any later one keep their old values.
                if (paras.length >= 2) {
                    try {
                        bleUtils.bleChipType = Integer.parseInt(paras[0]);
                        bleUtils.bleVersionCode = Integer.parseInt(paras[1]);
                        Log.d("BleUtils", "chipType:" + bleUtils.bleChipType + ",version:" + bleUtils.bleVersionCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Sends cmd to the device's write characteristic; the outcome is handled by WriteCallback,
     * which receives this callback and the connect callback.
     */
    private void writeData(byte[] cmd, BleUtils.BleConnectCb cb) {
        BleManager.getInstance().write(bleUtils.bleDevice, bleUtils.writeServiceUuid, bleUtils.writeCharUuid, cmd, new WriteCallback(this, cb));
    }

    /**
     * Fires 10 s after a transfer-start frame if no chunk has arrived and reports code 2; no
     * transfer state is reset here.
     */
    private void notifyVoiceTimeout() {
        Log.d("BleUtils", "wait AB timeout");
        if (bleUtils.voiceListener != null)
            bleUtils.voiceListener.voiceResult(2, null);
    }
}
