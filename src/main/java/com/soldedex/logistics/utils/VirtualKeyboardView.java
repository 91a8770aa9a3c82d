/*
 * Builds a numeric keypad in code: a strip with a collapse label on top and four rows of three
 * keys below. A tap on a key passes its label to the single OnKeyInput listener, "0" to "9" for
 * digits and DELETE for the delete key, which is how PasswordView tells the two apart. The top
 * strip gets no click handler here; callers reach it through getLayoutBack.
 */
package com.soldedex.logistics.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridavel.lib.utils.DensityUtil;

/**
 * 数字键盘：顶部收起栏，下方 1-9、0 和删除键
 */
public class VirtualKeyboardView extends LinearLayout {
    /**
     * Sent as the key text of the delete key, so listeners compare against this constant to tell
     * it from a digit.
     */
    public static final String DELETE = "删除";

    public interface OnKeyInput {
        void onKey(String key);
    }

    private RelativeLayout layoutBack;
    private OnKeyInput onKeyInput;

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D1D5DB"));
        float density = getResources().getDisplayMetrics().density;
        layoutBack = new RelativeLayout(context);
        TextView down = new TextView(context);
        down.setText("收起");
        down.setTextColor(Color.parseColor("#666666"));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutBack.addView(down, lp);
        addView(layoutBack, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip_px(36, density)));
        // Read row by row with index r * 3 + c: row 3, column 1 gives index 10, the "0" key, and
        // index 9 is the blank cell to its left.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        for (int r = 0; r < 4; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 3; c++) {
                String key = keys[r * 3 + c];
                TextView t = new TextView(context);
                t.setGravity(Gravity.CENTER);
                // One-character labels, the digits, get 22sp; the delete label and the blank cell
                // get 16sp.
                t.setTextSize(key.length() == 1 ? 22 : 16);
                t.setTextColor(Color.parseColor("#333333"));
                t.setText(key);
                // The blank cell gets neither a background nor a listener, so it shows the grey
                // panel colour and ignores taps.
                if (!key.isEmpty()) {
                    t.setBackgroundColor(key.equals(DELETE) ? Color.parseColor("#E5E7EB") : Color.WHITE);
                    // The listener field is read at tap time, so setOnKeyInput can be called after
                    // construction and still take effect; with none set, taps do nothing.
                    t.setOnClickListener(v -> {
                        if (onKeyInput != null) onKeyInput.onKey(key);
                    });
                }
                LayoutParams p = new LayoutParams(0, DensityUtil.dip_px(52, density), 1);
                // The 1dp margin around every key lets the grey panel background show through as
                // lines between the keys.
                p.setMargins(DensityUtil.dip_px(1, density), DensityUtil.dip_px(1, density), DensityUtil.dip_px(1, density), DensityUtil.dip_px(1, density));
                row.addView(t, p);
            }
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public RelativeLayout getLayoutBack() {
        return layoutBack;
    }

    public void setOnKeyInput(OnKeyInput onKeyInput) {
        this.onKeyInput = onKeyInput;
    }
}
