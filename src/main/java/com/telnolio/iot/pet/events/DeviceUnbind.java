/*
 * Carries one device IMEI string, fixed at construction and read back through getImei.
 */
package com.telnolio.iot.pet.events;

public class DeviceUnbind {
    private String imei;
    public DeviceUnbind(String imei){
        this.imei = imei;
    }
    public String getImei(){
        return this.imei;
    }
}
