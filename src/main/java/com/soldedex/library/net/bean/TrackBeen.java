/*
 * Read-only, filled from JSON; a missing key leaves its total at 0.
 */
package com.soldedex.library.net.bean;

/**
 * Totals of finished waybills in a time range.
 */
public class TrackBeen {
    private int orderCount;
    private double orderAmount;

    public int getOrderCount() {
        return orderCount;
    }

    public double getOrderAmount() {
        return orderAmount;
    }
}
