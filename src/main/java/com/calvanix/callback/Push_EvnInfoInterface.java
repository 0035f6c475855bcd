/*
 * Listener contract with one method that receives an Env_Info record and, unlike
 * EnvDeviceiStatenfoInterface, no flag.
 */
package com.calvanix.callback;

import com.calvanix.bean.Env_Info;

/**
 * 温湿度改变
 *
 */
public interface Push_EvnInfoInterface {
	public void push_EvnInfot(Env_Info envInfo);
}
