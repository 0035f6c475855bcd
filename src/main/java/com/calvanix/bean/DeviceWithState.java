/*
 * Reads a 40-byte device record into a name, an index, a type, an int state and a room index. The
 * 32 raw name bytes are kept next to the decoded string. The record is logged when the static
 * isLog flag is set.
 */
package com.calvanix.bean;

import com.tutk.IOTC.Packet;
import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

/**
 * 设备状态,以及自定义名字,设备分区
 */

public class DeviceWithState {
	/**
	 * Bytes per record: 32 for the name, one each for index and type, four for the state and one
	 * for the room index. Byte 39 is not read.
	 */
	public static int Size = 40;
	/**
	 * This flag is static, so changing it affects logging for every object built afterwards.
	 */
	public static boolean isLog=true;
	public byte[] cDeviceNamebyteA ;//DeviceName(32 bytes)
	public String cDeviceName;//DeviceName(32 Byte)
	public byte DeviceIndex;// DeviceIndex(byte)
	public byte DeviceType;//DeviceType(byte)
	public int  DeviceState;//DeviceState(int);
	public byte RoomIndex;//RoomIndex(Byte);

    public DeviceWithState(byte[] data) {
    	cDeviceNamebyteA=new byte[32];
    	// Shorter input returns early, leaving an empty 32-byte name buffer, a null name and zero
    	// in every numeric field.
    	if(data.length<40)
    		return;
    	System.arraycopy(data, 0, cDeviceNamebyteA, 0, 32);
    	cDeviceName=StringUtils.getStringFromByte(cDeviceNamebyteA);
    	DeviceIndex=data[32];
    	DeviceType=data[33];
    	// The state takes bytes 34–37, which is why RoomIndex is read from 38.
    	DeviceState=Packet.byteArrayToInt_Little(data, 34);
    	RoomIndex=data[38];
		if (isLog)
			LogHelper.d(DeviceWithState.class.getSimpleName(),
					"返回设备状态信息:  cDeviceName=" + cDeviceName + "  DeviceIndex:"
							+ DeviceIndex + "  RoomIndex:" + RoomIndex
							+ "  DeviceState:" + DeviceState + "   DeviceType="
							+ DeviceType);
	}

	public int getDeviceState() {
		return DeviceState;
	}

	/**
	 * The argument is a boxed Short that is unboxed on assignment, so passing null throws
	 * NullPointerException.
	 */
	public void setDeviceState(Short DeviceState) {
		this.DeviceState = DeviceState;
	}

	public byte getDeviceIndex() {
		return DeviceIndex;
	}

	public void setDeviceIndex(byte DeviceIndex) {
		this.DeviceIndex = DeviceIndex;
	}

	public byte getDeviceType() {
		return DeviceType;
	
}

	public void setDeviceType(byte DeviceType) {
		this.DeviceType = DeviceType;
	}

	public byte getRoomIndex() {
		return RoomIndex;
	}

	public void setRoomIndex(byte RoomIndex) {
		this.RoomIndex = RoomIndex;
	}

	public byte[] getcDeviceNamebyteA() {
		return cDeviceNamebyteA;
	}

	public void setcDeviceNamebyteA(byte[] cDeviceNamebyteA) {
		this.cDeviceNamebyteA = cDeviceNamebyteA;
	}

	public String getcDeviceName() {
		return cDeviceName;
	}

	public void setcDeviceName(String cDeviceName) {
		this.cDeviceName = cDeviceName;
	}

}
