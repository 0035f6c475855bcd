/*
 * Relays scene-table results (create, set, delete, list fetch and switch) to a single registered
 * listener, and does nothing when no listener is set. Unlike the room and remote-controller
 * relays, nothing is forwarded to another layer and no list is built. Any gathering of results
 * across getTablecallback calls is left to the listener.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.SceneTabInfo;
import com.calvanix.callback.SceneTableCallback;
import com.dordenex.utils.LogHelper;

public class SceneTableCallback_Manager implements SceneTableCallback {

	public static SceneTableCallback_Manager manager = null;

	/**
	 * When this is null, every callback does nothing, including its log line.
	 */
	public SceneTableCallback mCallback = null;

	public static boolean isLog = true;

	/**
	 * Singleton mode
	 */
	public synchronized static SceneTableCallback_Manager getInstance() {

		// The method is synchronized, so only one instance is created, on the first call.
		if (manager == null) {
			synchronized (SceneTableCallback_Manager.class) {
				manager = new SceneTableCallback_Manager();
			}
		}
		return manager;
	}

	public SceneTableCallback_Manager() {
	}

	public SceneTableCallback getCallback() {
		if (mCallback != null) {
			return mCallback;
		}
		return null;
	}

	public void setmCallback(SceneTableCallback callback) {
		this.mCallback = callback;
	}

	@Override
	public void createTablecallback(boolean isSuccess, int savetableindex) {
		SceneTableCallback callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(SceneTableCallback_Manager.class.getSimpleName(), "回调 createTablecallback  issucceed=" + isSuccess + "  tableindex=" + savetableindex);
			}
			// The saved table's index is passed through unchanged along with the flag.
			callback.createTablecallback(isSuccess, savetableindex);
		}
	}
	@Override
	public void setTablecallback(boolean isSuccess) {
		SceneTableCallback callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(SceneTableCallback_Manager.class.getSimpleName(), "回调 setTablecallback  issucceed=" + isSuccess);
			}
			callback.setTablecallback(isSuccess);
		}
	}

	@Override
	public void delTablecallback(boolean isSuccess, int curindex) {
		SceneTableCallback callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(SceneTableCallback_Manager.class.getSimpleName(), "回调 delTablecallback  issucceed=" + isSuccess+ "   CurIndex="+curindex);
			}
			callback.delTablecallback(isSuccess, curindex);
		}
	}

	@Override
	public void getTablecallback(SceneTabInfo mSceneTabInfo, boolean isend,int curindex) {
		SceneTableCallback callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(SceneTableCallback_Manager.class.getSimpleName(), "回调 getTablecallback ");
			}
			// isend and curindex pass straight through, so the listener must track where a
			// multi-part fetch ends.
			callback.getTablecallback(mSceneTabInfo, isend,curindex);
		}
	}

	@Override
	public void switchScenarioTableCallback(int tableIndex, boolean isSuccess) {
		SceneTableCallback callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(SceneTableCallback_Manager.class.getSimpleName(), "回调 getTablecallback ");
			}
			// Here the index comes first and the flag second, the reverse of the order in
			// createTablecallback.
			callback.switchScenarioTableCallback(tableIndex, isSuccess);
		}
	}

}
