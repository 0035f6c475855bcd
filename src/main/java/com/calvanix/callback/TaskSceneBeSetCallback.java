/*
 * Listener contract with four timed-task callbacks. The add callback reports enable, hour, minute,
 * tableId and dayOfWeek, while get reports dayOfWeek, which, enable and ttId.
 */
package com.calvanix.callback;

public interface TaskSceneBeSetCallback{
	public void addTableTaskcallback(boolean flag, boolean enable, int hour, int minute, int tableId,
			int dayOfWeek);
	public void delTableTaskcallback(boolean flag, int ttId);
	public void getTableTaskcallback(int dayOfWeek, int which, boolean enable, int ttId);
	public void setTableTaskcallback(boolean flag);
	

}
