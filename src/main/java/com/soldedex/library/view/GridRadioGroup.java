package com.soldedex.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays children out in a grid of c columns, with every row as tall as the tallest child.
 */
public class GridRadioGroup extends FreshGroup {

    private List<View> views = new ArrayList<>();
    private int c = 3;
    private int vGap = 10;
    private int hGap = 10;
    private int height = 0;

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

        int temp = 0;
        height = 0;
        // Each child is measured again at the column width that onLayout gives it.
        int itemWidth = (MeasureSpec.getSize(widthMeasureSpec) - hGap * (c - 1) - getPaddingRight() - getPaddingLeft()) / c;
        for (int i = 0; i < views.size(); i++) {
            views.get(i).measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(views.get(i).getMeasuredHeight(), MeasureSpec.EXACTLY));

            height = height < views.get(i).getMeasuredHeight() ? views.get(i).getMeasuredHeight() : height;
        }

        // Every row is as tall as the tallest child, with a gap between rows: 7 children with c = 3
        // make 3 rows and 2 gaps.
        int rows = (views.size() + c - 1) / c;
        temp = rows * height + vGap * Math.max(rows - 1, 0) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), temp);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int hIndex = 1;
        int currV = 0;

        int w = r - l;
        Logger.d("width:%d", r - l);

        // Column width after gaps and padding. For example, w = 330 with no padding gives (330 -
        // 20) / 3 = 103.
        int itemWidth = (w - hGap * (c - 1) - getPaddingRight() - getPaddingLeft()) / c;
        for (View view : views) {

            int left = getPaddingLeft();
            int right = getPaddingLeft() + itemWidth;

            if (hIndex != 1) {

                left = getPaddingLeft() + (hIndex - 1) * itemWidth + vGap * (hIndex - 1);
                right = getPaddingLeft() + hIndex * itemWidth + vGap * (hIndex - 1);
            }

            int top = currV * height;
            top = currV != 0 ? top + vGap * currV : top;
            top = top + getPaddingTop();

            int bonttom = (currV + 1) * height;
            bonttom = currV != 0 ? bonttom + vGap * currV : bonttom;
            bonttom = bonttom + getPaddingTop();
            view.layout(left, top, right, bonttom);


            // After the c-th column, wrap to the first column of the next row.
            if (hIndex % c == 0) {
                hIndex = 1;
                currV++;

            } else {
                hIndex++;
            }

        }

    }

}
