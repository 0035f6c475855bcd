/*
 * Acts as an Android bound service that relays device callbacks to whichever listeners the app has
 * registered. Listeners live in static fields filled by static setters, so each slot holds one
 * listener and the latest setter call replaces the earlier one; passing null detaches it. The
 * public CallBack_* methods and SearchResult take incoming device data and usually log it. They
 * then hand it synchronously, after a null check, to the matching listener; some fan out to two or
 * three listeners in a fixed order and some only log. Clients reach the running instance through
 * the binder returned from onBind.
 */
package com.calvanix.callback;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.calvanix.bean.SmartHomeUserInfo;
import com.tutk.IOTC.AVFrame;
import com.sylato.db.DataBaseHelper;
import com.sylato.calvanix.bean.NvrDiskInfo;
import com.sylato.calvanix.bean.UpdateType;
import com.dordenex.utils.LogHelper;

/**
 * Keeps no per-device state of its own: every dispatcher reads the static listener fields at the
 * moment it runs. A listener registered before the service starts, or while it runs, is therefore
 * picked up by the next callback. Because the fields are public and static, code can also assign
 * them directly without going through the setters.
 */
public class BridgeService extends Service {
	/**
	 * Log tag used by SearchResult; the other methods pass literal tag strings instead.
	 */
	public String TAG=BridgeService.class.getSimpleName();
	public NotificationManager ntfManager;
	/**
	 * Holds the system notification service once onCreate has run; it is null before that.
	 */
	public NotificationManager mCustomMgr;
	public Notification mNotify2;
	/**
	 * Set in onCreate from the DataBaseHelper singleton for this service's context; null until
	 * onCreate runs.
	 */
	public DataBaseHelper helper=null;
	/*
	 * 用于Search完设备返回设备结果的接口
	 */
	public static AddCameraInterface addCameraInterface;

	/*
	 * 用于播放视频使用到的接口
	 */
	public static PlayInterface playInterface;
	/**
	 * A second PlayInterface slot, independent of playInterface. Sensor reports and push events
	 * are delivered to both slots, playInterface first, so one object registered in both slots
	 * receives each such event twice.
	 */
	public static PlayInterface MainInterface; //在MainFragment也有监听PlayInterface

	public static IPPlayInterface ipPlayInterface;

	public static VideoInterface videoInterface;

	public static PictureInterface pictureInterface;

	/*
	 * 用于Mail设置相关接口
	 */
	public static MailInterface mailInterface;

	/*
	 * 用于添加红外报警时间相关接口
	 */
	public static AlarmInterface alarmInterface;

	/*
	 * 用于获取Wifi列表相关接口
	 */
	public static WifiInterface wifiInterface;

	/*
	 * 用于Ftp设置相关接口
	 */
	public static FtpInterface ftpInterface;

	/*
	 * 用于timezone设置相关接口
	 */
	public static DateTimeInterface dateTimeInterface;

	/*
	 * 用于快照相关接口
	 */
	public static IpcamClientInterface ipcamClientInterface;

	/*
	 * 用于用户设置相关接口
	 */
	public static UserInterface userInterface;

	/*
	 * 用于SDCard设置相关接口
	 */
	public static SDCardInterface sCardInterface;
	
	
	/**
	 * 用于获取回调函数
	 * */
	public static CallBack_GSetSystemParmCallbackResult callBack_GetSetSystemParmCallbackResult;
	/**
	 * Creates a new ControllerBinder on each call, and all of them point back to this same service
	 * instance. A client that casts the returned IBinder to ControllerBinder can call getService
	 * to reach it.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		LogHelper.d("tag", "BridgeService onBind()");
		return new ControllerBinder();
	}

	/**
	 * Plain in-process binder: it declares no remote methods and only exposes the enclosing
	 * service object. Because of that it is usable only by clients running in the same process.
	 */
	public class ControllerBinder extends Binder {
		public BridgeService getService() {
			return BridgeService.this;

		}

	}

	/**
	 * Adds nothing to the base Service behaviour, so the intent is ignored and the framework's
	 * default restart mode is returned.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		// super.onCreate runs first; after it the notification manager and the database helper are
		// cached in instance fields.
		super.onCreate();
		LogHelper.d("tag", "BridgeService onCreate()");
		mCustomMgr = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		helper= DataBaseHelper.getInstance(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing true both leaves foreground state and removes the foreground notification, if
		// one was shown.
		this.stopForeground(true);
	}

	/**
	 * set main interface
	 */
	public static void  setMainInterface(PlayInterface r){
		// Stores r in MainInterface, not playInterface. The log message is identical to the one in
		// setPlayInterface, so logs cannot tell the two setters apart.
		LogHelper.v("test", "xiao set setPlayInterface");
		BridgeService.MainInterface = r;
	}

	public static void  setPlayInterface(PlayInterface r){
		LogHelper.v("test", "xiao set setPlayInterface");
		// Replacing this slot changes the target of every PlayInterface dispatcher that reads
		// playInterface. Setting it to null stops delivery here, while MainInterface keeps
		// receiving event reports and push events.
		BridgeService.playInterface = r;
	}
	
	public static void setCallBack_GSetSystemParmCallbackResult(CallBack_GSetSystemParmCallbackResult g){
		LogHelper.v("test", "xiao set CallBack_GetSystemParmCallbackResult");
		// Registers the single system-parameter listener. The Set...ParamCallback relays, the week
		// record result, 433 data and capability info reach the app only through this slot. Event
		// reports, push events, advance info and Wi-Fi lists also reach it, alongside
		// playInterface.
		BridgeService.callBack_GetSetSystemParmCallbackResult = g;
	}

	/*
	 * 设置监听器的方法 适用于add
	 */
	public static void setAddCameraInterface(AddCameraInterface samplesInterface) {
		// Search results from SearchResult go only to this listener; with none registered they are
		// logged and dropped.
		BridgeService.addCameraInterface = samplesInterface;
	}

	/**
	 * set IpcameraClient interface
	 */
	public static void setIpcamClientInterface(
			IpcamClientInterface s) {
		// This listener receives snapshots, and it also receives user parameter reports after
		// userInterface has received them.
		BridgeService.ipcamClientInterface = s;
	}

	/**
	 * set User interface
	 */
	public static void setUserInterface(
			UserInterface s) {
		// Receives user parameter reports first, before ipcamClientInterface gets the same values.
		BridgeService.userInterface = s;
	}

	/**
	 * set Ftp interface
	 */
	public static void setFtpInterface(
			FtpInterface s) {
		// Read only by CallBack_FtpParams.
		BridgeService.ftpInterface = s;
	}

	public static void setIpPlayInterface(IPPlayInterface iPlayInterface) {
		BridgeService.ipPlayInterface = iPlayInterface;
	}

	/*
	 * //set Video interface
	 */
	public static void  setVideoInterface(VideoInterface playInterface){
		BridgeService.videoInterface = playInterface;
	}
	
	/*
	 * //set Mail interface
	 */
	public static void setMailInterface(MailInterface mInterface) {
		// Read only by CallBack_MailParams.
		BridgeService.mailInterface = mInterface;
	}

