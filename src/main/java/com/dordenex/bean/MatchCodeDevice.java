/*
 * Carries the name of a sensor that is already present, an existing count, send and receive signal
 * strengths and a device type. There is no constructor, so the ints start at 0 and the name at
 * null until the setters run.
 */
package com.dordenex.bean;

public class MatchCodeDevice {

	/**
	 * alreadyInSensorName : 设备1
	 * existCount : 1
	 */

	public String alreadyInSensorName;
	public int existCount;
	/**
	 * Neither signal setter clamps to 0-5; out-of-range values are stored as given.
	 */
	public int sendZibeeSignalStrength;// 发送Zibee信号强度
	// 取值0-5
	public int recvZibeeSignalStrength;// 接收Zibee信号强度
	public int deviceType;// 设备类型

	public String getAlreadyInSensorName() {
		return alreadyInSensorName;
	}

	public void setAlreadyInSensorName(String alreadyInSensorName) {
		this.alreadyInSensorName = alreadyInSensorName;
	}

	public int getExistCount() {
		return existCount;
	}

	public void setExistCount(int existCount) {
		this.existCount = existCount;
	}

	public int getSendZibeeSignalStrength() {
		return sendZibeeSignalStrength;
	}

	public void setSendZibeeSignalStrength(int sendZibeeSignalStrength) {
		this.sendZibeeSignalStrength = sendZibeeSignalStrength;
	}

	public int getRecvZibeeSignalStrength() {
		return recvZibeeSignalStrength;
	}

	public void setRecvZibeeSignalStrength(int recvZibeeSignalStrength) {
		this.recvZibeeSignalStrength = recvZibeeSignalStrength;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}
}
