/*
 * Listener contract with four outcomes. Only the success and exist callbacks carry an
 * sSensorMatchCodeInfoType; the timeout and invalid callbacks carry nothing.
 */
package com.calvanix.callback;

import com.calvanix.bean.sSensorMatchCodeInfoType;

public interface Match_codeInterface{
	public void push_MatchcodeSuccess(sSensorMatchCodeInfoType info);
	public void push_MatchcodeTimeout();
	public void push_MatchcodeExist(sSensorMatchCodeInfoType info);
	public void push_MatchcodeInvalid();
	
}
