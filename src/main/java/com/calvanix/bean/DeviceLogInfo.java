/*
 * Holds one device log entry. It is built either from explicit values or from one of three byte
 * layouts, and the constructor chosen picks the layout. Every constructor stores the alarm type as
 * an unsigned value. compareTo orders entries by dwAlarmTime, largest first, so sorting a list
 * puts the newest entry at the front.
 */
package com.calvanix.bean;

import com.tutk.IOTC.Packet;
import com.sylato.calvanix.util.StringUtils;

import java.io.Serializable;


public class DeviceLogInfo implements Serializable,
		Comparable<DeviceLogInfo> {
	public String UID;
	public String userName = "";
	public byte bSensorIndex;
	public int bAlarmType;
	public int dwAlarmTime;
	public String fileImgCloudPath;
	public int bLogIndex;
	public boolean isFingerLockLog;
	public String dateString;
	public String day;
	public int mDay;
	public int month;
	public int year;
	public int getLogIndex() {
		return bLogIndex;
	}

	public void setLogIndex(int bLogIndex) {
		this.bLogIndex = bLogIndex;
	}

	public String getFileImgCloudPath() {
		return fileImgCloudPath;
	}

	public void setFileImgCloudPath(String fileImgCloudPath) {
		this.fileImgCloudPath = fileImgCloudPath;
	}



	public DeviceLogInfo(byte sensorIndex, byte alarmType, int alarmTime) {
		bSensorIndex = sensorIndex;
		// Masking with 0xff keeps the type in 0–255, so (byte)0xF0 becomes 240 instead of -16.
		bAlarmType = alarmType & 0xff;
		dwAlarmTime = alarmTime;
	}

	// Newest logs first
	@Override
	public int compareTo(DeviceLogInfo another) {
		// A larger time in this entry returns -1 and sorts it earlier. For example, times 200 and
		// 100 give v=100, which returns -1.
		int v = this.dwAlarmTime - another.dwAlarmTime;
		if (v > 0) {
			return -1;
		} else if (v < 0) {
			return 1;
		}
		return 0;
	}

	public DeviceLogInfo(byte[] data) {
		bSensorIndex = data[0];
		bAlarmType = data[1] & 0xff;
		// In this layout the sensor index is at byte 0, the type at byte 1 and the time in bytes
		// 4–7. Bytes 2 and 3 are not read.
		dwAlarmTime = Packet.byteArrayToInt_Little(data, 4);
	}

	public DeviceLogInfo(byte[] data, boolean isFingerLockLog) {
		bSensorIndex = data[0];
		bAlarmType = data[1] & 0xff;
		// In this layout the time starts at offset 2, directly after the type byte.
		dwAlarmTime = Packet.byteArrayToInt_Little(data, 2);
		this.isFingerLockLog = isFingerLockLog;
	}
/**
 * In this layout the time is at offset 0, the type at 4, the sensor index at 7 and a 32-byte user
 * name at 8, so data needs at least 40 bytes. With longname the type is raised by 999, which moves
 * raw 3 to 1002 and places these codes in 999–1254, outside the plain 0–255 range.
 */
public  DeviceLogInfo(byte[] data,boolean isfingerlog,boolean longname) {
	dwAlarmTime=Packet.byteArrayToInt_Little(data, 0);
	bAlarmType=data[4] & 0xff;
	if(longname)
		bAlarmType+=999;
	bSensorIndex=data[7];
	this.isFingerLockLog = isfingerlog;
	byte[] nameByte=new byte[32];
	System.arraycopy(data, 8, nameByte, 0, 32);
	userName = StringUtils.getStringFromByte(nameByte);
}
	
	public int getbAlarmType() {
		return bAlarmType;
	}

	public void setbAlarmType(int bAlarmType) {
		this.bAlarmType = bAlarmType;
	}

	public int getDwAlarmTime() {
		return dwAlarmTime;
	}

	public void setDwAlarmTime(int dwAlarmTime) {
		this.dwAlarmTime = dwAlarmTime;
	}

	public byte getbSensorIndex() {
		return bSensorIndex;
	}

	public void setbSensorIndex(byte bSensorIndex) {
		this.bSensorIndex = bSensorIndex;
	}


}
