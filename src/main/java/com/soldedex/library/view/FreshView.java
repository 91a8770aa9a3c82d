/*
 * Text label that, when clicked inside a FreshGroup, asks the group to check it before the normal
 * click handling runs. Inside any other parent it acts as a plain clickable text view.
 */
package com.soldedex.library.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A selectable label inside a FreshGroup: a click makes it the group's one selected child.
 */
public class FreshView extends AppCompatTextView {

    public FreshView(Context context) {
        this(context, null);
    }

    public FreshView(Context context, AttributeSet attrs) {
        // Passing the text view style attribute keeps the usual default text appearance.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Made clickable so taps reach performClick even when no listener is set.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        if (getParent() instanceof FreshGroup) {
            ((FreshGroup) getParent()).check(this);
        }
        return super.performClick();
    }
}
