/*
 * Passes device-settings replies, such as firmware, Wi-Fi, audio, video, recording, SD card and
 * NVR details, to one registered listener kept in a shared instance. Each override hands its
 * arguments to the current listener and drops the event when none is set. getAudioInfo is the only
 * method that changes a value before forwarding it. The listener is read again on each event, so a
 * replacement takes effect from the next event on.
 */
package com.dordenex.callback;

import com.dordenex.bean.SWifiAp;
import com.dordenex.callback.iface.DeviceAdvancedInfoInterface;

import java.util.List;

public class DeviceAdvancedInfoImplement implements DeviceAdvancedInfoInterface {

    public DeviceAdvancedInfoInterface mCallback = null;

    public static DeviceAdvancedInfoImplement manager;

    /**
     * Synchronized on the class, so the first concurrent callers get one shared instance, created
     * on demand.
     */
    public static synchronized DeviceAdvancedInfoImplement getInstance() {
        if (manager == null) {
            synchronized (DeviceAdvancedInfoImplement.class) {
                manager = new DeviceAdvancedInfoImplement();
            }
        }
        return manager;
    }

    public DeviceAdvancedInfoImplement() {
    }

    /**
     * Returns the field as it is, which is null until setmCallback has been called.
     */
    public DeviceAdvancedInfoInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    /**
     * There is a single slot, so registering a new listener removes the previous one from the
     * event flow.
     */
    public void setmCallback(DeviceAdvancedInfoInterface mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void getDeviceFirmwareInfo(String uid, String firmwareVersion, String firmwareBuildTime, String firmwareCpuType, String hardwareVersion,String wifiVersion, String factoryModel) {
        // The field is read once into a local, so the null check and the call use the same
        // reference even if the field is replaced in between.
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            // The seven firmware strings reach the listener in the same order and unchanged.
            callback.getDeviceFirmwareInfo(uid, firmwareVersion, firmwareBuildTime, firmwareCpuType, hardwareVersion,wifiVersion,factoryModel);
        }
    }

    @Override
    public void getCurrentWifiState(String uid, String deviceSSID, int channel, int quality) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            // Channel and quality are passed as received, with no range check here.
            callback.getCurrentWifiState(uid, deviceSSID, channel, quality);
        }
    }

    @Override
    public void getWifiApList(String uid, List<SWifiAp> wifiAps) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            // The list is passed by reference, so the listener sees the caller's list object
            // itself.
            callback.getWifiApList(uid, wifiAps);
        }
    }

    @Override
    public void getAudioInfo(String uid, int volume, int mode) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            // A volume below 0 or above 255 becomes 155. For example 300 or -1 become 155, while
            // 40 passes unchanged. The check runs only when a listener is set.
            if (volume > 255 || volume < 0) volume = 155;
            // mode is checked on its own under the same 0 to 255 rule, so one field can be
            // replaced while the other is kept.
            if (mode > 255 || mode < 0) mode = 155;
            callback.getAudioInfo(uid, volume, mode);
        }
    }

    @Override
    public void getVideoFlipModel(String uid, int model) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getVideoFlipModel(uid, model);
        }
    }

    @Override
    public void getRecordModel(String uid, int record) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getRecordModel(uid, record);
        }
    }

    @Override
    public void getDevIpAddress(String uid, boolean dhcp, String ipAddress) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getDevIpAddress(uid, dhcp, ipAddress);
        }
    }

    @Override
    public void getEnvMode(String uid, int mode) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getEnvMode(uid, mode);
        }
    }

    @Override
    public void getIRLedMode(String uid, int mode) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getIRLedMode(uid, mode);
        }
    }


    @Override
    public void getMotionDetecting(String uid, boolean motionOpen, int sensitivity, int track) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getMotionDetecting(uid, motionOpen, sensitivity, track);
        }
    }

    @Override
    public void getSDCardSizeInfo(String uid, int totalSize, int remainderSize) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getSDCardSizeInfo(uid, totalSize, remainderSize);
        }
    }

    @Override
    public void operatingResult(String uid, int opertatingCode, boolean success) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            // opertatingCode and success are forwarded as they are; this class does not interpret
            // the code.
            callback.operatingResult(uid, opertatingCode, success);
        }
    }

    @Override
    public void getLoginDevicePushName(String uid, String name) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getLoginDevicePushName(uid, name);
        }
    }

    @Override
    public void getDSTEnable(String uid, int code) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getDSTEnable(uid, code);
        }
    }

    @Override
    public void getIRCutMode(String uid, int code) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getIRCutMode(uid, code);
        }
    }

    @Override
    public void getOSDEnable(String uid, int code) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getOSDEnable(uid, code);
        }
    }

    @Override
    public void getRecordTime(String uid, byte[] timeData, int len){
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            // The byte array is handed over with len as a separate argument, so the listener must
            // use len rather than assume the whole array is valid.
            callback.getRecordTime(uid, timeData, len);
        }
    }

    @Override
    public void getTimeZone(String uid, int offset) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            // The offset is forwarded raw; any unit or sign handling is left to the listener.
            callback.getTimeZone(uid, offset);
        }
    }
    @Override
    public void getNvrDeviceInfoCallback(String uid, String nvrVersion, String buildTime, String model, String diskSpace, String freeDiskSpace, String channelCount, String ssidVersion) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            // The NVR sizes and channel count arrive as strings and are passed on without parsing.
            callback.getNvrDeviceInfoCallback(uid, nvrVersion, buildTime, model, diskSpace, freeDiskSpace, channelCount, ssidVersion);
        }
    }
    @Override
    public void getNvrDiskInfoCallback(String uid, boolean beDiskExist, int totalSpace, int remainingSpace, int result) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            // beDiskExist, both space values and result are forwarded together, even when
            // beDiskExist is false.
            callback.getNvrDiskInfoCallback(uid, beDiskExist, totalSpace, remainingSpace, result);
        }
    }

    @Override
    public void loginDeviceRegeditResult(String uid, boolean result) {
        DeviceAdvancedInfoInterface callback = getCallback();
        if (null != callback) {
            // Forwarded like the other replies; nothing happens when no listener is set.
            callback.loginDeviceRegeditResult(uid, result);
        }
    }
}
