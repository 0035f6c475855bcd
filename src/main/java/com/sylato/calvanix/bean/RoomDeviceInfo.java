/*
 * Holds one entry of a room or scene list, such as a device, IR key, sensor trigger, delay step or
 * preset, and turns it into display strings. Constructors decode protocol records
 * (SceneTargetData, IR tab and sensor info) by unpacking a status word: the low byte carries state
 * and flags, and the high byte carries a channel bit mask. applyStatus then remaps six status
 * codes to sensor-27 channels, so it must run after sensorType and deviceClass are assigned.
 * getDelaySeconds feeds describe, getDelayText's callers and RoomDeviceInfoComparator ordering.
 * Objects are serializable and are copied either field by field or through deepCopy.
 */
package com.sylato.calvanix.bean;

import com.calvanix.bean.SceneTargetData;
import com.calvanix.bean.sIrkeyTabInfoType;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.sylato.calvanix.util.DateUtils;
import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomDeviceInfo implements Serializable,Cloneable
{
   public static final long serialVersionUID = 1L;

   /**
    * Codes for responseType; the first SceneTargetData constructor branches on stSceneReponseType
    * against these.
    */
   public class SCENE_REPONSE_TYPE_ENUM {
		public static final int RESPONSE_TYPE_DEVICE = 1;
		public static final int RESPONSE_TYPE_DELAY = 2;
		public static final int RESPONSE_TYPE_SENSOR = 3;
		public static final int RESPONSE_TYPE_IR = 4;
	}
   
   /**
    * Adapter codes for deviceClass; both SceneTargetData constructors store ADAPTER_TYPE_IR, and
    * applyStatus may replace it with 7, the value of ADAPTER_TYPE_SENSOR.
    */
   public  class DEVICE_ADAPTERDEVICE_TYPE
   {
       public static final int ADAPTER_TYPE_NONE = 0x00;
   	public static final int ADAPTER_TYPE_SWITCH = 0x01;
   	public static final int ADAPTER_TYPE_DIMMER = 0x02;
   	public static final int ADAPTER_TYPE_CURTAIN = 0x03;
   	public static final int ADAPTER_TYPE_IR = 0x04;
   	public static final int ADAPTER_TYPE_SENSOR = 0x07;
   	
   }
   
   public  int targetIndex;
   
   public  int mDeviceAdapterType;
   
   
   /**
    * The values 0x20, 0x40, 0x60, 0x80, 0xA0 and 0xC0 among these equal the status codes that
    * applyStatus maps to channels 0 through 5.
    */
   public  static final int FLAG_BIT_8 = 0x08;
	 public static final int FLAG_BIT_16 = 0x10;
	 public  static final int FLAG_BIT_32 = 0x20;
	 public  static final int FLAG_BIT_64 = 0x40;
	 public  static final int FLAG_BIT_128 = 0x80;
	 public  static final int FLAG_MASK_160 = 0xA0;
	 public  static final int FLAG_MASK_192 = 0xC0;
	 public static final int FLAG_MASK_96 = 0x60;
	 public static final int  FLAG_MASK_31 = 0x1F;
	 
	 public int delayValue;
	 
     public int timeOut;
     
	public boolean pending;
	 
	 public boolean isIrKey;
	 
	 public int deviceIndex;
	 public int roomIndex;
	 
	 /**
	  * Packed status word: the low byte holds the state or key value, and the high byte holds the
	  * channel, as a bit mask in scene records or as an index from the six-argument constructor.
	  */
	 public int statusValue;
	 
	 public String deviceName;
	 
	 public int statusCode;
	 
	 public int subTypeA;
	 public int subTypeB;
	 public boolean hasTarget;
	 /**
	  * Delay split into parts; getDelaySeconds recombines them for sorting and display.
	  */
	 public int delayHours;
	 public int delayMinutes;
	 public int delaySeconds;
	 public boolean isOpen;
	 public boolean repeatEnabled;
	 public boolean alarmEnabled;
	 public boolean scheduleEnabled;
	 public int typeCode;
	 public int responseType;
	 public boolean locked = false;
	 
	 public int priority = 1;
	 
	 public boolean isTrigger = false;

	 public int keyCode;
	 public boolean selected;

	 public int itemIndex;
	 
	 public int sensorType;
	 
	 public int deviceClass;
	 
	 public boolean isSimple = false;
	 
     public int channel;
	 
	 /**
	  * Sub-entries; only the DeviceInfo constructor creates this list, so other entries leave it
	  * null.
	  */
	 public List<RoomDeviceInfo> children;

	 public boolean expanded;
	 
	 public List<IRKey> irKeys;
	 
	 public String keyName;
	 
	 public int RoomCardIndex;
	 
	 public int tabType;
	 
	 public int tabIndex;
	 
	 public int sensorIndex;
	 
	 public String roomLabel = "";
	 public String remark = "";
	 
	 /**
	  * Stays -1 until the preset constructor assigns an index.
	  */
	 public int presetIndex=-1;
	 
	 public boolean isPreset = false;
	 
	 public int enableEndTime;
	 public int endTime;

	 // scene target fields: kind, ids and action of this device in a scene
	 public int targetId;
	 public int targetType;
	 public int targetExtra;
	 public int targetReserved;
	 public int actionValue;
	 public int switchChannel;
	 public int deviceState;
	 public int sceneListIndex;
	 public byte[] triggerStates = new byte[4];
	 public boolean isTypeThreeTarget;
	 public boolean isTypeFourTarget;
	 public int sensorMode;
	 // delay of the target
	 public int hour;
	 public int minute;
	 public int second;
	 // list answer: 1 for the first entry; state of the device
	 public int channelCode;
	 public int state;
	 
	 public String groupName = "";
	 
	 public String ownerName = "";
	 
	 public int sortIndex = -1;
	 public int[] timeSlots = new int[4];
	 
	 public boolean isOn;
	 public String displayName;
	 public int presetNo;
	 public boolean collected;
	 
	 // Maps a scene-switch status byte to its sensor type, adapter type and channel
	 private void applyStatus(int status) {
		    // Does nothing for IR keys and triggers. Only the low byte counts: status 0x0160 gives
		    // statusCode 0x60 = 96, so channel 2 with sensorType 27 and deviceClass 7. Codes
		    // outside the six listed leave sensorType, deviceClass and channel as they were.
		    if (isIrKey || isTrigger) return;

		    statusCode = status & 0xFF;

		    switch (statusCode) {
		        case 32:
		            sensorType = 27;
		            deviceClass = 7;
		            channel = 0;
		            break;
		        case 64:
		            sensorType = 27;
		            deviceClass = 7;
		            channel = 1;
		            break;
		        case 96:
		            sensorType = 27;
		            deviceClass = 7;
		            channel = 2;
		            break;
		        case 128:
		            sensorType = 27;
		            deviceClass = 7;
		            channel = 3;
		            break;
		        case 160:
		            sensorType = 27;
		            deviceClass = 7;
		            channel = 4;
		            break;
		        case 192:
		            sensorType = 27;
		            deviceClass = 7;
		            channel = 5;
		            break;
		    }
		}

		// Copies this object through Java serialization; returns null on failure
		public Object deepCopy() {
		    // Every reachable field, including elements of children and irKeys, must be
		    // serializable or the copy fails and null comes back, so callers need to check the
		    // result.
		    try {
		        ByteArrayOutputStream bao = new ByteArrayOutputStream();
		        ObjectOutputStream oos = new ObjectOutputStream(bao);
		        oos.writeObject(this);
		        ByteArrayInputStream bai = new ByteArrayInputStream(bao.toByteArray());
		        ObjectInputStream ois = new ObjectInputStream(bai);
		        return ois.readObject();
		    } catch (Exception e) {
		        return null;
		    }
		}
	 
	 public RoomDeviceInfo() {
		 
	 }
	 

	 
	 /**
	  * Builds a scene target from a protocol record, taking its delay from slot 0.
	  */
	 public RoomDeviceInfo(SceneTargetData mSceneTargetData) {
			
		 deviceIndex = mSceneTargetData.getbResponeIndex();
		 deviceName = mSceneTargetData.getName();
		 hasTarget = true;  
		 statusValue = mSceneTargetData.getbStatus();
		 itemIndex = mSceneTargetData.getbItemIndex();
		 responseType = mSceneTargetData.stSceneReponseType;
		 
		 // Indexes 0, 1 and 2 of the split delay are taken as hours, minutes and seconds.
		 int[] times = DateUtils.secToTimeArry(mSceneTargetData.getbDelaySec(0));
		 delayHours = times[0];
		 delayMinutes = times[1];
		 delaySeconds = times[2];
		
		 int low = (statusValue) & 0x00ff;
		 if (low > 0) {
			 isOn = true;
		 }else {
			 isOn = false;
		 }
		 
		 // Scans bits 0 to 3 of the high byte and keeps the highest set bit as the channel: high
		 // byte 0x05 sets bits 0 and 2, giving channel 2. If no bit is set, channel stays 0.
		 int ch = (statusValue >> 8) & 0x00ff;
		 int index = 0;
		 while (index < 4) {
			if(((ch>>index) & 1) == 1) {
				this.channel = index;
			}
			 index++;
		 }
		 // IR targets reuse the status word as the key code (low byte) and the tab index (high
		 // byte).
		 if(responseType == SCENE_REPONSE_TYPE_ENUM.RESPONSE_TYPE_IR) {
			 keyCode = mSceneTargetData.getbStatus() & 0x000000FF;
			 tabIndex = mSceneTargetData.getbStatus()>>>8 & 0x000000FF;
			 tabType = mSceneTargetData.getbIrListType();
			 isIrKey = true;
			 responseType =  SCENE_REPONSE_TYPE_ENUM.RESPONSE_TYPE_IR;
			 deviceName = deviceName+"-"+keyName;
		 }else if(responseType == SCENE_REPONSE_TYPE_ENUM.RESPONSE_TYPE_SENSOR) {
			isTrigger = true;
			isIrKey = false;
			responseType = SCENE_REPONSE_TYPE_ENUM.RESPONSE_TYPE_SENSOR;
			statusValue = mSceneTargetData.getbStatus()&0xff; 
		 }else if(responseType == SCENE_REPONSE_TYPE_ENUM.RESPONSE_TYPE_DELAY) {
			isTrigger = false;
			isIrKey = false;
			statusValue = mSceneTargetData.getbStatus()&0xff; 
		 }
		 
		 
		 // Flag bits are read from the raw status again: bit 1 is repeat, bit 2 alarm and bit 3
		 // schedule, and any nonzero low byte counts as open.
		 short flag = mSceneTargetData.getbStatus();
		 isOpen = (flag&0x00ff)>0;
		 repeatEnabled = (flag>>>1&0x00000001)==1;
		 alarmEnabled = (flag>>>2&0x00000001)==1;
		 scheduleEnabled = (flag>>>3&0x00000001)==1;
		 sensorType = mSceneTargetData.getSensorType();                                 
		 // deviceClass gets the IR adapter code for every record here; applyStatus below may
		 // replace it.
		 deviceClass = DEVICE_ADAPTERDEVICE_TYPE.ADAPTER_TYPE_IR;
		 typeCode = 0;
			
		 enableEndTime = mSceneTargetData.getFgEnableEndTime();
		 endTime = mSceneTargetData.getEndTime();
			
		// Must stay after the sensorType and deviceClass assignments, because for the six codes it
		// handles it overwrites them; for IR keys and triggers it returns at once.
		applyStatus(statusValue);
		
		LogHelper.d("", "初始化触发目标  RoomDeviceInfo deviceIndex:" + deviceIndex + "    rdi.deviceName ="
					+ deviceName + "    rdi.originalType =" + sensorType + "    rdi.channel =" + channel
					+ "    rdi.isOpen =" + isOpen + "   deviceIndex.channel = " + (deviceIndex >> 8 & 0xff)
					+ "  targetIntabIndex =" + itemIndex + ", status = " + mSceneTargetData.getbStatus() + ", tabIndex = "
					+ mSceneTargetData.getbItemIndex() + ", keyCode = " + keyCode + ", tabType = " + tabType+"   mSceneTargetData.stSceneReponseType="+mSceneTargetData.stSceneReponseType+"   keyName="+keyName+" , fgEnableEndTime = "+enableEndTime+" , dwEndTime = "+endTime);
	 }
	 
	 /**
	  * Variant for a sensor-indexed record: SensorIndex selects the delay slot and is packed into
	  * the high byte of deviceIndex.
	  */
	 public RoomDeviceInfo(SceneTargetData mSceneTargetData,int SensorIndex) {
		 // Shift binds tighter than OR: response index 5 with SensorIndex 2 gives 0x0205 = 517,
		 // and the log below recovers the 2 with deviceIndex >> 8 & 0xff.
		 deviceIndex = mSceneTargetData.getbResponeIndex()|SensorIndex << 8;
		 deviceName = mSceneTargetData.getName();
		 hasTarget = true;  
		 statusValue = mSceneTargetData.getbStatus();
		 itemIndex = mSceneTargetData.getbItemIndex();
		 // Unlike the first constructor, the whole signed status short decides isOn, so a set high
		 // byte alone also counts as on and a negative value counts as off.
		 if (mSceneTargetData.getbStatus() > 0) {
			isOn = true;
		 }else {
			isOn = false;
		 }
		 int ch = (mSceneTargetData.getbStatus()>>8) & 0x000000FF;
		 int index = 0;
		 while (index < 4) {
			if(((ch>>index) & 1) == 1) {
				this.channel = index;
			}
			 index++;
		 }
		 
		 // Here the sensor type, not the response type, picks the kind: 20 makes an IR key and 24
		 // a trigger.
		 if(mSceneTargetData.getSensorType() == 20 ) {
			 keyCode = mSceneTargetData.getbStatus() & 0x000000FF;
			 tabType = mSceneTargetData.getbIrListType();
			 isIrKey = true;
			 deviceName = deviceName+"-"+keyName;
		 }else if (mSceneTargetData.getSensorType() == 24) {
			 isTrigger = true;
			 statusValue = mSceneTargetData.getbStatus()&0xff; 
		 }
		 short flag = mSceneTargetData.getbStatus();

		 // Open state is the status bit at the channel position, so channel 2 reads bit 2.
		 isOpen = (flag>>>channel&0x00000001)==1;
		 repeatEnabled = (flag>>>1&0x00000001)==1;
		 alarmEnabled = (flag>>>2&0x00000001)==1;
		 scheduleEnabled = (flag>>>3&0x00000001)==1;
		 int times[] = DateUtils.secToTimeArry(mSceneTargetData.getbDelaySec(SensorIndex));
		 delayHours = times[0];
		 delayMinutes = times[1];
		 delaySeconds = times[2];
		 sensorType = mSceneTargetData.getSensorType();
		 deviceClass = DEVICE_ADAPTERDEVICE_TYPE.ADAPTER_TYPE_IR;
		 typeCode = 0;
		 if (!isIrKey && !isTrigger) {
			applyStatus(statusValue);
		 }
		
		LogHelper.d("", "RoomDeviceInfo deviceIndex:" + deviceIndex + "    rdi.deviceName ="
				+ deviceName + "    rdi.originalType =" + sensorType + "    rdi.channel =" + channel
				+ "    rdi.isOpen =" + isOpen + "   deviceIndex.channel = " + (deviceIndex >> 8 & 0xff)
				+ "  targetIntabIndex =" + itemIndex + ", status = " + mSceneTargetData.getbStatus() + ", tabIndex = "
				+ mSceneTargetData.getbItemIndex() + ", keyCode = " + keyCode + ", tabType = " + tabType);
	 }
	 
	 /**
	  * Builds an IR key entry from an IR tab record. Every byte field is masked to 0-255; the
	  * sensor index fills both deviceIndex and sensorIndex, and the room index fills both
	  * roomIndex and RoomCardIndex.
	  */
	 public RoomDeviceInfo(sIrkeyTabInfoType irkeyinfo) {
		 int tabIndex  = irkeyinfo.getbSensorIndex()&0x0000000ff;
		 deviceIndex = tabIndex;
		 this.tabIndex = irkeyinfo.getbTabIndex()&0x0000000ff;
		 this.roomIndex = irkeyinfo.getbRoomIndex()&0x0000000ff;
		 this.RoomCardIndex = irkeyinfo.getbRoomIndex()&0x0000000ff;
		 this.tabType = irkeyinfo.getbTabType() & 0x0000000ff;
		 deviceName = irkeyinfo.getSname();
		 deviceClass = 3;
		 sensorType = -3;
		 sensorIndex = irkeyinfo.getbSensorIndex()&0x0000000ff;
		 this.channel = 0;
		 isOn = false;
		 responseType =  SCENE_REPONSE_TYPE_ENUM.RESPONSE_TYPE_IR;
		 isIrKey = true;
		 hasTarget = false;

		 isOpen = false;
		 repeatEnabled = false;
		 alarmEnabled = false;
		 scheduleEnabled = false;
		 typeCode = 0;
	 }
	 
	 /**
	  * Builds an IR key entry from sensor info; deviceIndex takes the sensor index unmasked, while
	  * sensorIndex gets its 0-255 form, and presetNo and collected come from the record.
	  */
	 public RoomDeviceInfo(AVIOCTRLDEFs.sSensorInfoType irkeyinfo) {
		 tabIndex = irkeyinfo.tableIndex;
		 roomIndex = irkeyinfo.getbDefenceIndex();
		 tabType = irkeyinfo.getbTabType() ;
		 deviceName = irkeyinfo.getNameStr();
		 
		 presetNo = irkeyinfo.getbPresetIndex();
		 deviceIndex = irkeyinfo.getbSensorIndex();
		 sensorType = -3;
		 deviceClass = 3;
		 collected = irkeyinfo.isCollected;
		 
		 sensorIndex = irkeyinfo.getbSensorIndex()&0x0000000ff;
		 this.channel = 0;
		 displayName = irkeyinfo.getNameStr();
		 isIrKey = true;
		 responseType =  SCENE_REPONSE_TYPE_ENUM.RESPONSE_TYPE_IR;
		 isOn = false;
		 hasTarget = false;
		 
		 isOpen = false;
		 repeatEnabled = false;
		 alarmEnabled = false;
		 scheduleEnabled = false;
		 typeCode = 0;
		 
		 String text = "\n按键:"+keyName+"   irKey.deviceIndex= "+deviceIndex+"   irKey.tabIndex="+
				 tabIndex+"   irKey.keyCode="+keyCode;
		 LogHelper.tipOutPut(RoomDeviceInfo.class.getSimpleName(),text);
	 }
	  
	/**
	 * Copies a chosen subset of fields; children, irKeys, preset data and the scene target fields
	 * are not carried over. A null source leaves every default.
	 */
	public RoomDeviceInfo(RoomDeviceInfo rdi) {
		 if (rdi == null) return;

	        this.deviceIndex = rdi.deviceIndex;
	        this.roomIndex = rdi.roomIndex;
	        this.deviceName = rdi.deviceName;
	        this.deviceClass = rdi.deviceClass;
	        this.sensorType = rdi.sensorType;
	        this.channel = rdi.channel;
	        this.isOn = rdi.isOn;
	        this.responseType = rdi.responseType;
	        this.subTypeA = rdi.subTypeA;
	        this.subTypeB = rdi.subTypeB;
	        this.hasTarget = rdi.hasTarget;
	        this.delayHours = rdi.delayHours;
	        this.delayMinutes = rdi.delayMinutes;
	        this.delaySeconds = rdi.delaySeconds;
	        this.isOpen = rdi.isOpen;
	        this.repeatEnabled = rdi.repeatEnabled;
	        this.alarmEnabled = rdi.alarmEnabled;
	        this.scheduleEnabled = rdi.scheduleEnabled;
	        this.typeCode = rdi.typeCode;
	        this.responseType = rdi.responseType;
	        this.deviceName = rdi.deviceName;
	        this.deviceIndex = rdi.deviceIndex;
	        this.statusValue = rdi.statusValue;
	        this.remark = rdi.remark;
	        this.delayValue = rdi.delayValue;
	        this.isIrKey = rdi.isIrKey;
	        this.statusCode = rdi.statusCode;
	        // isIrKey has already been copied at this point, so an IR source forces responseType
	        // to the IR code.
	        if (isIrKey) {
	            this.responseType = SCENE_REPONSE_TYPE_ENUM.RESPONSE_TYPE_IR;
	        } else if (isTrigger) {
	            this.responseType = SCENE_REPONSE_TYPE_ENUM.RESPONSE_TYPE_SENSOR;
	        }
	        this.isTrigger = rdi.isTrigger;
	        this.tabIndex = rdi.tabIndex;
	        this.keyCode = rdi.keyCode;
	        this.itemIndex = rdi.itemIndex;
	        this.priority = rdi.priority;
	        this.enableEndTime = rdi.enableEndTime;
	        this.endTime = rdi.endTime;
	        this.groupName = rdi.groupName;
	        this.ownerName = rdi.ownerName;
	        // A zero low byte keeps the copied statusCode; otherwise applyStatus recomputes it and
	        // may reassign sensorType, deviceClass and channel.
	        if ((this.statusValue & 0xFF) == 0) {
	            this.statusCode = rdi.statusCode;
	        } else {
	            applyStatus(statusValue);
	        }
    }
	 
	public RoomDeviceInfo(String deviceName, int deviceIndex, int channel,
			int statusValue, int delayValue, boolean isIrKey) {
			this.deviceName = deviceName;
			this.deviceIndex = deviceIndex;
			// Packs the channel into the high byte: channel 2 with status 1 gives 0x0201 = 513,
			// which getChannelIndex and getStatusCode split back. The channel field itself is left
			// at 0.
			this.statusValue = channel << 8 | statusValue;
			this.delayValue = delayValue;
			this.isIrKey = isIrKey;
			// The delay also goes into delaySeconds, so getDelaySeconds returns it unchanged while
			// hours and minutes stay 0.
			this.delaySeconds = delayValue;
	 }
	 
	 
	 /**
	  * Bare delay step with no device fields: isSimple is true and responseType is DELAY.
	  */
	 public RoomDeviceInfo(int mode) {
		 super();
		 
		 this.isSimple = true;
		 responseType = RoomDeviceInfo.SCENE_REPONSE_TYPE_ENUM.RESPONSE_TYPE_DELAY;
	 }

	 public RoomDeviceInfo(int deviceIndex, int roomIndex, String deviceName, int deviceClass) {
	 	super();
		this.deviceIndex = deviceIndex;
		this.roomIndex = roomIndex;
		this.deviceName = deviceName;
		this.deviceClass = deviceClass;
	 }

	 /**
	  * Preset entry: fixes deviceClass to 4 and sensorType to 7 and sets isPreset.
	  */
	 public RoomDeviceInfo(int presetIndex, int roomIndex, String deviceName, int type, boolean preset) {
		this.presetIndex = presetIndex;
		this.roomIndex = roomIndex;
		this.deviceName = deviceName;
		isPreset = true;
		deviceClass = 4;
		sensorType = 7;
	 }
	
	/**
	 * Group header for a device: takes its name, starts an empty children list and is shown
	 * expanded.
	 */
	public RoomDeviceInfo(DeviceInfo deviceInfo) {
		super();
		this.deviceName = deviceInfo.name;
		children = new ArrayList<RoomDeviceInfo>();
		deviceClass = 3;
		expanded = true;
	}
	
	/**
	 * Sensor types 3-9 show arm or disarm (布防/撤防), type 27 shows no state, and all others show on
	 * or off from isOpen. IR keys and triggers return only the name, and every result starts with
	 * two spaces.
	 */
	public String getStatusText() 
    {	
		String statusText = "";
		if ((this.sensorType >= 3) && (this.sensorType < 10)) {
			statusText = this.isOpen ? "布防" : "撤防";
		}else if(sensorType == 27) {
			statusText = "";
		}else {
			statusText = this.isOpen ? "开" : "关";
		}
		
		if (isIrKey) {
			return "  " + deviceName;
		}
		if(isTrigger) {
			return "  " + deviceName;
		}
		return "  " + deviceName + "  " + statusText;
	}
  
	/**
	 * Total delay in seconds: 1 h 2 min 3 s gives 3723.
	 */
	public int getDelaySeconds() {
		return delayHours * 60 * 60 + delayMinutes * 60 + delaySeconds;
	}
	
	/**
	 * Low byte of statusValue; getChannelIndex returns the next byte up.
	 */
	public int getStatusCode() {
		return statusValue&0xFF;
	}
	
	public int getChannelIndex() {
		return statusValue>>8&0xFF;
	}
	
	public String getSubtitle() {
		return "";
	}
	
	/**
	 * Builds the delay, then 延时, the name and a channel state. The channel label appears only when
	 * sensorType is below 3 or above 10 and channel is 0-3, and it is shown one-based.
	 */
	public String getDelayText() {
		String channelStr = "";
		String statusStr = isOpen ? "开" : "关";
		
		if (sensorType < 3 || sensorType > 10) {
			switch (channel) {
			case 0:
				channelStr = "1路"+statusStr;
				break;
			case 1:
				channelStr = "2路"+statusStr;
				break;
			case 2:
				channelStr = "3路"+statusStr;
				break;
			case 3:
				channelStr = "4路"+statusStr;
				break;			

			default:
				break;
			}
		}
		
		String delayStr = "";
		// Nonzero parts are joined after three leading spaces: 0 h 5 min 0 s gives "   5分". With
		// no delay the prefix is empty.
		if (delayHours > 0 || delayMinutes > 0 || delaySeconds > 0)
			delayStr = "   ";
		if (delayHours > 0)
			delayStr += delayHours + "时";
		if (delayMinutes > 0)
			delayStr += delayMinutes + "分";
		if (delaySeconds > 0)
			delayStr += delaySeconds + "秒";

		if (isIrKey) {
			return delayStr + "延时" + "  " + deviceName;
		}
		return delayStr + "延时" + "  " + deviceName + "  " + channelStr;
	}
	
	public String getEndTimeText()
	{
		return StringUtils.secToTime(endTime,true);
	}
	
	/**
	 * Formats the own delay plus the given offset in seconds as a time through StringUtils, then
	 * adds the name and a state. Sensor types 3-9 and 27 get no state, type 32 names the press
	 * kind for channels 0-2 (single, double, long), and others name channels 1-4 on or off. IR
	 * keys show no state.
	 */
	public String describe(int seconds) {
		
		String stateText = "";
		
        if (sensorType >= 3 && sensorType < 10) {
        	stateText = "";
        }
        else if (sensorType == 27) {
        	
		}else if (sensorType == 32) {
			switch (channel) {
			case 0:
				stateText = "单击" + (isOpen ? "开" : "关");
				break;
			case 1:
				stateText = "双击" + (isOpen ? "开" : "关");
				break;
			case 2:
				stateText = "长按" + (isOpen ? "开" : "关");
				break;

			default:
				break;
			}
		} else {
			switch (channel) {
			case 0:
				stateText = "1路" + (isOpen ? "开" : "关");
				break;
			case 1:
				stateText = "2路" + (isOpen ? "开" : "关");
				break;
			case 2:
				stateText = "3路" + (isOpen ? "开" : "关");
				break;
			case 3:
				stateText = "4路" + (isOpen ? "开" : "关");
				break;
			default:
				break;
			}
		}

		String delayStr = StringUtils.getLocalTimefromSecWithHDS(getDelaySeconds() + seconds);

		if (isIrKey) {
			return delayStr + "  " + deviceName;
		}
		else if (sensorType == 27) {
			return delayStr + "  " + deviceName
					+ "  " + stateText;
		}
		else {
			return delayStr + "  " + deviceName + "  " + stateText;
		}
	}
	
	/**
	 * An empty label stays empty; any other label gets a trailing dash for use as a name prefix.
	 */
	public String getPrefixedLabel() {
		if ("".equals(roomLabel)) return roomLabel;
		return roomLabel + "-";
	}
	
	public void setRoomLabel(String roomLabel) {
		this.roomLabel = roomLabel;
	}
	
	public void logDetails() {
		LogHelper.d("", "RoomDeviceInfo deviceIndex:" + deviceIndex + "    rdi.deviceName ="
				+ deviceName + "    rdi.originalType =" + sensorType + "    rdi.channel =" + channel
				+ "    rdi.isOpen =" + isOpen + "  targetIntabIndex =" + itemIndex
				+ ", status = " + statusValue + ", keyCode = " + keyCode + ", tabType = " + tabType+"   keyName="+keyName+" , dealyTime = "+getDelaySeconds());
	}
}
