/*
 * Tests the home workbench for a signed-in user: what it shows, where its app tiles, task rows,
 * search bar and plus menu lead, and that a configured advertisement opens over it at start-up.
 * home() signs in, builds HomeActivity and waits for the task list to fill. tapRow imitates a
 * finger on a list row. next() reads the screen a tap started, first from the activity and then
 * from the application.
 */
package com.braberel.manager.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.advpage.AdvertisementActivity;
import com.braberel.manager.ui.allapps.ApplicationListFragment;
import com.braberel.manager.ui.middlepage.MiddlePageTaskActivity;
import com.braberel.manager.ui.report.newui.AddNewReportNewUIActivity;
import com.braberel.manager.ui.order.forMainPage.ServiceOrderForMainPageActivity;
import com.braberel.manager.ui.search.SearchActivity;
import com.braberel.manager.ui.visit.VisitorMainActivity;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(shadows = RunningAnimationClock.class)
public class HomeActivityTest extends AppTest {

    private static HomeActivity home(String user, String password) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignIn.as(user, password)).setup().get();
        RecyclerView todos = home.findViewById(R.id.rv_todos);
        // The wait's result is not asserted, so an empty task list does not fail here; the test
        // goes on and fails at its own checks.
        AppRun.waitFor(() -> todos.getChildCount() > 0, 10000);
        return home;
    }

    /** Taps a row of a list the way a finger does (the lists listen to touches, not clicks). */
    private static void tapRow(RecyclerView rv, int index) {
        View row = rv.getChildAt(index);
        // Centre of the row in the list's own coordinates, which is what the list's
        // dispatchTouchEvent takes; for a row with top 100 and height 80, y is 140.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down at the same point, so the pair reads as a tap and not a drag or a
        // long press.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the touch handler and any screen start it triggers run before next() reads the
        // queue.
        AppRun.settle(300);
    }

    private static String next(HomeActivity home) {
        Intent i = shadowOf(home).getNextStartedActivity();
        // A start made through the application context is queued on the application's shadow
        // instead of the activity's, so that queue is checked second.
        if (i == null) i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void workbenchShowsTheUsersTasksAppsAndUnreadNotices() {
        HomeActivity home = home("zhangwei", "abc12345");
        View root = home.getWindow().getDecorView();
        assertTrue(AppRun.texts(root).contains("张伟"));
        assertTrue(AppRun.texts(home.findViewById(R.id.rv_todos)).contains("工单待处理"));
        assertEquals(java.util.Arrays.asList("访客查询", "快递寄存", "报事管理", "设备巡检"),
                AppRun.texts(home.findViewById(R.id.rv_common_apps)));
        // texts gives a list and contains compares whole entries, so this needs a view whose text
        // is exactly "2".
        assertTrue("the unread notice count sits on the workbench tab", AppRun.texts(root).contains("2"));

        home.findViewById(R.id.tv_all_app).performClick();
        AppRun.settle(200);
        // The all-apps fragment is looked up by the tag the tab switch uses, then checked to be
        // the visible one.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab1") instanceof ApplicationListFragment);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab1").isVisible());
    }

    @Test
    public void appTileOpensItsModule() {
        HomeActivity home = home("zhangwei", "abc12345");
        // Row 0 is the first common app, which the first test shows is the visitor query tile.
        tapRow(home.findViewById(R.id.rv_common_apps), 0);
        assertEquals(VisitorMainActivity.class.getName(), next(home));
    }

    @Test
    public void taskOpensItsList() {
        HomeActivity home = home("zhangwei", "abc12345");
        tapRow(home.findViewById(R.id.rv_todos), 0);
        assertEquals(ServiceOrderForMainPageActivity.class.getName(), next(home));
    }

    @Test
    public void leadersTaskGoesThroughTheMiddlePage() {
        // A second account, whose first task goes through the middle page instead of opening its
        // list directly.
        HomeActivity home = home("lina", "lina2024");
        tapRow(home.findViewById(R.id.rv_todos), 0);
        assertEquals(MiddlePageTaskActivity.class.getName(), next(home));
    }

    @Test
    public void searchBarOpensGlobalSearch() {
        HomeActivity home = home("zhangwei", "abc12345");
        home.findViewById(R.id.tv_search).performClick();
        assertEquals(SearchActivity.class.getName(), next(home));
    }

    @Test
    public void plusMenuOpensTheQuickCreateScreens() {
        HomeActivity home = home("zhangwei", "abc12345");
        home.findViewById(R.id.fab_new_actions).performClick();
        AppRun.settle(300);
        // The plus menu is a dialog fragment under this tag, so its buttons are found in its
        // dialog, not among the activity's views.
        DialogFragment menu = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("new_actions");
        assertNotNull(menu);
        menu.getDialog().findViewById(R.id.tv_add_report).performClick();
        AppRun.settle(300);
        assertEquals(AddNewReportNewUIActivity.class.getName(), next(home));
    }

    @Test
    public void advertisementShowsOverHomeAtStartUp() {
        JsonObject adv = new JsonObject();
        adv.addProperty("smallPic", "http://127.0.0.1/adv.png");
        adv.addProperty("content", "春季社区活动");
        adv.addProperty("focusType", "1");
        StandInServer.get().store().table("home_adv").add(adv);
        try {
            Intent start = SignIn.as("zhangwei", "abc12345");
            // Marks the start as coming from the splash screen, the path on which this test
            // expects the advertisement.
            start.putExtra("isFromSplash", true);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
            AppRun.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 10000);
            assertEquals(AdvertisementActivity.class.getName(), next(home));
        } finally {
            // Cleared in finally so later tests on the shared store see no advertisement, even if
            // this test fails.
            StandInServer.get().store().table("home_adv").clear();
        }
    }
}
