/*
 * Turns app requests about one device, named by its UID string, into I/O-control commands on that
 * device's camera connection, through one shared instance from getInstance. Cameras live in the
 * static CameraList. AddCameraItem and the Start methods create or reuse them and connect them.
 * Most other methods find a camera with getexistCamera, pack a little-endian byte body (often
 * wrapped by SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT with a sub-command number first) and call
 * sendIOCtrl on channel 0. Each guarded method first asks isNewP2P, which returns the constant
 * ISNEW; with it false the guards never stop a call. An unlisted UID makes most methods send
 * nothing, int results are 0 either way, and listener setters reach only cameras already listed.
 */
package com.tutk.IOTC;

import android.content.Context;
import android.util.Log;

import com.calvanix.bean.LinkSceneData;
import com.calvanix.bean.SceneTabInfo;
import com.calvanix.bean.SmartHomeUserInfo;
import com.calvanix.callback.BridgeService;
import com.calvanix.pushManager.ShouldClearBuffer;
import com.mp4.RecordHelperMp4v2;
import com.sylato.calvanix.bean.DevIpInfo;
import com.sylato.calvanix.bean.DeviceInfo;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.bean.RoomInfo;
import com.sylato.calvanix.util.StringUtils;
import com.dordenex.management.ConnectionManager;
import com.dordenex.utils.LogHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelManagement {

    public static final String Logindefaultkey = "acme-key";
    public static final String LogindefaultName = "acme-user";
    /**
     * The value isNewP2P returns for every UID. Because it is false, the early returns at the top
     * of the methods are never taken and each call goes on to the camera lookup.
     */
    public static final boolean ISNEW = false;
    /**
     * Holds the singleton that getInstance creates on first use. Being public and static, it can
     * also be assigned directly, and that path does not start the Init thread.
     */
    public static ChannelManagement manager;
    public static boolean isUdp;
    public static boolean isP2P;
    public int moveleftBit = 8;

    // Sends a 12-byte rule header followed by the JSON payload.
    private void sendJsonCommand(Camera camera, String jsonString){
        byte[] b = jsonString.getBytes();
        // For a 20-byte JSON string the buffer is 32 bytes: the header fills bytes 0 to 11 and the
        // JSON starts at byte 12. Only the header's own length is copied, so a shorter header
        // leaves zeros before the payload.
        byte[] buf = new byte[b.length + 12];
        byte[] srcBile = AVIOCTRLDEFs.NewRuleHeadData.NewRuleHeadData(b.length, 0, b.length);
        System.arraycopy(srcBile, 0, buf, 0, srcBile.length);
        // getBytes uses the default charset, so the byte count, not the character count, sets the
        // size; non-ASCII text makes the payload longer than the string length.
        System.arraycopy(b, 0, buf, 12, b.length);
        // Both JSON requests in this class, from getPirInfomation and setPirInformation, go out
        // under command 10570.
        camera.sendIOCtrl(0, 10570, buf);
    }


    /**
     * Pushes one audio buffer to the listed camera with data type 0; the four-argument overload
     * passes a caller-chosen type instead. The result is 0 whether or not the camera was found.
     */
    public int PPPPTalkAudioData(String did,byte[] audioData, int i) {
        if(isNewP2P(did))
            return 0;
        Camera mycamera = getexistCamera(did);
        if (mycamera != null)
            mycamera.avSendAudioData(audioData, i, 0);
        return 0;
    }

    /**
     * Logs in with the account and password already stored on the camera. An NVR host is routed to
     * loginDeviceNVR and gets command 16402; any other camera gets command 8508 with the same
     * credentials packed by SMsguser. A UID not in CameraList sends nothing.
     */
    public void loginDevice(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            if (mycamera.isNvrHost) {
                loginDeviceNVR(did, mycamera.getViewAcc(), mycamera.getViewPwd());
            } else {
                mycamera.sendIOCtrl(0, 8508,
                        AVIOCTRLDEFs.SMsguser.getData(mycamera.getViewAcc(), mycamera.getViewPwd()));
            }
            LogHelper.d("登陆", ">>>>>>>>>登陆设备:" + did + "  acc:" + mycamera.getViewAcc());
        }
    }

    /**
     * Same as the three-argument form, except that data_type is handed to avSendAudioData
     * unchanged instead of 0.
     */
    public int PPPPTalkAudioData(String did, byte[] audioData, int i, int data_type) {
        if(isNewP2P(did))
            return 0;
        Camera mycamera = getexistCamera(did);
        if (mycamera != null)
            mycamera.avSendAudioData(audioData, i, data_type);
        return 0;
    }

    /**
     * For a plain camera the passed viewAcc and viewPwd are packed into command 8508. For an NVR
     * host the stored account and password are used and the arguments are not read. The log line
     * shows the stored account in both cases.
     */
    public void loginDevice(String did, String viewAcc, String viewPwd) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            if (mycamera.isNvrHost) {
                loginDeviceNVR(did, mycamera.getViewAcc(), mycamera.getViewPwd());
            } else {
                mycamera.sendIOCtrl(0, 8508,
                        AVIOCTRLDEFs.SMsguser.getData(viewAcc, viewPwd));
            }
            LogHelper.d("登陆", ">>>>>>>>>登陆设备:" + did + "  acc:" + mycamera.getViewAcc());
        }
    }

    /**
     * Loads the native library configuration and initialises the Camera layer on a new thread, so
     * getInstance returns before this work ends. Any exception is swallowed, so a failed setup
     * leaves no trace here.
     */
    public static void Init() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new LoadLibConfig();
                    Camera.init();
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Builds the 8-byte body for command 16424. Bytes 0 to 3 stay zero and the four values fill
     * bytes 4 to 7 in argument order, each cut to its low 8 bits; mainChannel 3 and channel 1 with
     * zeros give {0,0,0,0,3,1,0,0}.
     */
    public static byte[] conversionCn(int mainChannel, int channel,
                                      int outputType, int videoOutputType) {

        byte[] buffer = new byte[8];
        buffer[4] = (byte) mainChannel;
        buffer[5] = (byte) channel;
        buffer[6] = (byte) outputType;
        buffer[7] = (byte) videoOutputType;
        LogHelper.tipOutPut("NvrInfo", "NVR request conversionCn" +
                " nvrChannel = " + mainChannel + " , videoType = " + channel + " , audioType = " + outputType + " , talkType = " + videoOutputType);
        return buffer;
    }

    /**
     * Creates the instance and starts Init only on the first call; later calls return the same
     * object. The method is static synchronized, so two threads cannot both see null and build two
     * instances.
     */
    public static synchronized ChannelManagement getInstance() {
        if (manager == null) {
            synchronized (ChannelManagement.class) {
                manager = new ChannelManagement();
                Init();
            }
        }
        return manager;
    }

    /**
     * Registry of every camera this class has created, searched by UID in getexistCamera.
     * AddCameraItem and the Start methods add entries, and nothing in this class removes them, so
     * stopped or freed cameras stay listed and are reused by the next Start call for the same UID.
     */
    public static List<MyCamera> CameraList = new ArrayList<MyCamera>() {

    };

    /**
     * Registers a camera without connecting it. A new UID is wrapped in a MyCamera, listed and
     * sent command 511 with value 0. For a UID already listed only the stored account and password
     * are replaced, and the freshly built MyCamera is dropped.
     */
    public int AddCameraItem(String CameraName, String did, String view_acc,
                             String view_pwd) {
        if(isNewP2P(did))
            return 0;

        MyCamera addcamera = new MyCamera(CameraName, did, view_acc, view_pwd);
        Camera mycamera = getexistCamera(did);
        if (mycamera == null) {
            CameraList.add(addcamera);
            addcamera
                    .sendIOCtrl(
                            0,
                            511,
                            AVIOCTRLDEFs.SMsgAVIoctrlAVStream
                                    .parseContent(0));
        } else {
            mycamera.setmViewAcc(view_acc);
            mycamera.setmViewPwd(view_pwd);
        }
        return 0;
    }

    public int CloseAvi(String arg0) {
        return 0;
    }


    public int DecodeH264Frame(byte[] arg0, int arg1, byte[] arg2, int arg3,
                               int[] arg4) {
        return 0;
    }

    public int DeletFile(String did, String arg1) {
        if(isNewP2P(did))
            return 0;

        getexistCamera(did);
        return 0;
    }

    /**
     * Sends command 896 with a request body built for index 0; nothing happens unless the camera
     * is listed.
     */
    public int FormatSD(String did) {
        if(isNewP2P(did))
            return 0;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null) {
            addcamera.sendIOCtrl(0, 896,
                    AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq.parseContent(0));
        }
        return 0;
    }

    /**
     * Disconnects every listed camera and then shuts the Camera layer down with uninit. CameraList
     * keeps its entries, so later lookups still find the disconnected objects and a new Start call
     * reconnects them in place.
     */
    public void Free() {
        for (MyCamera mycamera : CameraList) {
            mycamera.disconnect();
        }
        Camera.uninit();
    }

    public int GetAlarmModeParam(String did) {
        if(isNewP2P(did))
            return 0;

        getexistCamera(did);
        return 0;
    }

    /**
     * Goes through Write433Data with command 8458 and sub-command 7, wrapping a 4-byte zero int as
     * the body. The length 16 given to Write433Data has no effect on what is sent.
     */
    public int GetAlarmState(String did) {
        if(isNewP2P(did))
            return 0;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null)
            this.Write433Data(
                    did,
                    8458,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 0,
                            0, 0, Packet.intToByteArray_Little(0)), 16);
        return 0;
    }

    public int GetEnvironmentModeParam(String did) {
        if(isNewP2P(did))
            return 0;

        getexistCamera(did);
        return 0;
    }

    /**
     * Asks for recorded events between startime and endtime with command 8480. event and status
     * are cut to one byte each, so 257 becomes 1 and 300 becomes 44.
     */
    public int GetEventList(String did, long startime, long endtime,
                            int event, int status) {
        if(isNewP2P(did))
            return 0;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null) {
            addcamera.sendIOCtrl(
                    0,
                    8480,

                    AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseConent(0, startime, endtime,
                            (byte)event, (byte)status));

            LogHelper.v("main", "start = " + startime + "   ,endtime = "
                    + endtime);
        }
        return 0;
    }

    public int GetIRParam(String did) {
        if(isNewP2P(did))
            return 0;

        getexistCamera(did);
        return 0;
    }

    /**
     * Sends the same request body twice, first under command 832 and then under 10240.
     */
    public int GetListWifiAp(String did) {
        if(isNewP2P(did))
            return 0;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null) {
            addcamera.sendIOCtrl(0, 832,
                    AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());
            addcamera.sendIOCtrl(0, 10240,
                    AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());

        }
        return 0;
    }

    public int GetMotiondetectParam(String did) {
        if(isNewP2P(did))
            return 0;

        getexistCamera(did);
        return 0;
    }

    public int GetOSDItemParam(String did) {
        if(isNewP2P(did))
            return 0;

        getexistCamera(did);
        return 0;
    }

    public int GetPIRParam(String did) {
        if(isNewP2P(did))
            return 0;

        getexistCamera(did);
        return 0;
    }

    /**
     * Requests the record settings for the given channel with command 8488; GetRecordTypeParam
     * uses the same request builder with channel 0 under command 786.
     */
    public int GetRecordTimeParam(String did, int channel) {
        if(isNewP2P(did))
            return 0;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null) {
            addcamera.sendIOCtrl(0, 8488,
                    AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(channel));

        }
        return 0;
    }

    public int GetRecordTypeParam(String did) {
        if(isNewP2P(did))
            return 0;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null) {
            addcamera.sendIOCtrl(0,
                    786, AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq
                            .parseContent(0));

        }
        return 0;
    }

    public int GetSpeakParam(String did) {
        if(isNewP2P(did))
            return 0;

        getexistCamera(did);
        return 0;
    }

    public int GetTimeZoneParam(String did) {
        if(isNewP2P(did))
            return 0;

        getexistCamera(did);
        return 0;
    }

    /**
     * Sends command 8500 with a 4-byte zero body; getUpdateFileInfo further down sends the
     * identical request.
     */
    public void GetUpdatefileinfo(String did) {
        if(isNewP2P(did))
            return;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null) {
            addcamera.sendIOCtrl(0, 8500,
                    Packet.intToByteArray_Little(0));
        }
    }

    public int GetVideoModeParam(String did) {
        if(isNewP2P(did))
            return 0;

        getexistCamera(did);
        return 0;
    }

    /**
     * Sends the push display name with command 10250; getLoginDevicePushName sends the companion
     * command 10248 with an empty 4-byte body.
     */
    public void LogindeviceSetPushName(String did, String name) {
        if(isNewP2P(did))
            return;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null) {
            addcamera.sendIOCtrl(0,
                    10250,
                    AVIOCTRLDEFs.SMsgPushInfoDeviceName.getData(name));
        }
    }

    public int OpenAviFileName(String arg0, String arg1, String arg2, int arg3,
                               int arg4, int arg5) {

        return 0;
    }

    public int PPPPAlarmSetting(String arg0, int arg1, int arg2, int arg3,
                                int arg4, int arg5, int arg6, int arg7, int arg8, int arg9,
                                int arg10, int arg11, int arg12, int arg13, int arg14,
                                int arg15, int arg16, int arg17, int arg18, int arg19,
                                int arg20, int arg21, int arg22, int arg23, int arg24,
                                int arg25, int arg26, int arg27, int arg28, int arg29,
                                int arg30, int arg31, int arg32, int arg33, int arg34) {
        return 0;
    }

    public int PPPPCameraControl(String arg0, int arg1, int arg2) {
        return 0;
    }

    public int PPPPDDNSSetting(String arg0, int arg1, String arg2, String arg3,
                               String arg4, String arg5, int arg6, int arg7) {
        return 0;
    }

    public int PPPPDatetimeSetting(String arg0, int arg1, int arg2, int arg3,
                                   String arg4) {
        return 0;
    }

    public int PPPPDevCTL(String arg0, int arg1) {
        return 0;
    }

    public int PPPPFtpSetting(String arg0, String arg1, String arg2,
                              String arg3, String arg4, int arg5, int arg6, int arg7) {
        return 0;
    }

    public int PPPPGetCGI(String arg0, int arg1) {
        return 0;
    }

    /**
     * Sends command 8494 with a 4-byte zero body; the result is 0 whether or not a camera matched.
     */
    public int PPPPGetDevAdvanceInfoCTL(String did) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8494,
                    Packet.intToByteArray_Little(0));
        }
        return 0;
    }

    public int PPPPGetDevInfoCTL(String arg0) {
        return 0;
    }

    public int PPPPGetSDCardRecordFileList(String did, int arg1, int arg2) {
        if(isNewP2P(did))
            return 0;

        getexistCamera(did);
        return 0;
    }

    public int PPPPGetSystemParams(String arg0, int arg1) {
        return 0;
    }

    public int PPPPInitial(String arg0) {
        return 0;
    }

    public int PPPPMailSetting(String arg0, String arg1, int arg2, String arg3,
                               String arg4, int arg5, String arg6, String arg7, String arg8,
                               String arg9, String arg10) {
        return 0;
    }

    public int PPPPNetworkDetect() {
        return 0;
    }

    public int PPPPNetworkSetting(String arg0, String arg1, String arg2,
                                  String arg3, String arg4, String arg5, int arg6, int arg7,
                                  int arg8) {
        return 0;
    }

    public int PPPPPTZControl(String did, int value) {
        return 0;
    }

    public int PPPPPTZSetting(String did, int arg2, int arg3, int arg4,
                              int arg5, int arg6, int arg7, int arg8, int arg9, int arg10) {
        return 0;
    }

    public int PPPPRebootDevice(String arg0) {
        return 0;
    }

    public int PPPPRestorFactory(String arg0) {
        return 0;
    }

    public int PPPPSDRecordSetting(String arg0, int arg1, int arg2, int arg3,
                                   int arg4, int arg5, int arg6, int arg7, int arg8, int arg9,
                                   int arg10, int arg11, int arg12, int arg13, int arg14,
                                   int arg15, int arg16, int arg17, int arg18, int arg19,
                                   int arg20, int arg21, int arg22, int arg23, int arg24,
                                   int arg25, int arg26) {
        return 0;
    }

    public int PPPPSetCallbackContext(Context arg0) {
        return 0;
    }

    /**
     * Sends command 770 with stream value 0. Exceptions from the send are printed and not
     * rethrown, so a failure still returns 0; PPPPStopAudio_CMD_Live sends the same body under
     * 771.
     */
    public int PPPPStartAudio_CMD_Live(String did) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            try {
                mycamera.sendIOCtrl(0, 770,

                        AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return 0;
    }

    /**
     * Starts listening on channel 0 of the camera; PPPPStopAudioThread_Audio undoes it. Exceptions
     * are printed and swallowed.
     */
    public int PPPPStartAudio_Thread(String did) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            try {
                mycamera.startListening(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return 0;
    }

    /**
     * Starts speaking on channel 0; PPPPStopTalk ends it. As in the other audio calls, an
     * exception is printed and the method still returns 0.
     */
    public int PPPPStartTalk(String did) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            try {
                mycamera.startSpeaking(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return 0;
    }

    public int PPPPStopAudioThread_Audio(String did) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            try {
                mycamera.stopListening(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return 0;
    }

    public int PPPPStopAudio_CMD_Live(String did) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            try {
                mycamera.sendIOCtrl(0, 771,
                        AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return 0;
    }

    public int PPPPStopTalk(String did) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            try {
                mycamera.stopSpeaking(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return 0;
    }

    public int PPPPUserSetting(String arg0, String arg1, String arg2,
                               String arg3, String arg4, String arg5, String arg6) {
        return 0;
    }

    public int PPPPWifiSetting(String arg0, int arg1, String arg2, int arg3,
                               int arg4, int arg5, int arg6, int arg7, int arg8, String arg9,
                               String arg10, String arg11, String arg12, int arg13, int arg14,
                               int arg15, int arg16, String arg17) {
        return 0;
    }

    /**
     * An NVR host gets command 16658 built with the channel, and a plain camera gets command 10261
     * with channel 0 and playType. Both carry the value 0 and the option index stored by the last
     * seek call, cut to a byte.
     */
    public int PauseBitMapPlayPlayBack(String did, int channel, byte playType) {
        if(isNewP2P(did))
            return 0;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null) {
            if (addcamera.isNvrHost) {
                addcamera.sendIOCtrl(
                        0,
                        16658,
                        AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseNvrContent(0, channel,
                                0, (byte)addcamera.getbOptionIdex()));
            } else
                addcamera.sendIOCtrl(
                        0,
                        10261,
                        AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parsebitmapContent(0, 0,
                                0, (byte)addcamera.getbOptionIdex(), playType));
        }


        return 0;
    }

    /**
     * Uses the same two command forms as PauseBitMapPlayBack, with the value 8 where the pause
     * sends 0. It relies on the option index that SeekBitMapPlayBack or SeekNVRBitMapPlayBack
     * stored on the camera.
     */
    public int PauseBitMapResumePlayBack(String did, int channel, byte playType) {
        if(isNewP2P(did))
            return 0;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null) {

            if (addcamera.isNvrHost) {
                addcamera.sendIOCtrl(
                        0,
                        16658,
                        AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseNvrContent(0, channel,
                                8, (byte)addcamera.getbOptionIdex()));
            } else
                addcamera.sendIOCtrl(
                        0,
                        10261,
                        AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parsebitmapContent(0, 0,
                                8, (byte)addcamera.getbOptionIdex(), playType));
        }

        return 0;
    }

    /**
     * Sends playback command 796 with the time cut to int and value 0; PauseResumePlayBack sends
     * the same request with 8. A long beyond the int range wraps when cast.
     */
    public int PausePlayPlayBack(String did, long time) {
        if(isNewP2P(did))
            return 0;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null) {
            addcamera.sendIOCtrl(
                    0,
                    796,
                    AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent((int) time, 0, 0,
                            Packet.intToByteArray_Little(0)));
        }

        return 0;
    }

    public int PauseResumePlayBack(String did, long time) {
        if(isNewP2P(did))
            return 0;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null) {
            addcamera.sendIOCtrl(
                    0,
                    796,
                    AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent((int) time, 0, 8,
                            Packet.intToByteArray_Little(0)));
        }

        return 0;
    }

    /**
     * Opens the stream with command 511 and starts showing, then sends command 10261 with value 6,
     * and only then clears channel 0's buffer. arg3 and arg4 go out as their low byte (300 becomes
     * 44). The full arg3 is stored as the option index that the pause and resume calls reuse. The
     * time tick restarts at stime and the live flag is cleared.
     */
    public int SeekBitMapPlayBack(String did, long stime, long endtime,
                                  int arg3, int arg4) {
        if(isNewP2P(did))
            return 0;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null) {

            addcamera.sendIOCtrl(0, 511,
                    AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
            addcamera.startShow(0, true);
            addcamera.sendIOCtrl(
                    0,
                    10261,
                    AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parsebitmapContent((int) stime, 0, 6,
                            (byte) (arg3 & 0xff), (byte) (arg4 & 0xff))
            );
            addcamera.ClearBuf(0);
            addcamera.setbOptionIdex(arg3);
            addcamera.setTimeTick(stime);
            addcamera.setTimeTickinit(false);
            addcamera.setStartLiveStream(false);
        }
        return 0;
    }

    /**
     * NVR form of the seek with the same order of steps: the seek goes out as command 16658
     * carrying the NVR channel and arg3 cut to a byte, then the same buffer clear and state resets
     * follow.
     */
    public int SeekNVRBitMapPlayBack(String did, int channel, long stime,
                                     long endtime, int arg3, byte arg4) {
        if(isNewP2P(did))
            return 0;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null) {

            addcamera.sendIOCtrl(0, 511,
                    AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
            addcamera.startShow(0, true);
            addcamera.sendIOCtrl(
                    0,
                    16658,
                    AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseNvrContent((int) stime, channel, 6,
                            (byte) (arg3 & 0xff))
            );
            addcamera.ClearBuf(0);
            addcamera.setbOptionIdex(arg3);
            addcamera.setTimeTick(stime);
            addcamera.setTimeTickinit(false);
            addcamera.setStartLiveStream(false);
        }
        return 0;
    }

    /**
     * Seeks with command 796 and value 6 using stime cut to int, clears the buffer and then sets
     * the time tick to endtime, not stime.
     */
    public int SeekPlayBack(String did, long stime, long endtime) {
        if(isNewP2P(did))
            return 0;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null) {
            addcamera.sendIOCtrl(
                    0,
                    796,
                    AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent((int) stime, 0, 6,
                            Packet.intToByteArray_Little(0)));
            addcamera.ClearBuf(0);
            addcamera.setTimeTick(endtime);
        }
        return 0;
    }

    public int SetAPParam(String did, String arg1, String arg2) {
        if(isNewP2P(did))
            return 0;

        getexistCamera(did);
        return 0;
    }

    /**
     * Uses the environment request builder but sends it under command 1030, while
     * SetEnvironmentModeParam sends the same body under 864; mode is cut to one byte.
     */
    public int SetAlarmModeParam(String did, int mode) {
        if(isNewP2P(did))
            return 0;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null) {
            addcamera.sendIOCtrl(
                    0,
                    1030,
                    AVIOCTRLDEFs.SMsgAVIoctrlSetEnvironmentReq.parseContent(0,
                            (byte) mode));
        }
        return 0;
    }

    /**
     * enable is cut to one byte and sent with command 10282.
     */
    public int SetDSTItemParam(String did, int enable) {
        if(isNewP2P(did))
            return 0;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null) {
            addcamera.sendIOCtrl(0, 10282,
                    AVIOCTRLDEFs.SMsgAVIoctrlSetSummerTimeReq.getData((byte) enable));
        }
        return 0;
    }

    public int SetEnvironmentModeParam(String did, int mode) {
        if(isNewP2P(did))
            return 0;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null) {
            addcamera.sendIOCtrl(0, 864,
                    AVIOCTRLDEFs.SMsgAVIoctrlSetEnvironmentReq.parseContent(0, (byte) mode));

        }
        return 0;
    }

    /**
     * Sends command 8546 with the name and key packed by the alarm-detect state builder; nothing
     * is sent for an unlisted UID.
     */
    public void SetHomeRemoval(String did, String name, int key) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8546,
                    AVIOCTRLDEFs.P2P_MISC_SET_ALARM_DETECTE_STATE_REQ
                            .parseContent(name, key));

        }

    }

    /**
     * SetIRLedParam and SetIRParam both send irMode as one byte for index 0, under commands 8490
     * and 4689 respectively.
     */
    public int SetIRLedParam(String did, int irMode) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8490,
                    AVIOCTRLDEFs.SMsgIoctrlGSetIRLEDModeCtrlReq.parseContent(0,
                            (byte) irMode));

        }

        return 0;
    }

    public int SetIRParam(String did, int irMode) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 4689,
                    AVIOCTRLDEFs.SMsgIoctrlGSetIRModeCtrlReq.parseContent(0, (byte) irMode));

        }

        return 0;
    }

    /**
     * Picks sub-command 3 when OpenOrClose is true and 4 when false, then sends command 8458
     * through Write433Data with a 4-byte zero body.
     */
    public int SetIsProtectAlarm(String did, boolean OpenOrClose) {
        if(isNewP2P(did))
            return 0;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null) {
            if (!OpenOrClose) {
                this.Write433Data(
                        did,
                        8458,
                        AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(4,
                                0, 0, 0, Packet.intToByteArray_Little(0)), 16);

            } else {
                this.Write433Data(
                        did,
                        8458,
                        AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3,
                                0, 0, 0, Packet.intToByteArray_Little(0)), 16);
            }
        }

        return 0;
    }

    /**
     * volume is cut to a byte, so 0 to 127 pass unchanged and 256 becomes 0; SetSpeakParam sends
     * the same body under 902 instead of 906.
     */
    public int SetMICParam(String did, int volume) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 906,
                    AVIOCTRLDEFs.SMsgAVIoctrlSetVolumeReq.parseContent(0, (byte) volume));
        }

        return 0;
    }

    /**
     * Sends command 804 with index 0, value1 and alarm as the motion-detect body.
     */
    public int SetMotiondetectParam(String did, int value1, int alarm) {
        if(isNewP2P(did))
            return 0;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null) {
            addcamera.sendIOCtrl(0, 804,
                    AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(0, value1, alarm));

        }
        return 0;
    }

    /**
     * setNewPwdForNvr takes the new password first and the old one second, the reverse of this
     * method's parameter order; the request goes out as command 16640.
     */
    public int SetNewPasswordForNvr(String did, String oldpassword,
                                    String newpassword) {
        if(isNewP2P(did))
            return 0;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null) {
            addcamera.sendIOCtrl(0, 16640,
                    AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.setNewPwdForNvr(newpassword,
                            oldpassword));
        }
        return 0;

    }

    /**
     * NVR hosts are routed to SetNewPasswordForNvr with u as the old password and up as the new
     * one; other cameras get command 818 with u and up. The log line runs before the guard, so it
     * appears even when no camera is listed.
     */
    public int SetNewPasswordParam(String did, String u, String up) {
        LogHelper.i(ChannelManagement.class.getSimpleName(), "start change pwd");
        if(isNewP2P(did))
            return 0;

        Camera addcamera = getexistCamera(did);
        if (addcamera != null) {
            if (addcamera.isNvrHost) {
                this.SetNewPasswordForNvr(did, u, up);
            } else
                addcamera.sendIOCtrl(0,
                        818,
                        AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent(u, up));
        }

        return 0;
    }

    /**
     * enable is cast to char for the OSD builder and sent with command 948 for index 0.
     */
    public int SetOSDItemParam(String did, int enable) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 948,
                    AVIOCTRLDEFs.OSDItem.setData(0, (char) enable));
        }

        return 0;
    }

    public int SetPIRParam(String did, int value) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 4673,
                    AVIOCTRLDEFs.SMsgIoctrlGSetPIRCtrlReq.parseContent(0, (byte) value));
        }

        return 0;
    }

    /**
     * Passes the caller's prepared bytes unchanged to command 8486, so the caller owns the layout;
     * arg3 is not part of the request.
     */
    public int SetRecordTimeParam(String did, byte[] data, int arg3) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {

            mycamera.sendIOCtrl(0, 8486, data);

        }
        return 0;
    }

    public int SetRecordTypeParam(String did, int arg1) {
        if(isNewP2P(did))
            return 0;

        getexistCamera(did);
        return 0;
    }

    public int SetSpeakParam(String did, int volume) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 902,

                    AVIOCTRLDEFs.SMsgAVIoctrlSetVolumeReq.parseContent(0, (byte) volume));
        }

        return 0;
    }

    /**
     * Each of the three values is cut to one byte before going out with command 8484, so only
     * values that fit a byte arrive unchanged.
     */
    public int SetTimeZoneParam(String did, int value1, int value2, int value3) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8484,

                    AVIOCTRLDEFs.SMsgAVIoctrlTimeZone1
                            .parseContent((byte) value1,
                                    (byte) value2,
                                    (byte) value3));

        }
        return 0;
    }

    /**
     * mode is cut to one byte and sent with command 880 for index 0.
     */
    public int SetVideoModeParam(String did, int mode) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {

            mycamera.sendIOCtrl(0, 880,
                    AVIOCTRLDEFs.SMsgAVIoctrlSetVideoModeReq.parseContent(0, (byte) mode));
        }

        return 0;
    }

    /**
     * ssid and password are encoded with the default charset; a null for either throws before
     * anything is sent. mode and enctype are cut to one byte and the request goes out as command
     * 834.
     */
    public int SetWifiConnection(String did, String ssid, String password, int mode,
                                 int enctype) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {

            mycamera.sendIOCtrl(0, 834,
                    AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent(ssid.getBytes(),
                            password.getBytes(), (byte) mode, (byte) enctype));
        }
        return 0;
    }

    public void StartSearch() {
    }

    /**
     * Connects a device and starts channel 0 with the given credentials. A listed camera is reused
     * with connectState reset to -1. An unlisted UID gets a new MyCamera, which joins CameraList
     * only after connect and start have run. Either way command 511 with value 0 is sent and then
     * the gateway login is passed to ConnectionManager.
     */
    public int StartPPPP(String CameraName, String did, String view_acc,
                         String view_pwd, String callid) {
        if(isNewP2P(did))
            return 0;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.connectState = -1;
            LogHelper.v("main", " CameraList Start devuser P2p did =" + did);
            mycamera.connect(did);
            mycamera.setmViewAcc(view_acc);
            mycamera.setmViewPwd(view_pwd);
            mycamera.start(0, view_acc, view_pwd);
            mycamera.sendIOCtrl(0, 511,
                    AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));

            ConnectionManager.getInstance().loginGateWay(
                    did,
                    view_acc,
                    view_pwd);
        } else {
            MyCamera addcamera = new MyCamera(CameraName, did, view_acc,
                    view_pwd);

            addcamera.connectState = -1;
            addcamera.connect(did);
            addcamera.setmViewAcc(view_acc);
            addcamera.setmViewPwd(view_pwd);
            addcamera.start(0, view_acc, view_pwd);
            // From here on every method of this class can find the camera by its UID.
            CameraList.add(addcamera);
            addcamera.sendIOCtrl(0, 511,
                    AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));

            ConnectionManager.getInstance().loginGateWay(
                    did,
                    view_acc,
                    view_pwd);

            LogHelper.v("main", "CameraList.add(addcamera); did =" + did);
        }
        return 0;
    }

    /**
     * Starts live view with the stream value arg1 and sets the live flag at the end; the seek and
     * playback methods clear that flag again.
     */
    public int StartPPPPLivestream(String did, int arg1) {
        if(isNewP2P(did))
            return 0;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            // If the camera is not yet showing, channel 0 is started and commands 511 and 512 are
            // both sent before showing begins. If it is already showing, only 512 is sent again,
            // so repeated calls do not restart the channel.
            if (!mycamera.isShowing()) {
                LogHelper.d("main", "发送链接命令！！！！200 ");
                Log.d("main", "发送链接命令！！！！开启直播视频");
                mycamera.start(0, mycamera.getAccount(),
                        mycamera.getPassword());
                mycamera.sendIOCtrl(0, 511,
                        AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(arg1));

                mycamera.sendIOCtrl(0, 512,
                        AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(arg1));
                mycamera.startShow(0, true);
            } else {
                mycamera.sendIOCtrl(0, 512,
                        AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(arg1));
                LogHelper.d("main",
                        "只发送直播 200 命令 发送链接命令！！！！200 did:" + did + mycamera);

            }
            mycamera.setStartLiveStream(true);
        }

        return 0;
    }

    /**
     * Opens live view of one NVR channel. index+1 is the value sent to the NVR, so index 0 goes
     * out as 1: it is the stream value for 511 when starting, the second channel byte of the 16424
     * conversion and byte 4 of the 16404 request. Afterwards the time tick is -1, channel 0's
     * buffer is cleared and the live flag is set.
     */
    public int StartPPPPLivestreamFromNvr(String did, int index, int channel) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            if (!mycamera.isShowing()) {
                LogHelper.tipOutPut(ChannelManagement.class.getSimpleName(), "发送NVR链接命令！！！！   nvrChannel = "
                        + channel);
                mycamera.start(0, mycamera.getViewAcc(), mycamera.getViewPwd());
                mycamera.sendIOCtrl(0, 511,
                        AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(index + 1));
                mycamera.startShow(0, true);
            }
            // setConversionNvrChannel clears all buffers and sets the time tick to -1 itself; for
            // index 2 and channel 5 its body is {0,0,0,0,5,3,0,0}.
            setConversionNvrChannel(did, 0, channel, index + 1, 0, 0);
            // Eight-byte body whose only non-zero byte is byte 4, holding index+1 cut to a byte.
            byte[] bytes = new byte[8];
            bytes[4] = (byte) (index + 1);
            mycamera.sendIOCtrl(0,
                    16404, bytes);

            mycamera.setTimeTick(-1L);
            mycamera.ClearBuf(0);
            mycamera.setStartLiveStream(true);
        }
        return 0;
    }

    /**
     * Same flow as StartPPPP, but the camera is flagged low-power first, which deviceIsLowPower
     * later reports, and the credentials are stored before connect rather than after it.
     */
    public int StartPPPPLowPower(String CameraName, String did, String view_acc,
                                 String view_pwd, String callid) {
        if(isNewP2P(did))
            return 0;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            LogHelper.v("main", " CameraList Start devuser P2p did =" + did);
            mycamera.connectState = -1;
            mycamera.isLowPowerDevice = true;
            mycamera.setmViewAcc(view_acc);
            mycamera.setmViewPwd(view_pwd);
            mycamera.connect(did);
            mycamera.start(0, view_acc, view_pwd);
            mycamera.sendIOCtrl(0, 511,
                    AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));

            ConnectionManager.getInstance().loginGateWay(
                    did,
                    view_acc,
                    view_pwd);
        } else {
            MyCamera addcamera = new MyCamera(CameraName, did, view_acc,
                    view_pwd);
            addcamera.isLowPowerDevice = true;
            addcamera.connectState = -1;
            addcamera.setmViewAcc(view_acc);
            addcamera.setmViewPwd(view_pwd);
            addcamera.connect(did);
            addcamera.start(0, view_acc, view_pwd);
            CameraList.add(addcamera);
            addcamera.sendIOCtrl(0, 511,
                    AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));

            ConnectionManager.getInstance().loginGateWay(
                    did,
                    view_acc,
                    view_pwd);

            LogHelper.v("main", "CameraList.add(addcamera); did =" + did);
        }
        return 0;
    }

    /**
     * The login form is chosen by the isnvr argument, not by the stored isNvrHost. When the camera
     * is new, it is added to CameraList before login, because the login methods look the camera up
     * in that list.
     */
    public int StartPPPPPlus(String CameraName, String did, String view_acc,
                             String view_pwd, String callid, boolean isnvr) {

        if(isNewP2P(did))
            return 0;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            LogHelper.v("main", " CameraList Start devuser P2p did =" + did);
            mycamera.connectState = -1;
            mycamera.connect(did);
            mycamera.setmViewAcc(view_acc);
            mycamera.setmViewPwd(view_pwd);
            mycamera.start(0, view_acc, view_pwd);
            if (isnvr) {
                loginDeviceNVR(did, view_acc, view_pwd);
            } else {
                // loginDevice still checks the stored isNvrHost flag, so a camera already marked
                // as NVR gets the NVR login here even when isnvr is false.
                loginDevice(did, view_acc, view_pwd);
            }
            mycamera.sendIOCtrl(0, 511,
                    AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
        } else {
            // The new camera gets its credentials only through the constructor; unlike the reuse
            // branch, setmViewAcc and setmViewPwd are not called.
            MyCamera addcamera = new MyCamera(CameraName, did, view_acc,
                    view_pwd);
            addcamera.connectState = -1;
            addcamera.connect(did);
            addcamera.start(0, view_acc, view_pwd);
            CameraList.add(addcamera);
            if (isnvr) {
                // The flag is set before the login call because loginDevice reads isNvrHost. On
                // the reuse branch the stored flag is left as it was.
                addcamera.isNvrHost = true;
                loginDeviceNVR(did, view_acc, view_pwd);
            } else {
                addcamera.isNvrHost = false;
                loginDevice(did, view_acc, view_pwd);
            }
            addcamera.sendIOCtrl(0, 511,
                    AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));

            LogHelper.v("main", "CameraList.add(addcamera); did =" + did);
        }
        return 0;
    }

    /**
     * New temporary-user entries are listed before the NVR login, because the login looks the
     * camera up in CameraList.
     */
    public int StartPPPPTempUser(String CameraName, String did,
                                 String view_acc, String view_pwd, String callid) {
        if(isNewP2P(did))
            return 0;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            // On this branch the camera is only reconnected and restarted; no login request is
            // sent, unlike the branch for a new camera.
            mycamera.connectState = -1;
            LogHelper.v("main", " Start devuser P2p did =" + did);
            mycamera.connect(did);
            mycamera.start(0, view_acc, view_pwd);
        } else {
            MyCamera addcamera = new MyCamera(CameraName, did, view_acc, view_pwd);
            addcamera.connect(did);
            addcamera.start(0, view_acc, view_pwd);
            CameraList.add(addcamera);
            loginDeviceNVR(did, view_acc, view_pwd);

            LogHelper.v("main", "CameraList.add(addcamera); did =" + did);
        }
        return 0;
    }

    /**
     * Starts channel 0 and showing, then requests playback at timetick (cut to int) with command
     * 796 and value 16. The time tick restarts at 0, its init flag is cleared and the live flag is
     * cleared.
     */
    public int StartPlayBack(String did, long timetick) {
        if(isNewP2P(did))
            return 0;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.start(0, mycamera.getAccount(),
                    mycamera.getPassword());
            mycamera.startShow(0, true);
            mycamera.sendIOCtrl(
                    0,
                    796,
                    AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent((int) timetick, 0, 16,
                            Packet.intToByteArray_Little(0)));
            mycamera.setTimeTick(0L);
            mycamera.setTimeTickinit(false);
            mycamera.setStartLiveStream(false);
        }
        return 0;
    }

    /**
     * Sends command 10263 and clears channel 0's buffer; unlike StopPPPPLivestream it does not
     * stop showing or touch recording.
     */
    public int StopAllPPPPLivestream(String did) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    10263,
                    AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
            mycamera.ClearBuf(0);
        }
        return 0;
    }

    public int StopPPPP(String did) {
        // A null or empty UID returns at once, before the finish log line.
        if (StringUtils.isEmpty(did)) {
            return 0;
        }

        if (!isNewP2P(did)) {
            MyCamera mycamera = getexistCamera(did);
            if (mycamera != null) {
                LogHelper.d("main",
                        "CameraList.  StopPPPP  did =" + did);

                mycamera.connectState = -1;
                mycamera.disconnect();

                // The 767 request is sent after disconnect; the camera stays in CameraList with
                // connectState -1.
                mycamera.sendIOCtrl(0, 767,
                        AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
            }
        }
        LogHelper.d("main",
                "CameraList.  StopPPPP finish  did =" + did);
        return 0;
    }

    /**
     * Walks the list by index up to the size read at the start; nothing is removed, so the indices
     * stay valid. The log line shows the index i, not the UID, and connectState is not reset here.
     */
    public int StopPPPPAll() {
        int size = CameraList.size();
        for (int i = 0; i < size; i++) {

            Camera mycamera = CameraList.get(i);
            if (mycamera != null) {
                LogHelper.v("main",
                        "CameraList.  StopPPPP  did =" + i);
                mycamera.disconnect();
                mycamera.sendIOCtrl(0, 767,
                        AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
            }

        }
        return 0;
    }

    /**
     * Stops live view with command 513 and stops showing, then checks the recorder.
     */
    public int StopPPPPLivestream(String did) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 513,
                    AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
            Log.d("main",
                    "发送链接命令！！！！关闭直播视频");

            mycamera.stopShow(0);

            try {
                // Waits 100 ms on the calling thread before the recorder check; an interrupt is
                // printed and the check still runs.
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // An MP4 recording still in progress is stopped along with the live view; the recorder
            // is the one attached by setRecodeHelper.
            if (mycamera.getRecodeHelper().isSavingVideo()) {
                mycamera.stopRecode(0, true);
            }

        }
        return 0;
    }

    /**
     * Sends command 796 with value 1, then 767 with value 0, stops showing and clears the live
     * flag.
     */
    public int StopPlayBack(String did, long timetick) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {

            mycamera.sendIOCtrl(
                    0,
                    796,
                    AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent((int) timetick, 0, 1,
                            Packet.intToByteArray_Little(0)));
            mycamera.sendIOCtrl(0, 767,
                    AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
            mycamera.stopShow(0);
            mycamera.setStartLiveStream(false);
        }
        return 0;
    }

    public void StopSearch() {
    }

    /**
     * The setting goes out under command 16837 as a 4-byte little-endian int, so 3 is sent as
     * {3,0,0,0}.
     */
    public void SwitchLanguage(String did, int languageSessing) {
        if(isNewP2P(did))
            return;

        MyCamera addcamera = getexistCamera(did);
        if (addcamera != null) {

            byte[] bytes = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(languageSessing), 0, bytes,
                    0, 4);
            addcamera.sendIOCtrl(0, 16837
                    , bytes);
        }
    }

    /**
     * Generic sender used by several methods in this class: it looks the camera up and sends data
     * unchanged under cmd. The length argument is not read, so the whole array goes out.
     */
    public int Write433Data(String did, int cmd, byte[] data, int length) {
        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null)
            mycamera.sendIOCtrl(0, cmd, data);
        return 0;
    }

    public int WriteAudioData(String arg0, byte[] arg1, int arg2) {
        return 0;
    }

    public int WriteData(String arg0, byte[] arg1, int arg2, int arg3) {
        return 0;
    }

    public int YUV4202RGB565(byte[] arg0, byte[] arg1, int arg2, int arg3) {
        return 0;
    }

    /**
     * Wraps the camera-to-gateway body with sub-command 9 of command 8528, the body size from
     * SMsgIoctrlAddCameraToGateway.Size and gwID in the index field. The four strings are encoded
     * with getBytes, so a null among them throws before sending.
     */
    public void addCameraToRoom(String did, String svKey, int gwID,
                                String uuid, String LocalKey, String svIP) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);

        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8528,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
                            .parseContent(9,
                                    AVIOCTRLDEFs.SMsgIoctrlAddCameraToGateway.Size,
                                    gwID,
                                    0,
                                    AVIOCTRLDEFs.SMsgIoctrlAddCameraToGateway.parseContent(
                                            gwID, uuid.getBytes(),
                                            svKey.getBytes(),
                                            LocalKey.getBytes(),
                                            svIP.getBytes())));
        }
    }

    /**
     * Sub-command 5 of command 8528 with an 8-byte body holding the room and sensor ids;
     * delDeviceFromRoom sends the same body under sub-command 6.
     */
    public void addDeviceToRoom(String did, int roomid, int senorId) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);

        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8528,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
                            .parseContent(5,
                                    8,
                                    senorId,
                                    1,
                                    AVIOCTRLDEFs.RoomAddDevices.getRoomData(roomid,
                                            senorId)));
        }

    }

    /**
     * Sends every target of one life scene in a single command 8974 request, one 16-byte slot per
     * bean in list order. An empty rdlist sends an empty target area.
     */
    public void addLifeSceneTableTarget(String did, int savelistindex,
                                        List<RoomDeviceInfo> rdlist) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);

        if (mycamera != null) {
            int realeLength = rdlist.size();
            byte[] sendData = new byte[(realeLength) * 16];
            int i = 0;

            for (RoomDeviceInfo thisSersonbean : rdlist) {
                // Delay in seconds: 1 h 2 min 3 s gives 3723. It is cut to a short when packed, so
                // delays above 32767 s wrap.
                int loopTemp = thisSersonbean.hour * 3600
                        + thisSersonbean.minute * 60 + thisSersonbean.second;
                short switchType = 0;
                // The type-four flag is checked first, so a bean with both flags set is treated as
                // type 4. The chosen target type is written back onto the caller's bean.
                if (thisSersonbean.isTypeFourTarget) {
                    switchType = (short) thisSersonbean.actionValue;
                    thisSersonbean.targetType = 4;
                } else if (!thisSersonbean.isTypeThreeTarget) {
                    // Sensor type 27 uses its whole deviceState as the switch value; other plain
                    // targets use 1 for on and 0 for off, not shifted by channel in this method.
                    if (thisSersonbean.sensorType == 27) {
                        Log.i("fff", "shenghuo================");
                        int i2 = thisSersonbean.deviceState;
                        switchType = (short) i2;
                    } else {
                        int i2 = thisSersonbean.isOn ? 1 : 0;
                        switchType = (short) i2;
                    }
                    thisSersonbean.targetType = 1;
                } else {
                    switchType = (short) thisSersonbean.actionValue;
                    thisSersonbean.targetType = 3;
                }

                // Adds a mask bit for the switch channel in the high byte: channel 2 gives 1<<2<<8
                // = 0x400, so an on switch becomes 0x401. The mask is ORed into type-3 and type-4
                // action values too.
                switchType = (short) (switchType | (1 << thisSersonbean.switchChannel << 8));


                byte[] realData = AVIOCTRLDEFs.sceneAddTarget.getTableTargetData(savelistindex,
                        thisSersonbean.targetType, (byte) (thisSersonbean.sensorIndex & 0xff),
                        switchType, (short) loopTemp, (byte) thisSersonbean.switchChannel,
                        thisSersonbean.targetExtra, thisSersonbean.targetReserved);
                // Target i lands at byte 16*i, so three beans fill 48 bytes; getTableTargetData
                // must return at least 16 bytes.
                System.arraycopy(realData, 0, sendData, 16 * i, 16);
                i++;
            }

            mycamera.sendIOCtrl(
                    0,
                    8974,
                    AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(savelistindex,
                            sendData));

        }
    }

    /**
     * Single-target form sent with command 8520. The on bit is shifted by channel and the mask
     * added, then the channel number itself is ORed into the high byte: channel 2 and on give
     * (1<<2)|0x400 = 0x404, and |(2<<8) makes 0x604. rd.targetType is used as stored and not
     * recomputed.
     */
    public void addLifeSceneTableTargetOne(String did, int savelistindex,
                                           RoomDeviceInfo rd, int dataindex) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);

        if (mycamera != null) {
            byte[] sendData = new byte[16];
            int loopTemp = rd.hour * 3600 + rd.minute * 60 + rd.second;
            short switchType = 0;
            if (!rd.isTypeFourTarget && !rd.isTypeThreeTarget) {
                int i2 = rd.isOn ? 1 : 0;
                switchType = (short) ((i2 << rd.switchChannel) | (1 << rd.switchChannel << 8));
            } else {
                switchType = (short) rd.actionValue;
            }

            switchType = (short) (switchType | (rd.switchChannel << 8));

            byte[] realData = AVIOCTRLDEFs.sceneAddTarget.getTableTargetData(savelistindex,
                    rd.targetType, (byte) (rd.sensorIndex & 0xff), switchType, (short) loopTemp,
                    (byte) rd.switchChannel, rd.targetExtra, rd.targetReserved);
            System.arraycopy(realData, 0, sendData, 0, 16);

            mycamera.sendIOCtrl(
                    0,
                    8520,
                    AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(savelistindex,
                            sendData));

        }
    }

    /**
     * Sub-command 6 of command 8496 with a 36-byte body of the name bytes and presetIndex;
     * rePreset sends the same body under sub-command 5. The log line runs before the guard.
     */
    public void addPreset(String did, String presetName, int presetIndex) {
        LogHelper.i("preset", " addPreset -- name = " + presetName + " , position = " + presetIndex);
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);

        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8496,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(6,
                            36, 0, 1, AVIOCTRLDEFs.SMsgAVIoctrlPrestAddCmd.parseContent(
                                    presetName.getBytes(), presetIndex)));
        }
    }

    /**
     * Sub-command 8 of command 8496 with the guard preset body; rePresetGuards uses 9 and a
     * different fixed label as the first argument to editGuardsPreset.
     */
    public void addPresetGuards(String did, String presetName, int MoveType,
                                int AreaTypeX, int AreaTypeY) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);

        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8496,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(8, 36,
                            0, 1, AVIOCTRLDEFs.SMsgAVIoctrlPrestAddCmd.editGuardsPreset(
                                    "IPC - addGuardsPreset", MoveType, AreaTypeX, AreaTypeY,
                                    presetName)));
        }
    }

    /**
     * Sub-command 0 of command 8528 with a 36-byte room body built from the name and index;
     * delRoom and setRoomName send the same body with sub-commands 1 and 2.
     */
    public void addRoom(String did, RoomInfo room) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);

        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8528,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
                            .parseContent(0,
                                    36,
                                    room.getRoomIndex(),
                                    1,
                                    AVIOCTRLDEFs.Room.getRoomData(
                                            room.getRoomName(),
                                            room.getRoomIndex())));
        }

    }

    /**
     * Packs an 8-byte body: scene index in byte 0, defense state in byte 1, bytes 2 and 3 zero and
     * dwSec little-endian in bytes 4 to 7. Index 2, state 1 and 60 s give {2,1,0,0,60,0,0,0}, sent
     * as sub-command 18 of 8520.
     */
    public void addTableScene(String did, int savelistIndex, int fgDefenseState,
                              int dwSec) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);

        if (mycamera != null) {
            byte sendData[] = new byte[8];
            sendData[0] = (byte) savelistIndex;
            sendData[1] = (byte) fgDefenseState;
            byte[] realData = Packet.intToByteArray_Little(dwSec);
            System.arraycopy(realData, 0, sendData, 4, 4);
            mycamera.sendIOCtrl(
                    0,
                    8520,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(18, 8,
                            (byte) savelistIndex, 1, sendData));

        }

    }

    /**
     * Links each scene in linelist to the main scene with delay 0. Each LinkSceneData yields 8
     * bytes placed at i*8, so three entries make a 24-byte body sent as sub-command 18; an empty
     * list sends a zero-length body.
     */
    public void addTableSceneList(String did, int linkedSceneListIndex,
                                  List<SceneTabInfo> linelist) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);

        if (mycamera != null) {
            int totalLen = linelist.size() * 8;
            byte sendData[] = new byte[totalLen];
            int i = 0;
            for (SceneTabInfo thisTabInfo : linelist) {
                byte[] realData = new LinkSceneData(linkedSceneListIndex, thisTabInfo.getIntIndex(), 0, thisTabInfo.random).getSenddata();
                System.arraycopy(realData, 0, sendData, (i++) * 8,
                        8);
                LogHelper.d(ChannelManagement.class.getSimpleName(), " 添加场景联动: 联动主场景： " + linkedSceneListIndex + "     联动目标场景" + thisTabInfo.getIntIndex() + "  延时0    随机数： " + thisTabInfo.random);
            }

            mycamera.sendIOCtrl(0,
                    8520,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(18, totalLen,
                            (byte) linkedSceneListIndex, 1, sendData));

        }
    }

    /**
     * Builds one body of 16-byte slots with scene targets first and device targets after them,
     * sent as command 8974. Two scenes and three devices give 80 bytes, with the devices at
     * offsets 32, 48 and 64.
     */
    public void addTableSceneListAndDevList(String did, int savelistIndex,
                                            List<SceneTabInfo> linelist, List<RoomDeviceInfo> rdlist) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            int realeLength = rdlist.size() + linelist.size();
            byte sendData[] = new byte[(realeLength) * 16];
            int i = 0;
            for (SceneTabInfo thisTabInfo : linelist) {
                // Scene entries use target type 2 and carry only the scene's bIndex; all other
                // fields are zero.
                byte[] realData = AVIOCTRLDEFs.sceneAddTarget.getTableTargetData(savelistIndex, 2, thisTabInfo.bIndex, (short) 0, (short) 0, (byte) 0, 0, 0);
                System.arraycopy(realData, 0, sendData, (i++) * 16,
                        16);
            }
            // i restarts at 0, but the device offset adds linelist.size(), so devices land after
            // the scenes instead of over them.
            i = 0;
            for (RoomDeviceInfo thisSersonbean : rdlist) {
                int loopTemp = thisSersonbean.hour * 3600
                        + thisSersonbean.minute * 60 + thisSersonbean.second;
                short switchType = 0;
                if (thisSersonbean.isTypeFourTarget) {
                    switchType = (short) thisSersonbean.actionValue;
                    thisSersonbean.targetType = 4;
                } else if (!thisSersonbean.isTypeThreeTarget) {
                    // Sensor type 27 sends deviceState unchanged. Other plain targets shift the on
                    // bit to the channel and add the channel mask: channel 1 and on give 2 | 0x200
                    // = 0x202.
                    if (thisSersonbean.sensorType == 27) {
                        int i2 = thisSersonbean.deviceState;
                        switchType = (short) i2;
                        thisSersonbean.targetType = 1;
                        Log.i("dddd", "==========state" + switchType);
                    } else {
                        int i2 = thisSersonbean.isOn ? 1 : 0;
                        thisSersonbean.targetType = 1;
                        switchType = (short) (i2 << thisSersonbean.switchChannel);
                        switchType = (short) (switchType | (1 << thisSersonbean.switchChannel << 8));
                    }
                } else {
                    switchType = (short) thisSersonbean.actionValue;
                    thisSersonbean.targetType = 3;
                }
                // Sensor type 27 always sends channel byte 0, whatever its switchChannel holds.
                int netNum = thisSersonbean.switchChannel;
                if (thisSersonbean.sensorType == 27) {
                    netNum = 0;
                }
                byte[] realData = AVIOCTRLDEFs.sceneAddTarget
                        .getTableTargetData(savelistIndex,
                                thisSersonbean.targetType,
                                thisSersonbean.sensorIndex & 0xff,
                                switchType, (short) loopTemp, (byte) netNum,
                                thisSersonbean.targetExtra, thisSersonbean.targetReserved);
                System.arraycopy(realData, 0, sendData,
                        (linelist.size() + i++) * 16, 16);
            }
            mycamera.sendIOCtrl(
                    0,
                    8974,
                    AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(savelistIndex,
                            sendData));

        }
    }

    /**
     * Like addTableSceneListAndDevList but with 8-byte slots and command 10298. Scene entries keep
     * the first 8 bytes of a type-2 scene target record. Devices get an 8-byte trigger-source
     * record of sensor index and channel with state 0. targetType is still written back onto each
     * bean.
     */
    public void addTableSourceTriggerSceneListAndDevList(String did,
                                                         int savelistIndex, List<SceneTabInfo> linelist,
                                                         List<RoomDeviceInfo> rdlist) {
        if (isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            int realeLength = rdlist.size() + linelist.size();
            byte sendData[] = new byte[(realeLength) * 8];
            int i = 0;
            for (SceneTabInfo thisTabInfo : linelist) {
                byte[] realData = AVIOCTRLDEFs.sceneAddTarget.getTableTargetData(savelistIndex, 2, thisTabInfo.bIndex, (short) 0, (short) 0, (byte) 0, 0, 0);
                System.arraycopy(realData, 0, sendData, (i++) * 8,
                        8);
            }
            // As in the 16-byte version, device slots start after linelist.size() scene slots.
            i = 0;
            for (RoomDeviceInfo thisSersonbean : rdlist) {
                if (thisSersonbean.isTypeFourTarget) {
                    thisSersonbean.targetType = 4;
                } else if (!thisSersonbean.isTypeThreeTarget) {
                    thisSersonbean.targetType = 1;
                } else {
                    thisSersonbean.targetType = 3;
                }
                byte[] realData = AVIOCTRLDEFs.sceneAddTriggerSource.getAddSourceData(savelistIndex, (byte) thisSersonbean.sensorIndex,
                        (byte) thisSersonbean.switchChannel, 0);
                System.arraycopy(realData, 0, sendData,
                        (linelist.size() + i++) * 8, 8);
            }
            mycamera.sendIOCtrl(
                    0,
                    10298,
                    AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(savelistIndex,
                            sendData));
        }
    }

    /**
     * Copies the name into a 32-byte zero-filled field and sends it as command 8510. A 40-byte
     * name keeps only its first 32 bytes, leaving no zero terminator; a shorter one is
     * zero-padded.
     */
    public void applyforUserLogin(String did, String name) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] sendData = new byte[32];
            if (name.getBytes().length < 32) {
                System.arraycopy(name.getBytes(), 0, sendData, 0,
                        name.getBytes().length);
            } else {
                System.arraycopy(name.getBytes(), 0, sendData, 0, 32);
            }
            LogHelper.d(ChannelManagement.class.getSimpleName(),
                    "局域网临时用户申请cUserInfo:  remarks =" + name);
            mycamera.sendIOCtrl(0, 8510,
                    sendData);
        }

    }

    /**
     * Sub-command 1 of command 8504 with the 68-byte user record and flag bytes 0,1,0,0;
     * disapproveUser sends the same sub-command with 0,0,0,0.
     */
    public void approveUser(String did, SmartHomeUserInfo userinfo) {
        if (isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);

        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8504,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 68,
                            (byte) userinfo.getSaveInListIndex(), 1,
                            AVIOCTRLDEFs.SMsguserInfo.getData(userinfo.getcUserName(),
                                    userinfo.getcUserKey(), (byte)0, (byte)1,
                                    (byte)0, (byte)0)));
        }
    }

    /**
     * The guard here wraps only the send, so the log line is written even when nothing went out.
     * All off uses sub-command 14 of 8520, and callLifeSceneTable_AllOn uses 13.
     */
    public void callLifeSceneTable_AllOff(String did) {
        if (!isNewP2P(did)) {
            Camera mycamera = getexistCamera(did);

            if (mycamera != null) {
                mycamera.sendIOCtrl(0,
                        8520,
                        AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(14,
                                0, 0, 1, Packet.intToByteArray_Little(0)));
            }
        }
        LogHelper.tipOutPut(ChannelManagement.class.getSimpleName(), "Switch life Scene All OFF");
    }

    public void callLifeSceneTable_AllOn(String did) {
        if (!isNewP2P(did)) {
            Camera mycamera = getexistCamera(did);

            if (mycamera != null) {
                mycamera.sendIOCtrl(0,
                        8520,
                        AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(13,
                                0, 0, 1, Packet.intToByteArray_Little(0)));
            }
        }
        LogHelper.tipOutPut(ChannelManagement.class.getSimpleName(), "Switch life Scene All ON");

    }

    /**
     * Sub-command 11 of 8520 with the scene index in the index field and a 4-byte zero body; the
     * log line runs even when the camera is missing.
     */
    public void callSceneTable(String did, int savelistindex) {
        if (!isNewP2P(did)) {
            Camera mycamera = getexistCamera(did);
            if (mycamera != null) {
                mycamera.sendIOCtrl(0,
                        8520,
                        AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(11, 0,
                                savelistindex, 1, Packet.intToByteArray_Little(0)));
            }
        }
        LogHelper.tipOutPut(ChannelManagement.class.getSimpleName() , " call scene table index = " + savelistindex);
    }

    /**
     * Security scenes use sub-command 17 for all off and 16 for all on, both with a 4-byte zero
     * body.
     */
    public void callSecuritySceneTable_AllOff(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);

        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8520,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(17, 0,
                            0, 1, Packet.intToByteArray_Little(0)));
        }
    }

    public void callSecuritySceneTable_AllOn(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);

        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8520,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(16, 0,
                            0, 1, Packet.intToByteArray_Little(0)));
        }

    }

    /**
     * Sub-command 11 of 8548 with a 20-byte learn-key body carrying the room, key and new name.
     * The log line runs before the guard.
     */
    public void changeRemoteControlerKeyInfoName(String did, int roomId,
                                                 int keyId, String keyName) {
        LogHelper.tipOutPut(ChannelManagement.class.getSimpleName(), "learn tabIndex = " + roomId + " , KeyIndex = " + keyId + " , keyName = " + keyName);
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8548,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
                            .parseContent(
                                    11,
                                    20,
                                    roomId,
                                    0,
                                    AVIOCTRLDEFs.CreateRemoteControlerLearnKey
                                            .LearnKeyData(roomId, keyId,
                                                    keyName)));
        }

    }

    /**
     * Same 32-byte field rule as applyforUserLogin: shorter passwords are zero-padded and longer
     * ones cut to 32 bytes. Sent as command 8640.
     */
    public void checkSecurityPassword(String did, String pwd) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte sendData[] = new byte[32];
            byte[] data = pwd.getBytes();
            System.arraycopy(data, 0, sendData, 0,
                    data.length < 32 ? data.length : 32);
            mycamera.sendIOCtrl(0, 8640,
                    sendData);
        }

    }

    /**
     * Sub-command 1 of 8534 with an empty body; getAllDeviceAlarmInfo uses sub-command 0 of the
     * same command.
     */
    public void clearAllDeviceAlarmInfo(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8534,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 0,
                            0, 0, "".getBytes()));
        }

    }

    /**
     * Sub-command 8 of 8450 with an empty body and index 0.
     */
    public void clearCameraInGateway(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8450,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(8, 0,
                            0, 0, "".getBytes()));
        }

    }

    public void clearRemoteControler(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8548,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 0,
                            0, 0, "".getBytes()));
        }
    }

    /**
     * A token of 10 characters or fewer is dropped without sending. The 260-byte buffer holds
     * command 10506 little-endian in bytes 0 to 3 and the token from byte 4, cut at 256 bytes; a
     * 300-byte token keeps its first 256 bytes and no terminator.
     */
    public void configGooglePush(String did, String regId) {
        // 发送命令设置推送
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            if (regId.length() <= 10) {
                return;
            }
            byte[] buf = new byte[4 + 256];
            byte[] bTemp = Packet.intToByteArray_Little(10506);

            System.arraycopy(bTemp, 0, buf, 0, 4);
            byte[] blPushID = regId.getBytes();

            if (blPushID.length < 256) {
                System.arraycopy(blPushID, 0, buf, 4, blPushID.length);
            } else {
                System.arraycopy(blPushID, 0, buf, 4, 256);
            }
            mycamera.sendIOCtrl(0, 10506,
                    buf);
            LogHelper.e("", " 设置推送 u谷歌 ");
        }

    }

    /**
     * Creates a chain scene, type byte 2, with command 8962. Only the first entry of
     * rd.triggerStates is sent, so rd must hold a non-empty triggerStates array.
     */
    public void createChainSceneTable(String did, String editName,
                                      int fgDefenseState, int bWeek, int dwSec, RoomDeviceInfo rd,
                                      int ifActiv, int activTimeStart, int activTimeEnd,
                                      byte ActionEnable) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            LogHelper.d(ChannelManagement.class.getSimpleName(), "设备控制添加联动场景:" + editName);
            mycamera.sendIOCtrl(
                    0,
                    8962,
                    AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_SOURCE_REQ
                            .parseContent(
                                    0,
                                    AVIOCTRLDEFs.SceneTableInfo
                                            .CreateChainTbale(
                                                    (byte) 2,
                                                    (byte) 1,
                                                    ActionEnable,
                                                    fgDefenseState,
                                                    editName,
                                                    bWeek,
                                                    dwSec,
                                                    rd.triggerStates[0],
                                                    (byte) ifActiv,
                                                    activTimeStart,
                                                    activTimeEnd)));
        }
    }

    /**
     * Scene type byte 1 with time 0. createLifeSceneTable uses 0 and createTimeTaskTable uses 3,
     * all through CreateTbale and command 8962.
     */
    public void createDefenceSceneTable(String did, String editName,
                                        int ifActiv, byte ActionEnable) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            LogHelper.d(ChannelManagement.class.getSimpleName(), "设备控制添加安防场景:" + editName);
            mycamera.sendIOCtrl(
                    0,
                    8962,
                    AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_SOURCE_REQ
                            .parseContent(0, AVIOCTRLDEFs.SceneTableInfo
                                    .CreateTbale((byte) 1, ActionEnable,
                                            (byte) 0, 0, editName, ifActiv)));
        }
    }

    /**
     * Life scenes are built with type 0, flag 1, action byte 0 and time 0; only the name and
     * ifActiv come from the caller.
     */
    public void createLifeSceneTable(String did, String editName, int ifActiv) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            LogHelper.d(ChannelManagement.class.getSimpleName(), "设备控制添加场景:" + editName);
            mycamera.sendIOCtrl(
                    0,
                    8962,
                    AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_SOURCE_REQ
                            .parseContent(
                                    0,
                                    AVIOCTRLDEFs.SceneTableInfo.CreateTbale(
                                            (byte) 0, (byte) 1, (byte) 0, 0,
                                            editName, ifActiv)));
        }
    }

    /**
     * Sub-command 0 of 8548 with a 36-byte infrared table body built from flag, index and name.
     */
    public void createRemoteControler(String did, int flag, int index,
                                      String name) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8548,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(0, 36,
                            0, 1, AVIOCTRLDEFs.AddInfraredTab.getData(flag, index, name)));
        }

    }

    /**
     * Sends the full user record straight as command 8506, not wrapped in the edit struct; the
     * list index fills the last flag byte.
     */
    public void createTempUser(String did, SmartHomeUserInfo userinfo) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 8506,

                    AVIOCTRLDEFs.SMsguserInfo.getData(userinfo.getcUserName(),
                            userinfo.getcUserKey(), (byte)0 , (byte)1, (byte)0
                            , (byte)userinfo.getSaveInListIndex()));
        }

    }

    /**
     * Sends only the user name and two flag bytes through getDataNew under the same command 8506
     * as createTempUser.
     */
    public void createTempUserNew(String did, SmartHomeUserInfo userinfo) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 8506,

                    AVIOCTRLDEFs.SMsguserInfo.getDataNew(userinfo.getcUserName(),
                            (byte)1, (byte)0
                    ));
        }

    }

    /**
     * Time-task scenes use type byte 3 and carry dwActiveStartTime as their time, with ifActiv
     * fixed at 0.
     */
    public void createTimeTaskTable(String did, String editName,
                                    byte ActionEnable, int dwActiveStartTime) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            LogHelper.d(ChannelManagement.class.getSimpleName(), "设备控制添加定时场景:" + editName);
            mycamera.sendIOCtrl(
                    0,
                    8962,
                    AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_SOURCE_REQ
                            .parseContent(
                                    0,
                                    AVIOCTRLDEFs.SceneTableInfo
                                            .CreateTbale(
                                                    (byte) 3,
                                                    (byte) 1,
                                                    ActionEnable,
                                                    dwActiveStartTime,
                                                    editName, 0)));

        }
    }


    /**
     * Sub-command 6 of 8504 with the 68-byte record. Here the header index is passed as int, while
     * the other user calls cut it to a byte first.
     */
    public void createUser(String did, SmartHomeUserInfo userinfo) {
        if(isNewP2P(did))
            return;
        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8504,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(6, 68,
                            userinfo.getSaveInListIndex(), 1,
                            AVIOCTRLDEFs.SMsguserInfo.getData(userinfo.getcUserName(),
                                    userinfo.getcUserKey(), (byte)0, (byte)1,
                                    (byte)0, (byte)userinfo.getSaveInListIndex())));
        }
    }


    /**
     * Sub-command 5 of 8504 with flag bytes 0,1,0,index. upgradeUserToAdmin sends the same
     * sub-command with 0,1,1,index, so the fifth argument is the only difference. The log line
     * runs before the guard and reads the user's fields.
     */
    public void degradeUser(String did, SmartHomeUserInfo userinfo) {
        LogHelper.d(ChannelManagement.class.getSimpleName(), "设置 降级用户信息cUserInfo:  saveInListIndex =" + userinfo.getSaveInListIndex() + "  cUserName="
                + userinfo.getcUserName()
                + "   bValid:1  bEnable:" + userinfo.getbEnable()
                + "  bManager:" + userinfo.getbManager());
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8504,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 68,
                            (byte) userinfo.getSaveInListIndex(), 1,
                            AVIOCTRLDEFs.SMsguserInfo.getData(userinfo.getcUserName(),
                                    userinfo.getcUserKey(), (byte)0, (byte)1, (byte)0,
                                    (byte)userinfo.getSaveInListIndex())));
        }
    }


    /**
     * Sub-command 7 of 8528 with the room in the index field and an empty body.
     */
    public void delAllDeviceFromRoom(String did, int roomId) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8528,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 0,
                            roomId, 1, "".getBytes()));
        }
    }

    /**
     * Sub-command 4 of 8528 with an empty body; no room is checked on the app side first.
     */
    public void delAllRoom(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8528,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(4, 0,
                            0, 1, "".getBytes()));
        }
    }

    /**
     * Sub-command 13 of 8450 with an empty body and index 0.
     */
    public void delAlldata(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8450,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(13, 0,
                            0, 0, "".getBytes()));
        }
    }

    /**
     * Sub-command 6 of 8528 with the same 8-byte room and device body that addDeviceToRoom sends
     * under 5.
     */
    public void delDeviceFromRoom(String did, int roomId, int deviceId) {
        if (isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8528,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(6, 8,
                            deviceId, 1,
                            AVIOCTRLDEFs.RoomAddDevices.getRoomData(roomId, deviceId)));
        }
    }

    /**
     * Packs four little-endian ints into 16 bytes in the order start hour, start minute, end hour,
     * end minute, and sends them as command 20971; 8, 30, 9 and 0 go to offsets 0, 4, 8 and 12.
     */
    public void delFileinSDCard(String did, int starttime_h,
                                int starttime_m, int endtime_h, int endtime_m) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] bytes = new byte[16];
            System.arraycopy(Packet.intToByteArray_Little(starttime_h), 0, bytes, 0, 4);
            System.arraycopy(Packet.intToByteArray_Little(starttime_m), 0, bytes, 4, 4);
            System.arraycopy(Packet.intToByteArray_Little(endtime_h), 0, bytes, 8, 4);
            System.arraycopy(Packet.intToByteArray_Little(endtime_m), 0, bytes, 12, 4);
            mycamera.sendIOCtrl(0, 20971, bytes);
        }
    }

    /**
     * 4-byte body: camera id in byte 0 and room id in byte 1, each cut to a byte; sent as
     * sub-command 10 of 8528.
     */
    public void delOneCameraFromRoom(String did, int roomId, int cameraId) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] bytes = new byte[4];
            bytes[0] = (byte) cameraId;
            bytes[1] = (byte) roomId;
            mycamera.sendIOCtrl(0,
                    8528,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(10, 4,
                            cameraId, 0, bytes));
        }
    }

    /**
     * Sub-command 10 of 8450 with the index in the header field.
     */
    public void delOneCamerabyIndex(String did, int index) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8450,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(10, 4,
                            index, 0, "".getBytes()));
        }
    }

    /**
     * Goes through the singleton's Write433Data with sub-command 1 of 8450. deviceIndex appears
     * both in the index field and as the 4-byte little-endian body.
     */
    public void delOneDeviceByDeviceIndex(String did, int deviceIndex) {
        if (isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null)
            ChannelManagement.getInstance()
                    .Write433Data(
                            did,
                            8450,
                            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
                                    .parseContent(1, 0, deviceIndex, 0,
                                            Packet.intToByteArray_Little(deviceIndex)),
                            16);
    }

    /**
     * Sub-command 0 of 8496 with the list index cut to a byte; the log line runs before the guard.
     */
    public void delPresetOne(String did, int listIndex) {
        LogHelper.tipOutPut(ChannelManagement.class.getSimpleName(), "del Preset = " + listIndex);
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8496,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(0, 0,
                            (byte) listIndex, 0, Packet.intToByteArray_Little(0)));
        }

    }

    public void delRoom(String did, RoomInfo room) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8528,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
                            .parseContent(1,
                                    36,
                                    room.getRoomIndex(),
                                    1,
                                    AVIOCTRLDEFs.Room.getRoomData(
                                            room.getRoomName(),
                                            room.getRoomIndex())));
        }

    }

    /**
     * Command 8966 with the delete request built from 1 and the scene index.
     */
    public void delSceneTableByIndex(String did, int savelistindex) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8966,
                    AVIOCTRLDEFs.tP2P_DEL_SCENE_LIST_REQ.parseContent(1, savelistindex));
        }
    }

    /**
     * 8-byte body of two little-endian ints, scene index then target index, sent as command 8976.
     * The body is built before the camera check.
     */
    public void delSceneTableItem(String did, int savelistIndex,
                                  int targetIndex, int type) {
        if (isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        byte[] bytes = new byte[8];
        System.arraycopy(Packet.intToByteArray_Little(savelistIndex), 0, bytes, 0, 4);
        System.arraycopy(Packet.intToByteArray_Little(targetIndex), 0, bytes, 4, 4);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8976, bytes);
        }
    }

    /**
     * 4-byte body with the main scene in byte 0 and the link entry to remove in byte 1, sent as
     * sub-command 19 of 8520.
     */
    public void delTableLinkScene(String did, int mainScene, int delItem) {
        if (isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);

        if (mycamera != null) {
            LogHelper.tipOutPut(ChannelManagement.class.getSimpleName(), "del SceneIndex in tab = " + delItem);
            byte[] sendData = new byte[4];
            sendData[0] = (byte) mainScene; // 联动主场景index
            sendData[1] = (byte) delItem;
            mycamera.sendIOCtrl(
                    0,
                    8520,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(19, 4,
                            (byte) mainScene, 1, sendData));
        }

    }

    /**
     * The lookup result is used without a null test, so the UID must already be in CameraList.
     * selTableSourceTriggerList does the same work under command 10302.
     */
    public void delTableSourceTriggerList(String did,
                                          RoomDeviceInfo sensorBean) {
        Camera mycamera = getexistCamera(did);
        // triggerStates[0] mirrors isOn as 1 or 0, and that one byte is the state packed into the
        // 8-byte trigger-source record.
        if (sensorBean.isOn) {
            sensorBean.triggerStates[0] = (byte) 1;
            sensorBean.isOn = true;
        } else {
            sensorBean.triggerStates[0] = (byte) 0;
            sensorBean.isOn = false;
        }
        int bIndex = sensorBean.sceneListIndex;

        // The record targets the bean's own sceneListIndex, which goes both in front of the record
        // and inside it, under command 10300.
        mycamera.sendIOCtrl(
                0,
                10300,
                AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(bIndex,
                        AVIOCTRLDEFs.sceneAddTriggerSource.getAddSourceData(bIndex,
                                (byte) sensorBean.sensorIndex, (byte) sensorBean.switchChannel,
                                sensorBean.triggerStates[0])));
    }

    /**
     * Sub-command 2 of 8504 with the user's list index and a 4-byte zero body.
     */
    public void delUser(String did, SmartHomeUserInfo userinfo) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {

            mycamera.sendIOCtrl(0,
                    8504,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 0,
                            userinfo.getSaveInListIndex(), 1,
                            Packet.intToByteArray_Little(0)));
        }
    }

    /**
     * Sub-command 1 of 8548 with the list index and an empty body.
     */
    public void deloneRemoteControlerByListIndex(String did, int listIndex) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8548,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 0,
                            listIndex, 0, "".getBytes()));
        }
    }

    /**
     * Reports the flag that StartPPPPLowPower sets; an unlisted UID gives false.
     */
    public boolean deviceIsLowPower(String did) {
        boolean isLowPowerDevice = false;
        if (isNewP2P(did))
            return isLowPowerDevice;
        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            isLowPowerDevice = mycamera.isLowPowerDevice;
        }
        return isLowPowerDevice;
    }


    /**
     * Same request as approveUser except that every flag byte is 0.
     */
    public void disapproveUser(String did, SmartHomeUserInfo userinfo) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8504,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 68,
                            (byte) userinfo.getSaveInListIndex(), 1,
                            AVIOCTRLDEFs.SMsguserInfo.getData(userinfo.getcUserName(),
                                    userinfo.getcUserKey(), (byte)0, (byte)0,
                                    (byte)0, (byte)0)));
        }
    }

    /**
     * Rewrites a chain scene with command 8964. Only the first activating sensor, its channel and
     * the first action-flag type are sent, so those arrays must have at least one entry.
     */
    public void editChainSceneTable(String did, SceneTabInfo sceneTabinfo) {
        if (isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8964,
                    AVIOCTRLDEFs.tP2P_SET_SCENE_LIST_REQ
                            .parseContent(
                                    sceneTabinfo.getbIndex(),
                                    AVIOCTRLDEFs.SceneTableInfo
                                            .editChainTable(
                                                    sceneTabinfo.getIntIndex(),
                                                    (byte) 2,
                                                    sceneTabinfo
                                                            .getFgDefenseState(),
                                                    sceneTabinfo.getbWeek(),
                                                    sceneTabinfo.getDwSec(),
                                                    sceneTabinfo.getName(),
                                                    sceneTabinfo.getbActivateSensorIndex()[0],
                                                    sceneTabinfo.getbActivateSensorIndexChannel()[0],
                                                    sceneTabinfo.uSceneActFlagInfoType[0],
                                                    sceneTabinfo.fgActSensorEnableTime,
                                                    sceneTabinfo.dwActiveStartTime,
                                                    sceneTabinfo.dwActiveEndTime)));
        }

    }

    /**
     * Passes getbIndex as the table index with type 0, whereas editSecuritySceneTable passes
     * getIntIndex with type 1. Week and seconds come from sceneTabinfo here.
     */
    public void editLifeSceneTable(String did, SceneTabInfo sceneTabinfo) {
        if (isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8964,
                    AVIOCTRLDEFs.tP2P_SET_SCENE_LIST_REQ.parseContent(sceneTabinfo
                            .getbIndex(), AVIOCTRLDEFs.SceneTableInfo
                            .editSceneTbale(sceneTabinfo.getbIndex(), (byte) 0,
                                    (byte) 1, sceneTabinfo.getbWeek(),
                                    sceneTabinfo.getDwSec(),
                                    sceneTabinfo.getName(),
                                    sceneTabinfo.getPictureIndex())));
        }

    }

    /**
     * Same switch-value rule as addLifeSceneTableTargetOne, including the extra channel number
     * ORed into the high byte. setTableTargetData also carries rd.targetId; sent as command 8520.
     */
    public void editLifeSceneTableTarget(String did, int savelistindex,
                                         RoomDeviceInfo rd) {
        if (isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);

        if (mycamera != null) {
            byte[] sendData = new byte[16];
            int loopTemp = rd.hour * 3600 + rd.minute * 60 + rd.second;
            short switchType = 0;
            if (!rd.isTypeFourTarget && !rd.isTypeThreeTarget) {
                int i2 = rd.isOn ? 1 : 0;
                switchType = (short) ((i2 << rd.switchChannel) | (1 << rd.switchChannel << 8));
            } else {
                switchType = (short) rd.actionValue;
            }

            switchType = (short) (switchType | (rd.switchChannel << 8));
            byte[] realData = AVIOCTRLDEFs.sceneAddTarget.setTableTargetData(rd.targetId, savelistindex,
                    rd.targetType, (byte) (rd.sensorIndex & 0xff), switchType, (short) loopTemp,
                    (byte) rd.switchChannel, rd.targetExtra, rd.targetReserved);
            System.arraycopy(realData, 0, sendData, 0, 16);
            mycamera.sendIOCtrl(
                    0,
                    8520,
                    AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(savelistindex,
                            sendData));

        }

    }

    /**
     * Builds a 20-byte target record keyed by rd.targetId and sends it as command 8978. The sensor
     * index is masked to its low 28 bits rather than one byte, and the chosen target type is
     * written back onto rd.
     */
    public void editSceneRspDev(String did, int savelistindex,
                                RoomDeviceInfo rd) {
        if (isNewP2P(did))
            return;
        MyCamera mycamera = getexistCamera(did);

        if (mycamera != null) {
            byte[] sendData = new byte[20];
            int loopTemp = rd.hour * 3600 + rd.minute * 60 + rd.second;
            short switchType = 0;
            if (rd.isTypeFourTarget) {
                switchType = (short) rd.actionValue;
                rd.targetType = 4;
            } else if (!rd.isTypeThreeTarget) {
                int i2 = rd.isOn ? 1 : 0;
                switchType = (short) (i2 << rd.switchChannel);
                rd.targetType = 1;
                // For sensor type 27 deviceState replaces the shifted on bit entirely and no
                // channel mask is added; the channel byte is then 0.
                if (rd.sensorType == 27) {
                    switchType = (short) rd.deviceState;
                } else {
                    switchType = (short) (switchType | (1 << rd.switchChannel << 8));
                }
            } else {
                switchType = (short) rd.actionValue;
                rd.targetType = 3;
            }
            int netNum = rd.switchChannel;
            if (rd.sensorType == 27) {
                netNum = 0;
            }
            byte[] realData = AVIOCTRLDEFs.sceneAddTarget.getTableTargetData(rd.targetId, savelistindex,
                    rd.targetType, rd.sensorIndex & 0xfffffff, switchType, (short) loopTemp,
                    (byte) netNum, rd.targetExtra, rd.targetReserved);
            System.arraycopy(realData, 0, sendData, 0, 20);
            mycamera.sendIOCtrl(
                    0,
                    8978,
                    AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(savelistindex,
                            sendData));

        }

    }

    /**
     * Sends week 0 and seconds 0, so the security scene is written with no schedule.
     */
    public void editSecuritySceneTable(String did, SceneTabInfo sceneTabinfo) {
        if (isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8964,
                    AVIOCTRLDEFs.tP2P_SET_SCENE_LIST_REQ.parseContent(sceneTabinfo
                            .getbIndex(), AVIOCTRLDEFs.SceneTableInfo
                            .editSceneTbale(sceneTabinfo.getIntIndex(),
                                    (byte) 1, (byte) 1, (byte) 0, 0,
                                    sceneTabinfo.getName(),
                                    sceneTabinfo.getPictureIndex())));
        }

    }

    /**
     * 8-byte body: main scene, link minute and link second in bytes 0 to 2, byte 3 zero and the
     * edited entry as a little-endian int at 4. 1, 2, 30 and 5 give {1,2,30,0,5,0,0,0}; sent as
     * sub-command 20 of 8520.
     */
    public void editTableLinkScene(String did, int mainScene, int linkMinute,
                                   int linkSecond, int editItem) {
        if (isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);

        if (mycamera != null) {
            byte[] sendData = new byte[8];
            sendData[0] = (byte) mainScene; // 联动主场景index
            sendData[1] = (byte) linkMinute;
            sendData[2] = (byte) linkSecond;
            byte[] realData = Packet.intToByteArray_Little(editItem);
            System.arraycopy(realData, 0, sendData, 4, 4);
            mycamera.sendIOCtrl(
                    0,
                    8520,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(20, 8,
                            (byte) mainScene, 1, sendData));
        }

    }

    /**
     * Reuses the chain-table builder with scene type 3, 0xff in both activating-sensor fields and
     * 0 for the flag type.
     */
    public void editTimeSceneTable(String did, SceneTabInfo sceneTabinfo) {
        if (isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8964,
                    AVIOCTRLDEFs.tP2P_SET_SCENE_LIST_REQ
                            .parseContent(
                                    sceneTabinfo.getbIndex(),
                                    AVIOCTRLDEFs.SceneTableInfo
                                            .editChainTable(
                                                    sceneTabinfo.getIntIndex(),
                                                    (byte) 3,
                                                    sceneTabinfo.getFgDefenseState(),
                                                    sceneTabinfo.getbWeek(),
                                                    sceneTabinfo.getDwSec(),
                                                    sceneTabinfo.getName(),
                                                    0xff,
                                                    0xff,
                                                    0,
                                                    sceneTabinfo.fgActSensorEnableTime,
                                                    sceneTabinfo.dwActiveStartTime,
                                                    sceneTabinfo.dwActiveEndTime)));

        }
    }

    /**
     * Uses sub-command 5 like degradeUser, but with a zero length and a 4-byte zero body in place
     * of the user record.
     */
    public void exitUserLogin(String did, SmartHomeUserInfo userinfo) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8504,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 0,
                            userinfo.getSaveInListIndex(), 1,
                            Packet.intToByteArray_Little(0)));
            LogHelper.tipOutPut(ChannelManagement.class.getSimpleName(), "exitName = " + userinfo.getcUserName() + " , bIndex = " + userinfo.getSaveInListIndex() );
        }
    }

    /**
     * Sends command 8656 with a one-byte space body; no answer is read here and the result is 0.
     */
    public int getAlarmDefenceState(String did) {
        if(isNewP2P(did))
            return 0;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 8656,
                    " ".getBytes());
        }
        return 0;
    }

    /**
     * Sub-command 12 of 8450 with a 4-byte zero body.
     */
    public void getAllAlarmSensorState(String did) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);

        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8450,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(12, 0,
                            0, 0, new byte[4]));
        }
    }


    /**
     * Sub-command 7 of 8450 with an empty body.
     */
    public void getAllCameraInGateway(String did) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8450,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 0,
                            0, 0, "".getBytes()));
        }

    }

    public void getAllDeviceAlarmInfo(String did) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8534,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(0, 0,
                            0, 0, "".getBytes()));
        }
    }

    /**
     * Sub-command 6 of 8450 with 1 in the fourth field; getAllDeviceFromAllRoom_NoState uses
     * sub-command 3 with 0.
     */
    public void getAllDeviceFromAllRoom(String did) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8450,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(6, 0,
                            0, 1, "".getBytes()));
        }
    }

    public void getAllDeviceFromAllRoom_NoState(String did) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8450,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 0,
                            0, 0, "".getBytes()));
        }

    }

    /**
     * Only cameras whose versionData is at least 1 get sub-command 19; older ones get no request
     * at all.
     */
    public void getAllDeviceFromAllRoom_NoStateNew(String did) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            if (mycamera.versionData >= 1) {
                mycamera.sendIOCtrl(0,
                        8450,
                        AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(19, 0,
                                0, 0, "".getBytes()));
            }
        }
    }

    /**
     * Sub-command 8 of 8528 with the room in the index field.
     */
    public void getAllDeviceFromRoom(String did, int roomId) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8528,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(8, 0,
                            roomId, 1, "".getBytes()));
        }
    }

    /**
     * getAllEnvDevState uses sub-command 1 of 8536 and getAllEnvDevStateForce uses 2;
     * getEnvDevState sends a raw int under the same command.
     */
    public void getAllEnvDevState(String did) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8536,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 0,
                            0, 0, "".getBytes()));
        }
    }

    public void getAllEnvDevStateForce(String did) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8536,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 0,
                            0, 0, "".getBytes()));
        }
    }


    /**
     * Sub-command 5 of 8548 with an empty body.
     */
    public void getAllRemoteControler(String did) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 8548,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 0,
                            0, 0, "".getBytes()));
        }

    }

    /**
     * Sub-command 3 of 8528 with an empty body.
     */
    public void getAllRoom(String did) {
        if(isNewP2P(did))
            return;

        Log.i("vb","getAllRoom");
        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8528,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 0,
                            0, 1, "".getBytes()));
        }
    }

    /**
     * Packs type as an int in bytes 0 to 3, the original scenecount in bytes 4 to 7 and the scene
     * shorts from byte 8. Nothing is sent when scenecount or scenedata is empty or the camera is
     * missing, but the scene values are logged before those checks.
     */
    public void getAllSceneTableWithRespone(String did, int scenecount,
                                            short[] scenedata, int type) {
        if (isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        for (int i = 0; i < scenedata.length; i++) {
            LogHelper.tipOutPut(ChannelManagement.class.getSimpleName() , "getAllSceneTableWithRespone  i =" + scenedata[i] + "    scenecount=" + scenecount);
        }

        LogHelper.tipOutPut(ChannelManagement.class.getSimpleName() , "getAllSceneTableWithRespone  scenedata.length =" + scenedata.length + "    scenecount=" + scenecount);
        if (scenecount != 0) {
            if (scenedata.length != 0) {
                if (mycamera != null) {
                    // Round the count up to an even number of shorts
                    int scenecount2 = scenecount;
                    // scenecount 3 becomes 4, giving an 8-byte list and a 16-byte message; the
                    // extra short stays 0 while the count field still says 3.
                    if (scenecount2 % 2 != 0) {
                        scenecount2++;
                    }
                    byte[] sendData = new byte[scenecount2 * 2];
                    byte[] alldata = new byte[scenecount2 * 2 + 8];

                    // scenedata must not hold more entries than the rounded count, or the copy
                    // runs past sendData.
                    for (int i = 0; i < scenedata.length; i++) {
                        byte[] realData = Packet.shortToByteArray_Little(scenedata[i]);
                        System.arraycopy(realData, 0, sendData, 2 * i,
                                2);
                    }
                    System.arraycopy(sendData, 0, alldata, 8, sendData.length);

                    byte[] realData2 = Packet.intToByteArray_Little(type);
                    System.arraycopy(realData2, 0, alldata, 0, 4);

                    realData2 = Packet.intToByteArray_Little(scenecount);
                    System.arraycopy(realData2, 0, alldata, 4, 4);

                    mycamera.sendIOCtrl(0,
                            8960, alldata);
                }
            }
        }
    }

    /**
     * Sub-command 16 of 8450 with an empty body.
     */
    public void getAllSensorStatusReturnByIndex(String did) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);

        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8450,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(16, 0,
                            0, 0, "".getBytes()));
        }
    }

    /**
     * Command 16869 with a 4-byte zero body.
     */
    public void getBodyParmInfo(String did) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    16869, new byte[4]);
        }
    }

    /**
     * Sub-command 12 of 8528 with the room index in the index field.
     */
    public void getCameraInRoom(String did, int roomIndex) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8528,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(12, 0,
                            roomIndex, 0, "".getBytes()));
        }
    }

    /**
     * Sub-command 3 of 8520 asks for a scene list. The list-type byte, 2 here, tells apart the
     * chain, life (0), security (1) and time-task (3) getters, and it goes both in the index field
     * and in the body.
     */
    public void getChainTaskSceneTable(String did) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8520,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 4,
                            2, 1, AVIOCTRLDEFs.getList_CMD.getTbale((byte) 2)));
        }
    }

    /**
     * Command 8672 with a one-byte space body, the same shape several getters here use.
     */
    public void getCurrentWifiLinkState(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8672,
                    " ".getBytes());
        }
    }

    /**
     * Command 8576 with a one-byte space body, followed by a log line only when a camera was
     * found.
     */
    public void getDevIpAddress(String did) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 8576,
                    " ".getBytes());
            LogHelper.tipOutPut(ChannelManagement.class.getSimpleName(), "getDevIpAddress");
        }

    }

    /**
     * Sends command 10267 on a new thread, so the caller returns without waiting on sendIOCtrl;
     * the final camera reference lets the thread capture it.
     */
    public void getDevIpAndType(String did) {
        if(isNewP2P(did))
            return;

        final MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    mycamera.sendIOCtrl(0, 10267,
                            " ".getBytes());
                }
            }).start();
        }

    }

    /**
     * The device type goes in byte 0 of a 4-byte body for sub-command 11 of 8450.
     */
    public void getDevicesByDType(String did, int deviceType) {
        if (isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] bytes = new byte[4];
            bytes[0] = (byte) deviceType;
            mycamera.sendIOCtrl(0,
                    8450,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(11, 4,
                            0, 1, bytes));
        }
    }

    public void getDoorBellBitmap(String did, int callId) {
        if (isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);

        if (mycamera != null) {
            // Command 511 with value 1 is sent only on the first call; setShowing(true) stops
            // repeats, while startShow runs every time.
            if (!mycamera.isShowing()) {
                mycamera.sendIOCtrl(0, 511,
                        AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(1));
                mycamera.setShowing(true);
            }
            mycamera.startShow(0, true);

            // The command code is placed at offset 4 here, not 0. callId fills the four int slots
            // from offset 8 to 23, and bytes 24 to 27 stay zero.
            byte[] sendData = new byte[28];
            byte[] realData = Packet.intToByteArray_Little(10512);
            byte[] realData2 = Packet.intToByteArray_Little(callId);
            System.arraycopy(realData, 0, sendData, 4, 4);
            System.arraycopy(realData2, 0, sendData, 8, 4);
            // The loop rewrites offset 8 with the same bytes the previous copy placed there, then
            // fills 12, 16 and 20.
            for (int i = 0; i < 4; i++) {
                System.arraycopy(realData2, 0, sendData, 8 + i * 4,
                        4);
            }
            mycamera.sendIOCtrl(0,
                    10512, sendData);
        }
    }

    /**
     * 16-byte body: command 10508 itself in bytes 0 to 3, start time at 4, end time at 8 and 0xff
     * at 12, all little-endian.
     */
    public void getDoorBellLogs(String did, int startTime, int endTime) {
        if (isNewP2P(did))
            return;
        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] sendData = new byte[16];
            byte[] realData = Packet.intToByteArray_Little(10508);
            byte[] realData2 = Packet.intToByteArray_Little(startTime);
            byte[] realData3 = Packet.intToByteArray_Little(endTime);
            byte[] realData4 = Packet.intToByteArray_Little(0xff);
            System.arraycopy(realData, 0, sendData, 0, 4);
            System.arraycopy(realData2, 0, sendData, 4, 4);
            System.arraycopy(realData3, 0, sendData, 8, 4);
            System.arraycopy(realData4, 0, sendData, 12, 4);
            mycamera.sendIOCtrl(0,
                    10508, sendData);
        }
    }

    /**
     * param is sent as a bare 4-byte little-endian int under command 8536, without the edit-struct
     * wrapper.
     */
    public void getEnvDevState(String did, int param) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 8536,
                    Packet.intToByteArray_Little(param));
        }
    }

    /**
     * Command 8980 with a 4-byte zero body.
     */
    public void getGateWayDataChangeInfo(String did) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 8980,
                    new byte[4]);
            LogHelper.tipOutPut(ChannelManagement.class.getSimpleName(), "checkUpdateData");
        }
    }

    /**
     * data in byte 0 and type in byte 1 of a 4-byte body, each cut to one byte, sent as command
     * 8592.
     */
    public void getGateWayDataChangeInfoByType(String did, int data,
                                               int type) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] senData = new byte[4];
            senData[0] = (byte) data;
            senData[1] = (byte) type;
            mycamera.sendIOCtrl(0, 8592,
                    senData);
            LogHelper.tipOutPut(ChannelManagement.class.getSimpleName(), "checkUpdateData");
        }
    }


    /**
     * Command 8688 with a one-byte space body; the log line runs before the guard.
     */
    public void getLastUpdateState(String did) {
        LogHelper.tipOutPut(ChannelManagement.class.getSimpleName(), "getLastUpdateState");
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 8688,
                    " ".getBytes());

        }
    }

    /**
     * Same list request as getChainTaskSceneTable with list type 0.
     */
    public void getLifeSceneTable(String did) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8520,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 4,
                            0, 1, AVIOCTRLDEFs.getList_CMD.getTbale((byte) 0)));
        }
    }

    /**
     * Command 10248 with a 4-byte zero body.
     */
    public void getLoginDevicePushName(String did) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    10248,
                    new byte[4]);
        }
    }

    /**
     * Marks the camera as an NVR host as a side effect, so later loginDevice, getPushInfo and
     * setPushInfo calls take their NVR branch for it. Then sends command 20485.
     */
    public void getNVRPushInfo(String did) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.isNvrHost = true;
            mycamera.sendIOCtrl(0, 20485,
                    new byte[4]);
        }
    }

    /**
     * getNvrDeviceInfo and getNvrDiskInfo send 4-byte zero bodies under commands 16428 and 16434.
     */
    public void getNvrDeviceInfo(String did) {
        if (isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 16428,
                    new byte[4]);
        }
    }

    public void getNvrDiskInfo(String did) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 16434,
                    new byte[4]);
        }
    }

    /**
     * Sub-command 15 of 8450 with the sensor index in the index field.
     */
    public void getOneAlarmSensorState(String did, int index) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8450,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(15, 0,
                            index, 0, "".getBytes()));
        }
    }

    /**
     * Sub-command 5 of 8450 with the device index and 1 in the fourth field.
     */
    public void getOneDeviceFromAllRoom(String did, int index) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8450,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 0,
                            index, 1, "".getBytes()));
        }
    }

    /**
     * With ISNEW false the mode is shifted up by one, so type 0 returns 1; with ISNEW true the
     * type is returned unchanged.
     */
    public int getP2Pmode(String did, int type) {
        LogHelper.i("CPPPP", " mode   = " + type);
        if (isNewP2P(did)) {
            return type;
        } else {
            return type + 1;
        }
    }

    /**
     * did is not read; the answer is the class-wide constant ISNEW, the same for every device.
     */
    public boolean isNewP2P(String did) {
        return ChannelManagement.ISNEW;
    }

    /**
     * Sends a JSON request built by JSONCMDIO with 1024 and 0 and no body object, through
     * sendJsonCommand.
     */
    public void getPirInfomation(String did) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = this.getexistCamera(did);
         if (mycamera != null) {
             sendJsonCommand(mycamera, new JSONCMDIO(1024, 0).getJsonString());
        }
    }

    /**
     * Sub-command 10 of 8496 with an empty body.
     */
    public void getPresetGuards(String did) {
        // 获取guards List
        if(isNewP2P(did))
            return;
        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8496,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(10, 0,
                            0, 1, "".getBytes()));
        }
    }

    /**
     * Sub-command 2 of 8496 with an empty body.
     */
    public void getPresetList(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8496,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 0,
                            0, 0, "".getBytes()));
        }
    }

    /**
     * NVR hosts are routed to getNVRPushInfo (command 20485); other cameras get command 10560 with
     * a 4-byte zero body.
     */
    public void getPushInfo(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            if (mycamera.isNvrHost) {
                getNVRPushInfo(did);
            } else {
                mycamera.sendIOCtrl(0, 10560,
                        new byte[4]);
            }
        }
    }

    /**
     * Sub-command 6 of 8548 with the controller index in the index field.
     */
    public void getRemoteControlerKeyInfo(String did, int index) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8548,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(6, 0,
                            index, 0, "".getBytes()));
        }
    }

    /**
     * Command 8690 with a 4-byte zero body built before the camera check.
     */
    public void getSDCardInfo(String did) {
        if(isNewP2P(did))
            return;

        byte[] data = new byte[4];
        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 8690,
                    data);
        }
    }

    /**
     * Sub-command 10 of 8520 with the scene index and a 4-byte zero body.
     */
    public void getSceneTableTarget(String did, int savelistIndex) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8520,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(10,
                            0, savelistIndex, 1, Packet.intToByteArray_Little(0)));
        }
    }

    /**
     * Same list request as getChainTaskSceneTable with list type 1.
     */
    public void getSecuritySceneTable(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = this.getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8520,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 4,
                            1, 1, AVIOCTRLDEFs.getList_CMD.getTbale((byte) 1)));
        }
    }

    /**
     * Sub-command 2 of 8498 with the preset index; sensorAddPreset and sensorDelPreset use
     * sub-commands 6 and 0 of the same command.
     */
    public void getSensorsForPreset(String did, int presetIndex) {
        LogHelper.i("sensorDelPreset", "presetIndex = " + presetIndex);
        if(isNewP2P(did))
            return;

        Camera mycamera = this.getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8498,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 0,
                            presetIndex, 0, "".getBytes()));
        }
    }

    /**
     * The 4-byte body is the command code 16754 itself, little-endian.
     */
    public void getSettingInfomation(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 16754,
                    Packet.intToByteArray_Little(16754));
        }
    }

    /**
     * Command 10246 with the all-on-off request built from 0, cmd and an empty array.
     */
    public void getSwitchStateInAllOnOff(String did, int cmd) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    10246,
                    AVIOCTRLDEFs.tP2P_GET_POWER_PLUG_FOR_ALL_ONOFF_REQ.parseContent(0, cmd,
                            "".getBytes()));
        }
    }

    /**
     * Command 16865 with a two-byte body of spaces, where most getters here send one.
     */
    public void getTPVol(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    16865, "  ".getBytes());
        }
    }

    /**
     * Sub-command 21 of 8520 with the scene index cut to a byte.
     */
    public void getTableLinkScene(String did, int savelistindex) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8520,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(21, 0,
                            (byte) savelistindex, 1, "".getBytes()));
        }
    }

    /**
     * No guard and no null test, so the UID must already be listed. The scene index goes out as a
     * 4-byte little-endian int built by a second Packet class named by its full package.
     */
    public void getTableSourceTriggerList(String did, int index) {
        Camera mycamera = getexistCamera(did);
        mycamera.sendIOCtrl(0, 10296, com.sylato.calvanix.util.Packet.intToByteArray_Little(index));
    }

    /**
     * Command 16829 with a one-byte space body.
     */
    public void getTemperatureInfo(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    16829,
                    " ".getBytes());
        }
    }

    /**
     * Same list request as getChainTaskSceneTable with list type 3.
     */
    public void getTimeTaskSceneTable(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = this.getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8520,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 4,
                            3, 1, AVIOCTRLDEFs.getList_CMD.getTbale((byte) 3)));
        }
    }

    /**
     * Changes the caller's Date to the first of its month at 00:00:00 local time, then asks with
     * command 10259 for the bitmap from that second count to 32 days later.
     */
    public int getTimelineMonthBitmap(String did, Date month) {
        if(isNewP2P(did))
            return 0;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            month.setDate(1);
            month.setHours(0);
            month.setMinutes(0);
            month.setSeconds(0);
            // Milliseconds are not reset, and the division by 1000 drops them; the result is cast
            // to int seconds.
            int monthtime = (int) (month.getTime() / 1000);
            LogHelper.d("", "month.getTime():" + month.getTime());
            // 60*60*32*24 = 2,764,800 s, which is 32 days, so the end always falls in the
            // following month.
            mycamera.sendIOCtrl(0,
                    10259,
                    AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseMonthContent(monthtime,
                            monthtime + (60 * 60 * 32 * 24)));

        }
        return 0;
    }

    public void getUpdateFileInfo(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8500,
                    Packet.intToByteArray_Little(0));
        }
    }

    /**
     * Sub-command 4 of 8504 with an empty body; the log line runs before the guard.
     */
    public void getUserList(String did) {
        LogHelper.d("用户管理，获取用户列表 开始填充数据 ");
        if(isNewP2P(did))
            return;

        Camera mycamera = this.getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8504,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(4, 0,
                            0, 0, "".getBytes()));
        }
    }


    /**
     * For an NVR host the record type picks the request: -1 and 0 send the plain channel bitmap on
     * 16656, 13 the alarm form on 16656, and 2 the camera form on 10259 without a channel; other
     * values send nothing. A non-NVR camera goes to userIPCRecordBitmap with the type cut to a
     * byte. There is no isNewP2P guard.
     */
    public void getUserNVR_NVRRecordBitmap(String did, int index, int channel, int startTime, int endTime, int recordType) {
        Camera mycamera = this.getexistCamera(did);
        if (mycamera != null) {
            if (mycamera.isNvrHost) {
                LogHelper.d(String.format(" NVRcmd.starttime[%d]  NVRcmd.endtime[%d] channel[%d]", startTime, endTime, channel));
                if (recordType == -1) {
                    mycamera.sendIOCtrl(0, 16656, AVIOCTRLDEFs.UBIA_NVR_IO_RecordBitmapReqRsp.parseContent(
                            channel, startTime, endTime));
                } else if (recordType == 13) {
                    mycamera.sendIOCtrl(0, 16656,
                            AVIOCTRLDEFs.UBIA_NVR_IO_RecordBitmapReqRsp.parseAlarmContent(channel,
                                    startTime, endTime));
                } else if (recordType == 2)
                    mycamera.sendIOCtrl(
                            0,
                            10259,

                            AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseContent(startTime,
                                    endTime));
                else if (recordType == 0)
                    mycamera.sendIOCtrl(0, 16656,
                            AVIOCTRLDEFs.UBIA_NVR_IO_RecordBitmapReqRsp.parseContent(
                                    channel, startTime, endTime));
            } else {
                getInstance().userIPCRecordBitmap(did, startTime, endTime, (byte) recordType);
            }
        }
    }

    /**
     * Linear search returning the first camera whose UID equals did, or null. A null did never
     * matches, because equals is called on the stored UID.
     */
    public MyCamera getexistCamera(String did) {
        for (MyCamera candidateCamera : CameraList) {
            if (candidateCamera.getUID().equals(did)) {
                return candidateCamera;
            }
        }
        return null;
    }

    /**
     * Command 20969 with a one-byte zero body.
     */
    public void gettakeRecord(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    20969, new byte[1]);
        }
    }

    /**
     * PTZ command 4097 with 12 in the first byte and the preset index, cut to a byte, in the
     * third.
     */
    public void goPreset(String did, int presetIndex) {
        LogHelper.i("preset", "goPreset -- index = " + presetIndex);
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    4097,
                    AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent(
                            (byte) 12, (byte) 0, (byte) presetIndex, (byte) 0,
                            (byte) 0, (byte) 0));
        }
    }

    /**
     * Sub-command 7 of 8548 with the room and key body; sendRemoteControlerKeyInfo and
     * stopLearnRemoteControlerKeyInfo send the same body with 8 and 9.
     */
    public void learnRemoteControlerKeyInfo(String did, int roomId, int keyId) {
        if(isNewP2P(did))
            return;

        Camera mycamera = this.getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8548,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 4,
                            roomId, 0,
                            AVIOCTRLDEFs.CreateRemoteControlerLearnKey.LearnKeyData(roomId,
                                    keyId)));
        }
    }

    /**
     * Sends command 16402 with the account and password packed as in the plain 8508 login.
     * loginDevice uses it for NVR hosts and the Start methods call it directly.
     */
    public void loginDeviceNVR(String did, String viewAcc, String viewPwd) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            LogHelper.d("登陆设备  登陆 login IOTYPE_USER_IPCAM_LOGIN_NVR_REQ  0x4012 ");
            mycamera.sendIOCtrl(0, 16402,
                    AVIOCTRLDEFs.SMsguser.getData(viewAcc, viewPwd));
        }
    }

    /**
     * No isNewP2P guard; sends the name, gateway ids and notice flag as command 8984.
     */
    public void loginDeviceRegeditPush(String did, String name, String gateids,
                                       boolean isReceiveNotice) {
        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 8984,
                    AVIOCTRLDEFs.SMsgPushInfo.getData(name, gateids, isReceiveNotice));
        }
    }

    /**
     * A null did or remarks returns before the guard and lookup; the remarks go out as command
     * 8512.
     */
    public void loginTempUser(String did, String remarks) {
        if (did == null || remarks == null) {
            return;
        }
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8512,
                    AVIOCTRLDEFs.SMsguserInfo.getDataNew(remarks));
        }
    }

    /**
     * The body is just command 10516 itself as a little-endian int.
     */
    public void makeDoorBellSleep(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] sendData = new byte[4];
            byte[] realData = Packet.intToByteArray_Little(10516);
            System.arraycopy(realData, 0, sendData, 0, 4);
            mycamera.sendIOCtrl(0,
                    10516, sendData);
        }
    }

    /**
     * Command 16825 with a one-byte space body.
     */
    public void ptzCheckSelf(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    16825,
                    " ".getBytes());
        }
    }

    /**
     * Sub-command 3 of 8548 with name bytes the caller has already encoded.
     */
    public void reNameRemoteControler(String did, int index, byte[] nameData) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 8548, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 36, 0, 1, AVIOCTRLDEFs.CreateRemoteControler.CreateRemoteControlerData(index, 0, nameData)));
        }

    }

    public void rePreset(String did, String presetName, int SavePreset) {
        LogHelper.i("preset", " rePreset -- name = " + presetName + " , position = " + SavePreset);
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8496,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 36,
                            0, 1, AVIOCTRLDEFs.SMsgAVIoctrlPrestAddCmd.parseContent(
                                    presetName.getBytes(), SavePreset)));
        }
    }


    public void rePresetGuards(String did, String presetName, int MoveType,
                               int AreaTypeX, int AreaTypeY) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);

        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8496,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(9, 36,
                            0, 1, AVIOCTRLDEFs.SMsgAVIoctrlPrestAddCmd.editGuardsPreset(
                                    "IPC - editGuardsPreset", MoveType, AreaTypeX, AreaTypeY,
                                    presetName)));
        }
    }

    /**
     * Sub-command 7 of 8496 with the list index and an empty body; presetName appears only in the
     * log.
     */
    public void replacePreset(String did, String presetName, int listIndex) {
        LogHelper.i("preset", " replacePreset -- name = " + presetName + " , position = " + listIndex);
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8496,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 0,
                            listIndex, 1, "".getBytes()));
        }
    }

    /**
     * Same as delTableSourceTriggerList but command 10302; the UID must be listed because the
     * lookup result is used directly.
     */
    public void selTableSourceTriggerList(String did,
                                          RoomDeviceInfo sensorBean) {

        Camera mycamera = getexistCamera(did);

        if (sensorBean.isOn) {
            sensorBean.triggerStates[0] = (byte) 1;
            sensorBean.isOn = true;
        } else {
            sensorBean.triggerStates[0] = (byte) 0;
            sensorBean.isOn = false;
        }
        int bIndex = sensorBean.sceneListIndex;

        mycamera.sendIOCtrl(
                0,
                10302,
                AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(bIndex,
                        AVIOCTRLDEFs.sceneAddTriggerSource.getAddSourceData(bIndex,
                                (byte) sensorBean.sensorIndex, (byte) sensorBean.switchChannel,
                                sensorBean.triggerStates[0])));
    }

    /**
     * type goes in byte 0 and the speed in byte 1. The float is truncated toward zero, so 75.9
     * becomes 75, and values from 128 to 255 become negative bytes.
     */
    public void sendBlueToothMusicKey(String did, int type, float speedPrecent) {
        if (isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] sendData = new byte[4];
            sendData[0] = (byte) type;
            sendData[1] = (byte) speedPrecent;
            mycamera.sendIOCtrl(0,
                    10274, sendData);
        }
    }

    public void sendRemoteControlerKeyInfo(String did, int roomId, int keyId) {
        if(isNewP2P(did))
            return;

        Camera mycamera = this.getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8548,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(8, 4,
                            roomId, 0,
                            AVIOCTRLDEFs.CreateRemoteControlerLearnKey.LearnKeyData(roomId,
                                    keyId)));
        }

    }

    /**
     * Sends the caller's buffer unchanged as command 8502, the same request as setUpdatefileinfo.
     */
    public void sendUpdatefileinfo(String did, byte[] buf) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8502,
                    buf);
        }

    }

    /**
     * Sub-command 6 of 8498 with the sensor index, preset index and channel in a 4-byte body; the
     * log line runs before the guard.
     */
    public void sensorAddPreset(String did, int preSetIndex,
                                int alarmSensorIndex, int alarmSensorchannel) {
        LogHelper.tipOutPut(ChannelManagement.class.getSimpleName(), "presetIndex = " + preSetIndex + " , SensorIndex = " + alarmSensorIndex + ", sensorChannel = " + alarmSensorchannel);
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8498,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(6, 4,
                            0, 0, AVIOCTRLDEFs.tSENSOR_ADD_PRESET_STRUCT
                                    .parseContent(alarmSensorIndex, preSetIndex,
                                            alarmSensorchannel)));
        }
    }

    /**
     * Same body as sensorAddPreset under sub-command 0.
     */
    public void sensorDelPreset(String did, int preSetIndex,
                                int alarmSensorIndex, int alarmSensorchannel) {
        LogHelper.tipOutPut(ChannelManagement.class.getSimpleName(), "presetIndex = " + preSetIndex + " , SensorIndex = " + alarmSensorIndex + ", sensorChannel = " + alarmSensorchannel);
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);

        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8498,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(0, 4,
                            0, 0, AVIOCTRLDEFs.tSENSOR_ADD_PRESET_STRUCT
                                    .parseContent(alarmSensorIndex, preSetIndex,
                                            alarmSensorchannel)));
        }
    }

    /**
     * 4-byte body with the sensor index in byte 0 and 1 or 0 in byte 1, sent as sub-command 14 of
     * 8450.
     */
    public void setAlarmSensorState(String did, int index, boolean isOpen) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] data = new byte[4];
            data[0] = (byte) index;
            data[1] = (byte) (isOpen ? 1 : 0);
            mycamera.sendIOCtrl(
                    0,
                    8450,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(14, 4,
                            index, 0, data));
        }
    }


    /**
     * Three little-endian ints, width, high and parm, at bytes 0, 4 and 8; command 16871.
     */
    public void setBodyTempMeasureTime(String did, int width, int high,
                                       int parm) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] data = new byte[12];
            System.arraycopy(Packet.intToByteArray_Little(width), 0, data, 0, 4);
            System.arraycopy(Packet.intToByteArray_Little(high), 0, data, 4, 4);
            System.arraycopy(Packet.intToByteArray_Little(parm), 0, data, 8, 4);
            mycamera.sendIOCtrl(0,
                    16871, data);
        }
    }

    /**
     * level as a 4-byte little-endian int under command 16867.
     */
    public void setBodyWidthLevel(String did, int level) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] data = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(level), 0, data, 0, 4);
            mycamera.sendIOCtrl(0, 16867,
                    data);

        }
    }

    /**
     * Stores the listener in BridgeService and registers it on every camera listed now. Cameras
     * added later get nothing from this call, so it must follow the Start calls to cover them.
     */
    public void setCallBack_GSetSystemParmCallbackResult(BridgeService.CallBack_GSetSystemParmCallbackResult listener) {
        BridgeService.setCallBack_GSetSystemParmCallbackResult(listener);
        for (MyCamera camera : CameraList) {
            camera.registerGSListener(listener);
        }
    }


    /**
     * width and high as two little-endian ints at bytes 0 and 4; command 16843.
     * setRecordResolution uses the same layout with 16845.
     */
    public void setCaptureNs(String did, int width, int high) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] data = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(width), 0, data, 0, 4);
            System.arraycopy(Packet.intToByteArray_Little(high), 0, data, 4, 4);
            mycamera.sendIOCtrl(0,
                    16843, data);

        }
    }

    /**
     * level as a 4-byte little-endian int under command 16841.
     */
    public void setCaptureResolution(String did, int level) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] data = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(level), 0, data, 0, 4);
            mycamera.sendIOCtrl(0, 16841,
                    data);
        }
    }

    /**
     * Command 8550 with the switch id, the three colour values and light packed by
     * controlSwitchColor.
     */
    public void setControlerSwitchColor(String did, int switchID, int r, int g,
                                        int b, int light) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {

            mycamera.sendIOCtrl(0,
                    8550,
                    AVIOCTRLDEFs.CreateActionSwitchColor.controlSwitchColor(switchID, r, g,
                            b, light));
        }
    }

    /**
     * Command 8552 with the switch id and Voice packed by LearnKeyData2.
     */
    public void setControlerSwitchVoice(String did, int switchID, int Voice) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {

            mycamera.sendIOCtrl(0,
                    8552,
                    AVIOCTRLDEFs.CreateRemoteVoiceSwitch.LearnKeyData2(switchID, Voice));
        }
    }

    /**
     * Clears every buffer on the camera first, passes timetick as the first sendIOCtrl argument
     * where other callers pass 0, and then sets the time tick to -1.
     */
    public void setConversionNvrChannel(String did, int timetick, int mainchannel, int channel, int outputType, int videoOutputType) {
        if (isNewP2P(did))
            return;


        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.ClearAllBuf();
            mycamera.sendIOCtrl(

                    timetick,
                    16424,
                    conversionCn(mainchannel, channel, outputType, videoOutputType));

            mycamera.setTimeTick(-1L);
        }
    }

    /**
     * detection_distance as a 4-byte little-endian int under command 20973.
     */
    public void setDLJPIRdistance(String did, int detection_distance) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] data = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(detection_distance), 0, data, 0, 4);
            mycamera.sendIOCtrl(0, 20973, data);
        }
    }


    /**
     * mode and word as two little-endian ints at bytes 0 and 4; command 16847.
     */
    public void setDateFormateMode(String did, int mode, int word) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] data = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(mode), 0, data, 0, 4);
            System.arraycopy(Packet.intToByteArray_Little(word), 0, data, 4, 4);
            mycamera.sendIOCtrl(0, 16847, data);

        }
    }


    /**
     * Command 8518 with the sensor type and a 4-byte switch body of sensor index, status, ioselect
     * and canSeek, each cut to one byte.
     */
    public void setDeviceStatus(String did, RoomDeviceInfo sersonBean,
                                int statue, int ioselect, int canSeek) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = this.getexistCamera(did);
        if (mycamera != null) {
            LogHelper.d(ChannelManagement.class.getSimpleName(), "设备控制:sersonBeanthis.bSensorIndex ="
                    + sersonBean.sensorIndex + "  bSensorType =" + sersonBean.sensorType + "  ioselect ="
                    + ioselect + "  statue =" + statue + "  canSeek=" + canSeek);
            mycamera.sendIOCtrl(
                    0,
                    8518,
                    AVIOCTRLDEFs.DeviceControl.getData(
                            sersonBean.sensorType,
                            4,
                            AVIOCTRLDEFs.DeviceControl_SwitchValue.getData((byte) sersonBean.sensorIndex, (byte) statue, (byte) ioselect,
                                    (byte) canSeek)));
        }
    }


    /**
     * Sub-command 9 of 8450 with the set-camera body. The account field is the fixed text admin,
     * and the name, UID and key come from sSensorInfoType.
     */
    public void setIPCDevice(String did, AVIOCTRLDEFs.sSensorInfoType sSensorInfoType) {
        if(isNewP2P(did))
            return;
        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8450,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(9,
                            AVIOCTRLDEFs.SMsgIoctrlSetCamera.Size,
                            sSensorInfoType.getbSensorIndex(), 0,
                            AVIOCTRLDEFs.SMsgIoctrlSetCamera.parseContent(
                                    sSensorInfoType.getbSensorIndex(),
                                    sSensorInfoType.bDefenceIndex,
                                    sSensorInfoType.getName(),
                                    sSensorInfoType.getUId(),
                                    "admin".getBytes(),
                                    sSensorInfoType.getKey())));
        }

    }

    /**
     * Registers the play interface on each camera listed now; cameras added later are not covered
     * by this call.
     */
    public void setMainCameraFragmentListener(BridgeService.PlayInterface mPlayInterface) {

        for (MyCamera mycamera : CameraList) {
            mycamera.registerMainListeners(mPlayInterface);
        }

    }

    /**
     * Only cameras with versionData at least 1 get anything. The 132-byte body holds the sensor
     * index in byte 0, bytes 1 to 3 zero, and four 32-byte name fields at 4, 36, 68 and 100, each
     * zero-padded or cut to 32 bytes.
     */
    public void setMultiChannelsSensorInfoTypeDevice(String did,
                                                     AVIOCTRLDEFs.sSensorInfoType sSensorInfoType, byte[] bName1, byte[] bName2,
                                                     byte[] bName3, byte[] bName4) {
        if (isNewP2P(did))
            return;

        Camera mycamera = this.getexistCamera(did);
        if (mycamera != null) {
            if (mycamera.versionData >= 1) {
                byte[] sendData = new byte[132];
                sendData[0] = sSensorInfoType.getbSensorIndex();

                byte[] realName1 = new byte[32];
                byte[] realName2 = new byte[32];
                byte[] realName3 = new byte[32];
                byte[] realName4 = new byte[32];

                if (bName1.length < 32) {
                    System.arraycopy(bName1, 0, realName1, 0, bName1.length);
                } else {
                    System.arraycopy(bName1, 0, realName1, 0, 32);
                }
                System.arraycopy(realName1, 0, sendData, 4, 32);

                if (bName2.length < 32) {
                    System.arraycopy(bName2, 0, realName2, 0, bName2.length);
                } else {
                    System.arraycopy(bName2, 0, realName2, 0, 32);
                }
                System.arraycopy(realName2, 0, sendData, 36, 32);

                if (bName3.length < 32) {
                    System.arraycopy(bName3, 0, realName3, 0, bName3.length);
                } else {
                    System.arraycopy(bName3, 0, realName3, 0, 32);
                }
                System.arraycopy(realName3, 0, sendData, 68, 32);

                if (bName4.length < 32) {
                    System.arraycopy(bName4, 0, realName4, 0, bName4.length);
                } else {
                    System.arraycopy(bName4, 0, realName4, 0, 32);
                }
                System.arraycopy(realName4, 0, sendData, 100, 32);

                getInstance()
                        .Write433Data(
                                did,
                                8450,
                                AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
                                        .parseContent(18,
                                                sendData.length, sSensorInfoType
                                                        .getbSensorIndex(),
                                                1, sendData), 16);
            }
        }
    }


    /**
     * Marks the camera as an NVR host, then builds a 292-byte buffer with bytes 0 to 3 zero, the
     * name at 4 and the content at 132. Text of 128 bytes or more is cut to 127, so a 200-byte
     * name copies only its first 127 bytes and byte 131 stays zero. Sent as command 20483.
     */
    public void setNVRPushInfo(String did, String pNotificationName,
                               String pNotificationContent) {
        if (isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.isNvrHost = true;
            byte[] buf = new byte[4 + 128 + 160];
            byte[] blPNotificationName = pNotificationName.getBytes();
            if (blPNotificationName.length < 128) {
                System.arraycopy(blPNotificationName, 0, buf, 4,
                        blPNotificationName.length);
            } else {
                System.arraycopy(blPNotificationName, 0, buf, 4, 128 - 1);
            }

            byte[] blPNotificationContent = pNotificationContent.getBytes();
            if (blPNotificationContent.length < 128) {
                System.arraycopy(blPNotificationContent, 0, buf, 4 + 128,
                        blPNotificationContent.length);
            } else {
                System.arraycopy(blPNotificationContent, 0, buf, 4 + 128,
                        128 - 1);
            }

            mycamera.sendIOCtrl(0, 20483,
                    buf);
        }
    }

    /**
     * Command 10269 with the network settings packed by IpcInfo.setNetWorkInfo.
     */
    public void setNetWorkInfo(String did, DevIpInfo info) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 10269,

                    AVIOCTRLDEFs.IpcInfo.setNetWorkInfo(info));

        }
    }

    /**
     * Sub-command 9 of 8450, as in setIPCDevice, but the body is built from the stored device info
     * with newName in place of its name; deviceIndex is cut to a byte in the header.
     */
    public void setNewCameraNikeName(String did, DeviceInfo deviceInfo,
                                     String newName) {
        LogHelper.tipOutPut(ChannelManagement.class.getSimpleName(), " change DeviceIndex = " + deviceInfo.deviceIndex + "  ,newName = " + newName);
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8450,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(9,
                            AVIOCTRLDEFs.SMsgIoctrlSetCamera.Size,
                            (byte) deviceInfo.deviceIndex, 1,
                            AVIOCTRLDEFs.SMsgIoctrlSetCamera.parseContent(
                                    deviceInfo.uid.getBytes(),
                                    newName.getBytes(),
                                    deviceInfo.username.getBytes(),
                                    deviceInfo.userKey.getBytes(),
                                    deviceInfo.deviceIndex, deviceInfo.defenceIndex, 0)));
        }
    }


    /**
     * Same body as the plain branch of SetNewPasswordParam but sent as command 8544, with no NVR
     * branch.
     */
    public int setNewSecurityPasswordParam(String did, String u, String up) {
        LogHelper.i(ChannelManagement.class.getSimpleName(), "start change security pwd");

        if(isNewP2P(did))
            return 0;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8544,
                    AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent(u, up));

        }
        return 0;
    }

    /**
     * 8-byte body: command 10493 itself in bytes 0 to 3, statue in byte 4, reserve in byte 5 and
     * leave_time as a little-endian short in bytes 6 and 7. 1, 0 and 30 give {...,1,0,30,0}. The
     * buffer is built even when the camera is missing.
     */
    public void setPIRSensitiveLever(String did, int statue, int reserve,
                                     short leave_time) {
        if (isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        byte[] mTransferBuffer = new byte[8];
        byte[] realTypeID = Packet.intToByteArray_Little(10493);
        byte[] leaveTime = Packet.shortToByteArray_Little(leave_time);
        System.arraycopy(realTypeID, 0, mTransferBuffer, 0, 4);
        mTransferBuffer[4] = (byte) statue;
        mTransferBuffer[5] = (byte) reserve;
        System.arraycopy(leaveTime, 0, mTransferBuffer, 6, 2);

        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    10493, mTransferBuffer);
        }
    }

    /**
     * PTZ command 4097 with value as the first byte and 8 as the second, the rest zero.
     */
    public void setPPPPPTZControl(String did, int value) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    4097,
                    AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent(
                            (byte) value,
                            (byte) 8,
                            (byte) 0, (byte) 0, (byte) 0, (byte) 0));
        }

    }

    /**
     * Builds a JSON object and sends it wrapped by JSONCMDIO with 1022 and 0. For type t, time 30
     * and index 2 it is {"cmd":2,"t":30}.
     */
    public void setPirInformation(String did, String type, int time,
                                  int index_321) {
        if(isNewP2P(did))
            return;

        final MyCamera mycamera = this.getexistCamera(did);
        if (mycamera != null) {

            JSONObject jsonObject = new JSONObject();

            try {
                // A negative index leaves out the cmd key and an empty type leaves out the second
                // key, so both missing sends an empty object. A JSONException is printed and the
                // partial object is still sent.
                if (index_321 >= 0) {
                    jsonObject.put("cmd", index_321);
                }
                if (!StringUtils.isEmpty(type))
                    jsonObject.put(type, time);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            sendJsonCommand(mycamera,new JSONCMDIO(1022, 0, jsonObject).getJsonString());

        }

    }

    /**
     * 16-byte body with command 10566 in bytes 0 to 3, senseLevel at 4 and zeros after.
     */
    public void setPirSensitive(String did, int senseLevel) {
        if(isNewP2P(did))
            return;

        Camera mycamera = this.getexistCamera(did);
        byte[] mTransferBuffer = new byte[16];
        byte[] realTypeID = Packet.intToByteArray_Little(10566);
        byte[] leaveTime = Packet.intToByteArray_Little(senseLevel);
        System.arraycopy(realTypeID, 0, mTransferBuffer, 0, 4);
        System.arraycopy(leaveTime, 0, mTransferBuffer, 4, 4);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    10566, mTransferBuffer);
        }
    }


    /**
     * Covers only cameras listed now. An exception stops the loop and is swallowed, so the cameras
     * after a failing one stay unregistered.
     */
    public void setPlayInterface(BridgeService.PlayInterface listener) {

        try {
            for (MyCamera camera : CameraList) {
                camera.registerIOTCListener(listener);
            }
        } catch (Exception e) {

        }
    }

    /**
     * NVR hosts are routed to setNVRPushInfo; other cameras get the same 292-byte name and content
     * layout under command 10558.
     */
    public void setPushInfo(String did, String pNotificationName,
                            String pNotificationContent) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            if (mycamera.isNvrHost) {
                this.setNVRPushInfo(did, pNotificationName,
                        pNotificationContent);
            } else {
                byte[] buf = new byte[4 + 128 + 160];
                byte[] blPNotificationName = pNotificationName.getBytes();
                if (blPNotificationName.length < 128) {
                    System.arraycopy(blPNotificationName, 0, buf, 4,
                            blPNotificationName.length);
                } else {
                    System.arraycopy(blPNotificationName, 0, buf, 4, 128 - 1);
                }

                byte[] blPNotificationContent = pNotificationContent.getBytes();
                if (blPNotificationContent.length < 128) {
                    System.arraycopy(blPNotificationContent, 0, buf, 4 + 128,
                            blPNotificationContent.length);
                } else {
                    System.arraycopy(blPNotificationContent, 0, buf, 4 + 128,
                            128 - 1);
                }

                mycamera.sendIOCtrl(0, 10558,
                        buf);
            }
        }
    }


    /**
     * Attaches the MP4 recorder that StopPPPPLivestream later checks through getRecodeHelper.
     */
    public void setRecodeHelper(String did, RecordHelperMp4v2 recodeHelper) {
        LogHelper.i(ChannelManagement.class.getSimpleName(), "setRecodeHelper");
        if(isNewP2P(did))
            return;
        Camera mycamera = getexistCamera(did);

        if (mycamera != null) {
            mycamera.setRecodeHelper(recodeHelper);
        }
    }

    /**
     * Five little-endian ints at offsets 0, 4, 8, 12 and 16 in argument order; command 20953.
     */
    public void setRecordOnOff(String did, int moinH, int moinM, int state,
                               int time, int weekday) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] data = new byte[20];
            System.arraycopy(Packet.intToByteArray_Little(moinH), 0, data, 0, 4);
            System.arraycopy(Packet.intToByteArray_Little(moinM), 0, data, 4, 4);
            System.arraycopy(Packet.intToByteArray_Little(state), 0, data, 8, 4);
            System.arraycopy(Packet.intToByteArray_Little(time), 0, data, 12, 4);
            System.arraycopy(Packet.intToByteArray_Little(weekday), 0, data, 16, 4);
            mycamera.sendIOCtrl(0,
                    20953, data);
        }
    }

    public void setRecordResolution(String did, int width, int high) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] data = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(width), 0, data, 0, 4);
            System.arraycopy(Packet.intToByteArray_Little(high), 0, data, 4, 4);
            mycamera.sendIOCtrl(0,
                    16845, data);

        }
    }


    /**
     * Sub-command 2 of 8528 with the same 36-byte room body that addRoom sends.
     */
    public void setRoomName(String did, RoomInfo room) {
        if (isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8528,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
                            .parseContent(2,
                                    36,
                                    room.getRoomIndex(),
                                    1,
                                    AVIOCTRLDEFs.Room.getRoomData(
                                            room.getRoomName(),
                                            room.getRoomIndex())));
        }

    }

    /**
     * value as a 4-byte little-endian int under command 20961.
     */
    public void setSDCoverSwitch(String did, int value) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] data = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(value), 0, data, 0, 4);
            mycamera.sendIOCtrl(0, 20961, data);
        }
    }

    /**
     * Sends Pwd_t and pwd with the same packing and command 8508 as the plain device login.
     */
    public void setSecurePassword(String did, String Pwd_t, String pwd) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0, 8508,
                    AVIOCTRLDEFs.SMsguser.getData(Pwd_t, pwd));
        }
    }


    /**
     * click_time and ImageNum as two little-endian ints at bytes 0 and 4; command 20957.
     */
    public void setShootingGap(String did, int click_time, int ImageNum) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);

        if (mycamera != null) {
            byte[] data = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(click_time), 0, data, 0, 4);
            System.arraycopy(Packet.intToByteArray_Little(ImageNum), 0, data, 4, 4);
            mycamera.sendIOCtrl(0,
                    20957, data);
        }
    }

    /**
     * Sets the buffer callback on each camera listed now; later cameras are not covered.
     */
    public void setShouldClearBufferBack(
            ShouldClearBuffer mShouldClearBuffer) {
        for (MyCamera mycamera : CameraList) {
            mycamera.setmShouldClearBuffer(mShouldClearBuffer);
        }
    }


    /**
     * min as a 4-byte little-endian int under command 16855.
     */
    public void setStartCheckMinTemperture(String did, int min) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] data = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(min), 0, data, 0, 4);
            mycamera.sendIOCtrl(0, 16855,
                    data);
        }

    }


    /**
     * Sets the camera's Stop field directly; no command is sent.
     */
    public void setStopPlaybacking(String did, boolean iStopPlaybacking) {
        if (isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.Stop = iStopPlaybacking;
        }
    }

    /**
     * 8-byte body with bytes 0 to 3 zero, switchIndex in byte 4 and AllOrPart in byte 5, sent as
     * command 10244. The body is built before the camera lookup.
     */
    public void setSwitchStateInAllOnOff(String did, int AllOrPart,
                                         int switchIndex) {
        if(isNewP2P(did))
            return;

        final int switchID = AllOrPart;
        final int switchType = switchIndex;
        byte[] sData = new byte[8];
        sData[4] = (byte) switchType;
        sData[5] = (byte) switchID;

        final MyCamera mycamera = this.getexistCamera(did);
        if (mycamera != null) {

            mycamera.sendIOCtrl(
                    0,
                    10244, sData);
        }
    }

    /**
     * value as a 4-byte little-endian int under command 16863.
     */
    public void setTPVol(String did, int value) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] data = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(value), 0, data, 0, 4);
            mycamera.sendIOCtrl(0,
                    16863, data);
        }
    }

    /**
     * value as a 4-byte little-endian int under command 16833.
     */
    public void setTemperatureCompensate(String did, int value) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] data = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(value), 0, data, 0, 4);
            mycamera.sendIOCtrl(0,
                    16833, data);
        }
    }

    /**
     * Each parameter equal to exactly 1 sets one bit: params 1 to 5 set bits 0 to 4 of byte 0, and
     * params 6 to 10 set bits 0 to 4 of byte 4. param1 and param3 set to 1 give 0x05 in byte 0;
     * any other value leaves its bit clear.
     */
    public void setTemperatureInfo(String did, int param1, int param2,
                                   int param3, int param4, int param5, int param6, int param7,
                                   int param8, int param9, int param10) {
        if(isNewP2P(did))
            return;

        final Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] data = new byte[8];
            if (param1 == 1)
                data[0] |= 0x01;
            if (param2 == 1)
                data[0] |= 0x02;
            if (param3 == 1)
                data[0] |= 0x04;
            if (param4 == 1)
                data[0] |= 0x08;
            if (param5 == 1)
                data[0] |= 0x10;
            if (param6 == 1)
                data[4] |= 0x01;
            if (param7 == 1)
                data[4] |= 0x02;
            if (param8 == 1)
                data[4] |= 0x04;
            if (param9 == 1)
                data[4] |= 0x08;
            if (param10 == 1)
                data[4] |= 0x10;
            mycamera.sendIOCtrl(
                    0,
                    16835,
                    data);
        }

    }

    /**
     * value as a 4-byte little-endian int under command 16831.
     */
    public void setTemperatureThreshold(String did, int value) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] data = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(value), 0, data, 0, 4);
            mycamera.sendIOCtrl(
                    0,
                    16831,
                    data);
        }
    }


    /**
     * value as a 4-byte little-endian int under command 16853.
     */
    public void setTempertureSensitivity(String did, int value) {
        if (isNewP2P(did))
            return;

        final Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] data = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(value), 0, data, 0, 4);
            mycamera.sendIOCtrl(
                    0,
                    16853,
                    data);
        }
    }


    /**
     * Sends the caller's buffer unchanged as command 8502.
     */
    public void setUpdatefileinfo(String did, byte[] buf) {
        if(isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8502, buf);
        }
    }

    /**
     * auto as a 4-byte little-endian int under command 20959.
     */
    public void setWIFIAutoOff(String did, int auto) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] data = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(auto), 0, data, 0, 4);
            mycamera.sendIOCtrl(0, 20959, data);

        }
    }

    /**
     * mode as a 4-byte little-endian int under command 16839.
     */
    public void setcameraMode(String did, int mode) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] data = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(mode), 0, data, 0, 4);
            mycamera.sendIOCtrl(0, 16839, data);
        }
    }

    /**
     * Assigns the count callback to each camera listed now; later cameras keep whatever they had.
     */
    public void setgetCountBack(getCountBack callBack) {
        for (MyCamera mycamera : CameraList) {
            mycamera.mgetCountBack = callBack;
        }
    }


    /**
     * Sub-command 2 of 8450 with the 40-byte sensor record, sent through the singleton's
     * Write433Data.
     */
    public void setsSensorInfoTypeDevice(String did,
                                         AVIOCTRLDEFs.sSensorInfoType sensorInfoType) {
        if (isNewP2P(did))
            return;

        MyCamera mycamera = getexistCamera(did);
        if (mycamera != null) {
            getInstance().Write433Data(
                    did,
                    8450,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 40,
                            sensorInfoType.getbSensorIndex(), 1,
                            sensorInfoType.getsSensorInfoType()), 16);
        }
    }

    /**
     * Command 20965 with a 4-byte zero body.
     */
    public void settakePhotoSnap(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] sendData = new byte[4];
            mycamera.sendIOCtrl(0, 20965,
                    sendData);
        }
    }

    /**
     * record as a 4-byte little-endian int under command 20967.
     */
    public void settakeRecord(String did, int record) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            byte[] data = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(record), 0, data, 0, 4);
            mycamera.sendIOCtrl(0,
                    20967, data);
        }
    }


    /**
     * Same pattern as the start of getDoorBellBitmap: command 511 with value 1 only on the first
     * call, then startShow on every call.
     */
    public void startShow(String did) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            // The showing flag is set right after the request, so a second call skips the 511
            // request and only restarts showing.
            if (!mycamera.isShowing()) {
                mycamera.sendIOCtrl(0, 511,
                        AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(1));

                mycamera.setShowing(true);
            }
            mycamera.startShow(0, true);
        }
    }


    /**
     * Sub-command 9 of 8548 with the same room and key body as learnRemoteControlerKeyInfo.
     */
    public void stopLearnRemoteControlerKeyInfo(String did, int roomId,
                                                int keyId) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(
                    0,
                    8548,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(9, 4,
                            roomId, 0,
                            AVIOCTRLDEFs.CreateRemoteControlerLearnKey.LearnKeyData(roomId,
                                    keyId)));
        }
    }


    /**
     * Sub-command 5 of 8504 with flag bytes 0,1,1,index, the only difference from degradeUser
     * being the 1 in the fifth argument.
     */
    public void upgradeUserToAdmin(String did, SmartHomeUserInfo userinfo) {
        if(isNewP2P(did))
            return;

        Camera mycamera = getexistCamera(did);
        if (mycamera != null) {
            mycamera.sendIOCtrl(0,
                    8504,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 68,
                            (byte) userinfo.getSaveInListIndex(), 1,
                            AVIOCTRLDEFs.SMsguserInfo.getData(userinfo.getcUserName(),
                                    userinfo.getcUserKey(), (byte)0, (byte)1, (byte)1,
                                    (byte)userinfo.getSaveInListIndex())));
        }

    }

    /**
     * An NVR host only gets a log line here; NVR requests go through getUserNVR_NVRRecordBitmap.
     * For a plain camera type -1 sends two 10259 requests, the plain form and then the alarm form;
     * 13 sends only the alarm form, 2 only the plain form and 0 the parseAllContent0xff form.
     * Other types send nothing, and there is no isNewP2P guard.
     */
    public void userIPCRecordBitmap(String did, int starttime, int endtime,
                                    byte type) {
        Camera mycamera = this.getexistCamera(did);
        if (mycamera != null) {
            if (mycamera.isNvrHost) {
                LogHelper.d(String.format("!!!!!!    user IPC  RecordBitmap  cmd.starttime[%d]    cmd.endtime[%d] btype:%d ",
                        starttime, endtime, type));

            } else {
                if (type == -1) {
                    mycamera.sendIOCtrl(0,
                            10259,
                            AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseContent(starttime,
                                    endtime));
                    mycamera.sendIOCtrl(
                            0,
                            10259,
                            AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseAlarmContent(starttime,
                                    endtime));
                } else if (type == 13) {
                    mycamera.sendIOCtrl(
                            0,
                            10259,
                            AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseAlarmContent(starttime,
                                    endtime));
                } else if (type == 2)
                    mycamera.sendIOCtrl(
                            0,
                            10259,

                            AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseContent(starttime,
                                    endtime));
                else if (type == 0)
                    mycamera.sendIOCtrl(
                            0,
                            10259,

                            AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseAllContent0xff(starttime,
                                    endtime));
            }
        }
    }


}
