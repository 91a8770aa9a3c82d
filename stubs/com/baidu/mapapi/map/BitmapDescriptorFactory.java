package com.baidu.mapapi.map;

/** Baidu map plain stand-in: makes marker icons. */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        // Ignores resourceId; Baidu's factory decodes that drawable into the icon.
        return new BitmapDescriptor();
    }
}
