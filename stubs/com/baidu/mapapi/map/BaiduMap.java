/*
 * Map calls draw nothing here, unlike Baidu's.
 */
package com.baidu.mapapi.map;

/** Baidu map plain stand-in: nothing is drawn. */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public void setMapType(int mapType) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public Overlay addOverlay(OverlayOptions options) {
        return options.create();
    }
}
