/*
 * Checks the track-record screen's totals over day, month and year ranges, then the waybill list
 * those ranges lead to. The server state is seeded first under its lock: order 1103 is moved to
 * now, order 1104 to 15 March 2019, and ten new DONE orders of fee 100 are added, dated 1 to 10
 * March 2019. pick drives the date dialog and at builds the seconds-based dates the server stores.
 * Each range change is awaited through the figures shown, not read at once.
 */
package com.soldedex.logistics.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;

import apiserver.State;

import com.alibaba.android.arouter.launcher.ARouter;
import com.andview.refreshview.XRefreshView;
import com.soldedex.library.ActivityPath;
import com.soldedex.logistics.AppTest;
import com.soldedex.logistics.R;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RecordJobTest extends AppTest {
    private static final String TEL = "13800000001";

    @Test
    public void totalsForDayMonthAndYearRangesThenTheirWaybills() {
        signIn(TEL);
        // The server reads this state from its own thread, so all seeding happens while holding
        // its monitor.
        synchronized (server.state()) {
            server.order(1103).beginDate = State.now();
            server.order(1104).beginDate = at(2019, 3, 15);
            for (int day = 1; day <= 10; day++) {
                State.Order o = new State.Order();
                o.orderId = 1200 + day;
                o.status = State.DONE;
                o.driverId = server.user(TEL).id;
                // Waybill numbers run from "YD201901201" to "YD201901210".
                o.expressSn = "YD20190" + o.orderId;
                o.beginDate = at(2019, 3, day);
                o.beginAddr = "双福农贸城";
                o.endAddr = "重庆市渝中区解放碑";
                o.goodsName = "冻肉";
                o.expressFee = 100;
                server.state().orders.put(o.orderId, o);
            }
            // Order 1209 is moved out of March onto 28 February 2019.
            server.order(1209).beginDate = at(2019, 2, 28);
        }
        ARouter.getInstance().build(ActivityPath.TRACK_RECORD).navigation();
        Activity track = startNext();
        // The opening figures are 1 order and 300.00. Order 1103's date was set to now for this.
        waitFor(() -> text(track, R.id.number).equals("1") && text(track, R.id.money).equals("300.00"));

        track.findViewById(R.id.day).performClick();
        pick(track, R.id.start, 2019, 3, 10);
        pick(track, R.id.end, 2019, 3, 15);
        assertEquals("2019-03-15", text(track, R.id.end));
        // From 10 to 15 March, the range holds order 1210 (100) and order 1104 (280.50, as the
        // list shows later): 2 orders, and 100 + 280.50 = 380.50.
        waitFor(() -> text(track, R.id.number).equals("2") && text(track, R.id.money).equals("380.50"));

        // A month range ends with the month's last day: February 2019 leaves out 1 March.
        track.findViewById(R.id.month).performClick();
        pick(track, R.id.start, 2019, 2, 1);
        pick(track, R.id.end, 2019, 2, 1);
        // Only order 1209 on 28 February falls in February, giving 1 order and 100.00. Order 1201
        // on 1 March is left out.
        waitFor(() -> text(track, R.id.number).equals("1") && text(track, R.id.money).equals("100.00"));

        // A range that ends before it starts is refused; the figures stay.
        track.findViewById(R.id.year).performClick();
        // This start lies after a 2019 end whenever the current year is later than 2019.
        pick(track, R.id.start, Calendar.getInstance().get(Calendar.YEAR), 0, 0);
        pick(track, R.id.end, 2019, 0, 0);
        waitFor(() -> shows(track.getWindow().getDecorView(), "开始时间不能晚于结束时间"));
        assertEquals("1", text(track, R.id.number));
        pick(track, R.id.start, 2019, 0, 0);
        // The whole of 2019 holds the ten orders at 100 plus order 1104: 11 orders, and 1000 +
        // 280.50 = 1280.50.
        waitFor(() -> text(track, R.id.number).equals("11") && text(track, R.id.money).equals("1280.50"));

        track.findViewById(R.id.look).performClick();
        Activity record = startNext();
        RecyclerView list = record.findViewById(R.id.recycler);
        // The first page shows 10 waybills; loading more adds the eleventh.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The newest waybill, 1104, comes first at 12:00, the hour that at sets.
        assertEquals("2019-03-15 12:00", text(first, R.id.time));
        assertEquals("280.50", text(first, R.id.money));
        assertEquals("已完成", text(first, R.id.status));
        ((XRefreshView) record.findViewById(R.id.xrefresh)).startLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertTrue(shows(list, "双福农贸城"));
    }

    /** Turns the picker's wheels (month and day 0: not shown) and confirms. */
    private static void pick(Activity screen, int label, int year, int month, int day) {
        screen.findViewById(label).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) picker.findViewWithTag("year")).setValue(year);
        // For a year range only the year wheel is turned.
        if (month > 0) {
            ((NumberPicker) picker.findViewWithTag("month")).setValue(month);
            ((NumberPicker) picker.findViewWithTag("day")).setValue(day);
        }
        picker.findViewById(R.id.submit).performClick();
    }

    /**
     * Builds a noon date in local time and returns it in seconds. Calendar months start at 0,
     * hence month - 1. clear drops the current time's fields so none leak into the result. For
     * example, at(2019, 3, 15) gives 15 March 2019 12:00.
     */
    private static long at(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 12, 0);
        return c.getTimeInMillis() / 1000L;
    }
}
