/*
 * Declares callbacks for match-code outcomes: invalid and timeout carry nothing, while success and
 * exist each deliver a MatchCodeDevice.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.MatchCodeDevice;

public interface MatchCodeInterface {
	public void push_MatchcodeInvalid();
	public void push_MatchcodeTimeout();
	public void push_MatchcodeSuccess(MatchCodeDevice devInfo);
	public void push_MatchcodeExist(MatchCodeDevice devInfo);
}
