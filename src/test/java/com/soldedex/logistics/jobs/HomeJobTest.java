/*
 * Walks the main screen's bottom tabs, then checks the forced log-out when the server no longer
 * knows the token. Each tab adds its fragment once, in tab order, and hides the previous one, so
 * fragments are found by index in the fragment manager. Removing the token from the server's state
 * makes the profile tab's request send the user back to login with the stored token cleared.
 */
package com.soldedex.logistics.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bridavel.lib.utils.SharePreferencesUtil;
import com.soldedex.library.weight.Constant;
import com.soldedex.library.ActivityPath;
import com.soldedex.logistics.AppTest;
import com.soldedex.logistics.MainActivity;
import com.soldedex.logistics.R;
import com.soldedex.logistics.ui.LoginActivity;
import com.soldedex.logistics.ui.fragment.MyFragment;
import com.soldedex.logistics.ui.fragment.OrdersFragment;
import com.soldedex.logistics.ui.fragment.WaybillFragment;

import org.junit.Test;

public class HomeJobTest extends AppTest {

    @Test
    public void tabsThenForcedLogOutWhenTheTokenDies() {
        signIn("13800000001");
        // Code 200 is the extra the login screen sends on success.
        ARouter.getInstance().build(ActivityPath.MAIN_ACTIVITY).withString("code", "200").navigation();
        MainActivity main = (MainActivity) startNext();
        FragmentManager fm = main.getSupportFragmentManager();
        // No not_driver fragment is added for this account.
        assertNull(fm.findFragmentByTag("not_driver"));
        waitFor(() -> fm.getFragments().size() == 1);
        Fragment orders = fm.getFragments().get(0);
        assertTrue(orders instanceof OrdersFragment);
        waitFor(() -> count(orders) == 10);

        tab(main, 1);
        waitFor(() -> fm.getFragments().size() == 2);
        Fragment waybill = fm.getFragments().get(1);
        assertTrue(waybill instanceof WaybillFragment);
        assertTrue(orders.isHidden());
        // The waybill tab has three sub-tabs, and its list holds one row.
        assertEquals(3, ((TabLayout) waybill.getView().findViewById(R.id.tablayout)).getTabCount());
        waitFor(() -> count(waybill) == 1);

        String token = SharePreferencesUtil.get(app, Constant.SP.Access_Token, "");
        synchronized (server.state()) {
            // Dropping the token from the server's token map makes the next request with it fail.
            server.state().tokens.remove(token);
        }
        tab(main, 2);
        // The location permission request is already among the started activities, so wait for the log-out itself.
        waitFor(main::isFinishing);
        // The profile tab is still added as the third fragment before the log-out.
        assertTrue(fm.getFragments().get(2) instanceof MyFragment);
        assertTrue(waybill.isHidden());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A non-empty default tells a stored value apart from a missing key.
        assertEquals("", SharePreferencesUtil.get(app, Constant.SP.Access_Token, "x"));
        assertTrue(main.isFinishing());
    }

    private static void tab(MainActivity main, int index) {
        ((RadioGroup) main.findViewById(R.id.tabs)).getChildAt(index).performClick();
    }

    /**
     * Returns the item count of the tab's list, or -1 while no adapter is set, so waits can start
     * before the first load.
     */
    private static int count(Fragment tab) {
        RecyclerView list = tab.getView().findViewById(R.id.recycler);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
