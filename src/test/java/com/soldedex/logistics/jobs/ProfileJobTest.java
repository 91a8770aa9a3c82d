/*
 * Checks the profile tab of MainActivity for one seeded driver: the figures from the server and
 * the Realm copy, head-image uploads, and the screen each profile row starts. upload shares one
 * flow with the first test: tap the head image, answer the picker result with a file, and wait
 * until the server holds a new image key. The second test grants the camera permission first, so
 * its taps open the picker without a prompt. link consumes each started intent, so consecutive
 * calls each see the start made by their own tap.
 */
package com.soldedex.logistics.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bridavel.lib.utils.SharePreferencesUtil;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.net.bean.UserInfoBeen;
import com.soldedex.library.weight.Constant;
import com.soldedex.library.weight.RealmUtil;
import com.soldedex.logistics.AppTest;
import com.soldedex.logistics.R;
import com.soldedex.logistics.ui.activity.FeedbackActivity;
import com.soldedex.logistics.ui.activity.FundsManagementActivity;
import com.soldedex.logistics.ui.activity.RouteActivity;
import com.soldedex.logistics.ui.activity.SettingPayCodeActivity;
import com.soldedex.logistics.ui.activity.TrackRecordActivity;
import com.soldedex.logistics.ui.activity.WaybillRecordActivity;
import com.soldedex.logistics.ui.activity.data.DataActivity;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class ProfileJobTest extends AppTest {
    private static final String TEL = "13800000001";

    @Test
    public void showsUserDataUploadsHeadImageAndLinksEveryScreen() throws Exception {
        signIn(TEL);
        ARouter.getInstance().build(ActivityPath.MAIN_ACTIVITY).navigation();
        Activity main = startNext();
        RadioGroup tabs = main.findViewById(R.id.tabs);
        // The third tab shows the profile.
        tabs.getChildAt(2).performClick();
        // fragment_name exists only once the profile fragment is attached, so the wait checks for
        // null first.
        waitFor(() -> main.findViewById(R.id.fragment_name) != null && text(main, R.id.fragment_name).equals("张建国"));
        assertEquals(TEL, text(main, R.id.tel));
        assertEquals("1000.00", text(main, R.id.ye));
        assertEquals("2", text(main, R.id.jd));
        assertEquals("580.50", text(main, R.id.yj));
        assertEquals("审核通过", text(main, R.id.status_driver));
        // findFirstAsync returns a result that becomes valid only after the query finishes, so
        // validity is polled along with the money.
        UserInfoBeen user = RealmUtil.getRealm().where(UserInfoBeen.class).findFirstAsync();
        waitFor(() -> user.isValid() && user.getMoney() == 1000.0);

        // The first tap asks for the camera; once the user allows it, the picker opens.
        main.findViewById(R.id.fragment_tx).performClick();
        // The permission answer is what makes the picker start, so the started-activity queue is
        // read only afterwards.
        answerPermissions(main, true);
        IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // A device's picker answers with a content URI; the selector copies it to a local file.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver returns the PNG's bytes for this URI, just as a real picker's URI
        // would.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new FileInputStream(picture("head.png", 0xFF3366CC)));
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The head-image key stays empty until the upload completes.
        waitFor(() -> !server.user(TEL).headerImg.isEmpty());
        String key = server.user(TEL).headerImg;
        byte[] stored = server.object(key);
        // The stored bytes must decode as a bitmap 40 px wide.
        assertEquals(40, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
        // The local Realm user also receives the new key.
        waitFor(() -> key.equals(user.getHeaderImg()));

        String token = SharePreferencesUtil.get(app, Constant.SP.Access_Token, "");
        // Every profile row must start the named screen. Some rows also pass the user's tel, the
        // access token, or an orderId of -1.
        assertEquals(TEL, link(main, R.id.pay_layout, SettingPayCodeActivity.class).getStringExtra("tel"));
        assertEquals(token, link(main, R.id.my_info_layout, DataActivity.class).getStringExtra("token"));
        link(main, R.id.my_route_layout, RouteActivity.class);
        link(main, R.id.waybill_record_layout, WaybillRecordActivity.class);
        assertEquals(TEL, link(main, R.id.funds_management_layout, FundsManagementActivity.class).getStringExtra("tel"));
        link(main, R.id.myfragment_tj_layout, TrackRecordActivity.class);
        assertEquals(-1, link(main, R.id.feedback_layout, FeedbackActivity.class).getIntExtra("orderId", 0));
    }

    @Test
    public void headImagesOfOneNameAndAFileThatIsNoPictureUploadTheirOwnBytes() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        signIn(TEL);
        ARouter.getInstance().build(ActivityPath.MAIN_ACTIVITY).navigation();
        Activity main = startNext();
        ((RadioGroup) main.findViewById(R.id.tabs)).getChildAt(2).performClick();
        waitFor(() -> main.findViewById(R.id.fragment_tx) != null);
        // Two directories let two different pictures share the file name head.png. Each upload
        // must then store its own colour, not the first file's bytes again.
        assertTrue(new File(app.getCacheDir(), "a").mkdir() && new File(app.getCacheDir(), "b").mkdir());
        byte[] blue = upload(main, picture("a/head.png", Color.BLUE)), red = upload(main, picture("b/head.png", Color.RED));
        // The pixel at (20, 15) tells the two uploads apart by their dominant channel.
        assertTrue(Color.blue(BitmapFactory.decodeByteArray(blue, 0, blue.length).getPixel(20, 15)) > 200);
        assertTrue(Color.red(BitmapFactory.decodeByteArray(red, 0, red.length).getPixel(20, 15)) > 200);
        // A file that can't be decoded goes up as it is.
        File note = new File(app.getCacheDir(), "note.txt");
        Files.write(note.toPath(), "不是图片".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(Files.readAllBytes(note.toPath()), upload(main, note));
    }

    /** Picks the file as the head image; what the server stores under the profile's new key. */
    private byte[] upload(Activity main, File file) {
        // The key held before the tap is kept so the wait can tell when a different key has been
        // stored.
        String before = server.user(TEL).headerImg;
        main.findViewById(R.id.fragment_tx).performClick();
        // No permission prompt appears here, because the caller granted the camera permission
        // before signing in.
        IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> !server.user(TEL).headerImg.equals(before));
        return server.object(server.user(TEL).headerImg);
    }

    private Intent link(Activity main, int id, Class<?> screen) {
        main.findViewById(id).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent must target exactly this screen class.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
