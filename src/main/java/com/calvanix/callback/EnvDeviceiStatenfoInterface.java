/*
 * Listener contract with one method that receives an Env_Info record and a boolean flag.
 */
package com.calvanix.callback;

import com.calvanix.bean.Env_Info;

public interface EnvDeviceiStatenfoInterface{
	
	public void getEnvDeviceiStateback(Env_Info envInfo, boolean flag);

}
