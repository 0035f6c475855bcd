/*
 * Single-method callback that receives an address string when an area changes.
 */
package com.telnolio.iot.clw.listener;

public interface AreaChangeListener {

    void areaChange(String address);
}
