/*
 * Declares one callback that reports a pushed event by uid, timestamp and several int fields.
 */
package com.dordenex.callback.iface;

public interface PushEventInterface {
    public void pushEventCallback(String uid, long timestamp, int clipID, int eventType, int channel, int eventLevel, int bookTag);
}
