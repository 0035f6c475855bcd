/*
 * Listener contract with five scene-table callbacks. Create and delete pass a tableId, get
 * delivers a SceneTabInfo with an int which, and switch passes the table before the flag.
 */
package com.calvanix.callback;

import com.calvanix.bean.SceneTabInfo;

public interface SceneTableCallback{
	public void createTablecallback(boolean flag,int tableId);
	public void delTablecallback(boolean flag,int tableId);
	public void getTablecallback(SceneTabInfo sTab,boolean flag, int which);
	public void setTablecallback(boolean flag);
	public void switchScenarioTableCallback(int table,boolean flag);

}
