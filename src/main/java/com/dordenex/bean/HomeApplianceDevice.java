/*
 * Plain record tying a table entry (type, name, index) to an infrared device index and a room
 * index. Values come from the five-argument constructor or the setters and are stored as given,
 * with no range checks.
 */
package com.dordenex.bean;

public class HomeApplianceDevice {
	/**
	 * Leaves every int at 0 and tableName null, because the fields have no initialisers.
	 */
	public HomeApplianceDevice() {	}

	public HomeApplianceDevice(int tableType, String tableName, int tableIndex, int homeApplianceInfraredIndex,
			int roomIndex) {
		super();
		this.tableType = tableType;
		this.tableName = tableName;
		this.tableIndex = tableIndex;
		this.homeApplianceInfraredIndex = homeApplianceInfraredIndex;
		this.roomIndex = roomIndex;
	}

	public int tableType;
	public String tableName;
	public int tableIndex;
	/**
	 * Stored only as a number; nothing here checks that a matching infrared device exists.
	 */
	public int homeApplianceInfraredIndex;
	public int roomIndex;
	

	public int getTableType() {
		return tableType;
	}
	public void setTableType(int tableType) {
		this.tableType = tableType;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public int getTableIndex() {
		return tableIndex;
	}
	public void setTableIndex(int tableIndex) {
		this.tableIndex = tableIndex;
	}
	
	public int getHomeApplianceInfraredIndex() {
		return homeApplianceInfraredIndex;
	}
	public void setHomeApplianceInfraredIndex(int homeApplianceInfraredIndex) {
		this.homeApplianceInfraredIndex = homeApplianceInfraredIndex;
	}
	public int getRoomIndex() {
		return roomIndex;
	}
	public void setRoomIndex(int roomIndex) {
		this.roomIndex = roomIndex;
	}

}
