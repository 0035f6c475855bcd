/*
 * DeviceInfo holds one device's identity, login details, capability bits, configuration and status
 * in public mutable fields. Its constructors each fill a different subset of fields and leave the
 * rest at their declared defaults, such as -1 for most configuration values. Later data arrives
 * through setConfigInfo, setStatusInfo and the applyFlags overloads, which unpack bit masks into
 * separate 0/1 fields through the setters. One constructor parses a fixed-layout link-info byte
 * record instead. Equality and hashing use only uid, and deepCopy builds an independent copy
 * through Java serialization.
 */
package com.sylato.calvanix.bean;

import android.graphics.Bitmap;

import com.sylato.calvanix.util.Packet;
import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 设备信息实体类
 */
public class DeviceInfo implements Serializable, Cloneable {
	public static final long FLAG_ONE = 0x01;

	public long serverId;// 在服务器中的ID
	public String subId;
	/** 设备名称 */
	public String name;
	/** 设备别名 */
	public String alias;

	/** 用户名 */
	public String username;
	/** 密码 */
	public String password;
	/** 设备密钥 */
	public String userKey;
	/** 所属防区 */
	public int defenceIndex;
	/** 列表应答的序号，1 为第一条 */
	public int backid;

	/**
	 * Identity key: equals and hashCode compare this field and nothing else.
	 */
	public String uid;         // 设备UID
	public String version;     // 设备版本号

	public int type;
	public int channel;

	/**
	 * Being transient, the bitmap is skipped by serialization, so a copy made by deepCopy always
	 * has a null snapshot.
	 */
	public transient Bitmap snapshot;       // 显示的图片
	public boolean valid;
	public boolean supportsP2p;
	/**
	 * Starts at 144 and is replaced by whichever runs last of setBitFlags and setConfigInfo, since
	 * both write this same field.
	 */
	public int maxLength = 144;
	public DevIpInfo ipInfo;

	/** 设备是否被锁住 */
	public boolean locked = false;

	public boolean supportsRemote;
	public boolean supportsLocal;
	public boolean mobileCompatible;

	public boolean visible = true;

	public boolean dirty = false;

	/**
	 * Every instance gets its own zero-filled eight-element array; deepCopy produces a separate
	 * array rather than a shared one.
	 */
	public int[] settings = new int[8];

	public boolean pending = false;

	public boolean passwordSet;

	/**
	 * 由 ipAddress 生成的点分十进制地址
	 */
	public String ipText;

	public boolean online;

	/**
	 * Filled only by the link-info constructor. That constructor does not set uid, so equals
	 * treats any two objects built from link info as equal.
	 */
	public String devUid = null;

	/**
	 * Starts true and changes only through setZibeeSupport, which applyFlags calls with bit 21 of
	 * its mask.
	 */
	public boolean fgSupportZibeeMode = true;// 是否支持网关属性，默认是支持

	public boolean connected = false;
	public int selectedIndex = -1;
	public boolean reconnect = false;
	public boolean bCameraAlarm;
	public int nLedAlarmStatus;
	public int nSignalLevel;
	public int eventFlag;
	public String softVersion;
	public int netVersion;
	public boolean hasAudioDisplay;
	public int eventCount = 0;
	public int eventType = 0;
	public int alarmState = 0;
	public int battery = -1;
	public int deviceKind = -1;
	public int deviceIndex = -1;
	public boolean paused = false;
	public boolean cameraLock = false;
	public int nSupportSignalNumberBits = 0;
	public int nNotifyUseDateStamp = 0;
	public boolean isAutoFlag = false;
	public boolean portMapped = false;

	public String rootPassword;
	public String rootUser;

