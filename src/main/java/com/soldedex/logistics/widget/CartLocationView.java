package com.soldedex.logistics.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soldedex.library.tools.AllTools;
import com.soldedex.logistics.R;

public class CartLocationView extends FrameLayout{

    public TextView getAddr() {
        return addr;
    }

    public TextView getTime() {
        return time;
    }

    private TextView addr;
    private TextView time;

    public CartLocationView(@NonNull Context context) {
        super(context);
        init();
    }

    public CartLocationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CartLocationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Pixel sizes are converted once in init: a 1dp stroke, a 10dp dot diameter and a 27dp x
     * offset for the line.
     */
    private int lineWight;
    private int dotSize;
    private int leftLine;
    private Paint linePaint;

    private void init() {
        lineWight = AllTools.dpToPx(getContext(), 1);
        dotSize = AllTools.dpToPx(getContext(), 10);
        leftLine = AllTools.dpToPx(getContext(), 27);
        int right = AllTools.dpToPx(getContext(), 17);

        linePaint = new Paint();
        linePaint.setStrokeWidth(lineWight);
        // onDraw draws the line and dot, so it must run with or without a background.
        setWillNotDraw(false);
        // Left padding is 27 + 1 + 17 = 45dp, so children start past the line and dot instead of
        // overlapping them.
        setPadding(leftLine + lineWight + right, 0,0,0);
    }

    /**
     * Passes selection to both text children so their state-based styling follows, then redraws
     * because the dot colour depends on isSelected(). Before onFinishInflate both children are
     * null and are skipped.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (addr != null) {
            addr.setSelected(selected);
        }
        if (time != null) {
            time.setSelected(selected);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The line is grey in both states; only the dot below changes colour.
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.text_color_e6e6e6));
        linePaint.setAlpha(255);
        canvas.drawLine(leftLine, 0, leftLine, getMeasuredHeight(), linePaint);

        if (isSelected()) {
            linePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            linePaint.setAlpha(255);
        } else {
            linePaint.setColor(ContextCompat.getColor(getContext(), R.color.text_color_e6e6e6));
            linePaint.setAlpha(255);
        }

        // The dot radius is 5dp, centred on the line at half the measured height (integer
        // division).
        canvas.drawCircle(leftLine, getMeasuredHeight() / 2, dotSize / 2, linePaint);

        // Children are drawn after onDraw, so they paint over the line and dot.
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children can be found only once inflation has finished; until then getAddr and getTime
        // return null.
        addr = findViewById(R.id.title);
        time = findViewById(R.id.time);
    }
}