	/*
	 * //set Picture interface
	 */
	public static void  setPictureInterface(PictureInterface playInterface){
		BridgeService.pictureInterface = playInterface;
	}
	
	/*
	 * //set Alarm interface
	 */
	public static void setAlarmInterface(AlarmInterface samplesInterface) {
		// Read only by CallBack_AlarmParams.
		BridgeService.alarmInterface = samplesInterface;
	}

	/*
	 * //set Wifi interface
	 */
	public static void setWifiInterface(WifiInterface samplesInterface) {
		// Read only by CallBack_WifiScanResult; Wi-Fi lists from CallBack_GetWIFIList take a
		// different route.
		BridgeService.wifiInterface = samplesInterface;
	}

	/**
	 * set TimeZone interface
	 */
	public static void setDateTimeInterface(
			DateTimeInterface s) {
		// Read only by CallBack_DatetimeParams.
		BridgeService.dateTimeInterface = s;
	}

	/**
	 * set sdcard interface
	 */
	public static void setSDCardInterface(
			SDCardInterface sdCardInterface) {
		// Read only by CallBack_RecordSchParams.
		BridgeService.sCardInterface = sdCardInterface;
	}

	/**
	 * Logs only: the raw data, type and result are not passed to wifiInterface or to any other
	 * listener.
	 */
	public void CallBack_WifiParams(byte[] data, int type, int result) {
		LogHelper.d("ddd", "CallBack_WifiParams");
	}

	/**
	 * Logs only; none of the network fields reach a listener.
	 */
	public void CallBack_NetworkParams(String strDeviceID, String ip,
			String mask, String gateway, String dns1, String dns2, int dhcp,
			int networkmode, int status) {
		LogHelper.d("ddd", "CallBack_NetworkParams");
	}

	public void CallBack_AlarmNotify(String did, int alarmtype) {
		LogHelper.d("tag", "callBack_AlarmNotify did:" + did + " alarmtype:"+ alarmtype);
	}

	/**
	 * Logs the received values and forwards nothing to any listener.
	 */
	public void CallBack_APParams(String did, String ssid, String pwd) {
		LogHelper.d("shix", "CallBack_APParams---ssid=" + ssid + "pwd=" + pwd);
	}

	/**
	 * Passes all nine values unchanged and in the same order to wifiInterface. With no listener
	 * the result is only logged.
	 */
	public void CallBack_WifiScanResult(String strDeviceID, String ssid,
			String mac, int security, int enctype, int channel, int dbm,
			int mode, int status) {
		LogHelper.d("tag", "CallBack_WifiScanResult");
		if(wifiInterface!=null){
			wifiInterface.callBackWifiScanResult(strDeviceID, ssid, mac, security, enctype, channel, dbm, mode, status);
		}
	}

	/**
	 * Logs only; none of the DDNS fields are forwarded.
	 */
	public void CallBack_DDNSParams(String strDeviceID, int type, String ipAppletServer,
			String domainName, String username, String password, int domainPort,
			int status) {

		LogHelper.d("ddd", "CallBack_DDNSParams");
	}

	/**
	 * Empty handler: the version string is accepted and discarded.
	 */
	public void CallBack_AppVersion(String appVersion) {

	}

	/**
	 * Logs the system version only; the other status fields are not forwarded.
	 */
	public void CallBack_CameraStatusParams(String strDeviceID, String sysVer,
			String build, String oemID, int status, int ipFlag,
			int activeTime, int factoryLevel) {
		LogHelper.d("ddd", "CallBack_CameraStatusParams sysver:"+sysVer);
	}

	/**
	 * Empty handler: every login parameter is discarded.
	 */
	public void CallBack_LoginParams(String did, String user, String pwd, String oldpwd, String test, String cydisk, String device_name, String ip, int connectStatus, int isFtpServerLinkStatus) {
	}

	/**
	 * Fans the report out to up to three listeners in a fixed order: playInterface, then
	 * MainInterface, then the system-parameter callback. Each slot is checked on its own, so an
	 * empty slot only logs and does not stop delivery to the next. A listener that throws,
	 * however, keeps the later ones from running.
	 */
	public void CallBack_ProcessEventSensorReport(String did, byte[] data, int cmdtype, int eventtype,
			int t_of_day_sec, int channel, int duration, int broadcasted_by_cid) {

		// This message reuses the push-event wording, so sensor reports and push events look alike
		// in the logs.
		LogHelper.d("ddd", "xiao callBack_PushEventData cmdtype ="+cmdtype+ "   Eventtype = " + eventtype+ "  t_of_day_sec="+t_of_day_sec);
		if (playInterface != null) {
			playInterface.CallBack_ProcessEventSensorReport(did, data, cmdtype,
					eventtype, t_of_day_sec, channel, duration, broadcasted_by_cid);
		} else {
			LogHelper.d("ddd", "xiao callBack_PushEventData Eventtype = !!!!!callBack_PushEventData");
		}
		
		if(MainInterface!=null){
			MainInterface.CallBack_ProcessEventSensorReport(did, data, cmdtype, eventtype, t_of_day_sec, channel, duration, broadcasted_by_cid);
		}else{
			LogHelper.d("ddd", "xiao callBack_PushEventData Eventtype = !!!!!callBack_PushEventData");
		}
		
		if (callBack_GetSetSystemParmCallbackResult != null) {
			callBack_GetSetSystemParmCallbackResult.CallBack_ProcessEventSensorReport(did, data, cmdtype, eventtype, t_of_day_sec, channel, duration, broadcasted_by_cid);
		} else {
			LogHelper.d("ddd", "xiao callBack_PushEventData Eventtype = !!!!!callBack_PushEventData");
		}
	}

	/**
	 * Uses the same three-way fan-out as sensor reports but adds alarmMode. The argument order
	 * follows each listener's callBack_PushEventData signature, where channel comes last rather
	 * than right after t_of_day_sec.
	 */
	public void CallBack_PushEventData(String did, byte[] data, int cmdtype, int eventtype,
			int t_of_day_sec, int alarmMode, int duration, int broadcasted_by_cid, int channel) {

		LogHelper.d("ddd", "xiao callBack_PushEventData cmdtype ="+cmdtype+ "   Eventtype = " + eventtype+ "  t_of_day_sec="+t_of_day_sec+"  alarmmode="+alarmMode);
		
		if (playInterface != null) {
			playInterface.callBack_PushEventData(did, data, cmdtype,eventtype, t_of_day_sec, alarmMode, duration, broadcasted_by_cid, channel);
		} else {
			LogHelper.d("ddd", "xiao callBack_PushEventData Eventtype = !!!!!callBack_PushEventData");
		}
		
		if(MainInterface!=null){
			MainInterface.callBack_PushEventData(did, data, cmdtype, eventtype, t_of_day_sec, alarmMode, duration, broadcasted_by_cid, channel);
		}else{
			LogHelper.d("ddd", "xiao callBack_PushEventData Eventtype = !!!!!callBack_PushEventData");
		}
		
		if (callBack_GetSetSystemParmCallbackResult != null) {
			callBack_GetSetSystemParmCallbackResult.callBack_PushEventData(did, data, cmdtype, eventtype, t_of_day_sec, alarmMode, duration, broadcasted_by_cid, channel);
		} else {
			LogHelper.d("ddd", "xiao callBack_PushEventData_MainFragment   Eventtype = !!!!!callBack_PushEventData");
		}
	}

