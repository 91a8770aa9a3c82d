/*
 * Covers the login screen in three cases. The first checks the field prompts, then a sign-in that
 * stores the token, phone and login record and starts the main screen with code 200. It then logs
 * out, which clears those, turns work off, stops the location service and returns to login. The
 * second migrates a schema 8 Realm file to 11 when login opens, and the third skips the form when
 * a token is already saved.
 */
package com.soldedex.logistics.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.bridavel.lib.utils.SharePreferencesUtil;
import com.soldedex.library.net.bean.UserInfoBeen;
import com.soldedex.library.net.bean.UserLoginInfo;
import com.soldedex.library.weight.Constant;
import com.soldedex.library.weight.RealmUtil;
import com.soldedex.logistics.AppTest;
import com.soldedex.logistics.MainActivity;
import com.soldedex.logistics.R;
import com.soldedex.logistics.service.LocationService;
import com.soldedex.logistics.ui.LoginActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginJobTest extends AppTest {

    @Test
    public void logInThenLogOut() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Activity login = launch(LoginActivity.class, null).get();
        EditText user = login.findViewById(R.id.login_user), pass = login.findViewById(R.id.login_pass);
        login.findViewById(R.id.login).performClick();
        // Each empty field shows its own prompt in a dialog, the user name first.
        assertEquals("请输入用户名", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.text));
        user.setText("13800000001");
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入登录密码", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.text));
        // Neither failed attempt starts an activity.
        assertNull(shadowOf(app).peekNextStartedActivity());

        pass.setText("123456");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        String token = SharePreferencesUtil.get(app, Constant.SP.Access_Token, "");
        // The server maps the new token to user id 1.
        assertEquals(Integer.valueOf(1), server.state().tokens.get(token));
        assertEquals("13800000001", SharePreferencesUtil.get(app, Constant.SP.USER_PHONE, ""));
        assertEquals("200", shadowOf(app).peekNextStartedActivity().getStringExtra("code"));
        assertPasswordNotLogged("/account/login");
        // The async query becomes valid once the login record exists. The same object must turn
        // invalid when log-out deletes it.
        UserLoginInfo stored = RealmUtil.getRealm().where(UserLoginInfo.class).findFirstAsync();
        waitFor(stored::isValid);
        assertTrue(login.isFinishing());

        MainActivity main = (MainActivity) startNext();
        ((RadioGroup) main.findViewById(R.id.tabs)).getChildAt(2).performClick();
        // Opening the profile tab stores the profile, which is kept to check its removal.
        UserInfoBeen profile = RealmUtil.getRealm().where(UserInfoBeen.class).findFirstAsync();
        waitFor(profile::isValid);
        main.findViewById(R.id.login_out).performClick();
        // Log-out empties the token and, against a default of true, stores work as off.
        assertEquals("", SharePreferencesUtil.get(app, Constant.SP.Access_Token, "x"));
        assertFalse(SharePreferencesUtil.get(app, Constant.SP.USER_WORK, true));
        assertFalse(stored.isValid());
        assertFalse(profile.isValid());
        // The location service is stopped as part of log-out.
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Activity again = startNext();
        assertEquals(LoginActivity.class, again.getClass());
        assertTrue(main.isFinishing());
        // The login screen is the only activity the log-out starts.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void aRealmLeftAtSchema8IsMigratedWhenTheLoginScreenOpens() throws Exception {
        // The Realm file is written as JSON at version 8 with one empty table.
        File file = new File(app.getFilesDir(), "default.realm");
        Files.write(file.toPath(), "{\"version\":8,\"schema\":{\"SearchBeen\":{\"goodsName\":{\"type\":\"String\"}}},\"tables\":{\"SearchBeen\":[]}}"
                .getBytes(StandardCharsets.UTF_8));
        launch(LoginActivity.class, null);
        String migrated = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Opening login must rewrite the file at version 11, with int primary keys regionId and
        // prId.
        assertTrue(migrated, migrated.startsWith("{\"version\":11,"));
        assertTrue(migrated, migrated.contains("\"regionId\":{\"type\":\"int\",\"primaryKey\":true")
                && migrated.contains("\"prId\":{\"type\":\"int\",\"primaryKey\":true"));
    }

    @Test
    public void savedTokenSkipsTheLoginScreen() {
        signIn("13800000001");
        // With a saved token, the login screen starts the main screen and finishes at once.
        Activity login = launch(LoginActivity.class, new Intent()).get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
