package com.baidu.mapapi.model;

/** Baidu map plain stand-in: a point in degrees (nothing is drawn, so it is not kept). */
public class LatLng {

    /**
     * No latitude or longitude fields are kept, unlike Baidu's LatLng, which exposes both.
     */
    public LatLng(double latitude, double longitude) {
    }
}