	/**
	 * Logs only; the PTZ values are not forwarded.
	 */
	public void CallBack_PTZParams(String did, int nUser, int nMode,
			int nPTZSpeed, int nImageInverse, int nPresetPoint,
			int nCruisePoint, int nCruiseMode, int ptzIdle, int selfTest) {
		
		LogHelper.d("ddd", "CallBack_PTZParams");
	}

	public void CallBack_MailParams(String did, String mailServer,
			int mailPort, String sender, String account, int sslFlag,
			String receiver1, String receiver2, String receiver3,
			String receiver4, String password) {
		
		// Forwards all eleven values, password included, to mailInterface. Nothing is logged, so
		// an empty slot leaves no trace.
		if(mailInterface != null){
			mailInterface.callBackMailParams(did, mailServer, mailPort, sender, account, sslFlag, receiver1, receiver2, receiver3, receiver4,password);
		}
	}

	public void CallBack_CameraParams(String did, int resolution,
			int cardstatus, int cardType, int cardcap, int recordSchedule,
			int recordLength, int recordLenth, int videoQuality) {
		LogHelper.d("ddd", "CallBack_CameraParams fram=="+recordLenth);
		
		// Forwards did and the next seven values to playInterface, with recordLength and
		// recordLenth kept as separate arguments in order. callBackCameraParamNotify has no slot
		// for videoQuality, so that value goes no further than this method.
		if (playInterface != null) {
			playInterface.callBackCameraParamNotify(did, resolution, cardstatus, cardType, cardcap, recordSchedule, recordLength, recordLenth);
		}
		
	}

	/**
	 * Passes all fifteen arguments unchanged to playInterface. It logs both the present and the
	 * absent listener case, which shows whether a screen was registered when the info arrived.
	 */
	public void CallBack_CameraInfo(String did, String nSupportAudioTalk,
			String nSupportVideoQuality, int nCameraType, int nResolution,
			int nSupportDynResolution, int nComposite, int nLed,
			int nFilpVer, int nFilpHor, int nTFCardIn, int nPirMode,
			int nOSD, int nStim, int nExtFlag) {
		LogHelper.d("IOTCamera", "xiao CallBack_CameraParams fram ***********");
		if (playInterface != null) {
			LogHelper.d("IOTCamera", "xiao CallBack_CameraParams fram playInterface != null");
			playInterface.callBackCameraParamInfo(did, nSupportAudioTalk, nSupportVideoQuality, nCameraType, nResolution,
					nSupportDynResolution, nComposite, nLed, nFilpVer, nFilpHor, nTFCardIn, nPirMode, nOSD, nStim, nExtFlag);
		} else {
			LogHelper.d("IOTCamera", "xiao CallBack_CameraParams fram playInterface  = null");
		}
	}

	/**
	 * Receives 31 values and forwards them first to playInterface and then to the system-parameter
	 * callback. Both target methods take five more String parameters between sIDLax and
	 * recordShDr. This handler has no values for those five, so it fills each with an empty string
	 * literal.
	 */
	public void CallBack_CameraAdvanceInfo(String did, String nSupportAudioTalk, String nSupportVideoQuality,
			int sim_conn_control_supported,
			int sim_supported, int packet_switched_supported, int combined_service_supported,
			int phone_set, int data_trafic_monitor_supported, int data_trafic_limit_supported,
			int conn_control_switch, int app_launcher_list_supported, int call_supported, int sms_supported,
			int gprs_conn_status, int screen_status, int audio_source, int audio_shared_with_app, int debug_send_at,
			int date_time_monitor_supported, int data_trafic_retention, int show_string_of_clock_supported,
			int dont_update_sys_time, int force_opengl_player, int preview_fps,
			int preview_interval, int ext_flag1, int ext_flag2, int ext_flag3, byte[] sIDLax, int recordShDr) {
		LogHelper.d("IOTCamera", "xiao CallBack_CameraAdvanceInfo fram ***********");
		if (playInterface != null) {
			LogHelper.d("IOTCamera", "xiao CallBack_CameraAdvanceInfo fram playInterface != null");
			playInterface.callBackCameraAdvanceInfo(did, nSupportAudioTalk, nSupportVideoQuality, sim_conn_control_supported,
					sim_supported, packet_switched_supported, combined_service_supported, phone_set,
					data_trafic_monitor_supported, data_trafic_limit_supported, conn_control_switch,
					app_launcher_list_supported, call_supported, sms_supported, gprs_conn_status, screen_status,
					audio_source, audio_shared_with_app, debug_send_at, date_time_monitor_supported,
					data_trafic_retention, show_string_of_clock_supported, dont_update_sys_time, force_opengl_player,
					preview_fps, preview_interval, ext_flag1, ext_flag2, ext_flag3, sIDLax, "", "", "", "", "", recordShDr);
		} else {
			LogHelper.d("IOTCamera", "xiao CallBack_CameraAdvanceInfo fram playInterface  = null");
		}
		if (callBack_GetSetSystemParmCallbackResult != null) {
			// The log lines in this second block repeat the playInterface wording, although they
			// report on the system-parameter callback.
			LogHelper.d("IOTCamera", "xiao CallBack_CameraAdvanceInfo fram playInterface != null");
			callBack_GetSetSystemParmCallbackResult.CallBackCameraAdvanceInfo(did, nSupportAudioTalk, nSupportVideoQuality,
					sim_conn_control_supported, sim_supported, packet_switched_supported, combined_service_supported,
					phone_set, data_trafic_monitor_supported, data_trafic_limit_supported, conn_control_switch,
					app_launcher_list_supported, call_supported, sms_supported, gprs_conn_status, screen_status,
					audio_source, audio_shared_with_app, debug_send_at, date_time_monitor_supported,
					data_trafic_retention, show_string_of_clock_supported, dont_update_sys_time, force_opengl_player,
					preview_fps, preview_interval, ext_flag1, ext_flag2, ext_flag3, sIDLax, "", "", "", "", "", recordShDr);
		} else {
			LogHelper.d("IOTCamera", "xiao CallBack_CameraAdvanceInfo fram playInterface  = null");
		}
	}

