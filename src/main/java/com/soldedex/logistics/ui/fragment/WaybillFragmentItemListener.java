/*
 * Lets the waybill host report its selected tab; WaybillFragment returns its tag field.
 */
package com.soldedex.logistics.ui.fragment;

public interface WaybillFragmentItemListener {



    int getSelectedTab();


}
