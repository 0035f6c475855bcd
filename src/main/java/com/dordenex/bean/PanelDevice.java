/*
 * Record for one panel-controlled device, with its index, name, type, on/off status, curtain
 * percentage, room and RF channel, each read and written through plain accessors.
 */
package com.dordenex.bean;

/**
 * SP30P设备
 *
 */
public class PanelDevice {
	public int deviceIndex; //传感器序号
	public String name = "";//传感器名字
	public int deviceType;//设备类型
	/**
	 * status and progress are separate fields; changing one leaves the other as it was.
	 */
	public int status;//状态,1:开; 0:关
	public int progress;// 窗帘百分比 0-100%
	public int roomIndex;//房间序号
	public int channel;//射频通道

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getRoomIndex() {
		return roomIndex;
	}

	public void setRoomIndex(int roomIndex) {
		this.roomIndex = roomIndex;
	}

	/**
	 * Stores the value unchanged, so nothing keeps it within 0-100.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getProgress() {
		return progress;
	}
}
