/*
 * Holds two lists of StationBeen entries, market and station, through plain getters and setters;
 * either list stays null until set, and each list is stored as passed.
 */
package com.soldedex.library.net.bean;

import java.util.List;

/**
 * 司机停靠点信息
 */

public class DriverPoint {

    private List<StationBeen> market;

    private List<StationBeen> station;

    public List<StationBeen> getMarket() {
        return market;
    }

    public void setMarket(List<StationBeen> market) {
        this.market = market;
    }

    public List<StationBeen> getStation() {
        return station;
    }

    public void setStation(List<StationBeen> station) {
        this.station = station;
    }
}
