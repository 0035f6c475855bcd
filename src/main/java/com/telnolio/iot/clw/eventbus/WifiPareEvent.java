/*
 * Wraps one result string, fixed at construction and read back through getResult.
 */
package com.telnolio.iot.clw.eventbus;

public class WifiPareEvent {

    private String result;

    public WifiPareEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
