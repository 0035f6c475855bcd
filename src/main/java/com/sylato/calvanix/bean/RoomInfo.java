/*
 * Describes a room: its index, display name, sort position, protection state and device lists.
 * Rooms sort by sortid ascending. A room parsed from a byte record takes its name from the first
 * 32 bytes and its index and protection value from the two bytes after them.
 */
package com.sylato.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class RoomInfo implements Serializable,Comparable<RoomInfo>{

	public static final long serialVersionUID = 1L;
	/**
	 * Evaluates to 254, the index given to rooms built from a name alone.
	 */
	public static final int ROOMDEFALUTINDEX = 0xfe & 0x00ff;
	public static boolean  isLog = true;

    public boolean isHdSelect;
	public boolean  isOpen;
	
	
	public boolean isCheck = false;
	

	public RoomInfo(){

		// 255555 sorts rooms made here after any room with a sortid of 0-254.
		sortid=255555;
	}

	@Override
	public int compareTo(RoomInfo another) {
		// Only the sign of the difference is returned: sortid 3 against 255555 gives -1.
		int i = this.sortid-another.sortid;
		if (i > 0) {
			return 1;
		}else if (i < 0) {
			return -1;
		}else {
			return 0;
		}
		
	}
	
	public RoomInfo(String roomName,int roomIndex, int sortid){
		this.roomIndex = roomIndex;
		this.roomName = roomName;
		this.sortid = sortid;
	}
	
	public RoomInfo(String roomName){
		this.roomIndex = ROOMDEFALUTINDEX;
		this.roomName = roomName;
	}

	/**
	 * Field initializers run before each constructor body, so sortid starts at 254 and changes
	 * only where a constructor sets it.
	 */
	public int backid = -1;
	public int roomIndex  = -1;
	public int sortid = ROOMDEFALUTINDEX;
	public  boolean  isSelect;
	public String roomName="其他";
    public List<RoomDeviceInfo> rd = new ArrayList<RoomDeviceInfo>();
    public List<DeviceInfo> di = new ArrayList<DeviceInfo>();
    public  int isProtect;


	public List<DeviceInfo> getDi() {
		return di;
	}

	public int getIsProtect() {
		return isProtect;
	}

	public List<RoomDeviceInfo> getRd() {
		return rd;
	}

	public int getRoomIndex() {
		return roomIndex;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setDi(List<DeviceInfo> di) {
		this.di = di;
	}

	public void setIsProtect(int isProtect) {
		this.isProtect = isProtect;
	}

	public void setRd(List<RoomDeviceInfo> rd) {
		this.rd = rd;
	}

	public void setRoomIndex(int roomIndex) {
		this.roomIndex = roomIndex;
	}

	public void setRoomName(String roomName)
	{
		this.roomName = roomName;
	}


	public RoomInfo(byte[] byData){

		// Records shorter than 36 bytes keep every default, such as roomIndex -1 and the default
		// name; bytes 34 and 35 are never read.
		if (byData.length < 36) return;


		byte[] byDestName = new byte[32] ;
		System.arraycopy(byData, 0, byDestName, 0, 32);
        // The byte is masked to read it as unsigned, so values above 127 stay positive here.
        this.roomIndex  = byData[32] & 0x00ff;
		// Read as a signed byte, unlike the index above.
		this.isProtect = byData[33];

		try {
			// If decoding throws, the default name stays.
			this.roomName = StringUtils.getStringFromByte(byDestName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (isLog) {
			LogHelper.d(getClass().getSimpleName(), "字节数组构造 房间信息: roomName："+roomName+"   roomIndex ="+roomIndex);
		}
		
		LogHelper.i("kk", "字节数组构造 房间信息: roomName："+roomName+"   roomIndex ="+roomIndex);
	}

	public  RoomInfo(String roomName, int roomIndex)
	{
		// The cast keeps only the low 8 bits: 300 becomes 44 and -2 becomes 254.
		this.roomIndex = ((byte) roomIndex) & 0x00ff;
		this.roomName = roomName;
		isSelect = false;
		sortid = 255555;
	}


}
