/*
 * Covers the two SMS-code flows started from the login screen: registering a new user, and
 * changing a seeded user's password before logging in with it. Each flow reads the code the server
 * last sent to the number. It checks the outcome on the server first, then the toast, then that
 * the screen closes after two idle seconds. toast reads the last shown toast's text out of the
 * activity's toast field. The login activity stays alive throughout, so the second test reuses it
 * after the change screen closes.
 */
package com.soldedex.logistics.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.soldedex.library.base.AbstractLogisticsActivity;
import com.soldedex.logistics.AppTest;
import com.soldedex.logistics.MainActivity;
import com.soldedex.logistics.R;
import com.soldedex.logistics.ui.ChangePassActivity;
import com.soldedex.logistics.ui.LoginActivity;
import com.soldedex.logistics.ui.RegisterActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class RegisterJobTest extends AppTest {
    /**
     * A number with no seeded user, so the server holds no user for it until registration
     * succeeds.
     */
    private static final String TEL = "13900000009";

    @Test
    public void registerWithSmsCode() {
        Activity login = launch(LoginActivity.class, null).get();
        login.findViewById(R.id.register).performClick();
        Activity reg = startNext();
        assertEquals(RegisterActivity.class, reg.getClass());
        type(reg, R.id.login_user, TEL);
        reg.findViewById(R.id.get_yzm).performClick();
        waitFor(() -> server.lastSmsCode(TEL) != null);
        type(reg, R.id.input_pass2, "abc123");
        reg.findViewById(R.id.become_driver).performClick();
        // The check for a missing code raises its toast without a server call, so it is asserted
        // at once.
        assertEquals("请输入验证码", toast(reg));

        String code = server.lastSmsCode(TEL);
        // Any six digits other than the sent code will do. If the sent code happens to be
        // "000000", "111111" is used instead.
        type(reg, R.id.code, code.equals("000000") ? "111111" : "000000");
        reg.findViewById(R.id.become_driver).performClick();
        waitFor(() -> "验证码错误".equals(toast(reg)));
        assertNull(server.user(TEL));
        // After a rejected code, the screen must stay open even once the close delay has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(reg.isFinishing());

        type(reg, R.id.code, code);
        reg.findViewById(R.id.become_driver).performClick();
        waitFor(() -> server.user(TEL) != null);
        // The password is stored as typed.
        assertEquals("abc123", server.user(TEL).password);
        waitFor(() -> "注册成功".equals(toast(reg)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(reg.isFinishing());
    }

    @Test
    public void changePasswordWithSmsCodeThenLogIn() {
        String tel = "13800000001";
        Activity login = launch(LoginActivity.class, null).get();
        login.findViewById(R.id.change_pass).performClick();
        Activity change = startNext();
        assertEquals(ChangePassActivity.class, change.getClass());
        type(change, R.id.login_user, tel);
        change.findViewById(R.id.get_yzm).performClick();
        waitFor(() -> server.lastSmsCode(tel) != null);
        type(change, R.id.login_yzm, server.lastSmsCode(tel));
        type(change, R.id.login_pass, "newpass1");
        change.findViewById(R.id.change_ok).performClick();
        waitFor(() -> "newpass1".equals(server.user(tel).password));
        waitFor(() -> "密码修改成功".equals(toast(change)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(change.isFinishing());

        // The login screen opened at the start is still live and can sign in with the new
        // password.
        type(login, R.id.login_user, tel);
        type(login, R.id.login_pass, "newpass1");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String toast(Activity activity) {
        // Reflection reads the private text view of the activity's toast object. This returns the
        // text of the last toast it showed, even after it was hidden.
        TextView text = ReflectionHelpers.getField(((AbstractLogisticsActivity<?>) activity).toast, "text");
        return text.getText().toString();
    }
}
