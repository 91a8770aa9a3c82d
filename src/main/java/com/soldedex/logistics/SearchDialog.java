/*
 * Drop-down search panel inflated into a parent ViewGroup and slid in and out from above, rather
 * than shown as a window. The constructor inflates the layout and adds it to the parent hidden. It
 * also wires a background tap to close the panel and both date fields to one shared date picker.
 * show opens the panel for a tag; the OK button then hands the dates and order number to a
 * SearchListener, closes the panel and clears the fields. The visibility of the search view is the
 * open or closed state: the animations set it and isShowing reads it.
 */
package com.soldedex.logistics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.TimePickerView;
import com.soldedex.library.weight.DateUtil;
import com.soldedex.logistics.databinding.SearchDialogBinding;
import com.soldedex.logistics.ui.fragment.SearchListener;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SearchDialog {

    private ViewGroup superView;
    private SearchDialogBinding searchDialogBinding;
    /**
     * Measured height of content, recomputed before each animation and used as the slide distance.
     */
    private int viewHeight;
    private SearchCallBack searchCallBack;
    private TimePickerView timePickerView;
    /**
     * Which field the shared picker writes to: true for start, false for end. Each field's click
     * sets it before the picker opens.
     */
    private boolean isStart = true;
    /**
     * 2 shows the end date field and sends an end bound; any other value searches by start date
     * only.
     */
    private int tag;
    private SearchListener listener;


    private SearchDialog(ViewGroup superView) {
        this.superView = superView;
        searchDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(superView.getContext()),
                R.layout.search_dialog,
                superView, false);
        // Starts hidden so isShowing reports false until showView runs.
        searchDialogBinding.search.setVisibility(View.GONE);
        RxView.clicks(searchDialogBinding.background).subscribe(o -> hideView());

        // timePickerView is assigned further down the constructor; clicks can only arrive after
        // construction, so the lambdas find it built.
        RxView.clicks(searchDialogBinding.startTime).subscribe(o -> {
            isStart = true;
            timePickerView.show();
        });

        RxView.clicks(searchDialogBinding.endTime).subscribe(o -> {
            isStart = false;
            timePickerView.show();
        });

        timePickerView = new TimePickerView
                .Builder(superView.getContext(), (date, v) -> {
            // Writes the picked date as year-month-day text into whichever field isStart names.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
                    if (isStart) {
                        searchDialogBinding.startTime.setText(simpleDateFormat.format(date));
                    } else {
                        searchDialogBinding.endTime.setText(simpleDateFormat.format(date));
                    }
                })
                .isDialog(false)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        timePickerView.setDate(Calendar.getInstance());
        // The panel stays attached to the parent for the dialog's lifetime; only animation and
        // visibility change.
        superView.addView(searchDialogBinding.getRoot());
    }

    public static SearchDialog init(ViewGroup superView) {
        return new SearchDialog(superView);
    }

    public SearchDialog setSearchCallBack(SearchCallBack searchCallBack) {
        this.searchCallBack = searchCallBack;
        return this;
    }

    /**
     * 隐藏动画
     */
    private void hideView() {
        // UNSPECIFIED specs measure content at its natural height even before layout, e.g. a 400
        // px panel slides from 0 to -400.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        searchDialogBinding.content.measure(w, h);
        viewHeight = searchDialogBinding.content.getMeasuredHeight();

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator viewAnmator = ObjectAnimator.ofFloat(searchDialogBinding.content, "translationY",0F, -viewHeight);
        // The background fades from 0.3 to fully transparent alongside the slide.
        ObjectAnimator backgroundAnmator = ObjectAnimator.ofFloat(searchDialogBinding.background, "alpha", 0.3f, 0);
        animatorSet.play(viewAnmator).with(backgroundAnmator);
        animatorSet.setDuration(300);
        // search stays visible while animating out and is set GONE on end and on cancel, so an
        // interrupted close still leaves isShowing false.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                searchDialogBinding.search.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                searchDialogBinding.search.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                searchDialogBinding.search.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    /**
     * 显示动画
     */
    private void showView() {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        searchDialogBinding.content.measure(w, h);
        viewHeight = searchDialogBinding.content.getMeasuredHeight();
        AnimatorSet animatorSet = new AnimatorSet();
        // Reverse of hideView: content slides from -viewHeight down to 0 while the background
        // fades in to 0.3.
        ObjectAnimator viewAnmator = ObjectAnimator.ofFloat(searchDialogBinding.content, "translationY", -viewHeight, 0F);
        ObjectAnimator backgroundAnmator = ObjectAnimator.ofFloat(searchDialogBinding.background, "alpha", 0, 0.3f);
        animatorSet.play(viewAnmator).with(backgroundAnmator);
        animatorSet.setDuration(300);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // search becomes visible as soon as the animation starts, so isShowing turns true
                // at once.
                searchDialogBinding.search.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    public void show(int tag, SearchListener listener) {
        // Acts as a toggle: a call while the panel is open only closes it, ignoring the new tag
        // and listener.
        if (isShowing()) {
            hide();
        } else {
            this.tag = tag;
            this.listener = listener;
            if (tag == 2) {
                searchDialogBinding.endTime.setVisibility(View.VISIBLE);
            } else {
                searchDialogBinding.endTime.setVisibility(View.GONE);
            }


            // Inside the consumer, tag and listener are this call's parameters, captured at the
            // time show ran.
            RxView.clicks(searchDialogBinding.ok).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    String start = searchDialogBinding.startTime.getText().toString().trim();
                    String end = searchDialogBinding.endTime.getText().toString().trim();
                    String ydh = searchDialogBinding.orderNumber.getText().toString().trim();

                    // With tag 2 the end text gets " 23:59:59" appended before DateUtil.dataTwo,
                    // so the end bound names the last second of that day. An empty start or end is
                    // sent as an empty string.
                    if (tag == 2) {
                        listener.search(TextUtils.isEmpty(start) ? "" : DateUtil.dataOne(start),
                                TextUtils.isEmpty(end) ? "" : DateUtil.dataTwo(end + " 23:59:59"), ydh);
                    } else {
                        // Other tags send only the start bound and an empty end.
                        listener.search(TextUtils.isEmpty(start) ?"" : DateUtil.dataOne(start),
                                "",  ydh);
                    }
                    // The fields are cleared once the close animation starts, so the next opening
                    // starts blank.
                    hide();
                    searchDialogBinding.startTime.setText("");
                    searchDialogBinding.endTime.setText("");
                    searchDialogBinding.orderNumber.setText("");
                }
            });
            showView();
        }
    }

    public void hide() {
        hideView();
    }

    public boolean isShowing() {
        // The null check guards isShowing; the binding is assigned in the constructor.
        return searchDialogBinding != null && searchDialogBinding.search.getVisibility() == View.VISIBLE;
    }

    /**
     * Declares long start and end times with an order number, plus a hide notification;
     * setSearchCallBack stores an instance.
     */
    public interface SearchCallBack {
        void onSuccess(long startTime, long endTime, String orderNumber);

        void onHide();
    }
}
