/*
 * Relays scene-item results to the one registered listener, and drops them without logging when no
 * listener is set. Each callback logs its arguments when isLog is on, then passes them on
 * unchanged. There is no conversion or buffering, so putting multi-part results in order is left
 * to the listener.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.SceneItemInterface;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.dordenex.utils.LogHelper;

public class SceneTableItemInterface_Manager implements SceneItemInterface {
	public static SceneTableItemInterface_Manager manager = null;

	/**
	 * Only one listener is held, and a later setmCallback replaces the earlier one.
	 */
	public SceneItemInterface mCallback = null;

	/**
	 * This flag is static, so turning it off silences logging for every instance.
	 */
	public static boolean isLog = true;

	/**
	 * Singleton mode
	 */
	public synchronized static SceneTableItemInterface_Manager getInstance() {

		if (manager == null) {
			synchronized (SceneTableItemInterface_Manager.class) {
				manager = new SceneTableItemInterface_Manager();
			}
		}
		return manager;
	}

	public SceneTableItemInterface_Manager() {
	}

	public SceneItemInterface getCallback() {
		if (mCallback != null) {
			return mCallback;
		}
		return null;
	}

	public void setmCallback(SceneItemInterface callback) {
		this.mCallback = callback;
	}

	@Override
	public void addSceneItemcallback(boolean isend, int curindex,int itemRandnum, int itemSaveindex) { 
		// All four values pass through in their given order. The log prints itemSaveindex before
		// itemRandnum, the reverse of the parameter order.
		SceneItemInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(SceneTableItemInterface_Manager.class.getSimpleName(), "回调 addSceneItemcallback isend = "+ isend + "   CurIndex="+ curindex+ "   itemSaveindex="+ itemSaveindex + "   itemRandnum="+ itemRandnum);
			}
			callback.addSceneItemcallback(isend, curindex, itemRandnum, itemSaveindex);
		}
	}

	@Override
	public void delSceneItemcallback(boolean isSuccess,int CurIndex) {
		SceneItemInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(SceneTableItemInterface_Manager.class.getSimpleName(), "回调 delSceneItemcallback ,int CurIndex="+CurIndex);
			}
			callback.delSceneItemcallback(isSuccess,CurIndex);
		}
	}

	@Override
	public void editSceneItemcallback(boolean isSuccess,int CurIndex) {
		SceneItemInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(SceneTableItemInterface_Manager.class.getSimpleName(), "回调 editSceneItemcallback ,int CurIndex="+CurIndex);
			}
			callback.editSceneItemcallback(isSuccess,CurIndex);
		}
	}

	@Override
	public void getSceneItemcallback(RoomDeviceInfo mRoomDeviceInfo,int bCurCount, boolean isend) {
		SceneItemInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(SceneTableItemInterface_Manager.class.getSimpleName(), "回调 getSceneItemcallback ");
			}
			// bCurCount and isend pass through as given. No item list is kept here, unlike the
			// room and remote-controller relays.
			callback.getSceneItemcallback(mRoomDeviceInfo,bCurCount, isend);
		}
	}

	@Override
	public void clearSceneItemcallback(boolean isSuccess) {
		SceneItemInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(SceneTableItemInterface_Manager.class.getSimpleName(), "回调 clearSceneItemcallback ");
			}
			// The clear result goes only to the listener, with nothing forwarded elsewhere.
			callback.clearSceneItemcallback(isSuccess);
		}
	}

}