	/**
	 * Logs every flag, then forwards the 28 values only to the system-parameter callback.
	 * PlayInterface declares a CallBack_CameraCapabilityInfo with two extra ext_flag parameters,
	 * and this method does not call it.
	 */
	public void CallBack_CameraCapabilityInfo(String did, String jcDevType, String jcProvider, int fgSupportPir,
			int fgSupportRF, int fgSupportMotor, int jcDevTypeId, int fgSupportBt, int fgIrLedUseArrayLed,
			int fgUseAudioAmpSw, int fgIrcutLineInverse, int fgIrcutDrvUseAmp, int fgIrcutDetectInverse,
			int fgDsaCtrlMotor, int fgNoGlobalDefense, int fgUseDsa, int fgUartRecvEn, int fgUserSettingAr0130Type,
			int fgCmosResetDirNormal, int fgSupportZibeeMode, int fgConnWifiUseNl80211, int reserved1, int reserved2,
			int reserved3, int reserved4, int reserved5, int reserved6, int bVer) {
		// In this message the third jcDevType label is followed by the jcDevTypeId value, so read
		// the labels by position.
		LogHelper.d("ddd",
				"CallBack_CameraCapabilityInfo =   ,jcDevType = " + jcDevType + "  ,did = " + did + "  ,jcDevType = " + jcDevType
				+ "  ,jcProvider = " + jcProvider + "  ,fgSupportPir = " + fgSupportPir + "  ,fgSupportRF = " + fgSupportRF + "  ,fgSupportMotor = "
				+ fgSupportMotor + "  ,jcDevType = " + jcDevTypeId + "  ,fgSupportBt = " + fgSupportBt + "  ,fgIrLedUseArrayLed = " + fgIrLedUseArrayLed
				+ "  ,fgUseAudioAmpSw = " + fgUseAudioAmpSw + "  ,fgIrcutLineInverse = " + fgIrcutLineInverse + "  ,fgIrcutDrvUseAmp = " + fgIrcutDrvUseAmp
				+ "  ,fgIrcutDetectInverse = " + fgIrcutDetectInverse + "  ,fgDsaCtrlMotor = " + fgDsaCtrlMotor + "  ,fgNoGlobalDefense = " + fgNoGlobalDefense
				+ "  ,fgUseDsa = " + fgUseDsa + "  ,fgUartRecvEn = " + fgUartRecvEn + "  ,fgUserSettingAr0130Type = " + fgUserSettingAr0130Type
				+ "  ,fgCmosResetDirNormal = " + fgCmosResetDirNormal + "  ,fgSupportZibeeMode = " + fgSupportZibeeMode + "  ,fgConnWifiUseNl80211 = "
				+ fgConnWifiUseNl80211 + "  ,bVer = " + bVer);
		if(callBack_GetSetSystemParmCallbackResult!=null){
			callBack_GetSetSystemParmCallbackResult.CallBack_CameraCapabilityInfo(did, jcDevType, jcProvider, fgSupportPir,
					fgSupportRF, fgSupportMotor, jcDevTypeId, fgSupportBt, fgIrLedUseArrayLed, fgUseAudioAmpSw,
					fgIrcutLineInverse, fgIrcutDrvUseAmp, fgIrcutDetectInverse, fgDsaCtrlMotor, fgNoGlobalDefense,
					fgUseDsa, fgUartRecvEn, fgUserSettingAr0130Type, fgCmosResetDirNormal, fgSupportZibeeMode,
					fgConnWifiUseNl80211, reserved1, reserved2, reserved3, reserved4, reserved5, reserved6, bVer);
		}
	}

	public void CallBack_Get433Data(String strDeviceID,byte[] defDevName,int wx_dev_id,int wx_childdev_id,int wx_cmd_id,int wx_category,int wx_os,int wx_sensor_type,int wx_bit){
		LogHelper.d("ddd", "CallBack_Get433Data");
		// Forwards by position: defDevName fills the listener's byte-array data parameter, and the
		// seven wx_ integers follow in the same order. PlayInterface.callBack433Data, whose
		// parameter list differs, is not called.
		if(callBack_GetSetSystemParmCallbackResult != null){
			callBack_GetSetSystemParmCallbackResult.callBack433Data(strDeviceID,defDevName,wx_dev_id,wx_childdev_id,wx_cmd_id,wx_category,wx_os,wx_sensor_type,wx_bit);
		}
	}

	public void CallBack_PlayBackControlResult(String did, int type, int result){
		LogHelper.d("xiaojingjian", "xiaojingjian BridgeService user result:"+result+" paramType:"+type);
		// Only playInterface hears playback-control results; with none registered the result is
		// only logged.
		if(playInterface != null){
			playInterface.callBack_PlayBackControlResult(did, type, result);
		}
	}
	
	public void CallBack_SetSystemParamsResult(String did, int type, int result){
		LogHelper.d("xiaojingjian", "xiaojingjian BridgeService user result:"+result+" paramType:"+type);
		// Set results go only to playInterface here. The Mail, Alarm, Wifi, DateTime, Ftp, SDCard
		// and User interfaces also declare callBackSetSystemParamsResult, but this class does not
		// call those.
		if(playInterface != null){
			playInterface.callBackSetSystemParamsResult(did, type, result);
		}
	}
	public void CallBack_GetSystemParamsResult(String did, int type, int result){
		LogHelper.d("xiaojingjian", "xiaojingjian BridgeService CallBack_GetSystemParamsResult result:"+result+" paramType:"+type);
		// Get results likewise reach only playInterface.
		if(playInterface != null){
			playInterface.callBackGetSystemParamsResult(did, type, result);
		}
	}
	// 引入sd卡相关的
	public void CallBack_RecordSchParams(String did, int record_cover_enable, int recdur, int span_day1,
			int span_hour1, int span_min1, int span_sec1, int span_day2,
			int span_hour2, int span_min2, int span_sec2, int span_day3,
			int span_hour3, int span_min3, int span_sec3, int span_day4,
			int span_hour4, int span_min4, int span_sec4, int span_day5,
			int span_hour5, int span_min5, int span_sec5, int span_day6,
			int span_hour6, int span_min6, int span_sec6, int record_shdr,
			int record_size) {
		LogHelper.d("shix_sd", "shix_sd:\ufffd\ufffd\ufffd\ufffd record_cover_enable:"+record_cover_enable);
		// Relays all 29 values unchanged to sCardInterface. The order is did, the cover flag,
		// recdur, six groups of day, hour, minute and second spans, then record_shdr and
		// record_size.
		if(sCardInterface!=null){
			sCardInterface.callBackRecordSchParams(did, record_cover_enable, recdur, span_day1, span_hour1, span_min1, span_sec1, span_day2, span_hour2, span_min2, span_sec2, span_day3, span_hour3, span_min3, span_sec3, span_day4, span_hour4, span_min4, span_sec4, span_day5, span_hour5, span_min5, span_sec5, span_day6, span_hour6, span_min6, span_sec6, record_shdr, record_size);
		}
	}

