/*
 * Tests the global search screen opened from the workbench. It checks which search kinds the
 * signed-in user is offered, that a kind with a query lists only the server's matching rows, and
 * that an empty query is refused. It also checks that a service order taken from the results shows
 * its new status when the user comes back, both normally and after the search screen is recreated.
 * searchController signs in, waits for the workbench apps, taps the search bar and builds
 * SearchActivity from the intent home started; the controller is kept only where a test recreates
 * the screen.
 */
package com.braberel.manager.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.order.OrderDetailActivity;
import com.braberel.manager.ui.search.SearchActivity;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The workbench's search bar, its kinds as the user's modules allow, and results of one kind from the server. */
@Config(shadows = RunningAnimationClock.class)
public class GlobalSearchTest extends AppTest {

    private static SearchActivity openSearch() {
        return searchController().get();
    }

    private static ActivityController<SearchActivity> searchController() {
        // Each call signs in again and builds a fresh home screen, so tests share no screen state.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignIn.as("zhangwei", "abc12345")).setup().get();
        RecyclerView apps = home.findViewById(R.id.rv_common_apps);
        // Waits for the app tiles so home has finished its first load before the search bar is
        // tapped; a timeout fails here.
        assertTrue(AppRun.waitFor(() -> apps.getChildCount() > 0, 10000));
        home.findViewById(R.id.tv_search).performClick();
        // Built from the exact intent home started, so any extras home adds reach the search
        // screen.
        return Robolectric.buildActivity(SearchActivity.class, AppRun.started(home, SearchActivity.class)).setup();
    }

