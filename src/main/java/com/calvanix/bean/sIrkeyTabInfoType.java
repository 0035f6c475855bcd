/*
 * Decodes one 40-byte record for an infrared remote-control tab into fields: five leading index
 * and type bytes, and a 32-byte name that is also converted into a String. Construction logs the
 * decoded values. After that, the getters and setters only read and replace the fields.
 */
package com.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

public class sIrkeyTabInfoType {

	
	public byte bSensorIndex;	//红外转发器 ，传感器数组下标
	public byte bTabIndex;	//码块编号数组下标
	public byte bLastControlIndex;	//上一次发送的码片编号数组下标
	public byte bTabType;	//传感器 Tab类型

	public byte bRoomIndex;	//该传感器的房间

	//备用
	public byte[] bak = new byte[3];
	
	//名字
	public byte[] cName = new byte[32];
	public String  sname;
	
	/**
	 * Record length in bytes: 5 index bytes, 3 skipped bytes, and the 32-byte name at offset 8 (8
	 * + 32 = 40).
	 */
	public static int Size = 40;
	
	
	/**
	 * datainfo must hold at least 40 bytes, otherwise the name copy throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public sIrkeyTabInfoType(byte[]datainfo){
		this.bSensorIndex = datainfo[0];
		this.bTabIndex = datainfo[1];
		this.bLastControlIndex = datainfo[2];
		this.bTabType = datainfo[3];
		this.bRoomIndex = datainfo[4];
		// Bytes 5 to 7 are not read, so bak keeps its zeroed contents; the name occupies bytes 8
		// to 39.
		System.arraycopy(datainfo, 8, this.cName, 0, 32);
		this.sname = StringUtils.getStringFromByte(cName);

		LogHelper.d(sIrkeyTabInfoType.class.getSimpleName(),	"" + this.sname +
																							" remoteControler.bTabType= "+this.bTabType +
																							"    remoteControler.bTabIndex= "+this.bTabIndex+
																							"    remoteControler.bSensorIndex= "+this.bSensorIndex+
																							"    remoteControler.bRoomIndex= "+this.bRoomIndex+
																							"    remoteControler.bLastControlIndex= "+this.bLastControlIndex);
	}
	
	public byte[] getBak() {
		return bak;
	}
	public void setBak(byte[] bak) {
		this.bak = bak;
	}
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public byte getbLastControlIndex() {
		return bLastControlIndex;
	}
	public void setbLastControlIndex(byte bLastControlIndex) {
		this.bLastControlIndex = bLastControlIndex;
	}
	public byte getbRoomIndex() {
		return bRoomIndex;
	}
	public void setbRoomIndex(byte bRoomIndex) {
		this.bRoomIndex = bRoomIndex;
	}
	public byte getbSensorIndex() {
		return bSensorIndex;
	}
	public void setbSensorIndex(byte bSensorIndex) {
		this.bSensorIndex = bSensorIndex;
	}
	public byte getbTabIndex() {
		return bTabIndex;
	}
	public void setbTabIndex(byte bTabIndex) {
		this.bTabIndex = bTabIndex;
	}
	public byte getbTabType() {
		return bTabType;
	}
	public void setbTabType(byte bTabType) {
		this.bTabType = bTabType;
	}
	public byte[] getcName() {
		return cName;
	}
	public void setcName(byte[] cName) {
		this.cName = cName;
	}
	
}
