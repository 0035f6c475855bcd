/*
 * Record for one infrared appliance, holding its index among all devices, its name, its device
 * type and its room index, all set through the constructor or the setters.
 */
package com.dordenex.bean;

public class HomeApplianceInfraredDevice {

	public HomeApplianceInfraredDevice() {
		super();
	}

	/**
	 * The intDeviceType argument becomes deviceType; no value is checked.
	 */
	public HomeApplianceInfraredDevice(int deviceIndex, String name, int intDeviceType, int roomIndex) {
		super();
		this.deviceIndex = deviceIndex;
		this.name = name;
		this.deviceType = intDeviceType;
		this.roomIndex = roomIndex;
	}

	public int deviceIndex;// 设备在所有设备里的序号
	public String name = "";// 设备名称
	/**
	 * The setter stores the whole int, so callers must combine or clear individual bits
	 * themselves.
	 */
	public int deviceType;// 设备类型 按位表示

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public int roomIndex;// 所在房间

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

	public int getRoomIndex() {
		return roomIndex;
	}

	public void setRoomIndex(int roomIndex) {
		this.roomIndex = roomIndex;
	}
}
