package com.baidu.mapapi.map;

/** Baidu map plain stand-in: a change of the map's centre or zoom (not rendered). */
public class MapStatusUpdate {
    MapStatusUpdate() {
    }
}
