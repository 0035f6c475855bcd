/*
 * Holds one pitchOn boolean, fixed at construction and read back through isPitchOn.
 */
package com.telnolio.iot.clw.eventbus;

public class PitchOnEvent {
    private boolean pitchOn;

    public PitchOnEvent(boolean pitchOn) {
        this.pitchOn = pitchOn;
    }

    public boolean isPitchOn() {
        return pitchOn;
    }
}
