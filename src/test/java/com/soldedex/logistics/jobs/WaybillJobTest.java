/*
 * Exercises the waybill tabs of the main screen. The waiting, moving and done lists are child
 * fragments of the waybill fragment, found by their "tag" argument. Each row button opens a dialog
 * fragment whose buttons load, unload or link to feedback. Orders pass from waiting to moving to
 * done, checked both in list counts and in server status. The done list is then searched by date
 * range and by number, reset by a pull, and given a reversed range, which the server refuses.
 */
package com.soldedex.logistics.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.weight.DateUtil;
import com.soldedex.logistics.AppTest;
import com.soldedex.logistics.R;
import com.soldedex.logistics.ui.activity.FeedbackActivity;
import com.soldedex.logistics.ui.fragment.WaybillFragment;

import java.time.Duration;
import java.util.ArrayList;

import apiserver.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WaybillJobTest extends AppTest {

    @Test
    public void listsLoadsUnloadsSearchesAndLinksFeedback() {
        signIn("13800000001");
        // 1103 gets 05-10 and 1104 gets 05-20, so only 1103 falls in the 05-01 to 05-15 search
        // below. Both edits are made under the state's monitor.
        synchronized (server.state()) {
            server.order(1103).beginDate = Long.parseLong(DateUtil.dataOne("2019-05-10"));
            server.order(1104).beginDate = Long.parseLong(DateUtil.dataOne("2019-05-20"));
        }
        ARouter.getInstance().build(ActivityPath.MAIN_ACTIVITY).navigation();
        FragmentActivity main = (FragmentActivity) startNext();
        ((RadioGroup) main.findViewById(R.id.tabs)).getChildAt(1).performClick();
        // The waybill lists exist only after the second bottom tab is clicked, so the moving list
        // is waited for before either list is read.
        waitFor(() -> item(main, 1) != null);
        Fragment waiting = item(main, 0), moving = item(main, 1);
        // Each list starts with one order. Moving the waiting one leaves waiting at 0 and moving
        // at 2.
        waitFor(() -> count(waiting) == 1 && count(moving) == 1);

        dialog(waiting, R.id.shipment).findViewById(R.id.unload).performClick();
        waitFor(() -> count(waiting) == 0 && count(moving) == 2);
        assertEquals(State.LOADED, server.order(1101).status);

        // The feedback link of the first moving row carries 1102, so the unload that follows
        // completes that order.
        dialog(moving, R.id.ok).findViewById(R.id.que).performClick();
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(1102, feedback.getIntExtra("orderId", 0));
        dialog(moving, R.id.ok).findViewById(R.id.unload).performClick();
        waitFor(() -> count(moving) == 1);
        assertEquals(State.DONE, server.order(1102).status);

        View tab = (View) main.findViewById(R.id.tablayout).getParent();
        ((ViewPager) tab.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The done page is only built once the pager shows it; three done waybills are expected,
        // 1102 among them.
        waitFor(() -> item(main, 2) != null && count(item(main, 2)) == 3);
        Fragment done = item(main, 2);
        search(tab, "2019-05-01", "2019-05-15", "");
        waitFor(() -> count(done) == 1 && "300.00".equals(fee(done)));
        search(tab, "", "", "001104");
        waitFor(() -> count(done) == 1 && "280.50".equals(fee(done)));
        // A pull on the list drops the search and shows every done waybill again.
        pull(done.getView().findViewById(R.id.xrefresh));
        waitFor(() -> count(done) == 3);
        // A start after the end, 05-20 to 05-01, makes searchDriverOrders refuse with the message
        // checked next.
        search(tab, "2019-05-20", "2019-05-01", "");
        waitFor(() -> shows(main.getWindow().getDecorView(), "开始时间不能晚于结束时间"));
    }

    /**
     * Opens the search panel, sets the dates and the number, and confirms. The 400 ms idles let
     * the panel's delayed work run after it opens and after it is confirmed.
     */
    private static void search(View tab, String start, String end, String number) {
        tab.findViewById(R.id.search).performClick();
        idle(400);
        pick(tab.findViewById(R.id.startTime), start);
        pick(tab.findViewById(R.id.endTime), end);
        EditText field = tab.findViewById(R.id.order_number);
        field.setText(number);
        ((View) field.getParent()).findViewById(R.id.ok).performClick();
        idle(400);
    }

    private static void pick(View field, String date) {
        // An empty date leaves its field as it was and never opens the picker.
        if (date.isEmpty()) {
            return;
        }
        field.performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // "2019-05-01" splits into 2019, 05 and 01, which parseInt turns into 2019, 5 and 1 for
        // the year, month and day pickers.
        String[] ymd = date.split("-");
        for (int i = 0; i < 3; i++) {
            ((NumberPicker) picker.findViewWithTag(new String[]{"year", "month", "day"}[i])).setValue(Integer.parseInt(ymd[i]));
        }
        picker.findViewWithTag("submit").performClick();
        // The field must show the exact input string, so the picker has to write a zero-padded
        // yyyy-MM-dd.
        assertEquals(date, ((TextView) field).getText().toString());
    }

    /** Taps the first row's button and returns the dialog it opens. */
    private static View dialog(Fragment item, int button) {
        // Row 0 has no view holder until the list has been laid out.
        waitFor(() -> holder(item) != null);
        holder(item).itemView.findViewById(button).performClick();
        // The dialog is taken to be the item fragment's first child fragment, and its view must
        // exist before it is returned.
        waitFor(() -> !item.getChildFragmentManager().getFragments().isEmpty()
                && item.getChildFragmentManager().getFragments().get(0).getView() != null);
        return item.getChildFragmentManager().getFragments().get(0).getView();
    }

    private static Fragment item(FragmentActivity main, int tag) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Fragments other than WaybillFragment yield an empty list, so only its children are
            // searched; a child without arguments would throw on getInt.
            for (Fragment item : f instanceof WaybillFragment ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                // A child whose view is not yet created is skipped, so waiting for a non-null item
                // also waits for its view.
                if (item.getArguments().getInt("tag") == tag && item.getView() != null) {
                    return item;
                }
            }
        }
        return null;
    }

    private static RecyclerView.ViewHolder holder(Fragment item) {
        return ((RecyclerView) item.getView().findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0);
    }

    private static int count(Fragment item) {
        return ((RecyclerView) item.getView().findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    private static String fee(Fragment item) {
        return holder(item) == null ? null : text(holder(item).itemView, R.id.money);
    }

    /**
     * A synthetic downward drag that shares one down time t across its four events. It presses at
     * y 10, moves to 210 and then 410 over 30 ms, and releases at 410, 400 px in all.
     */
    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 210, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 410, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 410, 0));
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms, running whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
