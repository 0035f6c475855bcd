/*
 * Listener contract with five scene-item callbacks, each carrying a boolean flag. The add callback
 * adds a tableId, type and value, delete and edit add an itemId, and get adds a RoomDeviceInfo
 * plus a ttId.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.RoomDeviceInfo;

public interface SceneItemInterface{
	public void addSceneItemcallback(boolean flag, int tableId, int type, int value);
	public void delSceneItemcallback(boolean flag, int itemId);
	public void editSceneItemcallback(boolean flag, int itemId);
	public void clearSceneItemcallback(boolean flag);
	public void getSceneItemcallback(RoomDeviceInfo scenaItem,int ttId,boolean flag);

}
