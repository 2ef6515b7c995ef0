/*
 * Tests my-apps editing and tile dragging on the apps screens, signed in as zhangwei, against the
 * StandInServer row in home_myapps with userId 10001. Both edit tests use one order: enter edit
 * mode, remove the first of four apps, and leave edit mode. That saves the list and shows 设置成功,
 * after which the stored codes lack the first entry. The last test sends raw touch events to check
 * that a short drag starting on a tile keeps the same page.
 */
package com.braberel.manager.ui.allapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.ui.home.RunningAnimationClock;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = RunningAnimationClock.class)
public class AllAppsActivityTest extends AppTest {

    private static String storedCodes() {
        JsonObject mine = StandInServer.get().store().find("home_myapps", "userId", "10001");
        // Answers the codes as JSON text, so assertions compare the exact array, order included.
        return mine.get("codes").toString();
    }

    @Test
    public void removingAMyAppInEditModeIsStoredOnTheServer() {
        SignIn.as("zhangwei", "abc12345");
        String before = storedCodes();
        AllAppsActivity a = Robolectric.buildActivity(AllAppsActivity.class).setup().get();
        AbsListView mine = a.findViewById(R.id.always_app_list);
        // The adapter is filled after a server call, so the test waits for both the adapter and
        // its count of 4.
        AppRun.waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 4, 10000);
        assertEquals(4, mine.getAdapter().getCount());

        a.findViewById(R.id.all_app_edit_btn).performClick();
        // In edit mode an item click at position 0 removes that app; the null view and zero id are
        // not needed for it.
        mine.performItemClick(null, 0, 0);
        AppRun.settle(200);
        // Leaving edit mode is what sends the shortened list to the server.
        a.findViewById(R.id.all_app_edit_btn).performClick();
        try {
            AppRun.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
            assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
            assertEquals("[\"3701003\",\"3702010\",\"3702002\"]", storedCodes());
            assertEquals(3, mine.getAdapter().getCount());
        } finally {
            // The store is shared across tests, so the original codes are put back even when an
            // assertion fails.
            StandInServer.get().store().find("home_myapps", "userId", "10001")
                    .add("codes", com.google.gson.JsonParser.parseString(before));
        }
    }

    @Test
    public void homeAppsTabListsTheGroupsAndStoresMyApps() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignIn.as("zhangwei", "abc12345")).setup().get();
        home.findViewById(R.id.tv_all_app).performClick();
        AppRun.settle(200);
        ApplicationListFragment tab = (ApplicationListFragment) home.getSupportFragmentManager().findFragmentByTag("tab1");
        // The fragment is found by the tag tab1 and read through its fields. The wait covers the
        // server load of the four my-apps tiles.
        AppRun.waitFor(() -> tab.rvEdit.getChildCount() == 4, 10000);
        assertEquals(Arrays.asList("访客查询", "快递寄存", "报事管理", "设备巡检"), AppRun.texts(tab.rvEdit));
        assertTrue(AppRun.texts(tab.rvAllApp).containsAll(Arrays.asList("通行", "设施")));

        assertFalse(tab.emptyView.isShown());
        AppRun.tap(tab.tvEdit);
        AppRun.tap(tab.rvEdit.getChildAt(0));
        AppRun.tap(tab.tvEdit);
        AppRun.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("[\"3701003\",\"3702010\",\"3702002\"]", storedCodes());
    }

    private static void touch(View v, long t, int action, float y) {
        // x stays at 10 and every event uses the same time t, so only y varies within a gesture.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
    }

    @Test
    public void smallDragOnAnAppTileStaysOnItsPage() {
        SignIn.as("zhangwei", "abc12345");
        AllAppsActivity a = Robolectric.buildActivity(AllAppsActivity.class).setup().get();
        ListView titles = a.findViewById(R.id.all_app_title_list);
        AppRun.waitFor(() -> titles.getAdapter() != null && titles.getAdapter().getCount() > 2, 10000);
        AppRun.pick(titles, "通行");
        RecyclerView apps = a.findViewById(R.id.all_app_list);
        AppRun.waitFor(() -> apps.getChildCount() > 0, 10000);
        List<String> page = AppRun.texts(apps);
        View bounce = a.findViewById(R.id.nestedScrowllBounceView);
        // Two pixels above the bottom of bounce lies below the tiles, as the assertion after it
        // checks against the list height.
        float below = bounce.getHeight() - 2;
        assertTrue(apps.getHeight() + " / " + below, apps.getChildCount() > 0 && apps.getHeight() < below);
        long t = SystemClock.uptimeMillis();
        int slop = ViewConfiguration.get(a).getScaledTouchSlop();
        // a tap below the tiles, then a drag up by a little more than the touch slop that starts on a tile
        touch(bounce, t, MotionEvent.ACTION_DOWN, below);
        touch(bounce, t, MotionEvent.ACTION_UP, below);
        touch(bounce, t, MotionEvent.ACTION_DOWN, 100);
        touch(bounce, t, MotionEvent.ACTION_MOVE, 100 - slop - 1);
        touch(bounce, t, MotionEvent.ACTION_MOVE, 100 - slop - 11);
        touch(bounce, t, MotionEvent.ACTION_UP, 100 - slop - 11);
        AppRun.settle(500);
        // The page's texts must be unchanged, so neither the tap nor the small drag switched to
        // another group.
        assertEquals(page, AppRun.texts(apps));
    }
}
