/*
 * Declares one callback that takes an int result, a uid, a bind flag and a long pcs value.
 */
package com.dordenex.callback.iface;

public interface ConnectionInterface {
	public void startClientCallback(int result, String uid, boolean isBindClient, long pcs);
}