	// 配置信息
	public String hardwareId;
	public String softwareId;
	/**
	 * The -1 defaults in this group remain until setConfigInfo replaces them, so -1 can be read as
	 * not yet configured.
	 */
	public int ptzType = -1;
	public int motionDetect = -1;
	public int soundDetect = -1;
	public int irCut = -1;
	public int ledState = -1;
	public int wifiMode = -1;
	public int tfState = -1;
	public int alarmOut = -1;
	public int recordMode = -1;
	public int timeZone = -1;
	public int sleepMode = -1;
	public int flipMode = -1;
	public int osdState = -1;
	public int ledBrightness = -1;
	public int upgradeState = -1;
	public int rtspPort = -1;
	public int httpPort = -1;
	public int sdTotal = -1;
	public int sdFree = -1;
	public int dataLen = -1;
	public int streamType = -1;
	public int ptzSpeed = -1;
	public int ptzSpeedPan = -1;
	public byte[] extraBytes;
	public String extraText1;
	public String extraText2;
	public String extraText3;
	public String accessUrl;
	public String accessToken;
	/**
	 * Becomes true only inside setConfigInfo; no shown code resets it to false.
	 */
	public boolean configured = false;// 是否接收过配置数据
	public int sdCardState;

	// 状态信息
	public int hardwareVersion;
	public int firmwareVersion;
	public int encodeType;
	public int deviceState;
	public int recordModeState;
	public int p2pVersionCode;
	public int maxAutoZoomLevel;
	public int ptzSupport;
	public int electricRegulation;
	public int lensType;
	public int sensorStatus;
	public int rotation;
	public int mirror;
	public int pushStatus;
	public boolean hasAudio;
	public boolean hasSpeaker;

	// 连接信息
	public byte[] rawInfo;
	public int capability;
	/**
	 * Packed address with the first dotted part in the high byte, which is the order getIpText
	 * reads it in.
	 */
	public int ipAddress;
	public int port;
	public int devId;

	public String deviceModel;
	public int zoomLevel = -1;
	public int p2pVersion = 0;
	public int volume = -1;
	public int cloudStatus;
	public int channelCount;

	// 功能属性
	public int bitrate;
	public int frameRate;
	public int brightness;
	public int contrast;
	public int saturation;
	public int sharpness;
	public int exposure;
	public int whiteBalance;
	public int irMode;
	public int flip;
	public int ptzCapability;
	public int lightLevel;
	public int nightLight;
	public int audioInput;
	public int motionLevel;
	public int zoom;
	public int zibeeSupport;
	public int tiltLevel;
	public int panLevel;
	public int alarmDuration;
	public int recordDuration;
	public int stepSize;
	public int storageStatus;
	public int fanSpeed;
	public int heatLevel;
	public int alarmStatus;
	public int signalLevel;
	public int recordStatus;
	public int wifiStatus;
	public int netType;

	/**
	 * Returns the boolean flag, not the int zibeeSupport, so it reports true until setZibeeSupport
	 * has been called with a value other than 1.
	 */
	public boolean isZibeeEnabled() {
		LogHelper.d("网关属性： this.fgSupportZibeeMode:" + this.zibeeSupport + "      UID:" + this.uid);
		return fgSupportZibeeMode;
	}

	public int getNetType() {
		return netType;
	}

	public int getFanSpeed() {
		return fanSpeed;
	}

	public int getStepSize() {
		return stepSize;
	}

	public int getChannelCount() {
		return channelCount;
	}

	public int getZibeeSupport() {
		return zibeeSupport;
	}

	public int getAudioInput() {
		return audioInput;
	}

	public int getExposure() {
		return exposure;
	}

	public int getNightLight() {
		return nightLight;
	}

	public int getMotionLevel() {
		return motionLevel;
	}