    /**
     * Looks only at the grid's laid-out children and matches by contained text; on a miss it
     * throws with the grid's texts, which shows what was offered instead.
     */
    private static View kind(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i).findViewById(R.id.tv_search_kind);
            if (AppRun.texts(row).contains(name)) return row;
        }
        throw new AssertionError("no kind " + name + " in " + AppRun.texts(grid));
    }

    @Test
    public void searchingServiceOrdersShowsTheServersMatches() {
        SearchActivity search = openSearch();
        RecyclerView grid = search.findViewById(R.id.search_kind_rc);
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() > 0, 10000));
        // Both the set and the order of kinds are checked: a kind that is missing, extra or moved
        // fails here.
        assertEquals(Arrays.asList("服务工单", "商户订单", "业主", "车辆", "访客", "快递", "物品寄存"), AppRun.texts(grid));

        ((EditText) search.findViewById(R.id.et_search_comm)).setText("漏水");
        AppRun.tap(kind(grid, "服务工单"));
        View results = search.findViewById(R.id.search_main_container);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(results).contains("工单描述： 厨房水龙头漏水"), 10000));
        // An order that does not match the query must be absent, so the results are filtered and
        // not the full list.
        assertFalse(AppRun.texts(results).contains("工单描述： 楼道垃圾未清理"));
        // Choosing a kind hides the kind grid in favour of the results.
        assertEquals(View.GONE, search.findViewById(R.id.search_kind_layout).getVisibility());
    }

    @Test
    public void aServiceOrderTakenFromTheResultsShowsItsNewStatusThere() {
        SearchActivity search = openSearch();
        RecyclerView grid = search.findViewById(R.id.search_kind_rc);
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() > 0, 10000));
        ((EditText) search.findViewById(R.id.et_search_comm)).setText("漏水");
        AppRun.tap(kind(grid, "服务工单"));
        View results = search.findViewById(R.id.search_main_container);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(results).contains("工单描述： 厨房水龙头漏水"), 10000));
        // The status before the order is taken, to compare after coming back.
        assertTrue(AppRun.texts(results).contains("待接收"));

        AppRun.tap(AppRun.row(results, "工单描述： 厨房水龙头漏水"));
        Intent open = AppRun.started(search, OrderDetailActivity.class);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.button_self_deal).getVisibility() == View.VISIBLE, 10000));
        detail.findViewById(R.id.button_self_deal).performClick();
        assertTrue(AppRun.waitFor(() -> "处理中".equals(((TextView) detail.findViewById(R.id.order_status)).getText().toString()), 10000));
        detail.finish();
        // Detail finishes first, then its outcome for the open intent is handed back to the search
        // screen, which must then show the new status without a new query.
        AppRun.back(search, open, detail);

        // The texts serve as the failure message, so a missing refresh prints what the results did
        // show.
        assertTrue(AppRun.texts(results).toString(), AppRun.texts(results).contains("处理中"));
        assertFalse(AppRun.texts(results).contains("待接收"));
    }

    /** The search screen, recreated while a service order it opened is taken, shows the order's new status. */
    @Test
    public void aServiceOrderTakenWhileTheSearchIsRecreatedShowsItsNewStatus() {
        ActivityController<SearchActivity> controller = searchController();
        SearchActivity search = controller.get();
        RecyclerView grid = search.findViewById(R.id.search_kind_rc);
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() > 0, 10000));
        ((EditText) search.findViewById(R.id.et_search_comm)).setText("漏水");
        AppRun.tap(kind(grid, "服务工单"));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(search.findViewById(R.id.search_main_container)).contains("工单描述： 厨房水龙头漏水"), 10000));
        AppRun.tap(AppRun.row(search.findViewById(R.id.search_main_container), "工单描述： 厨房水龙头漏水"));
        Intent open = AppRun.started(search, OrderDetailActivity.class);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.button_self_deal).getVisibility() == View.VISIBLE, 10000));
        detail.findViewById(R.id.button_self_deal).performClick();
        assertTrue(AppRun.waitFor(() -> "处理中".equals(((TextView) detail.findViewById(R.id.order_status)).getText().toString()), 10000));

        // Recreates the search screen while the detail is still open; the order's outcome then
        // returns to the new instance, which has to list results again.
        SearchActivity again = controller.recreate().get();
        detail.finish();
        AppRun.back(again, open, detail);
        View results = again.findViewById(R.id.search_main_container);
        // Unlike the test above, this check waits, so a reload after recreation has time to
        // finish.
        assertTrue(AppRun.texts(results).toString(), AppRun.waitFor(() -> AppRun.texts(results).contains("处理中"), 10000));
        // The unmatched order staying absent shows the recreated screen kept both the query and
        // the kind.
        assertFalse(AppRun.texts(results).contains("工单描述： 楼道垃圾未清理"));
    }

    @Test
    public void eachKindListsOnlyTheRowsMatchingTheQuery() {
        SearchActivity search = openSearch();
        RecyclerView grid = search.findViewById(R.id.search_kind_rc);
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() > 0, 10000));
        EditText field = search.findViewById(R.id.et_search_comm);
        View results = search.findViewById(R.id.search_main_container);
        String[][] cases = { // kind, query, a row it lists, a row it leaves out
                {"业主", "13900000012", "刘强", "王芳"},
                {"商户订单", "SJ202612140102", "订单号SJ202612140102", "订单号SJ202612150101"},
                {"访客", "刘", "刘女士", "王先生"},
                {"快递", "陈静", "YT9876543210", "SF1234567890"},
                {"物品寄存", "陈静", "寄存人：陈静", "取件人：王芳"}};
        for (String[] c : cases) {
            // The previous case left the results showing; tapping the field first, before the next
            // kind is tapped, is what this loop relies on to reach the grid again.
            AppRun.tap(field);
            field.setText(c[1]);
            AppRun.tap(kind(grid, c[0]));
            // The kind serves as the assertion message, so a failure names the case.
            assertTrue(c[0], AppRun.waitFor(() -> AppRun.texts(results).toString().contains(c[2]), 10000));
            assertFalse(c[0], AppRun.texts(results).toString().contains(c[3]));
        }
    }

    @Test
    public void emptySearchIsRefused() {
        SearchActivity search = openSearch();
        RecyclerView grid = search.findViewById(R.id.search_kind_rc);
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() > 0, 10000));
        AppRun.tap(kind(grid, "访客"));
        // Checked right after the tap with no wait, so the refusal is expected before any request.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // The kind grid stays visible, so the screen did not switch to results.
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_kind_layout).getVisibility());
    }
}
