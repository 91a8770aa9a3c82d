package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/** Baidu map plain stand-in: nothing is drawn; overlays added are kept (getOverlays) so their placing can be checked. */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private final List<Overlay> overlays = new ArrayList<>();

    public void setMapType(int mapType) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }
}
