/*
 * Drives the withdrawal screen through its bank-card picker against the test server. The test
 * opens the card list for a result, adds a card through the add screen's form, deletes another by
 * long press, then picks the new card and withdraws with it. The card-list controller stays open
 * while the add screen is on top, using pause and then resume. The picked card reaches the
 * withdrawal screen as a parceled result, and the test ends by checking that the destroyed screen
 * has left no receiver registered.
 */
package com.soldedex.logistics.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import apiserver.State;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.view.GridRadioGroup;
import com.soldedex.logistics.AppTest;
import com.soldedex.logistics.R;
import com.soldedex.logistics.ui.activity.bank.AllBankcardActivity;
import com.soldedex.logistics.ui.activity.bank.DepositActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

public class BankCardJobTest extends AppTest {
    /**
     * Phone number the account signs in with. The same value keys the server's card and trade
     * lists and is passed to the withdrawal screen as its tel extra.
     */
    private static final String TEL = "13800000001";

    @Test
    public void listsAddsDeletesAndPicksACardForAWithdrawal() {
        signIn(TEL);
        ARouter.getInstance().build(ActivityPath.DEPOSIT_ACTIVITY).withString("tel", TEL).withDouble("balance", 1000).navigation();
        // The route's start is read back from the application's started activities, and the screen
        // is launched from that intent.
        ActivityController<DepositActivity> screen = launch(DepositActivity.class, shadowOf(app).getNextStartedActivity());
        Activity deposit = screen.get();
        deposit.findViewById(R.id.frame).performClick();
        IntentForResult pick = shadowOf(deposit).getNextStartedActivityForResult();
        // Tapping the card frame must ask for a result with request code 102. The result later in
        // the test is delivered against this same intent.
        assertEquals(102, pick.requestCode);
        ActivityController<AllBankcardActivity> cards = launch(AllBankcardActivity.class, pick.intent);
        RecyclerView list = cards.get().findViewById(R.id.recycler);
        // The account starts with two list rows, one of them the card ending 2233 shown masked.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && shows(list, "**** **** **** 2233"));

        // Row 1 opens the add screen. The list is paused so it is out of the foreground while the
        // add screen runs.
        row(list, 1).performClick();
        cards.pause();
        Activity add = startNext();
        // The bank choices: rows as tall as their tallest choice, gaps between rows only, all inside the padding.
        GridRadioGroup grid = add.findViewById(R.id.radio);
        // With padding 8, 4, 8, 12 and an exact width of 330, the first child must start at (8,
        // 4), and the third must end at 330 - 8 = 322, the right content edge.
        grid.setPadding(8, 4, 8, 12);
        grid.measure(View.MeasureSpec.makeMeasureSpec(330, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 330, grid.getMeasuredHeight());
        View first = grid.getChildAt(0), third = grid.getChildAt(2), last = grid.getChildAt(grid.getChildCount() - 1);
        // The first child keeps its measured height as its laid-out height, and the last child
        // ends 12 above the measured height, at the bottom padding.
        assertEquals("8 4 322 " + first.getMeasuredHeight() + " " + (grid.getMeasuredHeight() - 12),
                first.getLeft() + " " + first.getTop() + " " + third.getRight() + " " + first.getHeight() + " " + last.getBottom());
        // Submitting with nothing filled shows the incomplete-form message.
        add.findViewById(R.id.tj).performClick();
        assertTrue(shows(add.getWindow().getDecorView(), "请完善信息"));
        add.findViewById(R.id.radio1).performClick();
        add.findViewById(R.id.radio2).performClick();
        // Picking the second bank must unselect the first.
        assertFalse(add.findViewById(R.id.radio1).isSelected());
        ((EditText) add.findViewById(R.id.b_name)).setText("张建国");
        ((EditText) add.findViewById(R.id.b_num)).setText("6217001234567890");
        ((EditText) add.findViewById(R.id.b_open)).setText("中国建设银行成都分行");
        add.findViewById(R.id.tj).performClick();
        // Waits for both the server's second card and the success message before reading the card
        // back.
        waitFor(() -> server.cards(TEL).size() == 2 && shows(add.getWindow().getDecorView(), "添加成功"));
        State.Card ccb = server.cards(TEL).get(1);
        // The stored card carries the chosen bank's short and full names and the typed holder
        // name.
        assertEquals("CCB 中国建设银行 张建国", ccb.shortName + " " + ccb.bankName + " " + ccb.accountName);
        // One second on the main looper lets the add screen finish after its success message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(add.isFinishing());

        cards.resume();
        // After resume the list gains a row for the new card, masked to its last four digits,
        // 7890.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && shows(list, "**** **** **** 7890"));
        row(list, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the delete on row 0 leaves the server with only the card just added.
        waitFor(() -> server.cards(TEL).size() == 1);
        assertEquals(ccb.bankId, server.cards(TEL).get(0).bankId);
        // The answer reaches the screen after the server's change; its toast then hides and reloads.
        waitWithClock(() -> list.getAdapter().getItemCount() == 2 && !shows(list, "**** **** **** 2233"));

        row(list, 0).performClick();
        // Tapping the remaining card row ends the list screen with RESULT_OK.
        assertTrue(cards.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cards.get()).getResultCode());
        // The result crosses to the caller as a parcel, as on a device.
        Parcel parcel = Parcel.obtain();
        shadowOf(cards.get()).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent result = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The copied extras get the app's class loader before the caller reads them.
        result.setExtrasClassLoader(deposit.getClassLoader());
        shadowOf(deposit).receiveResult(pick.intent, Activity.RESULT_OK, result);
        // The caller shows the bank name with the last four digits and reveals the chosen-card
        // layout.
        assertEquals("中国建设银行(7890)", text(deposit, R.id.tet));
        assertEquals("尾号7890储蓄卡", text(deposit, R.id.bank_card_number));
        assertEquals(View.VISIBLE, deposit.findViewById(R.id.choose_bank_card_layout).getVisibility());

        ((EditText) deposit.findViewById(R.id.money)).setText("100");
        deposit.findViewById(R.id.tx).performClick();
        // The correct pay password sends the withdrawal, and the server's second trade must name
        // the picked card.
        typePayPassword("654321");
        waitFor(() -> server.trades(TEL).size() == 2);
        assertEquals(ccb.bankId, server.trades(TEL).get(1).bankId);
        // Gone, the screen leaves no receiver behind.
        screen.pause().stop().destroy();
        // Counts the registrations still held for the UPDATE action after destroy.
        assertEquals(0, receivers(DepositActivity.UPDATE));
    }

    /**
     * Returns the row view for an adapter position. The holder must already be laid out, otherwise
     * the lookup yields null and this throws.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
