package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Baidu map plain stand-in: a marker at a point. */
public class Marker extends Overlay {
    private final LatLng position;

    Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