	public void CallBack_AlarmParams(String did, int alarmduration, int area1,
			int area2, int area3, int area4, int area5, int area6, int area7,
			int area8, int alarmMode1, int alarmMode2, int alarmMode3,
			int alarmMode4, int alarmMode5, int alarmMode6, int alarmMode7,
			int alarmMode8, int sensitivity1, int sensitivity2,
			int sensitivity3, int sensitivity4, int sensitivity5,
			int sensitivity6, int sensitivity7, int sensitivity8,
			int alarmLinkage, int alarmSound, int alarmEmailToUser,
			int alarmEnable, int alarmHandleMode, int videoLength,
			int alarmTraceEnable, int alarmRecordingEnable,int alarm_center_enable) {
		
		// Relays 35 values by position: did, duration, eight areas, eight modes and eight
		// sensitivities. Then come the eight values from alarmLinkage to alarmRecordingEnable, and
		// finally alarm_center_enable. Nothing is logged, so an empty slot drops them silently.
		if (alarmInterface != null) {
			alarmInterface.callBackAlarmParams(did, alarmduration, area1, area2,
					area3, area4, area5, area6, area7, area8, alarmMode1,
					alarmMode2, alarmMode3, alarmMode4, alarmMode5, alarmMode6,
					alarmMode7, alarmMode8, sensitivity1, sensitivity2,
					sensitivity3, sensitivity4, sensitivity5, sensitivity6,
					sensitivity7, sensitivity8, alarmLinkage, alarmSound,
					alarmEmailToUser, alarmEnable, alarmHandleMode,
					videoLength, alarmTraceEnable,
					alarmRecordingEnable,alarm_center_enable);
		}
	}

	public void CallBack_Snapshot(String did, byte[] imgBuff, int length) {
		LogHelper.d("ddd", "CallBack_Snapshot");
		// Hands the image buffer and its length straight to ipcamClientInterface. No copy is made
		// here, so the listener receives the same array object the caller passed in.
		if(ipcamClientInterface!=null){
			ipcamClientInterface.BSSnapshotNotify(did, imgBuff, length);
		}
	}

	public void CallBack_DatetimeParams(String did, int timezone,
			int ntpEnable, int daylightEnable, String ntpServer) {
		
		// Forwards the timezone, NTP and daylight settings unchanged; with no listener they are
		// dropped silently.
		if (dateTimeInterface != null) {
			dateTimeInterface.callBackDatetimeParams(did, timezone, ntpEnable,
					daylightEnable, ntpServer);
		}

	}

	public void CallBack_UserParams(String did, String user1, String user2,
			String user3, String pwd1, String pwd2, String pwd3) {
		
		LogHelper.d("ddd", "CallBack_UserParams");
		// Delivers the same three user and password pairs to two listeners, userInterface first
		// and then ipcamClientInterface. Each is checked separately, so either one may be absent.
		if (userInterface != null) {
			userInterface.callBackUserParams(did, user1, user2, user3, pwd1,
					pwd2, pwd3);
		}

		if (ipcamClientInterface != null) {
			ipcamClientInterface.callBackUserParams(did, user1, user2, user3,
					pwd1, pwd2, pwd3);
		}

	}

	public void CallBack_FtpParams(String did, String ip, String acount,
			String pwd, String name, int port, int mode, int upload) {
		// Passes all eight values unchanged to ftpInterface, credentials included, without
		// logging.
		if(ftpInterface!=null){
			ftpInterface.callBackFtpParams(did, ip, acount, pwd, name, port, mode, upload);
		}
	}

	public void CallBack_GetRecordTimeWeekResult(String did, byte[] out,
			int month) {
		// The third value, named month here, is logged with the label result and fills the
		// listener's third int parameter.
		LogHelper.d("ddd", "CallBack_Params  day4hour =   ,result = "+month);
		if(callBack_GetSetSystemParmCallbackResult!=null)
			callBack_GetSetSystemParmCallbackResult.CallBack_GetRecordTimeWeekResult(did, out, month);
	}

	/**
	 * This three-argument overload discards its input; the boolean overload further down is the
	 * one that forwards password results.
	 */
	public void CallBack_SetNewPasswordParamCallback(String did, int result, int timestampe) {
	}

	/**
	 * Expects a non-null name, because its length is read before any null check. Named entries go
	 * to addCameraInterface with all six values in the same order; the log line shows only nType
	 * and port.
	 */
	public void SearchResult(int type, String did, String address, String name, String nType, int port) {
		LogHelper.d(TAG, "SearchResult: " + nType + " " + port);
		// results without a name are ignored
		if (name.length() == 0) {
			return;
		}
		if (addCameraInterface != null) {
			addCameraInterface.callBackSearchResultData(type, did, address, name, nType, port);
		}
	}

	/**
	 * play interface
	 *
	 */
	public interface PlayInterface {
		/**
		 * This class calls only these methods of PlayInterface: the event report, push event,
		 * camera notify, info and advance info, playback, get and set result, and Wi-Fi list
		 * methods. This 30-parameter capability method is not among them.
		 */
		void CallBack_CameraCapabilityInfo(String did, String jcDevType, String jcProvider, int fgSupportPir,
                                           int fgSupportRF, int fgSupportMotor, int jcDevTypeId, int fgSupportBt,
                                           int fgIrLedUseArrayLed, int fgUseAudioAmpSw, int fgIrcutLineInverse,
                                           int fgIrcutDrvUseAmp, int fgIrcutDetectInverse, int fgDsaCtrlMotor,
                                           int fgNoGlobalDefense, int fgUseDsa, int fgUartRecvEn, int fgUserSettingAr0130Type,
                                           int fgCmosResetDirNormal, int fgSupportZibeeMode, int fgConnWifiUseNl80211,
                                           int reserved1, int reserved2, int reserved3, int reserved4, int reserved5,
                                           int reserved6, int bVer, int ext_flag1, int ext_flag2);

	    void CallBack_ProcessEventSensorReport(String did, byte[] data, int cmdtype, int eventtype,
                                               int t_of_day_sec, int channel, int duration, int broadcasted_by_cid);

		void Callback_GetPresetList(String did,int presetCount,boolean isSuccess);

		void callBaceVideoData(String did, byte[] videoBuffer, int h264Data, int fps, int videoWidth, int videoHeight, int timestamp);

		void callBack433Data(String strDeviceID, byte[] data, int total, int size, int category,
                             int os, int battery, int event_tframe, int bit);

		void callBackAudioData(byte[] pcm, int size,int progress, long timestamp);

		void callBackCameraAdvanceInfo(String did, String nSupportAudioTalk, String nSupportVideoQuality,
                                       int sim_conn_control_supported,
                                       int sim_supported, int packet_switched_supported, int combined_service_supported,
                                       int phone_set, int data_trafic_monitor_supported, int data_trafic_limit_supported,
                                       int conn_control_switch, int app_launcher_list_supported, int call_supported, int sms_supported,
                                       int gprs_conn_status, int screen_status, int audio_source, int audio_shared_with_app, int debug_send_at,
                                       int date_time_monitor_supported, int data_trafic_retention,  int show_string_of_clock_supported,
                                       int dont_update_sys_time, int force_opengl_player,  int preview_fps,
                                       int preview_interval, int ext_flag1, int ext_flag2, int ext_flag3, byte[] sIDLax, String version, String jcManufacturerID, String jcCameraVersion, String jcProtocolType, String mediaStreamAvConfig, int recordShDr);

