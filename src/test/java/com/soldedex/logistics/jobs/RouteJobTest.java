package com.soldedex.logistics.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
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
        waitWithClock(() -> find(root, "成都农产品中心批发市场") != null && find(root, "武侯物流站") != null);

        pick(screen, "收货站", "start", "五块石", "五块石批发市场");
        waitWithClock(() -> find(root, "五块石批发市场") != null);
        // A station in the region of a chosen market is refused.
        pick(screen, "终点站", "end", "物流站", "新都物流站");
        assertTrue(shows(root, "不能和收货站相同"));
        assertNull(find(root, "新都物流站"));
        pick(screen, "终点站", "end", "江津", "江津物流站");
        waitWithClock(() -> find(root, "江津物流站") != null);

        screen.databinding.actionBar.getMore().performClick();
        waitWithClock(() -> screen.isFinishing());
        assertEquals(Arrays.asList(1, 2), server.user("13800000001").routeMarkets);
        assertEquals(Arrays.asList(4, 3), server.user("13800000001").routeStations);
    }

    /** Opens the picker from a section header, searches, taps a result and confirms. */
    private static void pick(RouteActivity screen, String header, String tag, String query, String name) {
        waitWithClock(() -> screen.getSupportFragmentManager().getFragments().isEmpty());
        find(screen.getWindow().getDecorView(), header).performClick();
        waitWithClock(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag(tag);
        View view = dialog.getView();
        ((EditText) view.findViewById(R.id.search_text)).setText(query);
        view.findViewById(R.id.search_btn).performClick();
        waitWithClock(() -> find(view, name) != null);
        find(view, name).performClick();
        view.findViewById(R.id.ok).performClick();
    }
}
