package io.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soldedex.library.net.bean.UserInfoBeen;
import com.soldedex.library.net.bean.UserLoginInfo;
import com.soldedex.library.weight.RealmUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealmTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Realm.init(app);
    }

    private static UserInfoBeen user(double money, String tel) {
        UserInfoBeen user = new UserInfoBeen();
        user.setMoney(money);
        user.setUserTel(tel);
        return user;
    }

    private static void save(Realm realm, UserInfoBeen user) {
        realm.beginTransaction();
        realm.insertOrUpdate(user);
        realm.commitTransaction();
    }

    /** One row per primary key, insertOrUpdate overwrites, queried objects follow commits, delete as exit() does. */
    @Test
    public void primaryKeyRowsFollowCommitsAndDelete() throws Exception {
        Realm realm = RealmUtil.getRealm();
        save(realm, user(10, "13800000000"));
        UserInfoBeen stored = realm.where(UserInfoBeen.class).findFirst();
        assertEquals("13800000000", stored.getUserTel());
        List<Double> seen = new ArrayList<>();
        stored.addChangeListener((RealmChangeListener<UserInfoBeen>) u -> seen.add(u.getMoney()));

        save(RealmUtil.getRealm(), user(25.5, null));
        assertEquals(1, realm.where(UserInfoBeen.class).count());
        assertEquals(25.5, stored.getMoney(), 0);
        assertNull(stored.getUserTel());
        assertEquals(Arrays.asList(25.5), seen);
        assertTrue(new String(Files.readAllBytes(new File(app.getFilesDir(), "default.realm").toPath()),
                StandardCharsets.UTF_8).contains("25.5"));

        try {
            realm.insertOrUpdate(user(1, null));
            throw new AssertionError("write outside a transaction");
        } catch (IllegalStateException expected) {
        }

        realm.beginTransaction();
        realm.insertOrUpdate(new UserLoginInfo());
        realm.delete(UserLoginInfo.class);
        realm.delete(UserInfoBeen.class);
        realm.commitTransaction();
        assertFalse(stored.isValid());
        assertNull(realm.where(UserInfoBeen.class).findFirst());
        assertEquals(0, realm.where(UserLoginInfo.class).count());
        assertTrue(user(1, null).isValid());
    }

    /** findFirstAsync and Realm listeners as FundsManagementActivity and MyLiveData use them. */
    @Test
    public void asyncResultAndListenersRunAfterCommits() throws Exception {
        Realm realm = RealmUtil.getRealm();
        List<String> events = new ArrayList<>();
        RealmChangeListener<Realm> realmListener = r -> events.add("realm");
        realm.addChangeListener(realmListener);
        UserInfoBeen async = realm.where(UserInfoBeen.class).findFirstAsync();
        async.addChangeListener((RealmObjectChangeListener<UserInfoBeen>) (u, changes) ->
                events.add(u.isValid() + " " + u.getMoney()));
        assertFalse(async.isValid());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("false 0.0"), events);

        save(RealmUtil.getRealm(), user(12.5, "1"));
        assertEquals(Arrays.asList("false 0.0", "true 12.5", "realm"), events);

        Thread writer = new Thread(() -> save(RealmUtil.getRealm(), user(3, "1")));
        writer.start();
        writer.join();
        assertEquals(3, events.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("false 0.0", "true 12.5", "realm", "true 3.0", "realm"), events);

        realm.removeChangeListener(realmListener);
        save(realm, user(3, "1"));
        assertEquals(5, events.size());
    }

    /** A file at schema version 5 is stepped up to RealmUtil's version 11 by its migration. */
    @Test
    public void olderFileIsMigrated() throws Exception {
        File file = new File(app.getFilesDir(), "default.realm");
        file.getParentFile().mkdirs();
        String old = "{'version':5,'schema':{"
                + "'UserInfo':{'id':{'type':'int','primaryKey':true},'email':{'type':'String'},'headImg':{'type':'String'}},"
                + "'StoreInfo':{'id':{'type':'int','primaryKey':true}},"
                + "'RegionBeen':{'regionId':{'type':'int','primaryKey':true}},"
                + "'AllRegion':{'prId':{'type':'int','primaryKey':true}},"
                + "'SearchBeen':{'goodsName':{'type':'String'},'storeName':{'type':'String'}}},"
                + "'tables':{'UserInfo':[{'id':1,'email':'a@b','headImg':'head.png'}],'StoreInfo':[{'id':2}],"
                + "'RegionBeen':[],'AllRegion':[],'SearchBeen':[{'goodsName':'g','storeName':'s'}]}}";
        Files.write(file.toPath(), old.replace('\'', '"').getBytes(StandardCharsets.UTF_8));

        RealmUtil.getRealm();

        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(11, data.get("version").getAsInt());
        JsonObject tables = data.getAsJsonObject("tables");
        JsonObject userInfo = tables.getAsJsonArray("UserInfo").get(0).getAsJsonObject();
        assertEquals("head.png", userInfo.get("headerImg").getAsString());
        assertFalse(userInfo.has("headImg"));
        assertEquals(0, tables.getAsJsonArray("StoreInfo").get(0).getAsJsonObject().get("storeId").getAsInt());
        JsonObject search = tables.getAsJsonArray("SearchBeen").get(0).getAsJsonObject();
        assertFalse(search.has("goodsName"));
        assertTrue(search.has("value"));
        assertTrue(data.getAsJsonObject("schema").getAsJsonObject("GoodsList")
                .getAsJsonObject("goodsId").get("primaryKey").getAsBoolean());
    }
}
