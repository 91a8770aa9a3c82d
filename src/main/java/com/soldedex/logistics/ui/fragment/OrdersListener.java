/*
 * Lets a list item pass an order id to its host, which confirms it.
 */
package com.soldedex.logistics.ui.fragment;

/**
 * 列表数据项监听
 */
public interface OrdersListener {

    void setOrderId(int id);

}
