/*
 * Mutable bean for a fence's centre latitude and longitude and its integer radius; after the
 * no-argument constructor all three read zero until their setters are called.
 */
package com.telnolio.iot.pet.events;

public class FenceChangeEvent {
    private double fenceLat;
    private double fenceLng;
    private int fenceRadius;

    public FenceChangeEvent(){}

    public double getFenceLat() {
        return fenceLat;
    }

    public double getFenceLng() {
        return fenceLng;
    }

    public int getFenceRadius() {
        return fenceRadius;
    }

    public void setFenceLat(double fenceLat) {
        this.fenceLat = fenceLat;
    }

    public void setFenceLng(double fenceLng) {
        this.fenceLng = fenceLng;
    }

    public void setFenceRadius(int fenceRadius) {
        this.fenceRadius = fenceRadius;
    }

    @Override
    public String toString() {
        // Yields one line such as fenceLat:1.5,fenceLng:2.0,fenceRadius:100, with the doubles in
        // Java's default decimal form.
        return "fenceLat:"+fenceLat+",fenceLng:"+fenceLng+",fenceRadius:"+fenceRadius;
    }
}
