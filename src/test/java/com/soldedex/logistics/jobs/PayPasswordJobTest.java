/*
 * Covers withdrawing before a pay password exists. The withdrawal prompts the user to set one, the
 * setting screen first rejects a wrong SMS code and then accepts the right one, and a second
 * withdrawal with the new password closes the deposit screen. The deposit activity stays alive
 * under the setting screen, so the final tap reuses it.
 */
package com.soldedex.logistics.jobs;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.net.bean.BankCardBeen;
import com.soldedex.logistics.AppTest;
import com.soldedex.logistics.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PayPasswordJobTest extends AppTest {
    private static final String TEL = "13800000001";

    @Test
    public void setsThePayPasswordWithAnSmsCodeThenWithdraws() {
        signIn(TEL);
        // The server's state object is locked while the seeded password is cleared, because the
        // server reads that state from its own thread.
        synchronized (server.state()) {
            server.user(TEL).payPassword = null;
        }
        // The extras the funds screen sends: the first card of the user's list.
        BankCardBeen card = new Gson().fromJson("{\"bankId\":11,\"bankNum\":\"6222020200112233\",\"bankName\":\"中国工商银行\"}", BankCardBeen.class);
        // The deposit screen reads tel, balance and the card from these extras.
        ARouter.getInstance().build(ActivityPath.DEPOSIT_ACTIVITY).withString("tel", TEL).withDouble("balance", 1000)
                .withParcelable("bank", card).navigation();
        Activity deposit = startNext();
        ((EditText) deposit.findViewById(R.id.money)).setText("300");
        // With no pay password on the server, the withdrawal tap raises a confirm dialog instead
        // of asking for a password.
        deposit.findViewById(R.id.tx).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(ask.getWindow().getDecorView(), "未设置支付密码，是否去设置？"));
        // In this dialog the negative button is the one that opens the setting screen.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity setting = startNext();

        setting.findViewById(R.id.get_yzm).performClick();
        waitFor(() -> server.lastSmsCode(TEL) != null && shows(setting.getWindow().getDecorView(), "验证码已发送"));
        String code = server.lastSmsCode(TEL);
        EditText codeField = setting.findViewById(R.id.pchange_yzm);
        // Makes a wrong code by changing only the sixth character: a trailing 9 becomes 0, and any
        // other digit goes up by one. For example, "123459" becomes "123450", and "123454" becomes
        // "123455".
        codeField.setText(code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1)));
        ((EditText) setting.findViewById(R.id.pchange_pass2)).setText("112233");
        setting.findViewById(R.id.pchangePassBtn).performClick();
        waitFor(() -> shows(setting.getWindow().getDecorView(), "验证码错误"));
        // A rejected code must not set the password.
        assertNull(server.user(TEL).payPassword);

        codeField.setText(code);
        setting.findViewById(R.id.pchangePassBtn).performClick();
        waitFor(() -> "112233".equals(server.user(TEL).payPassword));
        waitFor(() -> shows(setting.getWindow().getDecorView(), "支付密码设置成功"));
        // The setting screen closes only after a delay, so one second is idled before checking
        // that it is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(setting.isFinishing());

        // Now that a password exists, the tap prompts for it, and AppTest's typePayPassword enters
        // it.
        deposit.findViewById(R.id.tx).performClick();
        typePayPassword("112233");
        waitFor(deposit::isFinishing);
    }
}
