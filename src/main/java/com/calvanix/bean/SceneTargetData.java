/*
 * Parses one 20-byte response record of a scene. It reads little-endian ints for item index at 0,
 * list index at 4 and device index at 8, shorts for status at 12 and delay at 14, and a packed
 * word at 16 that is split into three bit fields. SceneTabInfo builds one of these per record and
 * wraps it in a RoomDeviceInfo.
 */
package com.calvanix.bean;

import com.sylato.calvanix.util.Packet;

public class SceneTargetData {
	public static int CallbackSize = 44;
	public int bListIndex;		//列表索引
	public int bResponeIndex;		//设备索引
	public short  bStatus;			//预设状态
	public int bDelaySec;			//相对自动触发的延时执行时间
	public int bItemIndex;
	public int endTime;	//结束时间
	public int fgEnableEndTime;	//是否启动结束时间
	public int stSceneReponseType;
	public int SensorType;
	public byte bIrListType;
	public String name;
	public SceneTargetData(int index,byte[] mLinkageTaskInfoType,boolean isRonsponse){
		bListIndex = Packet.byteArrayToInt_Little(mLinkageTaskInfoType, 4);
		bResponeIndex = Packet.byteArrayToInt_Little(mLinkageTaskInfoType, 8);
		// Masking with 0xFFFF and casting back to short keeps the same 16 bits, so values of
		// 0x8000 and up stay negative.
		bStatus = (short) (0xFFFF & Packet.byteArrayToShort_Little(mLinkageTaskInfoType, 12));
		bDelaySec = Packet.byteArrayToShort_Little(mLinkageTaskInfoType, 14) ;
		
		bItemIndex = Packet.byteArrayToInt_Little(mLinkageTaskInfoType, 0);
		// The word at 16 holds the end-time flag in bit 0, the end time in bits 1 to 17 and the
		// response type in bits 18 to 20. For example, 0x00040005 gives flag 1, end time 2 and
		// type 1.
		endTime = (Packet.byteArrayToInt_Little(mLinkageTaskInfoType, 16) & 0x3FFFE)>>1 ;
		fgEnableEndTime = Packet.byteArrayToInt_Little(mLinkageTaskInfoType, 16) & 0X1;
		stSceneReponseType = (Packet.byteArrayToInt_Little(mLinkageTaskInfoType, 16) & 0X1C0000) >> 18;
	}
	public int getbResponeIndex() {
		return bResponeIndex;
	}
	/**
	 * The byte argument is sign-extended, so (byte)200 is stored as -56; the same holds for the
	 * other byte setters.
	 */
	public void setbResponeIndex(byte bResponeIndex) {
		this.bResponeIndex = bResponeIndex;
	}
	public short getbStatus() {
		return bStatus;
	}
	public void setbStatus(short s) {
		this.bStatus = s;
	}
	public int getbDelaySec(int index) {
		return bDelaySec;
	}
	public void setbDelaySec(int bDelaySec) {
		this.bDelaySec = bDelaySec;
	}
	public int getbItemIndex() {
		return bItemIndex;
	}
	public void setbItemIndex(byte bItemIndex) {
		this.bItemIndex = bItemIndex;
	}
	public int getEndTime() {
		return endTime;
	}
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
	public int getFgEnableEndTime() {
		return fgEnableEndTime;
	}
	public void setFgEnableEndTime(int fgEnableEndTime) {
		this.fgEnableEndTime = fgEnableEndTime;
	}
	public int getbListIndex() {
		return bListIndex;
	}
	public void setbListIndex(byte bListIndex) {
		this.bListIndex = bListIndex;
	}
	public void setSensorType(byte sensorType) {
		SensorType = sensorType;
	}
	public int getSensorType () {
		return SensorType ;
	}
	public byte getbIrListType() {
		return bIrListType;
	}
	public void setbIrListType(byte bIrListType) {
		this.bIrListType = bIrListType;
	}
	/**
	 * Returns an empty string for both null and empty names, never null.
	 */
	public String getName() {
		if(name != null&&!name.equals("")){
			return name;
		}else{
			return "";
		}
	}
	public void setName(String name) {
		this.name = name;
	}
}
