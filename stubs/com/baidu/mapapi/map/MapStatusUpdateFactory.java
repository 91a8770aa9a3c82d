package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Baidu map plain stand-in: makes map status updates. */
public class MapStatusUpdateFactory {
    /**
     * The arguments are ignored; Baidu's updates carry the target point or zoom step.
     */
    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate();
    }

    public static MapStatusUpdate zoomBy(float amount) {
        return new MapStatusUpdate();
    }
}