		void callBackCameraParamInfo(String did, String nSupportAudioTalk,
                                     String nSupportVideoQuality, int nCameraType, int nResolution,
                                     int nSupportDynResolution, int nComposite, int nLed,
                                     int nFilpVer, int nFilpHor, int nTFCardIn, int nPirMode,
                                     int nOSD, int nStim, int nExtFlag);

		void callBackCameraParamNotify(String did, int resolution, int cardstatus,
                                       int cardType, int cardcap, int recordSchedule,
                                       int recordLength, int recordLenth);
		
		void callBackGetSystemParamsResult(String strDeviceID, int type, int result);
	
		void callBackGetWIFIList(String strDeviceID, byte[] wifiList, int timeStamped);

		void callBackH264Data(String did, byte[] h264Data, int type, int size, int width, int height, AVFrame avFrame);

		void callBackMessageNotify(String did, int msgType, int msgParam);

		void callBackRecordFileSearchResult(String strDeviceID, byte[] recordFile,int total, long currentTime,int status, int recordType, int file_size, int alarmMode);

		/**
		 * ipcamera after the generic callback
		 * @param strDeviceID 
		 * @param type 
		 * @param result
		 */
		void callBackSetSystemParamsResult(String strDeviceID, int type, int result);
		
		void callBack_PlayBackControlResult(String strDeviceID, int type, int result);

		void callBack_PushEventData(String did, byte[] data, int cmdtype, int eventtype,
                                    int t_of_day_sec, int alarmMode, int duration, int broadcasted_by_cid, int channel);
		
		void callback_GetPresetGuradsInfo(String name ,String did, int category,int hasInfoFlag,int AlarmFlag);
		
		void callback_presetAddSuccess(boolean isSuccess);
		
		void callback_presetDelOneSuccess(boolean isSuccess);
		
		void callback_presetReSuccess(boolean isSuccess);

		/**
		 * Callback when OpenIpcam fails
		 * @param result
		 */
		void playStartError(int result);

	}


	/**
	 * ip play interface
	 *
	 */
	public interface IPPlayInterface {
		void callBaceVideoData(String did, byte[] videoBuffer, int h264Data, int width, int height, int timestamp);
		void callBackAudioData(byte[] pcm, int size);
		void callBackH264Data(byte[] h264, int type, int size);
		void callBackCameraParamNotify(String did, int nResolution,
                                       int nBright, int nContrast, int nHue, int nSaturation, int nGOP);
		
		void callBackMessageNotify(String did, int msgType, int msgParam);
	}

	public interface CameraUserInfoInterface {
		void createUserback(boolean isSuccess);

		void delUserback(boolean isSuccess);

		void editUserback(boolean isSuccess);

		void getUserListback(SmartHomeUserInfo userInfo, boolean isSuccess);
	}
	

	/**
	 * Video interface
	 *
	 */
	public interface VideoInterface {
		public void BSMsgNotifyData(String strDeviceID, int type, int result);
		
	}

	/* Picture interface */
	public interface PictureInterface {
		public void BSMsgNotifyData(String strDeviceID, int type, int result);
		
	}

	/* IpcameraClient Generic Interface */
	public interface IpcamClientInterface {
		//the backcall is General, passing two parameters, type and callback status
		public void BSMsgNotifyData(String strDeviceID, int type, int result);

		//snapshoot
		public void BSSnapshotNotify(String did,byte[] imgData, int len);
		
		/**
		 * Receives, from CallBack_UserParams, the same user data that UserInterface gets, after
		 * UserInterface has received it.
		 */
		public void callBackUserParams(String strDeviceID, String user1, String user2, 
				String user3, String pwd1, String pwd2, String pwd3);
	}

	/* User interface */
	public interface UserInterface {
		public void callBackUserParams(String strDeviceID, String user1, String user2, 
				String user3, String pwd1, String pwd2, String pwd3);
		
		void callBackSetSystemParamsResult(String strDeviceID, int type, int result);
		
		void callBackPPPPMsgNotifyData(String strDeviceID, int type, int result);

	}
	
	

	/* mail setup interface */
	public interface MailInterface {
		public void callBackMailParams(String strDeviceID,String mailServer,int mailPort,String sender,String account,
				int sslFlag,String receiver1,String receiver2,String receiver3,String receiver4,String password);
		
		public void callBackSetSystemParamsResult(String strDeviceID, int type, int result);
	
	}

	/* alarmsetting add alarm time */
	public interface AlarmInterface {
		public void callBackAlarmParams(String strDeviceID, int alarmduration,int area1, int area2, int area3, int area4, int area5, int area6, int area7, int area8, 
				int alarmMode1, int alarmMode2, int alarmMode3, int alarmMode4, int alarmMode5, int alarmMode6, int alarmMode7, int alarmMode8, 
				int sensitivity1, int sensitivity2, int sensitivity3, int sensitivity4, int sensitivity5, int sensitivity6, int sensitivity7, int sensitivity8, 
				int alarmLinkage, int alarmSound, int alarmEmailToUser, int alarmEnable, int alarmHandleMode,
				int videoLength, int alarmTraceEnable, int alarmRecordingEnable,int alarm_center_enable);
		
		public void callBackSetSystemParamsResult(String strDeviceID, int type, int result);
	
	}

	/* wifisetting  search*/
	public interface WifiInterface {
		/**
		 * CallBack_GetWIFIList does not route to this method; in this class only
		 * callBackWifiScanResult is called on WifiInterface.
		 */
		void callBackGetWIFIList(String strDeviceID, byte[] wifiList, int timeStamped);

		public void  callBackWifiParams(String strDeviceID, int ch, String ssid1, int mode,
                                        int authtype, int keyFormat, int encryp,
                                        int keyIndex, int keyLen, String keyStr, String ssid2, String ssid3, String ssid4, int ssid2Enable, int ssid3Enable, int ssid4Enable, int wpaEncrpType, String wpa2EncrpType);
		
		public void callBackSetSystemParamsResult(String strDeviceID, int type, int result);
	
		public void callBackPPPPMsgNotifyData(String strDeviceID, int type, int result);
		
		void callBackWifiScanResult(String strDeviceID, String ssid, String mac, int security, int enctype,
                                    int channel, int dbm, int mode, int status);

	}
	
	/* add camera interface*/
	public interface AddCameraInterface {
		/**
		 * search devices result
		 * @param type
		 * @param did
		 * @param address
		 * @param name
		 * @param nType
		 * @param port
		 */
		void callBackSearchResultData(int type,String did,String address, String name,String nType,int port);

	}
	
	/* date and time interface */
	public interface DateTimeInterface {
		void callBackDatetimeParams(String strDeviceID, int timezone, int ntpEnable,
                                    int daylightEnable, String ntpServer);
		
		void callBackSetSystemParamsResult(String strDeviceID, int type, int result);
	
	}
	
	
	/* ftp interface */
	public interface FtpInterface {
		void callBackFtpParams(String strDeviceID, String ip, String acount,
                               String pwd, String name, int port, int mode, int upload);
		
