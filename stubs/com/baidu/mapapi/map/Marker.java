package com.baidu.mapapi.map;

/** Baidu map plain stand-in: a marker (nothing is drawn). */
public class Marker extends Overlay {
}
