/*
 * Logs in seeded users whose driver record is missing or refused and checks that the app routes
 * them to the driver data form. logIn only waits until a screen start is queued, and AppTest's
 * startNext launches that queued start. Each test must therefore take screens in the order the app
 * starts them. The first test also checks what the server ties to the token handed to the form,
 * and that the dialog leading there can be dismissed.
 */
package com.soldedex.logistics.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.bridavel.lib.utils.SharePreferencesUtil;
import com.soldedex.library.weight.Constant;
import com.soldedex.logistics.AppTest;
import com.soldedex.logistics.MainActivity;
import com.soldedex.logistics.NotDriverDialog;
import com.soldedex.logistics.R;
import com.soldedex.logistics.ui.LoginActivity;
import com.soldedex.logistics.ui.activity.data.DataActivity;

import org.junit.Test;

public class NotDriverJobTest extends AppTest {

    @Test
    public void userWithoutDriverDataIsSentToTheDataForm() {
        logIn("13800000002");
        // peek leaves the queued intent in place, so the startNext on the next line can still
        // launch it. The same code value later appears as the data form's code field.
        assertEquals("407", shadowOf(app).peekNextStartedActivity().getStringExtra("code"));

        MainActivity main = (MainActivity) startNext();
        // The dialog is added after MainActivity starts rather than during the launch, so the
        // fragment is polled for by its tag.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("not_driver") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("not_driver");
        assertTrue(dialog instanceof NotDriverDialog);
        assertTrue(dialog.getDialog().isShowing());
        dialog.getView().findViewById(R.id.go).performClick();

        DataActivity data = (DataActivity) startNext();
        assertEquals("407", data.code);
        // The form must receive the token saved at login, and the server must map that token to
        // this user's id. Integer.valueOf lets assertEquals compare the id as an object against
        // the map's value.
        assertEquals(SharePreferencesUtil.get(app, Constant.SP.Access_Token, ""), data.getIntent().getStringExtra("token"));
        assertEquals(Integer.valueOf(server.user("13800000002").id), server.state().tokens.get(data.getIntent().getStringExtra("token")));
        // With no driver record there is no review result to show, so the info view stays hidden
        // and nothing has been created on the server.
        assertEquals(View.GONE, data.findViewById(R.id.info).getVisibility());
        assertNull(server.user("13800000002").driver);

        // The dialog fragment is still held by MainActivity after the form opened. Its clean
        // button removes it, and the wait confirms it left the fragment manager.
        dialog.getView().findViewById(R.id.clean).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("not_driver") == null);
    }

    @Test
    public void refusedDriverIsSentToTheFormWithTheRefusal() {
        logIn("13800000004");
        // The first queued screen is launched only so that the data form it goes on to start
        // becomes the next queued start.
        startNext();

        DataActivity data = (DataActivity) startNext();
        assertEquals("409", data.code);
        // The user's name arrives from the server after the screen opens, so the info view is
        // checked only once the name has been bound.
        waitWithClock(() -> "刘伟".equals(data.databinding.userInfo.userName.getText().toString()));
        assertEquals(View.VISIBLE, data.findViewById(R.id.info).getVisibility());
        assertEquals("审核失败:\n驾驶证照片不清晰，请重新上传", text(data, R.id.info));
    }

    /** Signs in on the login screen with the seed's password, until it starts the next screen. */
    private void logIn(String tel) {
        // A null intent launches the login screen as a fresh start.
        Activity login = launch(LoginActivity.class, null).get();
        ((EditText) login.findViewById(R.id.login_user)).setText(tel);
        ((EditText) login.findViewById(R.id.login_pass)).setText("123456");
        login.findViewById(R.id.login).performClick();
        // Login is asynchronous. Returning once any start is queued lets each test decide which
        // screen it expects.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
    }
}
