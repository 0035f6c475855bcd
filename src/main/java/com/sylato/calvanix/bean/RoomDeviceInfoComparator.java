/*
 * Orders RoomDeviceInfo entries by total delay ascending and breaks ties by the natural order of
 * deviceName; both arguments must be RoomDeviceInfo, and tied entries need non-null names.
 */
package com.sylato.calvanix.bean;

import java.util.Comparator;

public class RoomDeviceInfoComparator implements Comparator {
  
	public int compare(Object first, Object second) {
		RoomDeviceInfo firstDevice = (RoomDeviceInfo) first;
		RoomDeviceInfo secondDevice = (RoomDeviceInfo) second;
		int flag = 0;
		if (firstDevice.getDelaySeconds() > secondDevice.getDelaySeconds()) {  
			flag = 1;
		} else if (firstDevice.getDelaySeconds() < secondDevice.getDelaySeconds()) {
			flag = -1;
		} else {
			flag = firstDevice.deviceName.compareTo(secondDevice.deviceName);
		}
		return flag;
	}
     
}
