/*
 * Extends the design library's TabLayout with nothing but its three constructors, each forwarding
 * its arguments unchanged, so it behaves exactly like the library class.
 */
package com.soldedex.logistics.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 运单页的标签栏，即 design 库的 TabLayout
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
