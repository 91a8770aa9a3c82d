/*
 * Exercises the funds screens against the test server. It covers a withdrawal refused for a wrong
 * pay password and then made with the right one, the balance detail list with paging, a withdrawal
 * while the server is stopped, and the refusal when the account has no card. openFunds reaches the
 * funds screen through the main screen's profile tab. It builds that screen by hand so the test
 * can wait for the withdraw tap to be rebound once cards have loaded.
 */
package com.soldedex.logistics.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import apiserver.State;

import com.alibaba.android.arouter.launcher.ARouter;
import com.andview.refreshview.XRefreshView;
import com.soldedex.library.ActivityPath;
import com.soldedex.logistics.AppTest;
import com.soldedex.logistics.R;
import com.soldedex.logistics.ui.activity.FundsManagementActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FundsJobTest extends AppTest {
    /**
     * The account that signs in. The trades seeded below belong to it through userId 1.
     */
    private static final String TEL = "13800000001";

    @Test
    public void withdrawsWithThePayPasswordAndListsTheBalanceDetail() {
        // Seeding holds the state's lock, as the other edits to it do.
        synchronized (server.state()) {
            // Seeds ten income trades of 10 each with ids 101 to 110, each one hour earlier than
            // the last, alongside the account's single existing trade.
            for (int i = 1; i <= 10; i++) {
                State.Trade t = new State.Trade();
                t.id = 100 + i;
                t.userId = 1;
                t.title = "运费收入";
                t.amount = t.balance = BigDecimal.TEN;
                t.time = State.now() - 3600L * i;
                server.state().trades.add(t);
            }
        }
        Activity funds = openFunds();
        funds.findViewById(R.id.layout2).performClick();
        Activity deposit = startNext();
        assertEquals("中国工商银行(2233)", text(deposit, R.id.tet));
        assertEquals("余额¥1000.0,", text(deposit, R.id.all_balance));
        ((EditText) deposit.findViewById(R.id.money)).setText("200");
        deposit.findViewById(R.id.tx).performClick();
        typePayPassword("123456");
        waitFor(() -> shows(deposit.getWindow().getDecorView(), "支付密码错误"));
        // A wrong password leaves the screen open and the balance untouched.
        assertFalse(deposit.isFinishing());
        assertEquals("1000.00", server.user(TEL).money.toString());
        deposit.findViewById(R.id.tx).performClick();
        typePayPassword("654321");
        waitFor(deposit::isFinishing);
        // 1000 - 200 = 800.00 once the withdrawal is accepted.
        assertEquals("800.00", server.user(TEL).money.toString());
        assertPasswordNotLogged("/account/submitWithdrawals");
        // Index 11 is the newest of 12 trades: the original one, the ten seeded, and this
        // withdrawal. It has type 1, amount -200 and card 11.
        State.Trade last = server.trades(TEL).get(11);
        assertEquals("1 -200 11", last.type + " " + last.amount + " " + last.bankId);
        // The profile reloads on the broadcast, Realm changes and the balance follows.
        waitFor(() -> text(funds, R.id.management_money).equals("800.00"));

        funds.findViewById(R.id.layout3).performClick();
        Activity detail = startNext();
        RecyclerView list = detail.findViewById(R.id.recycler);
        // The first page holds ten rows, and loading more brings the list to all 12 trades.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        View screen = detail.getWindow().getDecorView();
        assertTrue(shows(screen, "提现") && shows(screen, "-200.00") && shows(screen, "余额:800.00") && shows(screen, "+300.00"));
        ((XRefreshView) detail.findViewById(R.id.xrefresh)).startLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        // A request that fails on the way says so.
        funds.findViewById(R.id.layout2).performClick();
        Activity again = startNext();
        ((EditText) again.findViewById(R.id.money)).setText("100");
        server.stop();
        again.findViewById(R.id.tx).performClick();
        waitFor(() -> shows(again.getWindow().getDecorView(), "提现失败"));
    }

    @Test
    public void refusesAWithdrawalWithoutACard() {
        synchronized (server.state()) {
            // Removes every card, so the withdrawal screen has none to offer.
            server.state().cards.clear();
        }
        // A tap on 提现 before the user has loaded opens nothing.
        signIn(TEL);
        ARouter.getInstance().build(ActivityPath.FUNDS_MANAGEMENT).navigation();
        startNext().findViewById(R.id.layout2).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        Activity funds = openFunds();
        funds.findViewById(R.id.layout2).performClick();
        Activity deposit = startNext();
        // With no cards, the add-card entry is visible.
        assertEquals(View.VISIBLE, deposit.findViewById(R.id.add_bankcard).getVisibility());
        ((EditText) deposit.findViewById(R.id.money)).setText("200");
        deposit.findViewById(R.id.tx).performClick();
        // The withdrawal stops at a prompt before any password popup opens, and the balance and
        // the single trade stay as they were.
        waitFor(() -> shows(deposit.getWindow().getDecorView(), "请选择体现银行"));
        assertNull(shadowOf(app).getLatestPopupWindow());
        assertEquals("1000.00", server.user(TEL).money.toString());
        assertEquals(1, server.trades(TEL).size());
    }

    /** Signs in, opens the profile tab (which stores the user in Realm) and its funds entry. */
    private Activity openFunds() {
        signIn(TEL);
        ARouter.getInstance().build(ActivityPath.MAIN_ACTIVITY).navigation();
        Activity main = startNext();
        ((RadioGroup) main.findViewById(R.id.tabs)).getChildAt(2).performClick();
        waitFor(() -> main.findViewById(R.id.ye) != null && text(main, R.id.ye).equals("1000.00"));
        main.findViewById(R.id.funds_management_layout).performClick();
        // The screen is only created, not started, so the withdraw view's first click listener can
        // be recorded before any data loads.
        ActivityController<FundsManagementActivity> controller = Robolectric.buildActivity(FundsManagementActivity.class,
                shadowOf(app).getNextStartedActivity()).create();
        Activity funds = controller.get();
        View withdraw = funds.findViewById(R.id.layout2);
        View.OnClickListener beforeCards = shadowOf(withdraw).getOnClickListener();
        // Finishing the lifecycle starts the loads. The listener changing from the recorded one
        // shows that the card list has arrived.
        controller.start().postCreate(null).resume().visible();
        // The withdraw tap carries the first card once the card list has arrived.
        waitFor(() -> text(funds, R.id.management_money).equals("1000.00")
                && shadowOf(withdraw).getOnClickListener() != beforeCards);
        return funds;
    }
}
