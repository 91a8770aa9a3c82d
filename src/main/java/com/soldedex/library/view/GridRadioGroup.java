package com.soldedex.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays children out in a grid of {@code columns} columns, with every row as tall as the tallest child.
 */
public class GridRadioGroup extends FreshGroup {

    private List<View> views = new ArrayList<>();
    private int columns = 3;
    private int vGap = 10;
    private int hGap = 10;
    private int rowHeight = 0;

    public GridRadioGroup(Context context) {
        super(context);
    }

    public GridRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are captured once after inflation, so views added later are not placed by this
        // grid.
        views = new ArrayList<>();
        for (int i = 0; i < this.getChildCount(); i++) {

            views.add(getChildAt(i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredHeight = 0;
        rowHeight = 0;
        // Each child is measured again at the column width that onLayout gives it.
        int itemWidth = (MeasureSpec.getSize(widthMeasureSpec) - hGap * (columns - 1) - getPaddingRight() - getPaddingLeft()) / columns;
        for (int i = 0; i < views.size(); i++) {
            views.get(i).measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(views.get(i).getMeasuredHeight(), MeasureSpec.EXACTLY));

            rowHeight = rowHeight < views.get(i).getMeasuredHeight() ? views.get(i).getMeasuredHeight() : rowHeight;
        }

        // Every row is as tall as the tallest child, with a gap between rows: 7 children with columns = 3
        // make 3 rows and 2 gaps.
        int rows = (views.size() + columns - 1) / columns;
        measuredHeight = rows * rowHeight + vGap * Math.max(rows - 1, 0) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int hIndex = 1;
        int currV = 0;

        int w = r - l;
        Logger.d("width:%d", r - l);

        // Column width after gaps and padding. For example, w = 330 with no padding gives (330 -
        // 20) / 3 = 103.
        int itemWidth = (w - hGap * (columns - 1) - getPaddingRight() - getPaddingLeft()) / columns;
        for (View view : views) {

            int left = getPaddingLeft();
            int right = getPaddingLeft() + itemWidth;

            if (hIndex != 1) {

                left = getPaddingLeft() + (hIndex - 1) * itemWidth + hGap * (hIndex - 1);
                right = getPaddingLeft() + hIndex * itemWidth + hGap * (hIndex - 1);
            }

            int top = currV * rowHeight;
            top = currV != 0 ? top + vGap * currV : top;
            top = top + getPaddingTop();

            int bottom = (currV + 1) * rowHeight;
            bottom = currV != 0 ? bottom + vGap * currV : bottom;
            bottom = bottom + getPaddingTop();
            view.layout(left, top, right, bottom);


            // After the last column, wrap to the first column of the next row.
            if (hIndex % columns == 0) {
                hIndex = 1;
                currV++;

            } else {
                hIndex++;
            }

        }

    }

}
