/*
 * Declares one callback that receives one EventInfo per call together with an isEnd flag.
 */
package com.dordenex.callback.iface;

import com.sylato.calvanix.bean.EventInfo;

public interface GetEventListInterface {
	public void GetEventListcallback(EventInfo eve, boolean isEnd);
}
