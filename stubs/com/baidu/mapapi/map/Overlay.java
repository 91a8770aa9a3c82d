package com.baidu.mapapi.map;

/** Baidu map plain stand-in: something placed on the map. */
public abstract class Overlay {
}
