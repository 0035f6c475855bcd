/*
 * A lazily created singleton whose synchronized methods forward log, doorbell bitmap and live-show
 * requests for a device uid to ChannelManagement. The int constants form separate ranges: record
 * event types 0 to 18, sensor and doorbell states 38 to 54 plus 0x7f, fingerprint events 1000 to
 * 1008 and user login events 1200 to 1203. Each method holds the instance lock, so a slow
 * forwarded call delays the others on the same manager.
 */
package com.dordenex.management;

import com.tutk.IOTC.ChannelManagement;

public class DeviceLogInfoManager {
	public static DeviceLogInfoManager manager;
	
	/**
	 * The record event types run from 0 to 18 without gaps.
	 */
	public final static int RECORD_EVENT_TYPE_MOTION = 0;
	public final static int RECORD_EVENT_TYPE_TIMER = 1;
	public final static int RECORD_EVENT_TYPE_ALARM = 2;
	public final static int RECORD_EVENT_TYPE_PRE = 3;
	public final static int RECORD_EVENT_TYPE_ALL = 4;
	public final static int RECORD_EVENT_TYPE_PIR = 5;
	public final static int RECORD_EVENT_TYPE_SENSOR = 6;
	public final static int RECORD_EVENT_TYPE_MD = 7;
	public final static int RECORD_EVENT_TYPE_SOUND = 8;
	public final static int RECORD_EVENT_TYPE_FORCE = 9;
	public final static int RECORD_EVENT_TYPE_IO = 10;
	public final static int RECORD_EVENT_TYPE_DOORBELL = 11;
	public final static int RECORD_EVENT_TYPE_DOORBELL_LOW_POWER = 12;
	public final static int RECORD_EVENT_TYPE_DOORBELL_PLUG_OUT = 13;
	
	public final static int RECORD_EVENT_TYPE_KEYBOARD_OPEN_LOCK_SUCCESS = 14;  /**键盘开锁成功**/
	public final static int RECORD_EVENT_TYPE_KEYBOARD_OPEN_LOCK_ERROR = 15; 		//键盘开锁失败
	public final static int RECORD_EVENT_TYPE_FP_OPEN_LOCK_SUCCESS = 16;		//指纹开锁成功
	public final static int RECORD_EVENT_TYPE_FP_OPEN_LOCK_ERROR = 17;		//指纹开锁失败
	public final static int RECORD_EVENT_TYPE_FP_STRESS_OPEN_LOCK = 18;		//指纹胁迫开锁
	
	/**
	 * The sensor states run without gaps from 38 to DOOR_CONTACT_BE_PLUG_OUT at 54.
	 */
	public final static int SENSOR_STATE_IS_ALARM_IN = 38; 		//传感器报警
	public final static int SENSOR_STATE_IS_FORCE_ALARM_IN = 39;	//强制报警
	public final static int SENSOR_STATE_IS_ALARM_OFF = 40;		//解除报警
	public final static int SENSOR_STATE_IS_DOOR_OPEN = 41;		//门磁打开
	public final static int SENSOR_STATE_IS_DOOR_CLOSE = 42;		//门磁关闭
	public final static int SENSOR_STATE_IS_MD_IN = 43;			//移动侦测
	public final static int SENSOR_STATE_IS_PIR_IN = 44;			//PIR传感器
	public final static int SENSOR_STATE_IS_LOW_BATTERY = 45;		//低电量
	public final static int SENSOR_STATE_IS_IO_ALARM = 46;		//IO传感器
	public final static int SENSOR_STATE_IS_SOUND_ALARM = 47;	//声音传感器
	public final static int SENSOR_TEMPERATURE_ALARM = 48;		//温度检测器
	public final static int SENSOR_SMART_SOCKET_POWER_OFF = 49; //插座被拔出
	
