/*
 * Callback for movement steps, taking a distance and a time span, plus a completion signal.
 */
package com.telnolio.iot.clw.listener;

public interface MoveListener {
    /*传入时间（ms），距离（km）*/
    void move(double distance, long tiemQuantum);

    void onComplete();
}
