/*
 * Image view that clips its drawing to a rounded rectangle the size of the view. The two setters
 * store the corner radii and invalidate, and onDraw rebuilds the clip path on every draw.
 */
package com.soldedex.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view whose corners are cut round, roundWidth by roundHeight pixels.
 */
public class RoundAngleImageView extends AppCompatImageView {
    /**
     * Kept in fields and reset on each draw so that drawing does not allocate new objects.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private int roundWidth;
    private int roundHeight;

    public RoundAngleImageView(Context context) {
        super(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundWidth(int roundWidth) {
        this.roundWidth = roundWidth;
        invalidate();
    }

    public void setRoundHeight(int roundHeight) {
        this.roundHeight = roundHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        // roundWidth and roundHeight are the x and y corner radii, and both default to 0, which
        // gives square corners. For example, 20 and 10 give elliptical corners reaching 20 px
        // across and 10 px down.
        path.addRoundRect(rect, roundWidth, roundHeight, Path.Direction.CW);
        // Restoring to this save count keeps the clip from applying to anything drawn on the
        // canvas after the image.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
