/*
 * Listener contract with one method that receives an AlarmMessage object and no flag.
 */
package com.calvanix.callback;

import com.calvanix.bean.AlarmMessage;

/**
 *
 * 报警
 */
public interface Push_SensorAlarmInterface {
	public void push_SensorAlarm(AlarmMessage alarmMessage);
}
