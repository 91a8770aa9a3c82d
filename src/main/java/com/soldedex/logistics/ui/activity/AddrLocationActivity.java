/*
 * An activity that returns 0 from getLayoutRes and adds nothing else to its base class.
 */
package com.soldedex.logistics.ui.activity;

import com.soldedex.library.base.AbstractLogisticsActivity;

public class AddrLocationActivity extends AbstractLogisticsActivity{
    @Override
    public int getLayoutRes() {
        return 0;
    }
}
