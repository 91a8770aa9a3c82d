/*
 * Compound title bar that inflates its binding into itself and fills the title and the right-hand
 * text from XML attributes. It also wires the back button to the nearest activity. getMore hands
 * the right-hand TextView to callers.
 */
package com.bridavel.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridavel.lib.databinding.ActionBarLayoutBinding;
import com.soldedex.library.R;

/**
 * Title bar from action_bar_layout: back (finishes the activity), app:title in the middle and
 * app:moreText on the right (hidden when not given).
 */
public class HActionBar extends FrameLayout {
    private ActionBarLayoutBinding binding;

    public HActionBar(Context context) {
        this(context, null);
    }

    public HActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views become children of this FrameLayout.
        binding = ActionBarLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HActionBar);
        binding.title.setText(a.getString(R.styleable.HActionBar_title));
        String more = a.getString(R.styleable.HActionBar_moreText);
        // Recycled as soon as both strings are read, so the TypedArray must not be used after this
        // point.
        a.recycle();
        binding.more.setText(more);
        // Null or empty text hides the view entirely, so it takes no space.
        binding.more.setVisibility(TextUtils.isEmpty(more) ? View.GONE : View.VISIBLE);
        binding.back.setOnClickListener(v -> {
            Context c = getContext();
            // Unwraps ContextWrapper layers, such as a themed wrapper, until an Activity is found;
            // with no Activity in the chain, the click does nothing.
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c instanceof Activity) {
                ((Activity) c).finish();
            }
        });
    }

    public TextView getMore() {
        return binding.more;
    }
}
