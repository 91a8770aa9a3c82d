package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Baidu map plain stand-in: a marker's options; nothing is drawn. */
public class MarkerOptions extends OverlayOptions {

    public enum MarkerAnimateType {
        drop
    }

    /**
     * These setters ignore their arguments, unlike Baidu's, which keep them for the drawn marker.
     */
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType type) {
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    @Override
    Overlay create() {
        return new Marker();
    }
}
