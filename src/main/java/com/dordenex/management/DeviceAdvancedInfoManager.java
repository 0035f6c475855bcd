/*
 * A lazily created singleton forwards device-setting reads and writes, each keyed by a uid string,
 * to the ChannelManagement singleton and returns nothing. Most methods pass their arguments
 * straight through. setRecordModelInfo first rewrites the head of the caller's buffer, and
 * setMotionEnableInfo swaps the order of its two ints. The int constants are the distinct codes
 * 0x10000 through 0x1000f for set operations.
 */
package com.dordenex.management;

import com.tutk.IOTC.ChannelManagement;
import com.sylato.calvanix.util.Packet;

public class DeviceAdvancedInfoManager {
	public static DeviceAdvancedInfoManager manager;
	/**
	 * 设备密码
	 */
	public final static int SETPASSWORD = 0x10005;
	/**
	 * 视频翻转
	 */
	public final static int SETVIDEOFLIP = 0x10006;
	/**
	 * 喇叭音量2
	 */
	public final static int SETVOLUMEVALUE = 0x10007;
	/**
	 * 设置wifi连接
	 */
	public final static int SETWIFICONNECTION = 0x10008;
	/**
	 * 设置录像模式
	 */
	public final static int SETRECORDMODE = 0x10009;
	/**
	 * 设置时区
	 */
	public final static int SETTIMEZONE = 0x1000a;
	/**
	 * 设置osd
	 */
	public final static int SETOSDENABLE = 0x1000b;
	/**
	 * 夏令时
	 */
	public final static int SETDSTENABLE = 0x1000f;
	/**
	 * 红外模式
	 */
	public final static int SETIRLEDMODE = 0x1000d;
	/**
	 * 环境模式
	 */
	public final static int SETENVMODE = 0x1000e;
	/**
	 * 设置红外开关
	 */
	public final static int SETIRCUTMODE = 0x1000c;

	/**
	 * With these four, each value from 0x10000 to 0x1000f is used exactly once. Declaration order
	 * does not follow value order, and a new code needs a value outside that range to stay
	 * distinct.
	 */
	public final static int SETMICVALUE = 0x10003;

	public final static int SETMOTIONEVALUE = 0x10004;

	public final static int SETDEVICENAME = 0x10001;

	public final static int SETFORMATSDCARD = 0x10002;
	/**
	 * 绑定推送Id
	 */
	public final static int SETDEVICEMIPUSH = 0x10000;

	/**
	 * The method is static synchronized, so concurrent first calls create only one instance.
	 */
	public static synchronized DeviceAdvancedInfoManager getInstance() {
		if (manager == null) {
			synchronized (ConnectionManager.class) {
				manager = new DeviceAdvancedInfoManager();
			}
		}
		return manager;
	}

	public void loginDeviceRegeditPush(final String uid, final String appName, final String appToken, final boolean isOpen) {
		ChannelManagement.getInstance().loginDeviceRegeditPush(uid, appName, appToken, isOpen);
	}

	public void getDeviceAdvancedInfo(String uid) {
		ChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(uid);
	}

	/**
	 * The passwords are forwarded in new-then-old order.
	 */
	public void setNewPassword(final String uid, final String newPwd, final String oldPwd) {
		ChannelManagement.getInstance().SetNewPasswordParam(uid, newPwd, oldPwd);
	}

	public void setVedioFlipMode(final String uid, final int model) {
		ChannelManagement.getInstance().SetVideoModeParam(uid, model);

	}

	public void setVolumeValue(String uid, int value) {
		ChannelManagement.getInstance().SetSpeakParam(uid, value);
	}

	public void setWifiConnection(String uid, String wifiName, String WifiPass,
			int level, int isEnable) {
		ChannelManagement.getInstance().SetWifiConnection(uid, wifiName,
				WifiPass, level, isEnable);
	}

	public void getCurrentWifiState(String uid) {
		ChannelManagement.getInstance().getCurrentWifiLinkState(uid);
	}

	public void getWifiApList(String uid) {
		ChannelManagement.getInstance().GetListWifiAp(uid);
	}

	/**
	 * Models 0, 1 and 2 select the ints 0, 7 and 3; their 4-byte form from
	 * Packet.intToByteArray_Little replaces the first four bytes of recordByte in place, so the
	 * caller's array changes, e.g. model 2 writes the bytes for 3. Any other model leaves the
	 * buffer untouched. For models 0 to 2, a null recordByte or one shorter than four bytes makes
	 * arraycopy throw.
	 */
	public void setRecordModelInfo(String uid, int model, byte[] recordByte) {
		if (model == 0) {
			byte[] by = Packet.intToByteArray_Little(0);
			System.arraycopy(by, 0, recordByte, 0, 4);
		} else if (model == 1) {
			byte[] by = Packet.intToByteArray_Little(7);
			System.arraycopy(by, 0, recordByte, 0, 4);
		} else if (model == 2) {
			byte[] by = Packet.intToByteArray_Little(3);
			System.arraycopy(by, 0, recordByte, 0, 4);
		}

		// The length argument is always 64 whatever the size of recordByte, and the call is made
		// even when no model branch matched.
		ChannelManagement.getInstance().SetRecordTimeParam(uid, recordByte, 64);
		
		
	}

	public void getNvrDiskInfo(String uid) {
		ChannelManagement.getInstance().getNvrDiskInfo(uid);
	}

	public void getNvrDeviceInfo(String uid) {
		ChannelManagement.getInstance().getNvrDeviceInfo(uid);
	}

	public void getRecordTime(String uid, int channel) {
		ChannelManagement.getInstance().GetRecordTimeParam(uid, channel);
	}

	public void setOSDEnable(String uid, final int enable) {
		ChannelManagement.getInstance().SetOSDItemParam(uid, enable);
	}

	public void setDSTEnable(String uid, final int enable) {
		ChannelManagement.getInstance().SetDSTItemParam(uid, enable);
	}

	public void setIRLedMode(String uid, final int model) {
		ChannelManagement.getInstance().SetIRLedParam(uid, model);
	}

	public void setEnvMode(String uid, final int model) {
		ChannelManagement.getInstance().SetEnvironmentModeParam(uid, model);
	}

	public void setIRCutMode(String uid, final int model) {
		ChannelManagement.getInstance().SetIRParam(uid, model);
	}

	/**
	 * rule and isNeedDst travel with the timezone in one call, separate from setDSTEnable.
	 */
	public void setTimeZone(String uid, final int timezone, final int rule,
			final int isNeedDst) {
		ChannelManagement.getInstance().SetTimeZoneParam(uid, timezone, rule,
				isNeedDst);
	}

	public void getLoginDevicePushName(final String uid) {
		ChannelManagement.getInstance().getLoginDevicePushName(uid);
	}

	public void setLoginDevicePushName(final String uid, final String name) {
		ChannelManagement.getInstance().LogindeviceSetPushName(uid,
				name);
	}

	public void formatSDCard(String uid) {
		ChannelManagement.getInstance().FormatSD(uid);
	}

	public void getIPAddress(String uid) {
		ChannelManagement.getInstance().getDevIpAddress(uid);
	}

	/**
	 * Callers pass the alarm before the value, but SetMotiondetectParam receives the value first.
	 */
	public void setMotionEnableInfo(final String uid,
			final int motiondetectAlarm, final int motiondetectValue) {
		ChannelManagement.getInstance().SetMotiondetectParam(uid,
				motiondetectValue, motiondetectAlarm);
	}

	public void setMicroValue(String uid, int value) {
		ChannelManagement.getInstance().SetMICParam(uid, value);
	}
}
