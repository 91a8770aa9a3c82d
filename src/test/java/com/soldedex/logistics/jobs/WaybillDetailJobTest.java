/*
 * Checks the waybill detail screen across one order's life against the in-process server. Open
 * order 1001 is shown and grabbed, 1101 is loaded, 1102 is unloaded, and 1001, now taken, is
 * cancelled with a reason. Each step is read back from the server's order status. detail routes a
 * postcard, launches the intent that navigation recorded as started, and waits until the list has
 * rows. finishes waits for the success text, runs a second of main-looper time and expects the
 * screen to be finishing.
 */
package com.soldedex.logistics.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.soldedex.library.ActivityPath;
import com.soldedex.logistics.AppTest;
import com.soldedex.logistics.R;
import com.soldedex.logistics.ui.activity.waybilldetail.WaybillDetailActivity;

import java.time.Duration;

import apiserver.State;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class WaybillDetailJobTest extends AppTest {

    @Test
    public void showsConfirmsLoadsUnloadsCancelsAndCalls() {
        signIn("13800000001");
        // The dial checks below expect an ACTION_CALL intent, which Android lets an app start only
        // while it holds CALL_PHONE.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // isIndex with tag 1 opens the order as one not yet taken, where the submit button grabs
        // it.
        WaybillDetailActivity open = detail(route(1001).withBoolean("isIndex", true).withInt("tag", 1)).get();
        View screen = open.getWindow().getDecorView();
        // Values are checked as the screen formats them: two decimals, a kg suffix on the weight
        // and a yuan sign on the fee.
        assertEquals("1200.00kg", text(screen, R.id.weight_text));
        assertEquals("￥260.00", text(screen, R.id.expressFee));
        assertEquals("YD2019001001", text(screen, R.id.expressSn));
        assertEquals("轻拿轻放", text(screen, R.id.remark_text));
        assertEquals(View.GONE, open.findViewById(R.id.bdMap).getVisibility());
        call(open, R.id.consignorTelLayout, "tel:13811110001");
        call(open, R.id.consigneeTelLayout, "tel:13822220001");
        open.findViewById(R.id.submit).performClick();
        finishes(open, "抢单成功");
        assertEquals(State.TAKEN, server.order(1001).status);

        WaybillDetailActivity taken = detail(route(1101).withInt("status", 1)).get();
        assertEquals(View.GONE, taken.findViewById(R.id.submit).getVisibility());
        taken.findViewById(R.id.shipment).performClick();
        finishes(taken, "装货成功");
        assertEquals(State.LOADED, server.order(1101).status);

        WaybillDetailActivity loaded = detail(route(1102).withInt("status", 2)).get();
        assertEquals(View.GONE, loaded.findViewById(R.id.cancel).getVisibility());
        loaded.findViewById(R.id.shipment2).performClick();
        finishes(loaded, "卸货成功，运单已完成");
        assertEquals(State.DONE, server.order(1102).status);

        // Order 1001 again, now taken by this user after the grab above; the controller is kept so
        // the screen can later be paused and destroyed.
        ActivityController<WaybillDetailActivity> cancelled = detail(route(1001).withInt("status", 1));
        WaybillDetailActivity mine = cancelled.get();
        mine.findViewById(R.id.cancel).performClick();
        Activity reason = startNext();
        // Paused as it would be under the reason screen; the later check that cancel is gone shows
        // the screen still updates while paused.
        cancelled.pause();
        reason.findViewById(R.id.submit).performClick();
        // Submitting with no reason chosen only shows this prompt, and the reason screen stays
        // open for the choice below.
        waitFor(() -> shows(reason.getWindow().getDecorView(), "请选择取消原因"));
        ((RadioGroup) reason.findViewById(R.id.reasons)).getChildAt(2).performClick();
        ((EditText) reason.findViewById(R.id.message)).setText("电话无人接听");
        reason.findViewById(R.id.submit).performClick();
        finishes(reason, "运单已取消");
        assertEquals(State.OPEN, server.order(1001).status);
        // The newest feedback is the last entry in the list, the one this cancel just added.
        State.Feedback cancel = server.feedback().get(server.feedback().size() - 1);
        assertEquals("联系不上发货人", cancel.type);
        assertEquals("电话无人接听", cancel.message);
        assertEquals(View.GONE, mine.findViewById(R.id.cancel).getVisibility());
        // Gone, the screen takes its receiver with it.
        long before = receivers(WaybillDetailActivity.UPDATE_UI);
        // The controller is paused at this point, so it is resumed before the pause, stop and
        // destroy. The count must then drop by exactly one.
        cancelled.resume().pause().stop().destroy();
        assertEquals(before - 1, receivers(WaybillDetailActivity.UPDATE_UI));
    }

    private static Postcard route(int orderId) {
        return ARouter.getInstance().build(ActivityPath.WAYBILL_DETAIL_ACTIVITY).withInt("orderId", orderId);
    }

    private ActivityController<WaybillDetailActivity> detail(Postcard route) {
        route.navigation();
        ActivityController<WaybillDetailActivity> screen = launch(WaybillDetailActivity.class, shadowOf(app).getNextStartedActivity());
        waitFor(() -> screen.get().findViewById(R.id.list) != null && ((ListView) screen.get().findViewById(R.id.list)).getCount() > 0);
        return screen;
    }

    /**
     * Taps a phone row and accepts the confirmation dialog's positive button. It then expects a
     * started ACTION_CALL intent whose data string is the given tel: URI.
     */
    private void call(Activity screen, int row, String number) {
        screen.findViewById(row).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals(number, dial.getDataString());
    }

    private static void finishes(Activity screen, String message) {
        waitFor(() -> shows(screen.getWindow().getDecorView(), message));
        // The one-second idle lets anything the screen posts with a delay of up to a second, such
        // as a finish, run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
    }
}
