/*
 * Builds a pay-password panel in code: a title bar with a close icon, a bordered row of six cells,
 * and a VirtualKeyboardView below them. Each key the keyboard reports goes to input, which edits
 * the typed digits, redraws the cells as dots and hands the full six-digit string to the listener
 * set through setOnFinishInput. Closing the panel and collapsing the keyboard are left to the
 * caller, who attaches click handlers through getImgCancel and getVirtualKeyboardView.
 */
package com.soldedex.logistics.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridavel.lib.utils.DensityUtil;

/**
 * 支付密码输入：6 位密码格和数字键盘，输满 6 位回调 OnPasswordInputFinish
 */
public class PasswordView extends LinearLayout {
    /**
     * The array length is also the password length: input fills and checks against boxes.length,
     * so changing 6 here changes both how many cells are drawn and when the listener fires.
     */
    private final TextView[] boxes = new TextView[6];
    /**
     * Holds the digits typed so far; the cells only ever show dots, so this is the only place the
     * digits are kept.
     */
    private final StringBuilder password = new StringBuilder();
    private ImageView imgCancel;
    private VirtualKeyboardView virtualKeyboardView;
    private OnPasswordInputFinish onPasswordInputFinish;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        RelativeLayout title = new RelativeLayout(context);
        imgCancel = new ImageView(context);
        imgCancel.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(DensityUtil.dip_px(40, density), DensityUtil.dip_px(40, density));
        cp.addRule(RelativeLayout.CENTER_VERTICAL);
        title.addView(imgCancel, cp);
        TextView text = new TextView(context);
        text.setText("请输入支付密码");
        text.setTextSize(17);
        text.setTextColor(Color.parseColor("#333333"));
        RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tp.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.addView(text, tp);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip_px(48, density)));
        LinearLayout row = new LinearLayout(context);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(DensityUtil.dip_px(1, density), Color.parseColor("#999999"));
        row.setBackground(border);
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(20);
            boxes[i].setTextColor(Color.BLACK);
            // A width of 0 with weight 1 splits the row evenly, so each of the six cells takes one
            // sixth of the bordered row.
            row.addView(boxes[i], new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        LayoutParams rp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip_px(48, density));
        rp.setMargins(DensityUtil.dip_px(24, density), DensityUtil.dip_px(16, density), DensityUtil.dip_px(24, density), DensityUtil.dip_px(24, density));
        addView(row, rp);
        virtualKeyboardView = new VirtualKeyboardView(context);
        // Every key press reaches input through this hook; setting another listener on the
        // keyboard elsewhere would cut the cells off from the keys.
        virtualKeyboardView.setOnKeyInput(this::input);
        addView(virtualKeyboardView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * DELETE removes the last digit and does nothing when none is typed; any other key is appended
     * only while fewer than six are held, so a seventh key is dropped. All cells are then redrawn
     * from the length: with three digits typed, cells 0 to 2 show a dot and 3 to 5 are blank. The
     * listener runs whenever the length is six after a key, so a key pressed with six already held
     * calls it again with the same string, while a delete from six leaves five and calls nothing.
     */
    private void input(String key) {
        if (VirtualKeyboardView.DELETE.equals(key)) {
            if (password.length() > 0) password.deleteCharAt(password.length() - 1);
        } else if (password.length() < boxes.length) {
            password.append(key);
        }
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(i < password.length() ? "●" : "");
        }
        if (password.length() == boxes.length && onPasswordInputFinish != null) {
            onPasswordInputFinish.inputFinish(password.toString());
        }
    }

    /**
     * The listener may be set at any time or left null; input checks for null before calling it.
     */
    public void setOnFinishInput(OnPasswordInputFinish onPasswordInputFinish) {
        this.onPasswordInputFinish = onPasswordInputFinish;
    }

    public ImageView getImgCancel() {
        return imgCancel;
    }

    public VirtualKeyboardView getVirtualKeyboardView() {
        return virtualKeyboardView;
    }
}
