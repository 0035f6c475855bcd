/*
 * Listener contract with a set callback that carries only a flag, and a get callback that also
 * carries an AlarmSensorDefenceState.
 */
package com.calvanix.callback;

import com.calvanix.bean.AlarmSensorDefenceState;

public interface defenceDeviceStateCallback{
	
	public void setsAlarmSensorDefenceStatuscallback(boolean flag);
	public void getsAlarmSensorDefenceStatuscallback(AlarmSensorDefenceState sensor, boolean flag);

}
