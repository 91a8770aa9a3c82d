/*
 * Dialog listener that adds reLoad and update callbacks to AllDialogListener.
 */
package com.soldedex.logistics.ui.fragment;

import com.soldedex.library.tools.AbstractAllDialog;

public interface UnloadDialogListener extends AbstractAllDialog.AllDialogListener {


    void reLoad();
    void update();

}
