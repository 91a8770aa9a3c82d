package com.baidu.mapapi.map;

/** Baidu map plain stand-in: a marker icon (not drawn). */
public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
