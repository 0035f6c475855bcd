package com.sylato.calvanix.bean;

import java.util.Comparator;

public class RoomDeviceInfoComparator implements Comparator {
  
	/**
	 * Orders by total delay and then by device name; a null deviceName throws when delays are
	 * equal.
	 */
	public int compare(Object first, Object second) {
		RoomDeviceInfo user0 = (RoomDeviceInfo) first;
		RoomDeviceInfo user1 = (RoomDeviceInfo) second;
		int flag = 0;
		if (user0.getDelaySeconds() > user1.getDelaySeconds()) {  
			flag = 1;
		} else if (user0.getDelaySeconds() < user1.getDelaySeconds()) {
			flag = -1;
		} else {
			flag = user0.deviceName.compareTo(user1.deviceName);
		}
		return flag;
	}
     
}
