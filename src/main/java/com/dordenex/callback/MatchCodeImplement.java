/*
 * Keeps one shared object that receives match-code outcomes (already exists, success, timeout,
 * invalid). It passes each outcome on to whichever single listener was last registered with
 * setmCallback. When no listener is set, outcomes are dropped.
 */
package com.dordenex.callback;

import com.dordenex.bean.MatchCodeDevice;
import com.dordenex.callback.iface.MatchCodeInterface;

public class MatchCodeImplement implements MatchCodeInterface {

	public static MatchCodeImplement manager;
	public MatchCodeInterface mCallback = null;

	/**
	 * Creates the instance on the first call and returns it afterwards. The method-level lock on
	 * the class means concurrent first calls still yield one instance.
	 */
	public static synchronized MatchCodeImplement getInstance() {
		if (manager == null) {
			synchronized (MatchCodeImplement.class) {
				manager = new MatchCodeImplement();
			}
		}
		return manager;
	}

	public void setmCallback(MatchCodeInterface mCallback) {
		this.mCallback = mCallback;
	}

	public MatchCodeInterface getCallback() {
		if (mCallback != null)
			return mCallback;
		return null;
	}

	@Override
	public void push_MatchcodeExist(MatchCodeDevice device) {
		// The listener is read once into a local, so the null check and the call use the same
		// listener even if setmCallback runs in between.
		MatchCodeInterface in = getCallback();
		if (null != in) {
			in.push_MatchcodeExist(device);
		}
	}

	@Override
	public void push_MatchcodeSuccess(MatchCodeDevice device) {
		MatchCodeInterface in = getCallback();
		if (null != in) {
			in.push_MatchcodeSuccess(device);
		}

	}

	@Override
	public void push_MatchcodeTimeout() {
		MatchCodeInterface in = getCallback();
		if (null != in) {
			in.push_MatchcodeTimeout();
		}

	}

	@Override
	public void push_MatchcodeInvalid() {
		MatchCodeInterface in = getCallback();
		if (null != in) {
			in.push_MatchcodeInvalid();
		}
	}

}
