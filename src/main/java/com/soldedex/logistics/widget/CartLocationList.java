/*
 * Shows a ListView at the full height of all its rows, so it can sit inside a scrolling layout
 * without scrolling on its own.
 */
package com.soldedex.logistics.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 运单日志列表，在滚动布局中展开全部条目
 */
public class CartLocationList extends ListView {

    public CartLocationList(Context context) {
        super(context);
    }

    public CartLocationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartLocationList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec makes ListView measure every row and take their summed height; MAX_VALUE
        // >> 2 is the largest size that fits beside the two mode bits of a MeasureSpec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
