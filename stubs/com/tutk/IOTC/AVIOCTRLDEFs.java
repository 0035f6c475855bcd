// Stand-in for the TUTK sample's AVIOCTRLDEFs: the IO-control payload structures that ChannelManagement
// and the managers build. Each builder packs its fields little-endian in argument order (strings and
// names as zero-padded fixed fields); the stand-in camera (StandInDevice) reads the ones it answers.
// Only the members the code calls.
package com.tutk.IOTC;

import com.sylato.calvanix.bean.DevIpInfo;
import com.sylato.calvanix.bean.DeviceInfo;
import com.sylato.calvanix.bean.RoomDeviceInfo;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class AVIOCTRLDEFs {

    /** Little-endian writer of one structure. */
    static final class Buf {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Buf i(int v) {
            out.write(Packet.intToByteArray_Little(v), 0, 4);
            return this;
        }

        Buf s(int v) {
            out.write(v);
            out.write(v >>> 8);
            return this;
        }

        Buf b(int v) {
            out.write(v);
            return this;
        }

        /** a fixed field of n bytes, cut or zero-padded */
        Buf f(byte[] v, int n) {
            byte[] field = new byte[n];
            if (v != null) System.arraycopy(v, 0, field, 0, Math.min(n, v.length));
            out.write(field, 0, n);
            return this;
        }

        Buf str(String v, int n) {
            return f(v == null ? null : v.getBytes(StandardCharsets.UTF_8), n);
        }

        Buf raw(byte[] v) {
            if (v != null) out.write(v, 0, v.length);
            return this;
        }

        byte[] get() {
            return out.toByteArray();
        }
    }

    static int readInt(byte[] b, int at) {
        return Packet.byteArrayToInt_Little(b, at);
    }

    static String readStr(byte[] b, int at, int n) {
        int end = at;
        while (end < at + n && end < b.length && b[end] != 0) end++;
        return new String(b, at, end - at, StandardCharsets.UTF_8);
    }

    // ---- stream, login, time ----

    /** int channel, 4 reserved */
    public static class SMsgAVIoctrlAVStream {
        public static byte[] parseContent(int channel) {
            return new Buf().i(channel).i(0).get();
        }
    }

    /** account[32], password[32] */
    public static class SMsguser {
        public static byte[] getData(String account, String password) {
            return new Buf().str(account, 32).str(password, 32).get();
        }

        static String account(byte[] data) {
            return readStr(data, 0, 32);
        }

        static String password(byte[] data) {
            return readStr(data, 32, 32);
        }
    }

    /** user[32], key[32], then four flag bytes (or index and right) */
    public static class SMsguserInfo {
        public static byte[] getData(String user, String key, byte a, byte b, byte c, byte d) {
            return new Buf().str(user, 32).str(key, 32).b(a).b(b).b(c).b(d).get();
        }

        public static byte[] getDataNew(String user) {
            return new Buf().str(user, 32).get();
        }

        public static byte[] getDataNew(String user, byte index, byte right) {
            return new Buf().str(user, 32).b(index).b(right).s(0).get();
        }
    }

    /** byte zone index, byte hour, byte minute, 1 reserved */
    public static class SMsgAVIoctrlTimeZone1 {
        public static byte[] parseContent(byte index, byte hour, byte minute) {
            return new Buf().b(index).b(hour).b(minute).b(0).get();
        }
    }

    public static class SMsgAVIoctrlSetSummerTimeReq {
        public static byte[] getData(byte enable) {
            return new Buf().b(enable).b(0).s(0).get();
        }
    }

    // ---- playback ----

    /** int time, int channel, int command, byte serial, byte event type, 2 reserved */
    public static class SMsgAVIoctrlPlayRecord {
        public static byte[] parsebitmapContent(int time, int channel, int command, byte serial, byte eventType) {
            return new Buf().i(time).i(channel).i(command).b(serial).b(eventType).s(0).get();
        }

        public static byte[] parseNvrContent(int time, int channel, int command, byte serial) {
            return new Buf().i(time).i(channel).i(command).b(serial).b(0).s(0).get();
        }

        public static byte[] parseContent(int time, int channel, int command, byte[] param) {
            return new Buf().i(time).i(channel).i(command).f(param, 4).get();
        }

        static int time(byte[] d) {
            return readInt(d, 0);
        }

        static int command(byte[] d) {
            return readInt(d, 8);
        }

        static int serial(byte[] d) {
            return d[12] & 0xff;
        }
    }

    /** int start time, int end time, byte event type, 3 reserved; the answer adds int bytes and the bitmap */
    public static class UBIA_IO_RecordBitmapReqRsp {
        public static final byte EVENT_RECORD = 2;
        public static final byte EVENT_ALARM = 13;
        public static final byte EVENT_ALL = (byte) 0xff;
        public static final byte EVENT_MONTH = 4;

        static byte[] content(int start, int end, byte event) {
            return new Buf().i(start).i(end).b(event).b(0).s(0).get();
        }

        public static byte[] parseContent(int start, int end) {
            return content(start, end, EVENT_RECORD);
        }

        public static byte[] parseAlarmContent(int start, int end) {
            return content(start, end, EVENT_ALARM);
        }

        public static byte[] parseAllContent0xff(int start, int end) {
            return content(start, end, EVENT_ALL);
        }

        public static byte[] parseMonthContent(int start, int end) {
            return content(start, end, EVENT_MONTH);
        }
    }

    /** int channel, then as UBIA_IO_RecordBitmapReqRsp */
    public static class UBIA_NVR_IO_RecordBitmapReqRsp {
        public static byte[] parseContent(int channel, int start, int end) {
            return new Buf().i(channel).raw(UBIA_IO_RecordBitmapReqRsp.parseContent(start, end)).get();
        }

        public static byte[] parseAlarmContent(int channel, int start, int end) {
            return new Buf().i(channel).raw(UBIA_IO_RecordBitmapReqRsp.parseAlarmContent(start, end)).get();
        }
    }

    public static class SMsgAVIoctrlGetRecordReq {
        public static byte[] parseContent(int channel) {
            return new Buf().i(channel).i(0).get();
        }
    }

    public static class SMsgAVIoctrlListEventReq {
        /**
         * Writes start and end as 4-byte ints cut from the longs, giving 16 bytes. The TUTK sample
         * instead writes each time as an 8-byte STimeDay and fills 24 bytes.
         */
        public static byte[] parseConent(int channel, long start, long end, byte event, byte status) {
            return new Buf().i(channel).i((int) start).i((int) end).b(event).b(status).s(0).get();
        }
    }

    /** The day and time of a recorded event (EventInfo keeps one). */
    public static class STimeDay implements java.io.Serializable {
    }

    // ---- settings ----

    public static class SMsgAVIoctrlFormatExtStorageReq {
        public static byte[] parseContent(int storage) {
            return new Buf().i(storage).i(0).get();
        }
    }

    public static class SMsgAVIoctrlSetVolumeReq {
        public static byte[] parseContent(int channel, byte volume) {
            return new Buf().i(channel).b(volume).b(0).s(0).get();
        }
    }

    public static class SMsgAVIoctrlSetVideoModeReq {
        public static byte[] parseContent(int channel, byte mode) {
            return new Buf().i(channel).b(mode).b(0).s(0).get();
        }
    }

    public static class SMsgAVIoctrlSetEnvironmentReq {
        public static byte[] parseContent(int channel, byte mode) {
            return new Buf().i(channel).b(mode).b(0).s(0).get();
        }
    }

    public static class SMsgIoctrlGSetPIRCtrlReq {
        public static byte[] parseContent(int channel, byte value) {
            return new Buf().i(channel).b(value).b(0).s(0).get();
        }
    }

    public static class SMsgIoctrlGSetIRModeCtrlReq {
        public static byte[] parseContent(int channel, byte value) {
            return new Buf().i(channel).b(value).b(0).s(0).get();
        }
    }

    public static class SMsgIoctrlGSetIRLEDModeCtrlReq {
        public static byte[] parseContent(int channel, byte value) {
            return new Buf().i(channel).b(value).b(0).s(0).get();
        }
    }

    public static class SMsgAVIoctrlSetMotionDetectReq {
        public static byte[] parseContent(int channel, int sensitivity, int alarm) {
            return new Buf().i(channel).i(sensitivity).i(alarm).get();
        }
    }

    /** old password[32], new password[32] */
    public static class SMsgAVIoctrlSetPasswdReq {
        public static byte[] parseContent(String oldPassword, String newPassword) {
            return new Buf().str(oldPassword, 32).str(newPassword, 32).get();
        }

        public static byte[] setNewPwdForNvr(String oldPassword, String newPassword) {
            return parseContent(oldPassword, newPassword);
        }
    }

    public static class SMsgAVIoctrlSetWifiReq {
        /**
         * Pads with 2 reserved bytes to 68 bytes, unlike the TUTK sample's structure, which ends
         * in 10 reserved bytes for 76.
         */
        public static byte[] parseContent(byte[] ssid, byte[] password, byte mode, byte enctype) {
            return new Buf().f(ssid, 32).f(password, 32).b(mode).b(enctype).s(0).get();
        }
    }

    public static class SMsgAVIoctrlListWifiApReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    /** One access point of a Wi-Fi list answer. */
    public static class SWifiAp {
        public byte[] ssid = new byte[32];
        public byte mode;
        public byte enctype;
        public byte signal;
        public byte status;
    }

    public static class SMsgAVIoctrlPtzCmd {
        public static byte[] parseContent(byte control, byte speed, byte point, byte limit, byte aux, byte channel) {
            return new Buf().b(control).b(speed).b(point).b(limit).b(aux).b(channel).s(0).get();
        }
    }

    public static class SMsgAVIoctrlPrestAddCmd {
        public static byte[] parseContent(byte[] name, int index) {
            return new Buf().f(name, 32).i(index).get();
        }

        public static byte[] editGuardsPreset(String name, int index, int sensorIndex, int channel, String extra) {
            return new Buf().str(name, 32).i(index).i(sensorIndex).i(channel).str(extra, 32).get();
        }
    }

    public static class OSDItem {
        public static byte[] setData(int item, char value) {
            return new Buf().i(item).b(value).b(0).s(0).get();
        }
    }

    public static class IpcInfo {
        public static byte[] setNetWorkInfo(DevIpInfo info) {
            return new Buf().i(info.iCurLinkType).str(info.ipAddress, 16).str(info.subNetMask, 16)
                    .str(info.gateway, 16).str(info.dns, 16).get();
        }
    }

    public static class SMsgPushInfo {
        public static byte[] getData(String name, String token, boolean receive) {
            return new Buf().str(name, 64).str(token, 256).b(receive ? 1 : 0).b(0).s(0).get();
        }
    }

    public static class SMsgPushInfoDeviceName {
        public static byte[] getData(String name) {
            return new Buf().str(name, 64).get();
        }
    }

    public static class P2P_MISC_SET_ALARM_DETECTE_STATE_REQ {
        public static byte[] parseContent(String name, int state) {
            return new Buf().str(name, 32).i(state).get();
        }
    }

    /** The 12-byte header ChannelManagement puts before a JSON command. */
    public static class NewRuleHeadData {
        public static byte[] NewRuleHeadData(int total, int offset, int length) {
            return new Buf().i(total).i(offset).i(length).get();
        }
    }

    // ---- gateway: sensors, cameras, rooms ----

    /** int command, int length, int index, int flag, then the payload */
    public static class SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT {
        public static byte[] parseContent(int command, int length, int index, int flag, byte[] data) {
            return new Buf().i(command).i(length).i(index).i(flag).raw(data).get();
        }
    }

    public static class tSENSOR_ALARM_ADD_INFO_STRUCT {
        public static byte[] newParsesAddInfoType(byte[] name, int type, byte[] uid, int room, byte[] a, byte[] b,
                                                  byte[] c, byte[] d) {
            return new Buf().f(name, 32).i(type).f(uid, 32).i(room).f(a, 32).f(b, 32).f(c, 32).f(d, 32).get();
        }
    }

    public static class tSENSOR_ADD_PRESET_STRUCT {
        public static byte[] parseContent(int sensorIndex, int presetIndex, int channel) {
            return new Buf().b(sensorIndex).b(presetIndex).b(channel).b(0).get();
        }
    }

    public static class SMsgIoctrlAddCameraToGateway {
        public static final int Size = 4 + 32 * 4;

        public static byte[] parseContent(int index, byte[] name, byte[] uid, byte[] user, byte[] password) {
            return new Buf().i(index).f(name, 32).f(uid, 32).f(user, 32).f(password, 32).get();
        }
    }

    public static class SMsgIoctrlSetCamera {
        public static final int Size = 4 + 32 * 4;

        public static byte[] parseContent(byte index, byte room, byte[] name, byte[] uid, byte[] user, byte[] password) {
            return new Buf().b(index).b(room).s(0).f(name, 32).f(uid, 32).f(user, 32).f(password, 32).get();
        }

        public static byte[] parseContent(byte[] uid, byte[] name, byte[] user, byte[] password, int index, int room,
                                          int flag) {
            return new Buf().b(index).b(room).b(flag).b(0).f(name, 32).f(uid, 32).f(user, 32).f(password, 32).get();
        }
    }

    /** One gateway sub-device (sensor, panel, IR key or camera) as the gateway lists it. */
    public static class sSensorInfoType implements java.io.Serializable {
        public byte bSensorIndex;
        public byte bSensorType;
        public byte bDefenceIndex;
        public byte bPresetIndex;
        public byte bTabType;
        public byte[] name = new byte[32];
        public byte[] uid = new byte[32];
        public byte[] key = new byte[32];
        public int backid;
        public boolean isCollected;
        public int tableIndex;
        public String hongwaiName;

        public sSensorInfoType() {
        }

        public sSensorInfoType(DeviceInfo info) {
            bSensorIndex = (byte) info.deviceIndex;
            bSensorType = (byte) info.type;
            bDefenceIndex = (byte) info.defenceIndex;
            setName(info.name == null ? null : info.name.getBytes(StandardCharsets.UTF_8));
            uid = new Buf().str(info.uid, 32).get();
            key = new Buf().str(info.userKey, 32).get();
            backid = info.backid;
        }

        public sSensorInfoType(RoomDeviceInfo info) {
            bSensorIndex = (byte) info.deviceIndex;
            bSensorType = (byte) info.sensorType;
            bDefenceIndex = (byte) info.roomIndex;
            bPresetIndex = (byte) info.presetNo;
            bTabType = (byte) info.tabType;
            setName(info.deviceName == null ? null : info.deviceName.getBytes(StandardCharsets.UTF_8));
            tableIndex = info.tabIndex;
            isCollected = info.collected;
            backid = info.channelCode;
        }

        public byte[] getName() {
            return name;
        }

        public String getNameStr() {
            return readStr(name, 0, name.length);
        }

        public void setName(byte[] value) {
            name = new Buf().f(value, 32).get();
        }

        public byte[] getKey() {
            return key;
        }

        public byte[] getUId() {
            return uid;
        }

        public byte getbSensorIndex() {
            return bSensorIndex;
        }

        public void setbSensorIndex(byte v) {
            bSensorIndex = v;
        }

        public byte getbSensorType() {
            return bSensorType;
        }

        public void setbSensorType(byte v) {
            bSensorType = v;
        }

        public byte getbDefenceIndex() {
            return bDefenceIndex;
        }

        public void setbDefenceIndex(byte v) {
            bDefenceIndex = v;
        }

        public byte getbPresetIndex() {
            return bPresetIndex;
        }

        public byte getbTabType() {
            return bTabType;
        }

        /** The structure as the gateway stores it. */
        public byte[] getsSensorInfoType() {
            return new Buf().b(bSensorIndex).b(bSensorType).b(bDefenceIndex).b(bPresetIndex).b(bTabType).b(0).s(0)
                    .f(name, 32).f(uid, 32).f(key, 32).get();
        }
    }

    public static class DeviceType {
        /** Switch panels with 2, 3 and 4 ways are types 12-14 and 17; the others have one channel. */
        public static int getDeviceChannelNum(int type) {
            switch (type) {
                case 12:
                case 17:
                case 19:
                    return 2;
                case 13:
                    return 3;
                case 14:
                    return 4;
                default:
                    return 1;
            }
        }
    }

    public static class DeviceControl {
        public static byte[] getData(int sensorType, int length, byte[] value) {
            return new Buf().i(sensorType).i(length).raw(value).get();
        }
    }

    public static class DeviceControl_SwitchValue {
        public static byte[] getData(byte index, byte state, byte ioSelect, byte canSeek) {
            return new Buf().b(index).b(state).b(ioSelect).b(canSeek).get();
        }
    }

    public static class Room {
        public static byte[] getRoomData(String name, int index) {
            return new Buf().str(name, 32).i(index).get();
        }
    }

    public static class RoomAddDevices {
        public static byte[] getRoomData(int room, int device) {
            return new Buf().i(room).i(device).get();
        }
    }

    // ---- IR remote controls ----

    public static class CreateRemoteControler {
        public static byte[] CreateRemoteControlerData(int flag, int index, byte[] name) {
            return new Buf().i(flag).i(index).f(name, 32).get();
        }
    }

    public static class CreateRemoteControlerLearnKey {
        public static byte[] LearnKeyData(int room, int key) {
            return new Buf().i(room).i(key).get();
        }

        public static byte[] LearnKeyData(int room, int key, String name) {
            return new Buf().i(room).i(key).str(name, 32).get();
        }
    }

    public static class CreateRemoteVoiceSwitch {
        public static byte[] LearnKeyData2(int switchId, int voice) {
            return new Buf().i(switchId).i(voice).get();
        }
    }

    public static class CreateActionSwitchColor {
        public static byte[] controlSwitchColor(int switchId, int r, int g, int b, int light) {
            return new Buf().i(switchId).b(r).b(g).b(b).b(light).get();
        }
    }

    public static class AddInfraredTab {
        public static byte[] getData(int type, int index, String name) {
            return new Buf().i(type).i(index).str(name, 32).get();
        }
    }

    // ---- scenes ----

    /** A scene table entry: kind, flags, week, second, name[32], picture and trigger fields. */
    public static class SceneTableInfo {
        public static byte[] CreateTbale(byte kind, byte enable, byte action, int sec, String name, int picture) {
            return new Buf().b(kind).b(enable).b(action).b(0).i(sec).str(name, 32).i(picture).get();
        }

        public static byte[] CreateChainTbale(byte kind, byte enable, byte action, int defenseState, String name,
                                              int week, int sec, int trigger, byte active, int activeStart,
                                              int activeEnd) {
            return new Buf().b(kind).b(enable).b(action).b(defenseState).i(week).i(sec).str(name, 32).i(trigger)
                    .b(active).b(0).s(0).i(activeStart).i(activeEnd).get();
        }

        public static byte[] editSceneTbale(int index, byte kind, byte enable, byte week, int sec, String name,
                                            int picture) {
            return new Buf().i(index).b(kind).b(enable).b(week).b(0).i(sec).str(name, 32).i(picture).get();
        }

        public static byte[] editChainTable(int index, byte kind, byte defenseState, byte week, int sec, String name,
                                            int sensorIndex, int sensorChannel, int actFlag, byte activeEnable,
                                            int activeStart, int activeEnd) {
            return new Buf().i(index).b(kind).b(defenseState).b(week).b(activeEnable).i(sec).str(name, 32)
                    .i(sensorIndex).i(sensorChannel).i(actFlag).i(activeStart).i(activeEnd).get();
        }
    }

    /** One 16-byte scene target. */
    public static class sceneAddTarget {
        public static byte[] getTableTargetData(int scene, int targetType, int index, short switchType, short delay,
                                                byte net, int extra, int reserved) {
            return new Buf().b(scene).b(targetType).b(index).b(net).s(switchType).s(delay).i(extra).i(reserved).get();
        }

        /** The 20-byte form: the target's id, then the 16-byte target. */
        public static byte[] getTableTargetData(int targetId, int scene, int targetType, int index, short switchType,
                                                short delay, byte net, int extra, int reserved) {
            return new Buf().i(targetId).raw(getTableTargetData(scene, targetType, index, switchType, delay, net, extra,
                    reserved)).get();
        }

        public static byte[] setTableTargetData(int targetId, int scene, int targetType, byte index, short switchType,
                                                short delay, byte channel, int extra, int reserved) {
            return new Buf().b(scene).b(targetType).b(index).b(channel).s(switchType).s(delay).i(extra)
                    .s(targetId).s(reserved).get();
        }
    }

    /** One 8-byte trigger source of a scene. */
    public static class sceneAddTriggerSource {
        public static byte[] getAddSourceData(int scene, byte index, byte channel, int state) {
            return new Buf().b(scene).b(index).b(channel).b(0).i(state).get();
        }
    }

    public static class getList_CMD {
        public static byte[] getTbale(byte table) {
            return new Buf().b(table).b(0).s(0).get();
        }
    }

    public static class tP2P_ADD_SCENE_LIST_SOURCE_REQ {
        public static byte[] parseContent(int index, byte[] table) {
            return new Buf().i(index).raw(table).get();
        }
    }

    public static class tP2P_SET_SCENE_LIST_REQ {
        public static byte[] parseContent(int index, byte[] table) {
            return new Buf().i(index).raw(table).get();
        }
    }

    public static class tP2P_ADD_SCENE_LIST_TARGET_REQ {
        public static byte[] parseContent(int index, byte[] targets) {
            return new Buf().i(index).i(targets.length).raw(targets).get();
        }
    }

    public static class tP2P_DEL_SCENE_LIST_REQ {
        public static byte[] parseContent(int kind, int index) {
            return new Buf().i(kind).i(index).get();
        }
    }

    public static class tP2P_GET_POWER_PLUG_FOR_ALL_ONOFF_REQ {
        public static byte[] parseContent(int index, int cmd, byte[] data) {
            return new Buf().i(index).i(cmd).raw(data).get();
        }
    }
}
