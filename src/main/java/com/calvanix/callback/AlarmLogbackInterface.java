/*
 * Listener contract with two callbacks: one passes only a flag, and the other also passes an
 * AlarmLogInfo.
 */
package com.calvanix.callback;

import com.calvanix.bean.AlarmLogInfo;

public interface AlarmLogbackInterface{
	
	public void clearAlarmLogInfocallback(boolean flag);
	public void getAlarmLogInfocallback(AlarmLogInfo alarminfo,boolean flag);

}
