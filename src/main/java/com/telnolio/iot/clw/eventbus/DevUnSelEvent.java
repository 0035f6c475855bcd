/*
 * Empty event type; its class alone tells it apart from the other events.
 */
package com.telnolio.iot.clw.eventbus;

public class DevUnSelEvent {
    public DevUnSelEvent(){}
}
