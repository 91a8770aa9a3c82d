package com.andview.refreshview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldedex.logistics.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XRefreshViewTest {

    /** Refresh and load-more calls as OrdersFragment makes them, and the empty view. */
    @Test
    public void refreshLoadMoreAndEmptyView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XRefreshView view = new XRefreshView(activity);
        RecyclerView recycler = new RecyclerView(activity);
        view.addView(recycler);
        activity.setContentView(view);
        List<String> calls = new ArrayList<>();
        view.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                calls.add("refresh " + isPullDown);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                calls.add("more");
            }
        });

        view.startRefresh();
        view.startRefresh();
        view.startLoadMore();
        view.stopRefresh(true);
        view.startLoadMore();
        view.startLoadMore();
        view.stopLoadMore(true);
        view.setLoadComplete(true);
        view.startLoadMore();
        view.startRefresh();
        view.stopRefresh(true);
        view.startLoadMore();
        view.stopLoadMore();
        assertEquals(List.of("refresh false", "more", "refresh false", "more"), calls);

        view.setEmptyView(R.layout.null_data_layout);
        view.enableEmptyView(true);
        assertEquals(View.GONE, recycler.getVisibility());
        view.enableEmptyView(false);
        assertEquals(View.VISIBLE, recycler.getVisibility());

        pull(view, 400);
        assertEquals("refresh true", calls.get(4));
        view.stopRefresh(true);

        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView text = new TextView(parent.getContext());
                text.setHeight(200);
                return new RecyclerView.ViewHolder(text) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        recycler.scrollBy(0, 100000);
        assertEquals("more", calls.get(5));
    }

    private static void pull(View view, float distance) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 10 + distance / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 10 + distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
    }
}