	public String getIpText() {
		ipText = ((ipAddress >> 24) & 0xFF) + "." +
				((ipAddress >> 16) & 0xFF) + "." +
				((ipAddress >> 8) & 0xFF) + "." +
				(ipAddress & 0xFF);
		return ipText;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	/**
	 * 深度拷贝对象
	 */
	public Object deepCopy() {
		// Writes the whole object graph to an in-memory stream and reads it back, so fields such
		// as ipInfo and the arrays come out as new objects instead of shared references.
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ObjectOutputStream oo = new ObjectOutputStream(bo);
			oo.writeObject(this);

			ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
			ObjectInputStream oi = new ObjectInputStream(bi);

			// The caller gets an Object and must cast it to DeviceInfo. If any non-transient
			// object in the graph is not Serializable, or any other step throws, the catch returns
			// null, so callers must check for null.
			return oi.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public int getMaxLength() {
		return maxLength;
	}

	public DevIpInfo getIpInfo() {
		return ipInfo;
	}

	public int getZoom() {
		return zoom;
	}

	public int getTiltLevel() {
		return tiltLevel;
	}

	public int getPanLevel() {
		return panLevel;
	}

	public int getPtzCapability() {
		return ptzCapability;
	}

	public int getSharpness() {
		return sharpness;
	}

	public int getFlip() {
		return flip;
	}

	public int getIrMode() {
		return irMode;
	}

	public int getWhiteBalance() {
		return whiteBalance;
	}

	public int getLightLevel() {
		return lightLevel;
	}

	public int getRecordStatus() {
		return recordStatus;
	}

	public int getRecordDuration() {
		return recordDuration;
	}

	public int getHeatLevel() {
		return heatLevel;
	}

	public int getContrast() {
		return contrast;
	}

	public int getAlarmStatus() {
		return alarmStatus;
	}

	public int getSaturation() {
		return saturation;
	}

	public int getSignalLevel() {
		return signalLevel;
	}

	public int getWifiStatus() {
		return wifiStatus;
	}

	public int getBrightness() {
		return brightness;
	}

	public int getBitrate() {
		return bitrate;
	}

	public int getAlarmDuration() {
		return alarmDuration;
	}

	public int getFrameRate() {
		return frameRate;
	}

	public int getStorageStatus() {
		return storageStatus;
	}

	public int getCloudStatus() {
		return cloudStatus;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public int getP2pVersion() {
		return p2pVersion;
	}

	public Bitmap getSnapshot() {
		return snapshot;
	}

	/**
	 * Reads the same field as getLightLevel.
	 */
	public int getLight() {
		return lightLevel;
	}

	public int getVolume() {
		return volume;
	}

	public void setFanSpeed(int fanSpeed) {
		this.fanSpeed = fanSpeed;
	}

	public void setStepSize(int stepSize) {
		this.stepSize = stepSize;
	}

	public void setChannelCount(int channelCount) {
		this.channelCount = channelCount;
	}

	public void setZibeeSupport(int zibeeSupport) {
		// Sets the boolean flag to true only for exactly 1; 0, 2 or -1 all turn it off.
		this.zibeeSupport = zibeeSupport;
		LogHelper.d("网关属性： this.fgSupportZibeeMode:" + this.zibeeSupport + "      UID:" + this.uid);
		this.fgSupportZibeeMode = zibeeSupport == 1;
	}

	public void setAudioInput(int audioInput) {
		this.audioInput = audioInput;
	}

	public void setExposure(int exposure) {
		this.exposure = exposure;
	}

	public void setNightLight(int nightLight) {
		this.nightLight = nightLight;
	}

	public void setMotionLevel(int motionLevel) {
		this.motionLevel = motionLevel;
	}

	public void setZoomLevel(int zoomLevel) {
		this.zoomLevel = zoomLevel;
	}

	/**
	 * Writes lightLevel, the same field that setLightLevel writes.
	 */
	public void setLight(int light) {
		this.lightLevel = light;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	/**
	 * Leaves every field at its declared default, and valid stays false.
	 */
	public DeviceInfo() {
	}

	/**
	 * Fills only the local index, kind, identity and login fields. valid and locked keep their
	 * defaults.
	 */
	public DeviceInfo(int deviceIndex,
					  String uid,
					  String name,
					  String username,
					  String password,
					  int deviceKind) {
		this.uid = uid;
		this.name = name;
		this.username = username;
		this.password = password;
		this.deviceKind = deviceKind;
		this.deviceIndex = deviceIndex;
	}

	/**
	 * Marks the device valid and unlocked, and also takes the sub ID and a snapshot bitmap.
	 */
	public DeviceInfo(long serverId,
					  String subId,
					  String name,
					  String uid,
					  String username,
					  String password, String version, int type, int channel, Bitmap snapshot) {

		this.serverId = serverId;
		this.subId = subId;
		this.name = name;
		this.uid = uid;
		this.username = username;
		this.password = password;
		this.version = version;
		this.type = type;
		this.channel = channel;
		this.snapshot = snapshot;

		locked = false;
		valid = true;
	}

	/**
	 * Like the sub-ID constructor, but it also records alias, the access-mode and compatibility
	 * flags, and the root account.
	 */
	public DeviceInfo(long serverId,
					  String name,
					  String uid,
					  String alias,
					  String username,
					  String password, String version, int type, int channel, Bitmap snapshot, boolean supportsLocal, boolean supportsRemote, boolean supportsP2p, boolean mobileCompatible, boolean passwordSet, String rootUser, String rootPassword) {

		this.serverId = serverId;
		subId = subId;
		this.name = name;
		this.uid = uid;
		this.alias = alias;
		this.username = username;
		this.password = password;
		this.version = version;
		this.type = type;
		this.channel = channel;
		this.snapshot = snapshot;

		locked = false;
		valid = true;
		this.supportsRemote = supportsRemote;
		this.supportsLocal = supportsLocal;
		this.supportsP2p = supportsP2p;
		this.mobileCompatible = mobileCompatible;
		this.passwordSet = passwordSet;
		this.rootUser = rootUser;
		this.rootPassword = rootPassword;
	}

	public void setSnapshot(Bitmap snapshot) {
		LogHelper.d("",uid + "    setSnapshot:" + snapshot);
		this.snapshot = snapshot;
	}

	public void setIpInfo(DevIpInfo ipInfo) {
		this.ipInfo = ipInfo;
	}

	/**
	 * Unlike the constructors above it, this one does not set valid, so the new object has valid
	 * false.
	 */
	public DeviceInfo(long serverId,
					  String subId,
					  String name,
					  String uid,
					  String alias,
					  String username,
					  String password, int channel, boolean supportsLocal, boolean supportsRemote, boolean supportsP2p, boolean mobileCompatible, boolean passwordSet, String rootUser, String rootPassword) {

		this.serverId = serverId;
		this.subId = subId;
		this.name = name;
		this.uid = uid;
		this.alias = alias;
		this.username = username;
		this.password = password;
		this.channel = channel;

		locked = false;
		this.supportsRemote = supportsRemote;
		this.supportsLocal = supportsLocal;
		this.supportsP2p = supportsP2p;
		this.mobileCompatible = mobileCompatible;
		this.passwordSet = passwordSet;
		this.rootUser = rootUser;
		this.rootPassword = rootPassword;
	}

	/**
	 * Username and password are fixed to "admin" here, not taken from arguments, and channel
	 * starts at 0.
	 */
	public DeviceInfo(String uid, String name, String alias, boolean supportsLocal, boolean supportsRemote, boolean supportsP2p, boolean lock) {
		this.uid = uid;
		this.name = name;
		this.alias = alias;
		this.username = "admin";
		this.password = "admin";
		channel = 0;
		this.supportsRemote = supportsRemote;
		this.supportsLocal = supportsLocal;
		this.supportsP2p = supportsP2p;
		this.locked = lock;
		mobileCompatible = false;
	}

	/**
	 * Stores the root account separately, fixes username and password to "admin", and leaves
	 * passwordSet false.
	 */
	public DeviceInfo(String uid, String name, String alias, String rootUser, String rootPassword, boolean lock) {
		this.uid = uid;
		this.name = name;
		this.alias = alias;
		this.rootUser = rootUser;
		this.rootPassword = rootPassword;
		passwordSet = false;
		locked = lock;
		this.username = "admin";
		this.password = "admin";
	}

	/**
	 * Copies only identity, login, channel and the four capability booleans. Lock, validity,
	 * configuration, status and snapshot keep their current values. The string references are
	 * shared with the source object.
	 */
	public void copyFrom(DeviceInfo info) {
		this.serverId = info.serverId;
		this.subId = info.subId;
		this.name = info.name;
		this.uid = info.uid;
		this.alias = info.alias;
		this.username = info.username;
		this.password = info.password;
		this.channel = info.channel;

		this.supportsRemote = info.supportsRemote;
		this.supportsLocal = info.supportsLocal;
		this.supportsP2p = info.supportsP2p;
		this.mobileCompatible = info.mobileCompatible;
	}

	/**
	 * Sets subId to the string "0", where the constructor below leaves subId null.
	 */
	public DeviceInfo(long serverId,
					  String name,
					  String uid,
					  String username,
					  String password,
					  int type, int channel,
					  boolean supportsP2p,
					  boolean mobileCompatible) {
		subId = "0";
		this.serverId = serverId;
		this.name = name;
		this.uid = uid;
		this.username = username;
		this.password = password;
		this.type = type;
		this.channel = channel;
		locked = false;
		valid = true;
		this.supportsP2p = supportsP2p;
		this.mobileCompatible = mobileCompatible;
	}

	/**
	 * Also records the model string. subId stays null.
	 */
	public DeviceInfo(long serverId,
					  String name,
					  String uid,
					  String username,
					  String password,
					  int type,
					  int channel,
					  boolean supportsP2p,
					  boolean mobileCompatible, String deviceModel) {
		this.serverId = serverId;
		this.deviceModel = deviceModel;
		this.name = name;
		this.uid = uid;
		this.username = username;
		this.password = password;
		this.type = type;
		this.channel = channel;
		locked = false;
		valid = true;
		this.supportsP2p = supportsP2p;
		this.mobileCompatible = mobileCompatible;
	}

	public void setSubId(String subId) {
		this.subId = subId;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	/**
	 * Writes maxLength directly, so this value and the bitFlag argument of setConfigInfo overwrite
	 * each other.
	 */
	public void setBitFlags(int bits) {
		this.maxLength = bits;
	}

	/**
	 * Reads the three lowest bits. For example, bits 0x05 gives recordStatus 1, wifiStatus 0 and
	 * netType 1. Every value is masked to one bit after shifting, so sign extension of a negative
	 * byte has no effect on the result.
	 */
	public void applyFlags(byte bits) {
		setRecordStatus(bits & 0x01);
		setWifiStatus((bits >> 1) & 0x01);
		setNetType((bits >> 2) & 0x01);
	}

	/**
	 * Each capability gets 0 or 1 from its own bit, except motionLevel, which is two bits wide.
	 * For example, flags 0x000C0005 gives bitrate 1, frameRate 0, brightness 1 and motionLevel 3.
	 * This overload reads bits 0 to 11, 16 to 29 and 31.
	 */
	public void applyFlags(int flags) {
		setBitrate(flags & 1);
		setFrameRate((flags >> 1) & 1);
		setBrightness((flags >> 2) & 1);
		setContrast((flags >> 3) & 1);
		setSaturation((flags >> 4) & 1);
		setSharpness((flags >> 5) & 1);
		setExposure((flags >> 6) & 1);
		setWhiteBalance((flags >> 7) & 1);
		setIrMode((flags >> 8) & 1);
		setFlip((flags >> 9) & 1);
		setPtzCapability((flags >> 10) & 1);
		setLightLevel((flags >> 11) & 1);
		setNightLight((flags >> 16) & 1);
		setAudioInput((flags >> 17) & 1);
		// A two-bit field at bits 18 and 19, so it ranges from 0 to 3, which is why bit 20 starts
		// the next field.
		setMotionLevel((flags >> 18) & 0x03);
		setZoom((flags >> 20) & 1);
		// Besides storing the bit, this also switches fgSupportZibeeMode.
		setZibeeSupport((flags >> 21) & 1);
		setTiltLevel((flags >> 22) & 1);
		setPanLevel((flags >> 23) & 1);
		setAlarmDuration((flags >> 24) & 1);
		setStepSize((flags >> 25) & 1);
		setStorageStatus((flags >> 26) & 1);
		setFanSpeed((flags >> 27) & 1);
		setHeatLevel((flags >> 28) & 1);
		setAlarmStatus((flags >> 29) & 1);
		// Because >> is an arithmetic shift, a negative mask shifts to -1, and the & 1 turns that
		// into 1, so the sign bit is read correctly.
		setSignalLevel((flags >> 31) & 1);
	}

	/**
	 * Differs from the single-argument overload in three ways: it also reads bit 12 into
	 * recordDuration, it leaves signalLevel untouched, and it stores zoomLevel unchanged from its
	 * second argument.
	 */
	public void applyFlags(int flags, int zoomLevel) {
		setBitrate(flags & 1);
		setFrameRate((flags >> 1) & 1);
		setBrightness((flags >> 2) & 1);
		setContrast((flags >> 3) & 1);
		setSaturation((flags >> 4) & 1);
		setSharpness((flags >> 5) & 1);
		setExposure((flags >> 6) & 1);
		setWhiteBalance((flags >> 7) & 1);
		setIrMode((flags >> 8) & 1);
		setFlip((flags >> 9) & 1);
		setPtzCapability((flags >> 10) & 1);
		setLight((flags >> 11) & 1);
		setRecordDuration((flags >> 12) & 1);
		setNightLight((flags >> 16) & 1);
		setAudioInput((flags >> 17) & 1);
		setMotionLevel((flags >> 18) & 0x03);
		setZoom((flags >> 20) & 1);
		setZibeeSupport((flags >> 21) & 1);
		setTiltLevel((flags >> 22) & 1);
		setPanLevel((flags >> 23) & 1);
		setAlarmDuration((flags >> 24) & 1);
		setStepSize((flags >> 25) & 1);
		setStorageStatus((flags >> 26) & 1);
		setFanSpeed((flags >> 27) & 1);
		setHeatLevel((flags >> 28) & 1);
		setAlarmStatus((flags >> 29) & 1);
		setZoomLevel(zoomLevel);
	}

	/**
	 * The & 0xff treats the byte as unsigned, so (byte) 0x80, which is -128, is stored as 128.
	 */
	public void setP2pVersion(byte bP2pVersion){
		LogHelper.d("",uid+"    bP2pVersion:"+bP2pVersion);
		p2pVersion = bP2pVersion & 0xff;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	public void setTiltLevel(int tiltLevel) {
		this.tiltLevel = tiltLevel;
	}

	public void setPanLevel(int panLevel) {
		this.panLevel = panLevel;
	}

	public void setPtzCapability(int ptzCapability) {
		this.ptzCapability = ptzCapability;
	}

	public void setSharpness(int sharpness) {
		this.sharpness = sharpness;
	}

	public void setFlip(int flip) {
		this.flip = flip;
	}

	public void setIrMode(int irMode) {
		this.irMode = irMode;
	}

	public void setWhiteBalance(int whiteBalance) {
		this.whiteBalance = whiteBalance;
	}

	public void setLightLevel(int lightLevel) {
		this.lightLevel = lightLevel;
	}

	public void setRecordStatus(int recordStatus) {
		this.recordStatus = recordStatus;
	}

	public void setRecordDuration(int recordDuration) {
		this.recordDuration = recordDuration;
	}

	public void setHeatLevel(int heatLevel) {
		this.heatLevel = heatLevel;
	}

	public void setContrast(int contrast) {
		this.contrast = contrast;
	}

	public void setAlarmStatus(int alarmStatus) {
		this.alarmStatus = alarmStatus;
	}

	public void setSaturation(int saturation) {
		this.saturation = saturation;
	}

	public void setSignalLevel(int signalLevel) {
		this.signalLevel = signalLevel;
	}

	public void setWifiStatus(int wifiStatus) {
		this.wifiStatus = wifiStatus;
	}

	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public void setAlarmDuration(int alarmDuration) {
		this.alarmDuration = alarmDuration;
	}

	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}

	public void setStorageStatus(int storageStatus) {
		this.storageStatus = storageStatus;
	}

	public void setCloudStatus(int cloudStatus) {
		this.cloudStatus = cloudStatus;
	}

	public void setNetType(int netType) {
		this.netType = netType;
	}

	/**
	 * Copies every argument into its field, routing bitFlag into maxLength, and then marks the
	 * object as configured.
	 */
	public void setConfigInfo(String hardwareId,
							  String softwareId,
							  int ptzType,
							  int motionDetect,
							  int soundDetect,
							  int irCut,
							  int ledState,
							  int wifiMode,
							  int tfState,
							  int alarmOut,
							  int recordMode,
							  int timeZone,
							  int bitFlag,
							  int sleepMode,
							  int flipMode,
							  int osdState,
							  int ledBrightness,
							  int upgradeState,
							  int rtspPort,
							  int httpPort,
							  int sdTotal,
							  int sdFree,
							  int dataLen,
							  int streamType,
							  int ptzSpeed,
							  int ptzSpeedPan,
							  int nightLightState,
							  byte[] extraBytes,
							  String extraText1,
							  String extraText2,
							  String extraText3,
							  String accessUrl,
							  String accessToken,int channelCount,int sdCardState) {

		this.hardwareId = hardwareId;
		this.softwareId = softwareId;
		this.ptzType = ptzType;
		this.motionDetect = motionDetect;
		this.soundDetect = soundDetect;
		this.irCut = irCut;
		this.ledState = ledState;
		this.wifiMode = wifiMode;
		this.tfState = tfState;
		this.alarmOut = alarmOut;
		this.recordMode = recordMode;
		this.timeZone = timeZone;
		this.maxLength = bitFlag;
		this.sleepMode = sleepMode;
		this.flipMode = flipMode;
		this.osdState = osdState;
		this.ledBrightness = ledBrightness;
		this.upgradeState = upgradeState;
		this.rtspPort = rtspPort;
		this.httpPort = httpPort;
		this.sdTotal = sdTotal;
		this.sdFree = sdFree;
		this.dataLen = dataLen;
		this.streamType = streamType;
		this.ptzSpeed = ptzSpeed;
		this.ptzSpeedPan = ptzSpeedPan;
		this.extraBytes = extraBytes;
		this.extraText1 = extraText1;
		this.extraText2 = extraText2;
		this.extraText3 = extraText3;
		this.accessUrl = accessUrl;
		this.accessToken = accessToken;
		configured = true;
		this.channelCount = channelCount;
		this.sdCardState = sdCardState;
	}

	/**
	 * 解析连接信息：0-31 UID，32-107 能力值，108-111 IP，112-115 设备ID，116-117 端口
	 */
	public DeviceInfo(byte[] bLinkInfo, int nLinkInfoLen) {
		// Keeps the caller's array by reference, so any later change the caller makes to it is
		// visible through rawInfo.
		rawInfo = bLinkInfo;
		byte[] mycap = new byte[76];
		byte[] myUid = new byte[32];
		byte[] nIpaddr = new byte[4];
		byte[] nDevID = new byte[4];
		byte[] nPort = new byte[2];

		// bLinkInfo must hold at least 118 bytes, otherwise arraycopy throws
		// IndexOutOfBoundsException. nLinkInfoLen is used only in the log line below and does not
		// limit these reads.
		System.arraycopy(bLinkInfo, 0, myUid, 0, 32);
		System.arraycopy(bLinkInfo, 32, mycap, 0, 76);
		System.arraycopy(bLinkInfo, 108, nIpaddr, 0, 4);
		System.arraycopy(bLinkInfo, 112, nDevID, 0, 4);
		System.arraycopy(bLinkInfo, 116, nPort, 0, 2);
		LogHelper.i("test",">>>>>>>>>>>>>>>>>:" + StringUtils.getHex(nPort, nPort.length) +
				";devID===" + nLinkInfoLen);

		// Only the slices copied above feed these fields, so any byte past offset 117 is kept only
		// in rawInfo.
		capability = Packet.byteArrayToInt_Little(mycap);
		devUid = StringUtils.getStringFromByte(myUid);
		ipAddress = Packet.byteArrayToInt_Little(nIpaddr);
		// The mask keeps the low 16 bits as an unsigned number, so bytes that read as the short -1
		// give port 65535.
		port = Packet.byteArrayToShort_Little(nPort, 0) & 0x0000FFFF;
		devId = Packet.byteArrayToInt_Little(nDevID);
		// Calling getIpText here also fills the cached ipText field as a side effect.
		LogHelper.i("test", "capability---" + capability + ";DevUid---" + devUid +
				";IPaddr--" + getIpText() + ";port:" + port + ";DevId:" + devId);

	}

	/**
	 * Stores only part of the arguments, namely versions, speaker and audio flags, state codes and
	 * orientation. The int flags count as true only when they equal exactly 1.
	 */
	public void setStatusInfo(String deviceModel,
							  String alias,
							  String uid_ZJ,
							  int firstState,
							  int secondState,
							  int deviceState,
							  int p2PVersion,
							  int reportRecordStatus,
							  int ledAlarmStatus,
							  int recordModeState,
							  int maxAutoZoomLevel,
							  int lensType,
							  int yt,// 是否支持云台
							  int dz,// 是否支持电调
							  int encodeType,
							  int hasAudio,//是否有麦克风 0 无麦克风，1 有麦克风
							  int hardwareVersion,
							  int mirror,// 超出 0~255 时记为 155
							  int rotation,// 超出 0~255 时记为 155
							  int videoFormat,
							  int audioFormat,
							  int nightMode,
							  int pirSensitivity,
							  int ptzMode,
							  int sensorStatus,
							  int hasSpeaker,//是否有扬声器 0 无扬声器，1 有扬声器
							  int pushStatus,
							  int firmwareVersion,
							  int recordDuration,
							  byte[] ptCol,
							  String extraText1,
							  String extraText2,
							  String extraText3,
							  String extraText4,
							  String extraText5) {
		this.hardwareVersion = hardwareVersion;
		this.firmwareVersion = firmwareVersion;
		this.hasSpeaker = hasSpeaker == 1 ? true : false;
		this.hasAudio = hasAudio == 1 ? true : false;
		this.pushStatus = pushStatus;
		this.deviceState = deviceState;
		this.recordModeState = recordModeState;
		this.p2pVersionCode = p2PVersion;
		this.maxAutoZoomLevel = maxAutoZoomLevel;
		this.ptzSupport = yt;
		this.electricRegulation = dz;
		this.lensType = lensType;
		this.sensorStatus = sensorStatus;

		// Any value outside 0 to 255 is replaced by 155. For example, 300 and -1 both become 155,
		// while 255 is kept as it is.
		if (rotation > 255 || rotation < 0) {
			this.rotation = 155;
		} else {
			this.rotation = rotation;
		}

		if (mirror > 255 || mirror < 0) {
			this.mirror = 155;
		} else {
			this.mirror = mirror;
		}
		// The pan-tilt support value is also written into type, replacing whatever type the
		// constructor set.
		this.type = yt;
	}

	/**
	 * Requires the exact DeviceInfo class, so an instance of a subclass never equals a DeviceInfo.
	 * Two objects whose uid is null count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (DeviceInfo.class != obj.getClass()) {
			return false;
		}
		DeviceInfo other = (DeviceInfo) obj;
		if (uid == null) {
			return other.uid == null;
		}
		return uid.equals(other.uid);
	}

	/**
	 * Hashes uid alone, matching equals, so a null uid gives 31.
	 */
	@Override
	public int hashCode() {
		return 31 + (uid == null ? 0 : uid.hashCode());
	}
}
