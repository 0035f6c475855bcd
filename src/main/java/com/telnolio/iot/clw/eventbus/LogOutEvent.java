/*
 * Has no fields; only the event's type carries any meaning to a receiver.
 */
package com.telnolio.iot.clw.eventbus;

public class LogOutEvent {
    public LogOutEvent() {
    }
}
