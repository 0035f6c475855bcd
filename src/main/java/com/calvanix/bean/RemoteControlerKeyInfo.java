/*
 * Reads a 40-byte array into 40 per-key learned flags and two decoded names. Bytes 5–7 are
 * skipped, and the second name ends exactly at byte 40.
 */
package com.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.Serializable;

/**
 * 1) 共40位, 前5字节每位表示对应按键是否已学习
 * 2)cDeviceNamebyteA 16bytes 3)cDeviceNamebyteB 16bytes
 */
public class RemoteControlerKeyInfo implements Serializable {
	public static int Size = 40;
	/**
	 * byte yy_bitfields[5] 共40位, 位为1则已学习
	 */
	public boolean[] islearn = new boolean[40];
	public byte[] cDeviceNamebyteA = new byte[16];
	public byte[] cDeviceNamebyteB = new byte[16];
	public String Customname1;
	public String Customname2;
	public static final long serialVersionUID = 1L;

	public RemoteControlerKeyInfo(byte[] data) {

		LogHelper.d("",
				"  data0=" + (data[0] & 0xff) + "  data1=" + (data[1] & 0xff)
						+ "  data2=" + (int) data[2] + "  data3="
						+ (int) data[3]);
		// 1 共40位, 位为1则已学习 否则没有
		for (int i = 0; i < 5; i++)
			for (int j = 0; j < 8; j++) {
				// Bit j of each byte is tested, least significant bit first. For example,
				// data[1]=0x05 marks keys 8 and 10 as learned.
				if (((data[i] >>> j) & 1) == 1)
					islearn[i * 8 + j] = true;
				else
					islearn[i * 8 + j] = false;
			}
		// 2)cDeviceNamebyteA 16bytes 3)cDeviceNamebyteB 16bytes
		System.arraycopy(data, 8, cDeviceNamebyteA, 0, 16);
		System.arraycopy(data, 8 + 16, cDeviceNamebyteB, 0, 16);
		Customname1 = StringUtils.getStringFromByte(cDeviceNamebyteA);
		Customname2 = StringUtils.getStringFromByte(cDeviceNamebyteB);
	}

	public boolean[] getIslearn() {
		return islearn;
	}

	public boolean getIslearnByIndex(int index) {
		// Only the upper bound is checked here; a negative index throws
		// ArrayIndexOutOfBoundsException.
		if (index >= 40) {
			return false;
		}
		return islearn[index];
	}

	public void setIslearn(boolean[] islearn) {
		this.islearn = islearn;
	}

	public String getCustomname1() {
		return Customname1;
	}

	public void setCustomname1(String customname1) {
		Customname1 = customname1;
	}

	public String getCustomname2() {
		return Customname2;
	}

	public void setCustomname2(String customname2) {
		Customname2 = customname2;
	}

}
