/*
 * Runs a driver's order-list session on MainActivity against the test server: paging, two
 * successful grabs, a grab refused for load, the work switch, the capacity dialog and broadcast
 * registration across pause and resume. The controller from launch is kept so the same screen can
 * be paused and resumed at the end. grab and openWeight each return only once the UI has reacted,
 * so every next step sees settled data. row yields null for rows without a view holder, which lets
 * waitFor keep polling until the rows are bound.
 */
package com.soldedex.logistics.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bridavel.lib.utils.SharePreferencesUtil;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.weight.Constant;
import com.soldedex.logistics.AppTest;
import com.soldedex.logistics.MainActivity;
import com.soldedex.logistics.R;
import com.soldedex.logistics.ui.fragment.OrdersFragment;

import java.time.Duration;

import apiserver.State;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class OrdersJobTest extends AppTest {
    /**
     * A seeded driver whose server id is 1, as grab asserts for every order taken.
     */
    private static final String TEL = "13800000001";

    @Test
    public void listsGrabsSwitchesWorkAndSetsWeight() {
        signIn(TEL);
        // The position as the location service leaves it: at order 1001's start.
        SharePreferencesUtil.put(app, Constant.SP.USER_NOW_LAT, 30.8253f);
        SharePreferencesUtil.put(app, Constant.SP.USER_NOW_LON, 104.1503f);
        // ARouter only queues the start intent. launch then builds MainActivity from it, so the
        // controller can later pause and resume it.
        ARouter.getInstance().build(ActivityPath.MAIN_ACTIVITY).navigation();
        ActivityController<MainActivity> screen = launch(MainActivity.class, shadowOf(app).getNextStartedActivity());
        Activity main = screen.get();
        RecyclerView list = main.findViewById(R.id.recycler);
        // The row count can be reached before the rows are bound, so the wait also needs the first
        // row's start address.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && "成都农产品中心批发市场".equals(row(list, 0, R.id.begin_addr)));

        // Scrolling far past the end makes the list request its next page; 12 rows means that page
        // added 2.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        // grab always taps position 0, so the list must be back at the top.
        list.scrollToPosition(0);
        // After each grab the list reloads without the taken order. The expected new first address
        // shows that the reload has finished.
        grab(list, 1001, "成都市新都区三河街道");
        grab(list, 1012, "成都市新都区大丰街道");
        // After the two grabs, the first row is order 1003. The server refuses it as too heavy, so
        // its status must still be OPEN.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qd).performClick();
        waitFor(() -> shows(main.getWindow().getDecorView(), "超出车辆载重，无法接单"));
        assertEquals(State.OPEN, server.order(1003).status);

        View work = main.findViewById(R.id.work);
        assertTrue(work.isEnabled());
        // Tapping work stores the working flag. USER_WORK is then cleared by hand, and the test
        // waits until the button is disabled.
        work.performClick();
        assertTrue(SharePreferencesUtil.get(app, Constant.SP.OPEN_LOCATION_OR_WORKING, false));
        SharePreferencesUtil.put(app, Constant.SP.USER_WORK, false);
        waitFor(() -> !work.isEnabled());

        DialogFragment weight = openWeight(main);
        // The server's figures for this driver: a 5000 kg car with order 1102 (800 kg) loaded.
        assertEquals("已载重800.00kg，可载重4200.00kg", text(weight.getView(), R.id.title));
        ((EditText) weight.getView().findViewById(R.id.order_number)).setText("3000");
        // Confirming 3000 must show up as the new capacity in the header title.
        weight.getView().findViewById(R.id.ok).performClick();
        waitFor(() -> "可载:3000.00kg".equals(text(main.getWindow().getDecorView(), R.id.title_text)));
        // Confirming the reopened dialog without typing a figure is rejected, and the stored
        // capacity stays at 3000.
        openWeight(main).getView().findViewById(R.id.ok).performClick();
        waitFor(() -> shows(main.getWindow().getDecorView(), "请输入正确可载重量"));
        assertEquals(3000f, SharePreferencesUtil.get(app, Constant.SP.USER_WEIGHT_CAN, 0f), 0f);
        // Off screen the list takes no broadcasts; back on screen it does again.
        screen.pause();
        // receivers counts live registrations for the action: none while paused, exactly one again
        // after resume.
        assertEquals(0, receivers(OrdersFragment.ON_ORDER_START));
        screen.resume();
        assertEquals(1, receivers(OrdersFragment.ON_ORDER_START));
    }

    /** Taps 抢单 on the first row; the list refreshes once the message has shown. */
    private void grab(RecyclerView list, int orderId, String nextFirst) {
        // Right after scrolling or a reload, position 0 may not have a view holder yet.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qd).performClick();
        waitFor(() -> shows(list.getRootView(), "抢单成功"));
        assertEquals(State.TAKEN, server.order(orderId).status);
        assertEquals(1, server.order(orderId).driverId);
        // Lets delayed main-thread work, such as the list reload, run before its result is
        // awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> nextFirst.equals(row(list, 0, R.id.begin_addr)));
    }

    private DialogFragment openWeight(Activity main) {
        main.findViewById(R.id.title_layout).performClick();
        // The fragment exists before its view is created, so both are polled.
        waitFor(() -> weightDialog(main) != null && weightDialog(main).getView() != null);
        return weightDialog(main);
    }

    private static DialogFragment weightDialog(Activity main) {
        // The capacity dialog is looked up by the empty tag.
        return (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("");
    }

    private static String row(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Returns null when the position has no bound view.
        return holder == null ? null : text(holder.itemView, id);
    }
}
