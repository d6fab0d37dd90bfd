/*
 * Holds a latitude and a longitude as doubles; with only getters and no constructor, both read 0.0
 * until the fields are filled directly.
 */
package com.tallavel.fishingweather.java_bean;

/**
 * A latitude and longitude pair.
 */
public class Position {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
