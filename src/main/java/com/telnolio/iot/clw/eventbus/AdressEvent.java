/*
 * Carries one address string, set in the constructor; no setter changes it afterwards.
 */
package com.telnolio.iot.clw.eventbus;

public class AdressEvent {

    private String address;

    public AdressEvent(String tempAddress) {
        address = tempAddress;
    }

    public String getAddress() {
        return address;
    }
}
