/*
 * Holds one scene as a header byte array, its decoded fields and, when built by the two-array
 * constructor, the response records parsed from a data block. That constructor decodes a 60-byte
 * header and 20-byte records. Each record is parsed by SceneTargetData, wrapped as RoomDeviceInfo
 * and sorted; for scene types 2 and 3 the records are also mirrored into LinkSceneList. Some
 * setters write both a field and a byte of mSceneTabInfo while others change only the field, so
 * the header array and the fields can drift apart. The static isLog flag gates constructor logging
 * for every instance.
 */
package com.calvanix.bean;

import android.content.Context;

import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.bean.RoomDeviceInfoComparator;
import com.sylato.calvanix.bean.SceneOrDevDistinguish;
import com.sylato.calvanix.util.Packet;
import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SceneTabInfo implements Serializable,Cloneable,Comparable<SceneTabInfo> {
	public static final long serialVersionUID = 1L;

	/**
	 * Only element 0 is read or written by the shown code; constructors fill it from the
	 * little-endian int at header offset 24.
	 */
	public int[] uSceneActFlagInfoType = new int[4];//场景信息
	/**
	 * Raw header bytes; the no-arg constructor allocates sSceneHeadInfoTypeSize_Get bytes, while
	 * the other constructors keep the caller's array by reference.
	 */
	public byte[] mSceneTabInfo;
	public byte[] cName = new byte[32];					//场景名称
	public int  backid = -1;
	public int  LinkSceneIndex = -1;				//场景联动 实例索引
	public List<SceneOrDevDistinguish> LinkSceneList = new ArrayList<SceneOrDevDistinguish>();
	/**
	 * Stays -1 until the two-array constructor stores the number of whole response records.
	 */
	public int  bResponseNs = -1;
	public boolean isSelect = false;//是否选择关联场景
	public boolean isOpenList = false;//是否open列表
	public int bIndex;				//内存场景索引
	public boolean isEditor;
	public int	bTabType;			//场景类型
	public byte fgDefenseState;
	public boolean isCollected;//是否收藏
	public int 	pictureIndex;		//图片索引
	public int  random = -1;
	public byte bActivateSensorIndex;
	public byte bActivateSensorIndexChannel;
	public byte bBak;
	public byte fgActSensorEnableTime;	
	public int 	dwSec;				//自动触发时间
	public int 	dwActiveStartTime;
	public int 	dwActiveEndTime;
	public byte bWeek;
	
	/**
	 * Length of the header read by the two-array constructor: offsets 0 to 27 hold numeric fields
	 * and 28 to 59 the name, 60 bytes in all.
	 */
	public static int sSceneHeadInfoTypeSize_Get = 60;
	/**
	 * Bytes per response record; the data block is cut into pieces of this size.
	 */
	public static int sceneReponseSize = 20;
	
	public List<RoomDeviceInfo>  sceneReponse = new ArrayList<RoomDeviceInfo>();
	public List<RoomDeviceInfo>  sceneSource = new ArrayList<RoomDeviceInfo>();
	/**
	 * Shared by all instances; it gates the logging in the byte constructors but not in LogInfo.
	 */
	public static boolean isLog = true;
	public static boolean isLog() {
		return isLog;
	}

	public static void setLog(boolean isLog) {
		SceneTabInfo.isLog = isLog;
	}

	public SceneTabInfo() {
		mSceneTabInfo = new byte[sSceneHeadInfoTypeSize_Get];
	}

	/**
	 * Orders scenes ascending by bIndex and reduces the difference to -1, 0 or 1. Subtracting 1
	 * from both sides leaves the sign unchanged, so indexes 3 and 5 give -1.
	 */
	@Override
	public int compareTo(SceneTabInfo another) {
			int result = bIndex - 1 - (another.bIndex - 1);
			if (result > 0) {
				return 1;
			}
			if (result < 0) {
				return -1;
			}
			return 0;
	}
	public String devindexLog;
	/**
	 * Copies field values but shares the mSceneTabInfo, cName and uSceneActFlagInfoType arrays
	 * with the source, so header setters on the copy also change the source's bytes. Response
	 * lists and active times are not copied.
	 */
	public SceneTabInfo(SceneTabInfo info){//clone
		this.mSceneTabInfo = info.mSceneTabInfo;
		this.bIndex = info.bIndex;
		this.bWeek = info.bWeek;
		this.fgDefenseState = info.fgDefenseState;
		this.pictureIndex = info.pictureIndex;
		this.bActivateSensorIndex = info.bActivateSensorIndex;
		this.cName = info.cName;
		this.dwSec = info.dwSec;
		this.bTabType = info.bTabType;
		// Caps the picture index by type: type 0 at 6 and type 1 at 9, so type 1 with 12 becomes
		// 9. Other types and negative values pass unchanged.
		if(bTabType == 0){
			if(pictureIndex > 6){
				pictureIndex = 6;
			}
		}else if(bTabType == 1){
			if(pictureIndex > 9){
				pictureIndex = 9;
			}
		}
		this.bActivateSensorIndexChannel = info.bActivateSensorIndexChannel;
		this.uSceneActFlagInfoType = info.uSceneActFlagInfoType;
	}
	/**
	 * Decodes a short header form with week at byte 1, defense state at 2 and picture at 3. The
	 * array must hold at least 40 bytes or arraycopy throws. Bytes are sign-extended, so 0xFF
	 * becomes -1.
	 */
	public SceneTabInfo(byte[] mSceneTabInfo) {
		this.mSceneTabInfo = mSceneTabInfo;
		bIndex = (int)mSceneTabInfo[0]; 
		bWeek = mSceneTabInfo[1];
		fgDefenseState = mSceneTabInfo[2];
		pictureIndex = (int)mSceneTabInfo[3];
		// Bytes 8 and 9 are read both as sensor index and channel and as the first two bytes of
		// the name copied from offset 8.
		bActivateSensorIndex = mSceneTabInfo[8];
		System.arraycopy(mSceneTabInfo, 8, cName, 0, 32);
		// bTabType is not assigned in this constructor, so it is 0 here and the cap of 6 applies.
		if(bTabType == 0){
			if(pictureIndex > 6){
				pictureIndex = 6;
			}
		}else if(bTabType == 1){
			if(pictureIndex > 9){
				pictureIndex = 9;
			}
		}
		bActivateSensorIndexChannel = mSceneTabInfo[9];
		uSceneActFlagInfoType[0] = Packet.byteArrayToInt_Little(mSceneTabInfo, 24);
		if(isLog){
			LogHelper.d(getClass().getSimpleName(), "字节构造场景：SceneTabInfo name:"+StringUtils.getStringFromByte(cName)
			+"   bIndex ="+bIndex
			+"   dwSec ="+dwSec
			+"   bWeek ="+bWeek
			+"   bTabType ="+bTabType
			+"   fgDefenseState ="+fgDefenseState
			+"  bActivateSensorIndex = "+bActivateSensorIndex
			+"  channel1 = "+bActivateSensorIndexChannel
			+"  uSceneActFlagInfoType1 = " + uSceneActFlagInfoType[0]);
		}
	}
	/**
	 * Decodes the 60-byte header together with a block of response records. Both arrays must be
	 * non-null, and the header needs 60 bytes for the name copy at offset 28.
	 */
	public SceneTabInfo(byte[] mSceneTabInfo,byte[] mSceneDataInFo) {//场景 及传感器 动作字
		this.mSceneTabInfo = mSceneTabInfo;
		// Header layout: an int index at 0; single bytes for type, defense state, picture, week,
		// sensor index, channel and time-enable flag at 4 to 10; little-endian ints for dwSec,
		// active start, active end and the flag word at 12, 16, 20 and 24.
		bIndex = Packet.byteArrayToInt_Little(mSceneTabInfo,0);
		bTabType = (int)mSceneTabInfo[4];
		fgDefenseState = mSceneTabInfo[5];
		pictureIndex = (int)mSceneTabInfo[6];
		bWeek = mSceneTabInfo[7];
		bActivateSensorIndex = mSceneTabInfo[8];
		bActivateSensorIndexChannel = mSceneTabInfo[9];
		fgActSensorEnableTime = mSceneTabInfo[10];
		
		dwSec = Packet.byteArrayToInt_Little(mSceneTabInfo, 12);
		dwActiveStartTime = Packet.byteArrayToInt_Little(mSceneTabInfo, 16);
		dwActiveEndTime = Packet.byteArrayToInt_Little(mSceneTabInfo, 20);
		uSceneActFlagInfoType[0] = Packet.byteArrayToInt_Little(mSceneTabInfo, 24);
		
		System.arraycopy(mSceneTabInfo, 28, cName, 0, 32);
		
		if(bTabType == 0){
			if(pictureIndex > 6){
				pictureIndex = 6;
			}
		}else if(bTabType == 1){
			if(pictureIndex > 9){
				pictureIndex = 9;
			}
		}
		bActivateSensorIndexChannel = mSceneTabInfo[9];
		uSceneActFlagInfoType[0] = Packet.byteArrayToInt_Little(mSceneTabInfo, 24);
	
		
		// Integer division drops a trailing partial record, so a 65-byte block gives 3 records and
		// ignores 5 bytes. An empty block gives 0 records and empty lists.
		bResponseNs = mSceneDataInFo.length / sceneReponseSize;
		sceneReponse.clear();
		devindexLog = "   bResponseNs="+bResponseNs;
		for(int i = 0; i < bResponseNs; i++){
			// Each record gets its own array because SceneTargetData reads fixed offsets 0 to 19
			// of the array it is given.
			byte[] sceneReponseByte = new byte[sceneReponseSize];
			System.arraycopy(mSceneDataInFo, i*sceneReponseSize, sceneReponseByte, 0, sceneReponseSize);//SceneTargetData
			SceneTargetData sceneTargetData = new SceneTargetData(bIndex, sceneReponseByte , true);
			RoomDeviceInfo dev = new RoomDeviceInfo(sceneTargetData);
			sceneReponse.add(dev);
	    	devindexLog+="  --> bResponeIndex ="+ sceneTargetData.bResponeIndex+" , stSceneReponseType = "+dev.responseType+"   backUser.bDelaySec="+sceneTargetData.bDelaySec;
	    }
	    
		// Sorting happens before the linkage list is built, so LinkSceneList follows the
		// comparator's order.
		Collections.sort(sceneReponse, new RoomDeviceInfoComparator());
		
		// Only types 2 and 3 copy each response into LinkSceneList, with its device index,
		// response type, channel, delay and response details.
		if(bTabType == 2 || bTabType ==3){
			for (RoomDeviceInfo dev : sceneReponse) {
				SceneOrDevDistinguish sdd = new SceneOrDevDistinguish(dev.deviceIndex,dev.responseType,dev.channel,dev.getDelaySeconds());
				sdd.setResponseDetails(dev.sensorMode, dev.endTime, dev.enableEndTime, dev.itemIndex, dev.statusValue);
				LinkSceneList.add(sdd);
				LogHelper.d(bIndex+" -场景联动 ："+dev.deviceIndex);
			}
		}
		 
		if(isLog){
			LogHelper.d(getClass().getSimpleName(), "字节构造场景与内容：SceneTabInfo name:"+StringUtils.getStringFromByte(cName)
					+"   bIndex ="+bIndex
					+"   dwSec ="+dwSec
					+"   bWeek ="+bWeek
					+"   bTabType ="+bTabType
					+"   fgDefenseState ="+fgDefenseState
					+"  bActivateSensorIndex = "+bActivateSensorIndex
					+"  channel1 = "+bActivateSensorIndexChannel
					+"  uSceneActFlagInfoType1 = " + uSceneActFlagInfoType[0]
					+" bResponseNs = "+bResponseNs
					+devindexLog);
		}
	}
	
	/**
	 * Logs the same fields as the two-array constructor whatever isLog is. devindexLog is null
	 * unless that constructor ran, and string concatenation then prints "null".
	 */
	public void LogInfo(){
		LogHelper.d(getClass().getSimpleName(), "字节构造场景与内容：SceneTabInfo name:"+StringUtils.getStringFromByte(cName)
				+"   bIndex ="+bIndex
				+"   dwSec ="+dwSec
				+"   bWeek ="+bWeek
				+"   bTabType ="+bTabType
				+"   fgDefenseState ="+fgDefenseState
				+"  bActivateSensorIndex = "+bActivateSensorIndex
				+"  channel1 = "+bActivateSensorIndexChannel
				+"  uSceneActFlagInfoType1 = " + uSceneActFlagInfoType[0]
				+" bResponseNs = "+bResponseNs
				+devindexLog);
	}
	
	/**
	 * Copies the whole object graph through Java serialization, so its arrays and lists are
	 * independent of the original, unlike the copy constructor. Any exception, including a list
	 * element that is not serializable, makes it return null. Static fields such as isLog are not
	 * part of the copy.
	 */
	public Object deepClone(){
		try{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);  
			oos.writeObject(this);

	        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());  
	        ObjectInputStream ois = new ObjectInputStream(bis);  
	        return ois.readObject();
		}catch(Exception e){
			return null;
		}
	}
	public int getDwSec() {
		return dwSec;
	}
	
	public byte getFgDefenseState() {
		return fgDefenseState;
	}
	
	public int getIntIndex() {
		return bIndex;
	}
	public String getName() {
		return StringUtils.getStringFromByte(cName);
	}
	public String getNameByUTF(){
		return StringUtils.getStringFromByte(cName);
	}
	
	/**
	 * Clamps the stored field as a side effect and returns -1 for any type other than 0 or 1.
	 */
	public int getPictureIndex() {
		if(bTabType == 0){
			if(pictureIndex > 6){
				pictureIndex = 6;
			}
		}else if(bTabType == 1){
			if(pictureIndex > 9){
				pictureIndex = 9;
			}
		}else{
			return -1;
		}
		return pictureIndex;
	}
	
	public int getScenarioIndex() {
		return bIndex;
	}
	
	/**
	 * Ignores the context and returns a single space.
	 */
	public String getWeekString(Context context) {
		return " ";
	}
	
	/**
	 * Returns a new 4-byte array with the index in slot 0 and zeros after it; changing that array
	 * does not affect this object.
	 */
	public byte[] getbActivateSensorIndex() {
		byte[] tempbActivateSensorIndex = new byte[4];
		tempbActivateSensorIndex[0] = bActivateSensorIndex;
		return tempbActivateSensorIndex;
	}

	public byte[] getbActivateSensorIndexChannel() {
		byte[] tempbActivateSensorIndexChannel = new byte[4];
		tempbActivateSensorIndexChannel[0] = bActivateSensorIndexChannel;
		return tempbActivateSensorIndexChannel;
	}
	
	public int getbIndex() {
		return bIndex;
	}
	
	public int getbTabType() {
		return bTabType;
	}
	

	public byte getbWeek() {
		return bWeek;
	}
	
	/**
	 * Returns the live array, so writes to it change the name.
	 */
	public byte[] getcName() {
		return cName;
	}
	
	public byte[] getmSceneTabInfo() {
		return mSceneTabInfo;
	}
	
	/**
	 * Only element 0 is copied; the other three slots are 0.
	 */
	public int[] getuSceneActFlagInfoType() {
		int[] temp_uSceneActFlagInfoType = new int[4];
		temp_uSceneActFlagInfoType[0] = uSceneActFlagInfoType[0];
		return temp_uSceneActFlagInfoType;
	}
	
	/**
	 * This setter and the ones for picture index, bIndex and bTabType change only the field, so
	 * getmSceneTabInfo still returns the old header bytes.
	 */
	public void setDwSec(int dwSec) {
		this.dwSec = dwSec;
	}
	
	/**
	 * Writes header byte 2, the offset the single-array constructor reads; byte 5, where the
	 * 60-byte layout keeps defense state, is left as it was.
	 */
	public void setFgDefenseState(byte fgDefenseState) {
		this.fgDefenseState = fgDefenseState;
		mSceneTabInfo[2] = fgDefenseState;
	}
	
	public void setPictureIndex(int pictureIndex) {
		this.pictureIndex = pictureIndex;
	}
	/**
	 * Writes header byte 8, which both constructors read as the sensor index.
	 */
	public void setbActivateSensorIndex(byte bActivateSensorIndex,int channel) {
		this.bActivateSensorIndex = bActivateSensorIndex;
		mSceneTabInfo[8] = bActivateSensorIndex;
	}

	public void setbActivateSensorIndexChannel(byte bActivateSensorIndexChannel,int channel) {
		this.bActivateSensorIndexChannel = bActivateSensorIndexChannel;
		mSceneTabInfo[9] = bActivateSensorIndexChannel;
	}
	public void setbIndex(int bIndex) {
		this.bIndex = bIndex;
	}
	
	public void setbTabType(int bTabType) {
		this.bTabType = bTabType;
	}
	
	/**
	 * Writes header byte 1, the week offset of the single-array constructor; byte 7 of the 60-byte
	 * layout keeps its old value.
	 */
	public void setbWeek(byte bWeek) {
		this.bWeek = bWeek;
		mSceneTabInfo[1] = bWeek;
	}
	
	/**
	 * The name is encoded with the platform default charset and the stored cName takes the encoded
	 * length, not 32. The header copy at offset 28 is cut at 32 bytes and does not zero old bytes
	 * past a shorter name.
	 */
	public void setcName(String cName) {
		byte[] btabName = cName.getBytes();
		this.cName = btabName;
		if(btabName.length < 32){
			System.arraycopy(btabName, 0, mSceneTabInfo, 28, btabName.length);
		}else{
			System.arraycopy(btabName, 0, mSceneTabInfo, 28, 32);
		}
	}
	/**
	 * Replaces only the reference; the decoded fields are not re-read from the new bytes.
	 */
	public void setmSceneTabInfo(byte[] mSceneTabInfo) {
		this.mSceneTabInfo = mSceneTabInfo;
	}
	/**
	 * Sets only element 0.
	 */
	public void setuSceneActFlagInfoType(int uSceneActFlagInfoType) {
		this.uSceneActFlagInfoType[0] = uSceneActFlagInfoType;
	}
}
