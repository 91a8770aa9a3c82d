package com.andview.refreshview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.andview.refreshview.utils.LogUtils;

/**
 * XRefreshView working replacement: a FrameLayout around the content from the layout. Pulling the
 * content down from its top (further than 64dp) refreshes with onRefresh(true); startRefresh()
 * refreshes with onRefresh(false). Scrolling a RecyclerView child to its end, or startLoadMore(),
 * calls onLoadMore(false) unless a refresh or load is running or setLoadComplete(true) was set
 * (a new refresh clears that). A spinner shows at the top while refreshing and at the bottom
 * while loading more. The empty view, once set, replaces the content while enabled.
 */
public class XRefreshView extends FrameLayout {
    private XRefreshViewListener listener;
    private View emptyView;
    /**
     * A bare spinner; the library's XRefreshViewHeader shows an arrow, a status text and the last
     * refresh time.
     */
    private final ProgressBar header;
    private final ProgressBar footer;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadComplete;
    private boolean emptyShown;
    private boolean dragging;
    private float downY;
    private final int touchSlop;
    private final float trigger;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 64 * getResources().getDisplayMetrics().density;
        header = spinner(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footer = spinner(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar spinner(int gravity) {
        ProgressBar bar = new ProgressBar(getContext());
        bar.setVisibility(GONE);
        super.addView(bar, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // Content goes below the spinners.
        super.addView(child, index < 0 ? getChildCount() - 2 : index, params);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void startRefresh() {
        refresh(false);
    }

    private void refresh(boolean isPullDown) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        loadComplete = false;
        header.setVisibility(VISIBLE);
        LogUtils.d("refresh, pull down: " + isPullDown);
        if (listener != null) {
            listener.onRefresh(isPullDown);
        }
    }

    public void stopRefresh(boolean success) {
        refreshing = false;
        header.setVisibility(GONE);
        LogUtils.d("refresh stopped, success: " + success);
    }

    /** Loads the next page as scrolling to the end of a RecyclerView child does. */
    public void startLoadMore() {
        if (refreshing || loadingMore || loadComplete || listener == null) {
            return;
        }
        loadingMore = true;
        footer.setVisibility(VISIBLE);
        // Always passes false; the library passes true when silent load-more is set.
        listener.onLoadMore(false);
    }

    public void stopLoadMore() {
        stopLoadMore(true);
    }

    public void stopLoadMore(boolean success) {
        loadingMore = false;
        footer.setVisibility(GONE);
        LogUtils.d("load more stopped, success: " + success);
    }

    /** True: no more pages, load-more stays off until the next refresh. */
    public void setLoadComplete(boolean complete) {
        // Only stops further loads here; the library's footer also shows a no-more-data text.
        loadComplete = complete;
    }

    public void setEmptyView(int layoutId) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        super.addView(emptyView, getChildCount() - 2, emptyView.getLayoutParams());
        showEmpty();
    }

    public void enableEmptyView(boolean enable) {
        emptyShown = enable;
        showEmpty();
    }

    private void showEmpty() {
        boolean shown = emptyShown && emptyView != null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                child.setVisibility((child == emptyView) == shown ? VISIBLE : GONE);
            }
        }
    }

    private boolean contentCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && ev.getY() - downY > touchSlop && !contentCanScrollUp()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float offset = Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || (!refreshing && offset * 2 > touchSlop && !contentCanScrollUp());
                if (dragging) {
                    offsetContent(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offsetContent(0);
                if (dragging && offset >= trigger && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    refresh(true);
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void offsetContent(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header && getChildAt(i) != footer) {
                getChildAt(i).setTranslationY(offset);
            }
        }
    }

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    /** Listener with empty bodies; override what is needed. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
