/*
 * Base for dialog fragments. Each time the dialog starts, onStart sizes and places its window from
 * gravity() and width(), with the height fitted to the content. startUpAnimation and
 * startDownAnimation move a view by one screen height, and the second dismisses the dialog when it
 * ends. RxJava subscriptions collected through getCompositeSubscription are unsubscribed in
 * onDestroy.
 */
package com.soldedex.library.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import rx.subscriptions.CompositeSubscription;

/**
 * Dialog fragment placed by gravity() (bottom by default) and width() (full width by default) on
 * a transparent window. Its subscriptions end with it.
 */
public abstract class AbstractDialogFragment extends DialogFragment {
    private CompositeSubscription compositeSubscription;

    /**
     * Created lazily, so a fragment that subscribes nothing allocates nothing.
     */
    public CompositeSubscription getCompositeSubscription() {
        if (compositeSubscription == null)
            compositeSubscription = new CompositeSubscription();
        return compositeSubscription;
    }

    public int gravity() {
        return Gravity.BOTTOM;
    }

    public int width() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no dialog (showsDialog false) or no window yet, the layout is left as it is.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // A transparent window background means only the content view's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = gravity();
            lp.width = width();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Slides the view in from below the screen.
     */
    public void startUpAnimation(View view) {
        // Starting one screen height down puts the view below any visible position.
        view.setTranslationY(view.getResources().getDisplayMetrics().heightPixels);
        view.animate().translationY(0).setDuration(300).start();
    }

    /**
     * Slides the view out downwards, then dismisses the dialog.
     */
    public void startDownAnimation(View view) {
        view.animate().translationY(view.getResources().getDisplayMetrics().heightPixels).setDuration(300)
                .withEndAction(() -> {
                    // Skipped once the fragment is no longer added, since the animation can
                    // outlive it.
                    if (isAdded()) {
                        // Allows state loss, because the animation can end after
                        // onSaveInstanceState.
                        dismissAllowingStateLoss();
                    }
                }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A shown-again instance starts with a fresh set.
        if (compositeSubscription != null) {
            // A CompositeSubscription that has been unsubscribed also unsubscribes anything added
            // to it later, hence the reset to null.
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }
}
