/*
 * Declares the listener for device settings and status readings, one method per reading, each
 * keyed by a uid string. The outcome of a set operation comes through operatingResult as a type
 * code and a success flag. The get-prefixed methods deliver values such as firmware version
 * strings, motion-detection levels, storage sizes, audio levels, Wi-Fi state and access-point
 * lists, and NVR disk and device details.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.SWifiAp;

import java.util.List;

public interface DeviceAdvancedInfoInterface {
	/**
	 * type is an int code and result is the success flag; DeviceAdvancedInfoManager defines int
	 * constants from 0x10000 to 0x1000f for its set operations.
	 */
	public void operatingResult(final String uid, final int type, final boolean result);
	public void getDeviceFirmwareInfo(String uid, String HardWareVer, String SoftWareVer, String KernelVer, String EncoderVer, String DecoderVer, String ZigbeeSoftWareVer);
	public void getMotionDetecting(String uid, boolean isOpen, int detectingValue, int triggerValue);
	public void getSDCardSizeInfo(String uid, final int SDCardSizeMax, final int SDCARDSizeNow);
	public void getAudioInfo(String uid, final int microValue, final int volumeValue);
	public void getCurrentWifiState(String uid, final String name, final int state, final int level);
	public void getWifiApList(String uid, final List<SWifiAp> wifiApList);
	public void getRecordModel(String uid, final int model);
	public void getOSDEnable(String uid, final int isOpen);
	public void getDSTEnable(String uid, final int isOpen);
	public void getIRLedMode(String uid, final int model);
	public void getEnvMode(String uid, final int model);
	public void getIRCutMode(String uid, final int model);
	/**
	 * The record-time data arrives as a raw byte array with a separate length rather than as
	 * decoded fields.
	 */
	public void getRecordTime(String uid, byte[] reserve, int reserveLen);
	public void getLoginDevicePushName(String uid, String pushName);
	public void loginDeviceRegeditResult(String uid, boolean isSuccess);
	public void getVideoFlipModel(String uid, final int model);
	public void getNvrDiskInfoCallback(String uid, boolean isSDCardExist, int devDiskNumber, int devDiskTotalCapacity, int devDiskUsedCapacity);
	public void getNvrDeviceInfoCallback(String uid, String devName, String devModel, String devVersion, String devSerial, String devMac, String devOEM, String extraInfo);
	public void getTimeZone(String uid, final int timezone);
	public void getDevIpAddress(String uid, boolean isDhcp, String ipAddress);
}
