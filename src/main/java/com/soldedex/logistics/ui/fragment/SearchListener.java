/*
 * Callback taking search fields: start, end and an order number.
 */
package com.soldedex.logistics.ui.fragment;

public interface SearchListener {

    void search(String start, String end, String orderNumber);

}
