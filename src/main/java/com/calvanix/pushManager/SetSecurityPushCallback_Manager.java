/*
 * Relays the admin security-setting push result to a registered listener, logging the flag first
 * when isLog is set. When no listener is set, the push is dropped.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.Push_SecuritySetInterface;
import com.dordenex.utils.LogHelper;

public class SetSecurityPushCallback_Manager  implements Push_SecuritySetInterface {
	
	public static SetSecurityPushCallback_Manager manager = null;

	/**
	 * Only one listener is held, so a later setmCallback overrides the earlier registration.
	 */
	public Push_SecuritySetInterface mCallback = null;

	public static boolean isLog = true;

	/**
	 * Singleton mode
	 */
	public synchronized static SetSecurityPushCallback_Manager getInstance() {

		if (manager == null) {
			synchronized (SetSecurityPushCallback_Manager.class) {
				manager = new SetSecurityPushCallback_Manager();
			}
		}
		return manager;
	}

	public SetSecurityPushCallback_Manager() {
	}

	public Push_SecuritySetInterface getCallback() {
		if (mCallback != null) {
			return mCallback;
		}
		return null;
	}

	public void setmCallback(Push_SecuritySetInterface callback) {
		this.mCallback = callback;
	}

	@Override
	public void push_admin_setSecurity(boolean isSuccess) {
		Push_SecuritySetInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(SetSecurityPushCallback_Manager.class.getSimpleName(), "回调 push_admin_setSecurity = "+isSuccess);			
			}
			// The success flag reaches the listener unchanged.
			callback.push_admin_setSecurity(isSuccess);
		}
	}

}