		void callBackSetSystemParamsResult(String strDeviceID, int type, int result);
	}
	
	
	/* Get and set system parameter callbacks */
	public interface CallBack_GSetSystemParmCallbackResult {
		/**
		 * Receives the advance info after playInterface does, with the same 36 arguments; the five
		 * String slots before recordShDr are empty strings.
		 */
		void CallBackCameraAdvanceInfo(String did, String nSupportAudioTalk, String nSupportVideoQuality,
                int sim_conn_control_supported,
                int sim_supported, int packet_switched_supported, int combined_service_supported,
                int phone_set, int data_trafic_monitor_supported, int data_trafic_limit_supported,
                int conn_control_switch, int app_launcher_list_supported, int call_supported, int sms_supported,
                int gprs_conn_status, int screen_status, int audio_source, int audio_shared_with_app, int debug_send_at,
                int date_time_monitor_supported, int data_trafic_retention, int show_string_of_clock_supported,
                int dont_update_sys_time, int force_opengl_player, int preview_fps,
                int preview_interval, int ext_flag1, int ext_flag2, int ext_flag3, byte[] sIDLax, String version, String jcManufacturerID, String jcCameraVersion, String jcProtocolType, String mediaStreamAvConfig, int recordShDr);

        /**
         * Called from CallBack_GetWIFIList after playInterface's own Wi-Fi list callback.
         */
        void CallBackGetWIFIList(String strDeviceID, byte[] wifiList, int timeStamped);

        void CallBack_CameraCapabilityInfo(String did, String jcDevType, String jcProvider, int fgSupportPir,
                int fgSupportRF, int fgSupportMotor, int jcDevTypeId, int fgSupportBt, int fgIrLedUseArrayLed,
                int fgUseAudioAmpSw, int fgIrcutLineInverse, int fgIrcutDrvUseAmp, int fgIrcutDetectInverse,
                int fgDsaCtrlMotor, int fgNoGlobalDefense, int fgUseDsa, int fgUartRecvEn, int fgUserSettingAr0130Type,
                int fgCmosResetDirNormal, int fgSupportZibeeMode, int fgConnWifiUseNl80211, int reserved1, int reserved2,
                int reserved3, int reserved4, int reserved5, int reserved6, int bVer);

		void CallBack_DelSensorToPreset(boolean isSuccess);

        /**
         * The third parameter is named result here, but CallBack_GetRecordTimeWeekResult passes
         * its month value into it.
         */
        void CallBack_GetRecordTimeWeekResult(String did, byte[] presetList,int result);

		void CallBack_Get_Updatefileinfo(String path, UpdateType updatetype);

		void CallBack_ProcessEventSensorReport(String did, byte[] data, int cmdtype, int eventtype,
                int t_of_day_sec, int channel, int duration, int broadcasted_by_cid);

		void CallBack_SetAlarmModeParamCallback(String strDeviceID, int result, int timestampe);
		void CallBack_SetEnvironmentModeParamCallback(String strDeviceID, int result, int timestampe);
		void CallBack_SetFormatSDParamCallback(String strDeviceID, int result, int timestampe);
		void CallBack_SetIRLedParamCallback(String strDeviceID, int result, int timestampe);
		void CallBack_SetIRParamCallback(String strDeviceID, int result, int timestampe);
		void CallBack_SetMICParamCallback(String strDeviceID, int result, int timestampe);
		void CallBack_SetMotiondetectParamCallback(String strDeviceID, int result, int timestampe);
		/**
		 * Takes a boolean result, unlike its siblings; only the boolean
		 * CallBack_SetNewPasswordParamCallback overload feeds it.
		 */
		void CallBack_SetNewPasswordParamCallback(String strDeviceID, boolean result);
        void CallBack_SetOSDItemParamCallback(String strDeviceID, int result, int timestampe);
		void CallBack_SetPIRParamCallback(String strDeviceID, int result, int timestampe);
		void CallBack_SetRecordTypeParamCallback(String strDeviceID, int result, int timestampe);

        void CallBack_SetSensorAddPreset(boolean isSuccess);

		void CallBack_SetSpeakParamCallback(String strDeviceID, int result, int timestampe);
		void CallBack_SetTimeZoneParamCallback(String strDeviceID, int result, int timestampe);
		void CallBack_SetVideoModeParamCallback(String strDeviceID, int result, int timestampe);
		void CallBack_SetWifiParamCallback(String strDeviceID, int result, int timestampe);

		void callBack433Data(String strDeviceID,byte[] data,int wx_dev_id,int wx_childdev_id,int wx_cmd_id,int wx_category,int wx_os,int wx_sensor_type,int wx_bit);

		void callBackGetNvrDiskInfo(NvrDiskInfo nvrDiskInfo);

		void callBackIpcAllConfiguration(boolean isSuccess);

		void callBack_PushEventData(String did, byte[] data, int cmdtype, int eventtype,
                int t_of_day_sec, int alarmMode, int duration, int broadcasted_by_cid, int channel);

		void getNvrDeviceInfoCallback(String did, String disk_num, String channel_num, String net_num, String discern1,
                String discern2, String discern3, byte[] version);

		void getWifiState(String strDeviceID, int connect_stat, int sigal_level);

	}

	/*camera sdcard setup*/
	public interface SDCardInterface {
		void callBackRecordSchParams(String strDeviceID, int record_cover_enable, int recdur, int span_day1,
                                     int span_hour1, int span_min1, int span_sec1, int span_day2,
                                     int span_hour2, int span_min2, int span_sec2, int span_day3,
                                     int span_hour3, int span_min3, int span_sec3, int span_day4,
                                     int span_hour4, int span_min4, int span_sec4, int span_day5,
                                     int span_hour5, int span_min5, int span_sec5, int span_day6,
                                     int span_hour6, int span_min6, int span_sec6, int record_shdr,
                                     int record_size);
		
		 void callBackSetSystemParamsResult(String strDeviceID, int type, int result);
	}
	
