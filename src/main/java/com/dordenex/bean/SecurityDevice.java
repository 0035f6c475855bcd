/*
 * Record for one security sensor, with its index, name, bitwise type, room and armed flag, each
 * with a plain getter and setter.
 */
package com.dordenex.bean;

/**
 * SP30设备
 *
 */
public class SecurityDevice {
	public int deviceIndex; //传感器序号
	public String name = "";//传感器名字
	/**
	 * Stored as one int; callers test or set individual bits themselves.
	 */
	public int deviceType;//设备类型 按位表示
	
	public int roomIndex;//房间序号
	/**
	 * Exposed as isProtection() and setProtection(boolean), and starts false.
	 */
	public boolean isProtection;//是否布防

	public int getDeviceIndex() {
		return deviceIndex;
	}

	public void setDeviceIndex(int deviceIndex) {
		this.deviceIndex = deviceIndex;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public int getRoomIndex() {
		return roomIndex;
	}

	public void setRoomIndex(int roomIndex) {
		this.roomIndex = roomIndex;
	}

	public boolean isProtection() {
		return isProtection;
	}

	public void setProtection(boolean isProtection) {
		this.isProtection = isProtection;
	}
}
