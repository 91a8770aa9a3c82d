/*
 * Carries two capacity figures for an order, the total (orderCapacity) and the amount already
 * loaded (capacity), as doubles that stay 0.0 until set.
 */
package com.soldedex.library.net.bean;

public class OrderDetail {
    private double orderCapacity;//订单总方数
    private double capacity;//已装方数
    public double getOrderCapacity() {
        return orderCapacity;
    }

    public void setOrderCapacity(double orderCapacity) {
        this.orderCapacity = orderCapacity;
    }

    public double getCapacity() {
        return capacity;
    }

    public void setCapacity(double capacity) {
        this.capacity = capacity;
    }
}
