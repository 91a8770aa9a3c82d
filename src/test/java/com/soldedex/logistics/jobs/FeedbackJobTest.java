/*
 * Sends feedback twice through the feedback form: once as general feedback with order id -1 and
 * once for an order. Along the way it checks the missing-type and missing-text prompts, then reads
 * what the test server stored and logged on the order. It finally routes to the problem-feedback
 * screen and checks its title.
 */
package com.soldedex.logistics.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import apiserver.State;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldedex.library.ActivityPath;
import com.soldedex.logistics.AppTest;
import com.soldedex.logistics.R;
import com.soldedex.logistics.ui.activity.FeedbackActivity;

import java.util.List;

import org.junit.Test;

public class FeedbackJobTest extends AppTest {

    @Test
    public void sendsGeneralAndOrderFeedbackAndOpensProblemFeedback() {
        signIn("13800000001");
        // Passing -1 opens the form with no order, and the server records the feedback as general.
        FeedbackActivity general = open(-1);
        View root = general.getWindow().getDecorView();
        general.databinding.submit.performClick();
        assertTrue(shows(root, "请选择反馈类型"));
        chooseType(general, "商品投诉");
        general.databinding.submit.performClick();
        // The type is checked before the message.
        assertTrue(shows(root, "请输入反馈内容"));
        general.databinding.message.setText("送货地址经常变更，希望能提前通知");
        general.databinding.submit.performClick();
        // A successful send closes the form.
        waitWithClock(general::isFinishing);

        FeedbackActivity order = open(1101);
        chooseType(order, "汇款审核");
        order.databinding.message.setText("运费迟迟未到账");
        order.databinding.submit.performClick();
        waitWithClock(order::isFinishing);

        List<State.Feedback> sent = server.feedback();
        assertEquals(2, sent.size());
        assertEquals("general|-1|商品投诉|送货地址经常变更，希望能提前通知", line(sent.get(0)));
        assertEquals("order|1101|汇款审核|运费迟迟未到账", line(sent.get(1)));
        // Order feedback also adds a log entry to that order naming the chosen type.
        assertEquals("司机反馈问题：汇款审核", server.order(1101).logs.get(0).text);

        ARouter.getInstance().build(ActivityPath.PROBLEM_FEEDBACK_ACTIVITY).navigation();
        // The route only has to reach a screen showing this title.
        assertTrue(shows(startNext().getWindow().getDecorView(), "问题反馈"));
    }

    /**
     * Routes to the form with the order id as an int extra and returns the started screen.
     */
    private FeedbackActivity open(int orderId) {
        ARouter.getInstance().build(ActivityPath.FEEDBACK_ACTIVITY).withInt("orderId", orderId).navigation();
        return (FeedbackActivity) startNext();
    }

    /** Picks a type in the suggestion dialog that the type field opens. */
    private static void chooseType(FeedbackActivity screen, String type) {
        screen.databinding.type.performClick();
        waitWithClock(() -> screen.getSupportFragmentManager().findFragmentByTag("suggest") != null
                && find(screen.getSupportFragmentManager().findFragmentByTag("suggest").getView(), type) != null);
        View dialog = screen.getSupportFragmentManager().findFragmentByTag("suggest").getView();
        ((View) find(dialog, type).getParent()).performClick();
        // Confirming writes the choice into the type field, which the assert then reads.
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(type, screen.databinding.type.getText().toString());
    }

    /**
     * Joins kind, order id, type and message with bars, so one assert compares the whole record.
     */
    private static String line(State.Feedback f) {
        return f.kind + "|" + f.orderId + "|" + f.type + "|" + f.message;
    }
}
