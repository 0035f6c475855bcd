/*
 * Listener contract whose callbacks have the same shapes as TaskSceneBeSetCallback's, with two
 * differences. In add, dayOfWeek comes before tableId. In get, a RoomDeviceInfo replaces the int
 * which. Because both of the swapped values are ints, mixing up the order still compiles.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.RoomDeviceInfo;

public interface TaskSceneSourceCallback{
	public void addTableTaskSourcecallback(boolean flag,boolean enable, int hour, int minute, int dayOfWeek, int tableId);
	public void delTableTaskSourcecallback(boolean flag, int ttId);
	public void getTableTaskSourcecallback(int dayOfWeek, RoomDeviceInfo mTabTask, boolean enable, int ttId);
	public void setTableTaskSourcecallback(boolean flag);

}
