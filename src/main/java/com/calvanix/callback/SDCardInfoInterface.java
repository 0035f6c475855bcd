package com.calvanix.callback;

/**
 * Receives the storage state of a device's SD card.
 */
public interface SDCardInfoInterface{
	/**
	 * 
	 * @param did 设备ID
	 * @param totalFlag 总存储容量是否表示有效
	 * @param totalCapacity 总存储容量
	 * @param remainFlag 剩余容量标志是否有效
	 * @param remainCapacity 剩余容量
	 * @param recordFlag 录像百分比是否有效
	 * @param percent 录像百分比0-100
	 * @param sdExsit SD卡是否存在 0未插入  1插入
	 */
	public void getSDCardInfo(String did, int totalFlag, int totalCapacity, int remainFlag, int remainCapacity, int recordFlag, int percent, int sdExsit);

}
