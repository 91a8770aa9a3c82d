/*
 * Drives the route screen end to end. A signed-in user opens it through the router and waits for
 * the saved market and station to load. The user then adds a market, has a same-region station
 * refused, picks a station from a second search, and submits. The pick and search helpers work the
 * picker fragment that a section header opens, found by its tag ("start" or "end"), and wait for
 * fresh results before each tap. The final checks read the id lists the server stored for the
 * user.
 */
package com.soldedex.logistics.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldedex.library.ActivityPath;
import com.soldedex.logistics.AppTest;
import com.soldedex.logistics.R;
import com.soldedex.logistics.ui.activity.RouteActivity;

import java.util.Arrays;

import org.junit.Test;

public class RouteJobTest extends AppTest {

    @Test
    public void loadsTheRouteAddsMarketsAndStationsAndSubmits() {
        signIn("13800000001");
        ARouter.getInstance().build(ActivityPath.ROUTE_ACTIVITY).navigation();
        RouteActivity screen = (RouteActivity) startNext();
        View root = screen.getWindow().getDecorView();
        // Both names belong to the route this user already has, so their appearing marks the
        // screen as loaded before any pick is made.
        waitWithClock(() -> find(root, "成都农产品中心批发市场") != null && find(root, "武侯物流站") != null);

        pick(screen, "收货站", "start", "五块石", "五块石批发市场");
        waitWithClock(() -> find(root, "五块石批发市场") != null);
        // A station in the region of a chosen market is refused.
        pick(screen, "终点站", "end", "物流站", "新都物流站");
        assertTrue(shows(root, "不能和收货站相同"));
        assertNull(find(root, "新都物流站"));
        // The pick made among the earlier results goes with them: after the new search the confirm waits for a new one.
        pick(screen, "终点站", "end", "江津", "江津物流站", "物流站", "武侯物流站");
        waitWithClock(() -> find(root, "江津物流站") != null);

        screen.databinding.actionBar.getMore().performClick();
        waitWithClock(() -> screen.isFinishing());
        // The lists are compared in order, so market 1 must come before 2 and station 4 before 3.
        assertEquals(Arrays.asList(1, 2), server.user("13800000001").routeMarkets);
        assertEquals(Arrays.asList(4, 3), server.user("13800000001").routeStations);
    }

    /** Opens the picker from a section header, searches, taps a result and confirms; an earlier search and pick may come first. */
    private static void pick(RouteActivity screen, String header, String tag, String query, String name, String... earlier) {
        // A new picker is opened only once no fragment is left on the screen, so the previous
        // picker has closed first.
        waitWithClock(() -> screen.getSupportFragmentManager().getFragments().isEmpty());
        find(screen.getWindow().getDecorView(), header).performClick();
        waitWithClock(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View view = screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
        if (earlier.length > 0) {
            search(view, earlier[0], earlier[1], null).performClick();
        }
        // With an earlier pick, gone holds that pick's name, and the wait lasts until it leaves
        // the list, so the tapped result belongs to the new search.
        View result = search(view, query, name, earlier.length > 0 ? earlier[1] : null);
        if (earlier.length > 0) {
            view.findViewById(R.id.ok).performClick();
        }
        result.performClick();
        view.findViewById(R.id.ok).performClick();
    }

    /** Searches and returns the named result once the list holds the new results (gone no longer shows). */
    private static View search(View dialog, String query, String name, String gone) {
        ((EditText) dialog.findViewById(R.id.search_text)).setText(query);
        dialog.findViewById(R.id.search_btn).performClick();
        waitWithClock(() -> find(dialog, name) != null && (gone == null || find(dialog, gone) == null));
        return find(dialog, name);
    }
}
