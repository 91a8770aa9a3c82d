/*
 * Read-only item filled from JSON; nothing in it can be set from code.
 */
package com.soldedex.library.net.bean;

/**
 * A car type the driver can pick: its id and its name.
 */
public class CarTypeListBeen {
    private int carType;
    private String carName;

    public int getCarType() {
        return carType;
    }

    public String getCarName() {
        return carName;
    }
}
