/*
 * Builds its views once and reuses them for every show. show sets showing and adds the overlay,
 * retrying through parent.post when the parent has no place yet. Every hide wraps the removal and
 * the listener call in one runnable, which runs at once or later on the main handler. Only the
 * latest pending hide survives, because show and hide both cancel the earlier one first. Calls
 * belong on the main thread, since they touch views directly.
 */
package com.bridavel.lib.widget.viewtoast;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridavel.lib.utils.DensityUtil;

/**
 * A toast drawn over the screen that holds the given parent: a centred box with an optional
 * progress circle and a text. show(ms) shows it and hides it after ms; hide(ms) hides it after ms.
 * A later show or hide replaces a pending one. It is its own DialogInterface for the dismiss
 * listeners.
 */
public class ViewToast implements DialogInterface {
    private final ViewGroup parent;
    private final FrameLayout layout;
    private final ProgressBar progress;
    private final TextView text;
    /**
     * Bound to the main looper, so delayed hides run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The hide scheduled by the last hide call, or null; kept so cancelPending can remove exactly
     * that runnable.
     */
    private Runnable pending;
    /**
     * show sets it before attaching and the hide runnable clears it; attach checks it, so a hide
     * that runs first stops a posted attach.
     */
    private boolean showing;

    private ViewToast(Context context, ViewGroup parent) {
        this.parent = parent;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = DensityUtil.dip_px(16, density);
        layout = new FrameLayout(context);
        ViewCompat.setTranslationZ(layout, DensityUtil.dip_px(24, density));
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC333333);
        background.setCornerRadius(DensityUtil.dip_px(8, density));
        box.setBackground(background);
        progress = new ProgressBar(context);
        int size = DensityUtil.dip_px(24, density);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(size, size);
        progressParams.rightMargin = DensityUtil.dip_px(8, density);
        box.addView(progress, progressParams);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(15);
        box.addView(text);
        layout.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setStyle(Style.STYLE_TEXT);
    }

    public static ViewToast createDefalut(Context context, ViewGroup parent) {
        return new ViewToast(context, parent);
    }

    public ViewToast setStyle(Style style) {
        progress.setVisibility(style == Style.STYLE_PROGRESS_CIR ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewToast setText(String text) {
        this.text.setText(text);
        return this;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        show(0);
    }

    /**
     * Shows now; with ms above 0 it hides again after ms.
     */
    public void show(long ms) {
        cancelPending();
        showing = true;
        if (!attach()) {
            // Retried once through the parent's queue, which runs after the parent is attached to
            // a window.
            parent.post(this::attach);
        }
        // A ms of 0 or less leaves the toast showing until a hide call.
        if (ms > 0) {
            hide(ms);
        }
    }

    public void hide() {
        hide(0);
    }

    public void hide(long ms) {
        hide(ms, null);
    }

    /**
     * Hides after ms; the listener runs then, whether or not the toast was showing.
     */
    public void hide(long ms, OnDismissListener onDismissListener) {
        cancelPending();
        // pending is cleared when the runnable runs, so a show or hide called from the listener
        // finds no stale runnable to cancel.
        pending = () -> {
            pending = null;
            showing = false;
            // Removes the overlay from whichever group attach chose, the content frame or the
            // parent.
            if (layout.getParent() != null) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        };
        // Zero or negative delays hide synchronously, so the listener has run before hide returns.
        if (ms <= 0) {
            pending.run();
        } else {
            handler.postDelayed(pending, ms);
        }
    }

    @Override
    public void cancel() {
        hide();
    }

    @Override
    public void dismiss() {
        hide();
    }

    private void cancelPending() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    // Over the window's content frame once the parent is in one, else inside the attached parent;
    // false while the parent is not placed yet.
    private boolean attach() {
        // true here means there is nothing to do, because the toast is already hidden or already
        // added; returning true also stops the retry in show.
        if (!showing || layout.getParent() != null) {
            return true;
        }
        // android.R.id.content is the window's content frame, so adding the overlay there covers
        // the whole screen, not just the parent.
        View content = parent.getRootView().findViewById(android.R.id.content);
        ViewGroup target = content instanceof FrameLayout ? (ViewGroup) content
                : ViewCompat.isAttachedToWindow(parent) ? parent : null;
        if (target == null) {
            return false;
        }
        // Fills the target, so the centred box sits in the middle of the screen or of the parent.
        target.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }
}
