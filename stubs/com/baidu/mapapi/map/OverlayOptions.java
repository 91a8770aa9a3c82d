package com.baidu.mapapi.map;

/** Baidu map plain stand-in: the description an Overlay is made from. */
public abstract class OverlayOptions {
    abstract Overlay create();
}