	 /**
	  * Every Set...ParamCallback relay from here to the Wi-Fi list handler follows one pattern:
	  * log, then forward did, the result and timestampe unchanged to the same-named method of the
	  * system-parameter callback, or drop them if that slot is null. The log labels timestampe as
	  * type. The final modifiers only forbid reassigning the parameters.
	  */
	 public void CallBack_SetAlarmModeParamCallback(String did, final int resautl, int timestampe)
	 {
	 LogHelper.d("ddd", "CallBack_Params  type = "+timestampe+"  ,result = "+resautl);
	 // The if has no braces, so only the single call below it is guarded. A second statement added
	 // beneath it would run even with no listener registered.
	 if(callBack_GetSetSystemParmCallbackResult!=null)
	 callBack_GetSetSystemParmCallbackResult.CallBack_SetAlarmModeParamCallback(did, resautl, timestampe);
	 }
	 public void CallBack_SetIRLedParamCallback(String did, final int resautl, int timestampe)
	 {
	 LogHelper.d("ddd", "CallBack_Params  type = "+timestampe+"  ,result = "+resautl);
	 if(callBack_GetSetSystemParmCallbackResult!=null)
	 callBack_GetSetSystemParmCallbackResult.CallBack_SetIRLedParamCallback(did, resautl, timestampe);
	 }
	 public void CallBack_SetIRParamCallback(String did, final int resautl, int timestampe)
	 {
	 LogHelper.d("ddd", "CallBack_Params  type = "+timestampe+"  ,result = "+resautl);
	 if(callBack_GetSetSystemParmCallbackResult!=null)
	 callBack_GetSetSystemParmCallbackResult.CallBack_SetIRParamCallback(did, resautl, timestampe);
	 }
	 /**
	  * Takes the result as a boolean and logs no timestamp; this overload, not the three-argument
	  * one above, reaches the listener.
	  */
	 public void CallBack_SetNewPasswordParamCallback(String did, final boolean result)
	 {
	 LogHelper.d("ddd", "CallBack_Params result = "+result);
	 if(callBack_GetSetSystemParmCallbackResult!=null)
	 callBack_GetSetSystemParmCallbackResult.CallBack_SetNewPasswordParamCallback(did, result);
	 }
	 /**
	  * Reports the outcome of a Wi-Fi settings change only to the system-parameter callback, not
	  * to wifiInterface.
	  */
	 public void CallBack_SetWifiParamCallback(String did, final int resautl, int timestampe)
	 {
	 LogHelper.d("ddd", "CallBack_Params  type = "+timestampe+"  ,result = "+resautl);
	 if(callBack_GetSetSystemParmCallbackResult!=null)
	 callBack_GetSetSystemParmCallbackResult.CallBack_SetWifiParamCallback(did, resautl, timestampe);
	 }
	 public void CallBack_SetSpeakParamCallback(String did, final int resautl, int timestampe)
	 {
	 LogHelper.d("ddd", "CallBack_Params  type = "+timestampe+"  ,result = "+resautl);
	 if(callBack_GetSetSystemParmCallbackResult!=null)
	 callBack_GetSetSystemParmCallbackResult.CallBack_SetSpeakParamCallback(did, resautl, timestampe);
	 }
	 public void CallBack_SetMICParamCallback(String did, final int resautl, int timestampe)
	 {
	 LogHelper.d("ddd", "CallBack_Params  type = "+timestampe+"  ,result = "+resautl);
	 if(callBack_GetSetSystemParmCallbackResult!=null)
	 callBack_GetSetSystemParmCallbackResult.CallBack_SetMICParamCallback(did, resautl, timestampe);
	 }
	 public void CallBack_SetVideoModeParamCallback(String did, final int resautl, int timestampe)
	 {
	 LogHelper.d("ddd", "CallBack_Params  type = "+timestampe+"  ,result = "+resautl);
	 if(callBack_GetSetSystemParmCallbackResult!=null)
	 callBack_GetSetSystemParmCallbackResult.CallBack_SetVideoModeParamCallback(did, resautl, timestampe);
	 }
	 public void CallBack_SetEnvironmentModeParamCallback(String did, final int resautl, int timestampe)
	 {
	 LogHelper.d("ddd", "CallBack_Params  type = "+timestampe+"  ,result = "+resautl);
	 if(callBack_GetSetSystemParmCallbackResult!=null)
	 callBack_GetSetSystemParmCallbackResult.CallBack_SetEnvironmentModeParamCallback(did, resautl, timestampe);
	 }
	 public void CallBack_SetRecordTypeParamCallback(String did, final int resautl, int timestampe)
	 {
	 LogHelper.d("ddd", "CallBack_Params  type = "+timestampe+"  ,result = "+resautl);
	 if(callBack_GetSetSystemParmCallbackResult!=null)
	 callBack_GetSetSystemParmCallbackResult.CallBack_SetRecordTypeParamCallback(did, resautl, timestampe);
	 }
	/**
	 * Same relay pattern as its siblings; the different indentation changes nothing.
	 */
	public void CallBack_SetTimeZoneParamCallback(String did, final int resautl, int timestampe)
	 {
	 LogHelper.d("ddd", "CallBack_Params  type = "+timestampe+"  ,result = "+resautl);
	 if(callBack_GetSetSystemParmCallbackResult!=null)
	 callBack_GetSetSystemParmCallbackResult.CallBack_SetTimeZoneParamCallback(did, resautl, timestampe);
	 }
	 /**
	  * The outcome of an SD format request reaches only the system-parameter callback;
	  * sCardInterface is not notified here.
	  */
	 public void CallBack_SetFormatSDParamCallback(String did, final int resautl, int timestampe)
	 {
	 LogHelper.d("ddd", "CallBack_Params  type = "+timestampe+"  ,result = "+resautl);
	 if(callBack_GetSetSystemParmCallbackResult!=null)
	 callBack_GetSetSystemParmCallbackResult.CallBack_SetFormatSDParamCallback(did, resautl, timestampe);
	 } 

	 public void CallBack_SetPIRParamCallback(String did, final int resautl, int timestampe)
	 {
	 LogHelper.d("ddd", "CallBack_Params  type = "+timestampe+"  ,result = "+resautl);
	 if(callBack_GetSetSystemParmCallbackResult!=null)
	 callBack_GetSetSystemParmCallbackResult.CallBack_SetPIRParamCallback(did, resautl, timestampe);
	 }
	 public void CallBack_SetMotiondetectParamCallback(String did, final int resautl, int timestampe)
	 {
	 LogHelper.d("ddd", "CallBack_Params  type = "+timestampe+"  ,result = "+resautl);
	 if(callBack_GetSetSystemParmCallbackResult!=null)
	 callBack_GetSetSystemParmCallbackResult.CallBack_SetMotiondetectParamCallback(did, resautl, timestampe);
	 }
	 public void CallBack_SetOSDItemParamCallback(String did, final int resautl, int timestampe)
	 {
	 LogHelper.d("ddd", "CallBack_Params  type = "+timestampe+"  ,result = "+resautl);
	 
	 // Same unbraced guard as the other relays, so only the call on the next line depends on the
	 // null check.
	 if(callBack_GetSetSystemParmCallbackResult!=null)	
	 callBack_GetSetSystemParmCallbackResult.CallBack_SetOSDItemParamCallback(did, resautl, timestampe);
	 }
	 
	 /**
	  * Delivers the list to playInterface and then to the system-parameter callback, each guarded
	  * separately; wifiInterface is not among the targets. The log text reads CallBack_WifiParams,
	  * the same as that handler's own message, so the two cannot be told apart in logs.
	  */
	 public void CallBack_GetWIFIList(String did, byte[] wifiList, int timeStamped)
	 {
		 LogHelper.d("ddd", "CallBack_WifiParams");
		if (playInterface != null) {
			playInterface.callBackGetWIFIList(did, wifiList, timeStamped);
		}
		if(callBack_GetSetSystemParmCallbackResult!=null){
			callBack_GetSetSystemParmCallbackResult.CallBackGetWIFIList(did, wifiList, timeStamped);
		}
		
	 }
}
