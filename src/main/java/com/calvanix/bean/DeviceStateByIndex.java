/*
 * Reads one state record into a sensor index, three status bytes and two signal-strength bytes,
 * and writes them to the debug log as each object is built. getbSensorStatusInt returns the three
 * status bytes combined into a single int. The constructor reads bytes 0–5 of data, so the array
 * must hold at least 6 bytes.
 */
package com.calvanix.bean;

import com.sylato.calvanix.util.Packet;
import com.dordenex.utils.LogHelper;

import java.io.Serializable;

/**
 * 获取 (设备状态,设备信号)信息
 *
 */


public class DeviceStateByIndex implements Serializable {
	/**
	 * bSensorIndex(byte); bSensorStatus[3];(byte)
	 * bZibeeSignalStrength[2];(BYTE)
	 */
	public static final long serialVersionUID = 1L;
	/**
	 * Record length in bytes: one index byte, three status bytes, two signal bytes and two
	 * trailing bytes.
	 */
	public final static int Size = 1 + 3 + 2 + 2;
	public byte bSensorIndex;
	public byte[] bSensorStatus = new byte[3];
	public byte[] bZibeeSignalStrength = new byte[2];
	public byte[] bBak = new byte[2];
	public int backid=-1;
	public int getstate_sec;


	public DeviceStateByIndex(byte[] data) {
		bSensorIndex = data[0];
		System.arraycopy(data, 1, bSensorStatus, 0, 3);
		System.arraycopy(data, 1 + 3, bZibeeSignalStrength, 0, 2);
		LogHelper.d(DeviceStateByIndex.class.getSimpleName(), "返回设备状态信息:  bSensorIndex="
				+ (bSensorIndex & 0xff) + "      bSensorStatus1: "
				+ (bSensorStatus[0] & 0xff) + "       bSensorStatus2:"
				+ (bSensorStatus[1] & 0xff) + "        bSensorStatus3:"
				+ (bSensorStatus[2] & 0xff) + "        DeviceState:"
				+ (bZibeeSignalStrength[0] & 0xff) + "        DeviceState:"
				+ (bZibeeSignalStrength[1] & 0xff));
	}

	public byte getbSensorIndex() {
		return bSensorIndex;
	}

	public void setbSensorIndex(byte bSensorIndex) {
		this.bSensorIndex = bSensorIndex;
	}

	public byte[] getbSensorStatus() {
		return bSensorStatus;
	}

	public void setbSensorStatus(byte[] bSensorStatus) {
		this.bSensorStatus = bSensorStatus;
	}

	public byte[] getbZibeeSignalStrength() {
		return bZibeeSignalStrength;
	}

	public void setbZibeeSignalStrength(byte[] bZibeeSignalStrength) {
		this.bZibeeSignalStrength = bZibeeSignalStrength;
	}

	/**
	 * The status bytes are copied into a 4-byte array so the int helper gets a full int width. The
	 * fourth byte stays zero, which keeps the top byte of the result zero.
	 */
	public int getbSensorStatusInt() {
		byte[] data = new byte[4];
		System.arraycopy(bSensorStatus, 0, data, 0, 3);
		return Packet.byteArrayToInt_Little(data);
	}

}
