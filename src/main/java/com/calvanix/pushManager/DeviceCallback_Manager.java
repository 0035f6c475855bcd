/*
 * Receives device-list callbacks and passes them on. The add, delete, set and listing events go
 * first to an optional listener set with setmCallback, then to the panel, security and
 * infrared-appliance implementation singletons. The multi-channel, status and gateway-upgrade
 * events go only to that listener. Device listings arrive one record per call. Each record is
 * turned into PanelDevice or SecurityDevice entries and buffered in this instance's lists until a
 * call with isEnd true, when copies go to the implementations and the buffers are cleared.
 * Appliance records follow the same pattern through getDeviceWithTypeCallback and their own list.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.DeviceWithState;
import com.calvanix.callback.DevicebackInterface;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.dordenex.bean.HomeApplianceInfraredDevice;
import com.dordenex.bean.PanelDevice;
import com.dordenex.bean.SecurityDevice;
import com.dordenex.callback.HomeApplianceInfraredImplement;
import com.dordenex.callback.PanelDeviceImplement;
import com.dordenex.callback.SecurityDeviceImplement;
import com.dordenex.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceCallback_Manager implements DevicebackInterface {
	/**
	 * When true, forwarded events are logged, but only while a listener is registered, because
	 * each log call sits inside the null check.
	 */
	public static boolean isLog = true;
	/**
	 * Lazily created shared instance returned by getInstance.
	 */
	public static DeviceCallback_Manager manager = null;
	/**
	 * Optional listener told of every event before the built-in implementations; events that have
	 * no implementation step are dropped when this is null.
	 */
	public DevicebackInterface mCallback = null;
	
	/**
	 * Per-channel sub-devices collected from one listing, handed over and cleared when the listing
	 * ends.
	 */
	public List<PanelDevice> mPanelDevicesList = new ArrayList<PanelDevice>();
	/**
	 * One whole-device entry per panel record, kept alongside that record's sub-devices in
	 * mPanelDevicesList.
	 */
	public List<PanelDevice> mPanelMasterDevicesList = new ArrayList<PanelDevice>();
	/**
	 * Security sensors (types 3 and 5) collected from the current listing.
	 */
	public List<SecurityDevice> mSecurityDevicesList = new ArrayList<SecurityDevice>();
	
	/**
	 * Type 20 appliance records buffered by getDeviceWithTypeCallback; getDeviceNoStatuecallback
	 * never clears this list.
	 */
	public List<HomeApplianceInfraredDevice> mHomeApplianceInfraredDeviceList = new ArrayList<HomeApplianceInfraredDevice>();
	
	
	/**
	 * Name suffixes for panel channels, indexed by channel number from zero and appended to the
	 * record name.
	 */
	public String nameSwitch[] = {"-①","-②","-③","-④"};
	/**
	 * Suffixes for the channels of a type 15 scene panel, indexed the same way.
	 */
	public String nameSwitch_scene[] = {"-娱乐","-就餐","-会客","-外出"};
	
	/**
	 * Creates the instance on the first call; the method-level lock serializes callers, so only
	 * one instance is built.
	 */
	public static synchronized DeviceCallback_Manager getInstance() {
    	if( manager == null ) {
    		synchronized( DeviceCallback_Manager.class ) {
    			manager = new DeviceCallback_Manager();
    		}
    	}
    	return manager;
    }
	
	/**
	 * Replaces any previous listener; passing null stops forwarding to a listener.
	 */
	public void setmCallback(DevicebackInterface mCallback){
		this.mCallback=mCallback;
	}
	
	/**
	 * Returns the current listener or null; every forwarding method checks for null before using
	 * it.
	 */
	public DevicebackInterface getCallback(){
		if(mCallback!=null)return mCallback;
		return null;
	}
	
	/**
	 * @param success
	 * 添加设备返回
	 */
	@Override
	public void addDevicecallback(boolean success) {
		// The listener, if any, is told first; the panel and security implementations are told
		// whether or not a listener exists, and the appliance implementation is not told of
		// additions.
		DevicebackInterface callback = getCallback();
		if(callback!=null){
			if(isLog)LogHelper.d(DeviceCallback_Manager.class.getSimpleName(), "回调 addDevicecallback ");
			callback.addDevicecallback(success);
		}
		
		PanelDeviceImplement.getInstance().addPanelDeviceCallback(success);
		SecurityDeviceImplement.getInstance().addSecurityDeviceCallback(success);
	}
	
	/**
	 * @param isDelSuccess
	 * @param deviceIndex 删除设备的返回
	 */
	@Override
	public void delDevicecallback(boolean isDelSuccess ,int deviceIndex) {
		
		// The same result and device index go unchanged to the listener and to each of the three
		// implementations.
		DevicebackInterface callback = getCallback();
		if(callback!=null){
			if(isLog)LogHelper.d(DeviceCallback_Manager.class.getSimpleName(), "回调 delDevicecallback ");
			callback.delDevicecallback(isDelSuccess,deviceIndex);
		}
		
		PanelDeviceImplement.getInstance().delPanelDevicesListCallback(isDelSuccess,deviceIndex);
		
		SecurityDeviceImplement.getInstance().delSecurityDevicesCallback(isDelSuccess,deviceIndex);
		
		HomeApplianceInfraredImplement.getInstance().delHomeApplianceInfraredDevicesListCallback(isDelSuccess,deviceIndex);
		
		
		
	}

	@Override
	public void setDevicecallback(boolean success) {
		DevicebackInterface callback = getCallback();
		if(callback!=null){
			if(isLog)LogHelper.d(DeviceCallback_Manager.class.getSimpleName(), "回调 setDevicecallback ");
			callback.setDevicecallback(success);
		}
		
		PanelDeviceImplement.getInstance().setDeviceCallback(success);
		
		SecurityDeviceImplement.getInstance().setSecurityDeviceCallback(success);
		
		HomeApplianceInfraredImplement.getInstance().setHomeApplianceInfraredDeviceCallback(success);
	}
	
	/**
	 * 获取设备，逐个返回设备，isEnd==true 时列表结束
	 * @param info
	 * @param isEnd
	 */

	@Override
	public void getDeviceNoStatuecallback(AVIOCTRLDEFs.sSensorInfoType info,boolean isEnd) {


		// The listener sees every record, including the one that ends the listing.
		DevicebackInterface callback = getCallback();
		if(callback!=null){
			if(isLog)LogHelper.d(DeviceCallback_Manager.class.getSimpleName(), "回调 getDeviceNoStatuecallback isend= "+isEnd);
			callback.getDeviceNoStatuecallback(info, isEnd);
		}
		
		// Copies of the lists are handed over before they are cleared, so the receivers keep
		// their entries.
		if(isEnd){
			// All three hand-offs happen before any list is cleared: sub-devices first, then
			// security sensors, then whole-device entries.
			PanelDeviceImplement.getInstance().getPanelDevicesListCallback(new ArrayList<PanelDevice>(mPanelDevicesList));

			SecurityDeviceImplement.getInstance().getSecurityDevicesListCallback(new ArrayList<SecurityDevice>(mSecurityDevicesList));
			
			PanelDeviceImplement.getInstance().getPanelMasterDeviceListCallback(new ArrayList<PanelDevice>(mPanelMasterDevicesList));

			// Clearing readies the buffers for the next listing; if a listing never sends isEnd,
			// its records stay buffered and join the next one.
			mPanelDevicesList.clear();
			mSecurityDevicesList.clear();
			mPanelMasterDevicesList.clear();
		}else{
			// Only records without the end flag are converted, so the contents of the terminating
			// record are never stored.
			addSensorDevices(info);
		}
		
	}
	
	
	/**
	 * 单通道+多通道
	 * @param info
	 * @param isEnd
	 */
	@Override
	public void getMultiChannelDeviceNoStatuecallback(AVIOCTRLDEFs.sSensorInfoType info,boolean isEnd) {
		// Forwarded only to the listener; unlike getDeviceNoStatuecallback, records are neither
		// buffered nor passed to any implementation.
		DevicebackInterface callback = getCallback();
		if(callback!=null){
			if(isLog)LogHelper.d(DeviceCallback_Manager.class.getSimpleName(), "回调 getDeviceNoStatuecallback isend= "+isEnd);
			callback.getMultiChannelDeviceNoStatuecallback(info, isEnd);
		}
		
	}
	
	
	
	/**
	 * Converts one record by its sensor type. Panel types add one PanelDevice per channel to
	 * mPanelDevicesList plus one whole-device entry to mPanelMasterDevicesList. Types 3 and 5 add
	 * one SecurityDevice, and any other type adds nothing. Each entry takes its device index, name
	 * and room index from the record's sensor index, name and defence index.
	 */
	private synchronized void addSensorDevices(AVIOCTRLDEFs.sSensorInfoType sensorInfoType) {
		
		PanelDevice master = null;
		SecurityDevice  mSecurity = null;
		// Defaults to the whole-device list; only the security branch redirects it, and the final
		// add picks whichever of master or mSecurity was built.
		List mList = mPanelMasterDevicesList;
		if(sensorInfoType.getbSensorType() >=11 && sensorInfoType.getbSensorType() <=14){
			
			// The type value sets the channel count: type 13 loops over 11 to 13, giving channels
			// 0, 1 and 2 with suffixes nameSwitch[0] to nameSwitch[2].
			for(int channel = 11 ; channel <= sensorInfoType.getbSensorType() ; channel++){
				
				PanelDevice mPanelDevice = new PanelDevice();
				mPanelDevice.setDeviceIndex(sensorInfoType.getbSensorIndex());
				mPanelDevice.setName(sensorInfoType.getNameStr());
				mPanelDevice.setRoomIndex(sensorInfoType.getbDefenceIndex());
				// A type 11 record keeps the bare name; for the other types the suffixed name
				// replaces the one set two lines above.
				mPanelDevice.setName(sensorInfoType.getbSensorType() == 11 ? sensorInfoType.getNameStr() : sensorInfoType.getNameStr() + nameSwitch[channel - 11]);
				mPanelDevice.setChannel(channel - 11);
				mPanelDevice.setDeviceType(sensorInfoType.getbSensorType());
				
				mPanelDevicesList.add(mPanelDevice);
			}
			
			master = new PanelDevice();
			master.setDeviceIndex(sensorInfoType.getbSensorIndex());
			master.setName(sensorInfoType.getNameStr());
			master.setRoomIndex(sensorInfoType.getbDefenceIndex());
			master.setDeviceType(sensorInfoType.getbSensorType());
			
		}else if(sensorInfoType.getbSensorType() >=18 && sensorInfoType.getbSensorType() <=19){
			
			// Same scheme offset by 18: type 19 gives channels 0 and 1 with suffixes, and type 18
			// gives one channel with the bare name.
			for(int channel = 18 ; channel <= sensorInfoType.getbSensorType() ; channel++){
				
				PanelDevice mPanelDevice = new PanelDevice();
				mPanelDevice.setDeviceIndex(sensorInfoType.getbSensorIndex());
				mPanelDevice.setName(sensorInfoType.getNameStr());
				mPanelDevice.setRoomIndex(sensorInfoType.getbDefenceIndex());
				mPanelDevice.setName(sensorInfoType.getbSensorType() == 18 ? sensorInfoType.getNameStr() : sensorInfoType.getNameStr() + nameSwitch[channel - 18]);
				mPanelDevice.setChannel(channel - 18);
				mPanelDevice.setDeviceType(sensorInfoType.getbSensorType());
				
				mPanelDevicesList.add(mPanelDevice);
			}
			
			master = new PanelDevice();
			master.setDeviceIndex(sensorInfoType.getbSensorIndex());
			master.setName(sensorInfoType.getNameStr());
			master.setRoomIndex(sensorInfoType.getbDefenceIndex());
			master.setDeviceType(sensorInfoType.getbSensorType());
			
		}else if(sensorInfoType.getbSensorType() >=16 && sensorInfoType.getbSensorType() <=17){
			
			// The channel count comes from getDeviceChannelNum rather than from the type value;
			// type 16 keeps the bare name on every channel, while type 17 adds nameSwitch suffixes
			// by channel.
			for(int channel = 0 ; channel < (AVIOCTRLDEFs.DeviceType.getDeviceChannelNum( sensorInfoType.getbSensorType() )) ; channel++){
				
				PanelDevice mPanelDevice = new PanelDevice();
				mPanelDevice.setDeviceIndex(sensorInfoType.getbSensorIndex());
				mPanelDevice.setName(sensorInfoType.getNameStr());
				mPanelDevice.setRoomIndex(sensorInfoType.getbDefenceIndex());
				mPanelDevice.setName(sensorInfoType.getbSensorType() == 16 ? sensorInfoType.getNameStr() : sensorInfoType.getNameStr() + nameSwitch[channel ]);
				mPanelDevice.setChannel(channel);
				mPanelDevice.setDeviceType(sensorInfoType.getbSensorType());
				
				mPanelDevicesList.add(mPanelDevice);
				
			}
			
			master = new PanelDevice();
			master.setDeviceIndex(sensorInfoType.getbSensorIndex());
			master.setName(sensorInfoType.getNameStr());
			master.setRoomIndex(sensorInfoType.getbDefenceIndex());
			master.setDeviceType(sensorInfoType.getbSensorType());
			
		}else if(sensorInfoType.getbSensorType() == 15){
			
			// Scene panel: each channel gets a suffix from nameSwitch_scene, with the count again
			// taken from getDeviceChannelNum.
			for(int channel = 0 ; channel < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum( sensorInfoType.getbSensorType() )  ; channel++){
				
				PanelDevice mPanelDevice = new PanelDevice();
				mPanelDevice.setDeviceIndex(sensorInfoType.getbSensorIndex());
				mPanelDevice.setName(sensorInfoType.getNameStr());
				mPanelDevice.setRoomIndex(sensorInfoType.getbDefenceIndex());
				mPanelDevice.setName(sensorInfoType.getNameStr() + nameSwitch_scene[channel]);
				mPanelDevice.setChannel(channel);
				mPanelDevice.setDeviceType(sensorInfoType.getbSensorType());
				
				mPanelDevicesList.add(mPanelDevice);
				
			}
			
			master = new PanelDevice();
			master.setDeviceIndex(sensorInfoType.getbSensorIndex());
			master.setName(sensorInfoType.getNameStr());
			master.setRoomIndex(sensorInfoType.getbDefenceIndex());
			master.setDeviceType(sensorInfoType.getbSensorType());
			
		}else if( sensorInfoType.getbSensorType() == 3 				//安防类红外
				|| sensorInfoType.getbSensorType() == 5 ){             //安防类门磁
			
			mSecurity = new SecurityDevice();
			mSecurity.setDeviceIndex(sensorInfoType.getbSensorIndex());
			// Both sensor types are stored with device type 1, so whether the record was type 3 or
			// 5 is not carried into the SecurityDevice.
			mSecurity.setDeviceType(1);
			mSecurity.setName(sensorInfoType.getNameStr());
			mSecurity.setRoomIndex(sensorInfoType.getbDefenceIndex());
			mList = mSecurityDevicesList;
		}else{
			// Unrecognized types leave every list untouched.
			return;
		}
		// master is non-null only in the panel branches, so panels land in mPanelMasterDevicesList
		// and security sensors in mSecurityDevicesList.
		mList.add(master == null ? mSecurity : master);
		
	}
	
	
	
	
	/**
	 * @param deviceInfo
	 *  设备状态返回
	 */
	@Override
	public void getDeviceWithStatuecallback(DeviceWithState deviceInfo,boolean flag) {
		// Status updates reach only the listener; nothing is buffered and no implementation is
		// told.
		DevicebackInterface callback = getCallback();
		if(callback!=null){
			if(isLog)LogHelper.d(DeviceCallback_Manager.class.getSimpleName(), "回调 getDeviceWithStatuecallback ");
			callback.getDeviceWithStatuecallback(deviceInfo,flag );
		}
	}
	
	
	@Override
	public void getDeviceWithTypeCallback(AVIOCTRLDEFs.sSensorInfoType sensorInfoType, boolean isEnd) {

		DevicebackInterface callback = getCallback();
		if(callback!=null){
			if(isLog)LogHelper.d(DeviceCallback_Manager.class.getSimpleName(), "回调 getDeviceWithTypecallback ");
			callback.getDeviceWithTypeCallback(sensorInfoType, isEnd );
		}
		
		// As with the sensor listing, the end call only hands over a copy and clears the list; the
		// terminating record is not stored.
		if(isEnd){
			HomeApplianceInfraredImplement.getInstance().getHomeApplianceInfraredDeviceListCallback(new ArrayList<HomeApplianceInfraredDevice>(mHomeApplianceInfraredDeviceList));
			mHomeApplianceInfraredDeviceList.clear();
		}else if(sensorInfoType.getbSensorType()==20){
			HomeApplianceInfraredDevice mhomeApplianceInfraredDevice = new HomeApplianceInfraredDevice();
			mhomeApplianceInfraredDevice.setDeviceIndex(sensorInfoType.getbSensorIndex());
			mhomeApplianceInfraredDevice.setName(sensorInfoType.getNameStr());
			mhomeApplianceInfraredDevice.setRoomIndex(sensorInfoType.getbDefenceIndex());
			mhomeApplianceInfraredDevice.setDeviceType(sensorInfoType.getbSensorType());
			mHomeApplianceInfraredDeviceList.add(mhomeApplianceInfraredDevice);
		}
		
	}

	/**
	 * @param isReqUpdateSuccess
	 * @param isRspUpdateSuccess
	 * 网关升级状态返回
	 */
	@Override
	public void getNetGateLastUpdateState(boolean isReqUpdateSuccess,boolean isRspUpdateSuccess) {
		// The gateway upgrade result goes only to the listener, and both flags are logged.
		DevicebackInterface callback = getCallback();
		if(callback!=null){
			if(isLog)LogHelper.d(DeviceCallback_Manager.class.getSimpleName(), "回调 getNetGateLastUpdateState reqSuccess = "+isReqUpdateSuccess+" , updateSuccess = "+isRspUpdateSuccess);
			callback.getNetGateLastUpdateState(isReqUpdateSuccess,isRspUpdateSuccess );
		}
	}
	
	
	
	
	/** 开关名称
	 * @param nameList
	 * @param nameSwitchScene
	 */
	public void setDeviceNameSwitch(List<String> nameList , List<String> nameSwitchScene){
		// Copies at most four names into nameSwitch. Null or empty input leaves the suffixes
		// unchanged, and a shorter list overwrites only the leading slots, e.g. ['A','B'] gives
		// {'A','B','-③','-④'}. Only sub-devices built after the call use the new names.
		if(nameList!=null&& nameList.size()>0){
			for(int i = 0 ; i < nameList.size()&&i<4 ; i++){
				nameSwitch[i] = nameList.get(i);//为多通道子设备重命名
			}
		}
		// Same rule for the scene suffixes used by type 15 records.
		if(nameSwitchScene!=null&& nameSwitchScene.size()>0){
			for(int i = 0 ; i < nameSwitchScene.size()&&i<4 ; i++){
				nameSwitch_scene[i] = nameSwitchScene.get(i);
			}
		}
		
		
	}

}
