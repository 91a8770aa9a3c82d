/*
 * Declares two callbacks, each receiving a list of StationBeen: one for start places, one for end
 * places.
 */
package com.soldedex.logistics.ui.activity.impl;

import com.soldedex.library.net.bean.StationBeen;

import java.util.List;

public interface DataCallBack {
    public void startData(List<StationBeen> startPlace);

    public void endData(List<StationBeen> list);
}
