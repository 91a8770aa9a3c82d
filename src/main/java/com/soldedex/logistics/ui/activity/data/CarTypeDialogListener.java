/*
 * Callbacks for choosing a car type: one reads the current selection, the other receives a chosen
 * name and its id.
 */
package com.soldedex.logistics.ui.activity.data;

public interface CarTypeDialogListener {
    String selectCartType();

    void getCarType(String data, int dataId);
}
