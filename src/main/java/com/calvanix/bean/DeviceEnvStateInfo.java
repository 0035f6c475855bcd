/*
 * Reads a 12-byte payload into three fields: an int result at offset 0, a type byte at offset 4
 * and seven data bytes starting at offset 5.
 */
package com.calvanix.bean;

import com.tutk.IOTC.Packet;

public class DeviceEnvStateInfo {
	public byte[] bData = new byte[7];
	public int result;
	public byte EnvType;
	public DeviceEnvStateInfo(byte[] data) {
		
		// When the input is shorter than 12 bytes, every field keeps its default: result 0, type 0
		// and bData all zero.
		if (data.length < 4 + 1 + 7)
			return;
		result = Packet.byteArrayToInt_Little(data, 0);
		EnvType = data[4];
		System.arraycopy(data, 5, bData, 0, 7);
	}
	public byte getEnvType() {
		return EnvType;
	}
	public int getResult() {
		return result;
	}
	public byte[] getbData() {
		return bData;
	}
	public void setEnvType(byte envType) {
		EnvType = envType;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public void setbData(byte[] bData) {
		this.bData = bData;
	}
	


}
