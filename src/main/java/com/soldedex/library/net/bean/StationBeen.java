/*
 * Read-only JSON item; callers check which of the two names is non-null to tell a market from a
 * station.
 */
package com.soldedex.library.net.bean;

/**
 * A station or market of a route. A market carries marketName, a station stationName.
 */
public class StationBeen {
    private int id;
    private int regionId;
    private String marketName;
    private String stationName;

    public int getId() {
        return id;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getStationName() {
        return stationName;
    }
}
