/*
 * Decodes a sensor code-matching report from a byte array into its event, sensor index, sensor
 * type, matched-sensor count, a 32-byte sensor name and a two-byte signal strength. It logs the
 * signal and identifiers while decoding. Because it is Serializable, the decoded report can be
 * passed on as one object.
 */
package com.calvanix.bean;

import com.dordenex.utils.LogHelper;

import java.io.Serializable;

/**
 * 对码信息
 */
public class sSensorMatchCodeInfoType implements Serializable{
	
	
	public static final long serialVersionUID = 1L;
	public byte event;
	
	public byte sensorindex;	//传感器数组编号
	public byte sensortype;	//传感器类型
	public byte existcount;	//已对码传感器个数
	public byte[] AlreadyStudySensorName = new byte[32];	//对码传感器名称
	public byte[] bZibeeSignalStrength = new byte[2];	//zigbee 信号强度
	public byte[] bBak = new byte[2];	//备用

	/**
	 * Nominal record length: 4 single bytes, 32 name bytes, 2 signal bytes and 2 unread bytes make
	 * 40.
	 */
	public static final int Size = 40;

	

	public sSensorMatchCodeInfoType(byte[]data) {

		this.event = data[0];
		this.sensorindex = data[1];
		this.sensortype = data[2];
		 this.existcount = data[3];
		System.arraycopy(data, 4, this.AlreadyStudySensorName, 0,
				 32);
		// The signal bytes sit right after the name at offset 36, so data needs at least 38 bytes;
		// bBak is never filled from data.
		System.arraycopy(data, 4 + 32, bZibeeSignalStrength, 0,
				 2);
		
		LogHelper.d("对码：信号：1:"+bZibeeSignalStrength[0]+"   --  2:"+bZibeeSignalStrength[1]+"   event="+event+"   sensorindex="+sensorindex+
				"  sensortype="+sensortype
				);
	}

	public byte getEvent() {
		return event;
	}
	public void setEvent(byte event) {
		this.event = event;
	}
	public byte getSensorindex() {
		return sensorindex;
	}
	public void setSensorindex(byte sensorindex) {
		this.sensorindex = sensorindex;
	}
	public byte getSensortype() {
		return sensortype;
	}
	public void setSensortype(byte sensortype) {
		this.sensortype = sensortype;
	}
	
	public byte getExistcount() {
		return existcount;
	}

	public void setExistcount(byte existcount) {
		this.existcount = existcount;
	}

	public byte[] getAlreadyStudySensorName() {
		return AlreadyStudySensorName;
	}

	public void setAlreadyStudySensorName(byte[] alreadyStudySensorName) {
		AlreadyStudySensorName = alreadyStudySensorName;
	}
	
}