 	public final static int SENSOR_STATE_DOORBELL_IN = 50;    			//门铃呼叫
	public final static int DOORBELL_DEVICE_IS_LOW_BATTERY =  51;		//低电量
	public final static int DOORBELL_DEVICE_BE_PLUG_OUT =  52; 			//设备被拔出
	public final static int SENSOR_STATE_FP_OPEN_LOCK =  53;				//指纹开锁事件
	public final static int DOOR_CONTACT_BE_PLUG_OUT =  54;				//门磁被拔出

	
	/**
	 * 0x7f is 127, which lies outside every other range here, so it cannot collide with those
	 * codes.
	 */
	public final static int SENSOR_STATE_ALARM_RELIEVE = 0x7f;//解除报警

    /**
     * The fingerprint and user-login codes start at 1000 and 1200, far above the event and sensor
     * codes.
     */
    public final static int ePROTOCOL_FINGERPRINT_EVENT_USER_DISABLE_STATE = 1000;     //禁用状态状态
   
    public final static int ePROTOCOL_FINGERPRINT_EVENT_INPUT_PASSWORD_ERROR = (1001);
    public final static int ePROTOCOL_FINGERPRINT_EVENT_OPEN_LOCK_SUCCESS = (1002);     //开锁成功
    public final static int ePROTOCOL_FINGERPRINT_EVENT_OUT_OF_TIME_OPEN_LOCK = (1003); //开锁超时
    public final static int ePROTOCOL_FINGERPRINT_EVENT_ALARM_FINGERPRINT_SIGNAL = (1004);  //挟持报警
    public final static int ePROTOCOL_FINGERPRINT_EVENT_KEYBAORD_OPEN_LOCK_SUCCESS = (1005);  //键盘开锁
    public final static int ePROTOCOL_FINGERPRINT_EVENT_KEYBAORD_OPEN_LOCK_ERROR = (1006);   //键盘开锁失败
    public final static int ePROTOCOL_FINGERPRINT_EVENT_APP_OPEN_LOCK_SUCCESS = (1007);    //APP开锁
    public final static int ePROTOCOL_FINGERPRINT_EVENT_FINGERPRINT_OPEN_LOCK_ERROR = (1008);  ///指纹开锁失败
    
    public final static int ePROTOCOL_USER_EVENT_LOGIN_SUCCESS    			= 1200;  //登录成功
    public final static int ePROTOCOL_USER_EVENT_LOGIN_NAME_ERROR 			= (1201); //用户名错误
    public final static int ePROTOCOL_USER_EVENT_LOGIN_PASSWORD_ERROR 		= (1202); //密码错误
    public final static int ePROTOCOL_USER_EVENT_LOGIN_KEY_ERROR 			= (1203); //密钥错误
    
 	/**
 	 * The method is static synchronized, so concurrent first calls create only one instance.
 	 */
 	public static synchronized DeviceLogInfoManager getInstance() {
		if (manager == null) {
			synchronized (DeviceLogInfoManager.class) {
				manager = new DeviceLogInfoManager();
			}
		}
		return manager;
	}
 	
	public synchronized void getDeviceLog(String uid) {
		// Asks for logs from time 0 up to now in whole seconds, computed as currentTimeMillis
		// divided by 1000, e.g. 5,000,999 ms becomes 5,000 s. The int cast keeps this exact only
		// while the count stays at or below 2,147,483,647.
		final long end = System.currentTimeMillis() / 1000;
		ChannelManagement.getInstance().getDoorBellLogs(uid,
				0, (int) end);

 	};
 	
 	/**
 	 * Calls StopAllPPPPLivestream for the uid; initStartShow below calls startShow for the same
 	 * uid.
 	 */
 	public synchronized void destoryStartShow(String uid) {
		ChannelManagement.getInstance().StopAllPPPPLivestream(uid);
	}
 	
 	/**
 	 * callid is forwarded unchanged as an int together with the uid.
 	 */
 	public synchronized void getDoorBellBitmap(final String uid, final int callid) {
		ChannelManagement.getInstance().getDoorBellBitmap(uid, callid);
	}
 	
 	public synchronized void initStartShow(String uid) {
		ChannelManagement.getInstance().startShow(uid);
	}
}
