/*
 * Checks the web-based data tab of the home screen for an employee account and a leader account.
 * dataTab signs in, taps the tab labelled 数据, takes the fragment tagged tab3 and waits until its
 * web view has a URL. The tests then read that URL, call bridge functions through Web.call as the
 * page would, and follow the activities those calls start.
 */
package com.braberel.manager.ui.home.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.retrofit.ApiHost;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.blueberry.Web;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.ui.home.RunningAnimationClock;
import com.braberel.manager.ui.order.ServiceOrderActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(shadows = RunningAnimationClock.class)
public class DataTabTest extends AppTest {

    /**
     * Returns only after the web view has a URL, so callers can read Web.url directly; the tag
     * tab3 is how HomeActivity's fragment for this tab is found.
     */
    private static Fragment dataTab(String user, String password) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignIn.as(user, password)).setup().get();
        AppRun.settle(300);
        AppRun.withText(home.getWindow().getDecorView(), "数据").performClick();
        AppRun.settle(300);
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("tab3");
        assertTrue(AppRun.waitFor(() -> Web.url(tab.getView()) != null, 10000));
        return tab;
    }

    /** An employee's KPI report loads from the server; the page opens an employee's tasks, listed from the server, and a module. */
    @Test
    public void kpiReportOpensAnEmployeesTasksAndModules() throws Exception {
        Fragment tab = dataTab("zhangwei", "abc12345");
        assertTrue(tab instanceof KPIDataFragment);
        String url = Web.url(tab.getView());
        // The query order is fixed: cid comes right after outer=1, and type right after the token,
        // so these checks fail if the parameters are rebuilt in another order.
        assertTrue(url, url.startsWith(ApiHost.url("h5new/management/home.html#/kpiReport?outer=1") + "&cid="));
        assertTrue(url, url.contains("&token=" + LMManagerSharePref.getToken() + "&type="));

        Web.call(tab.getView(), "_app_set_title", "绩效报表");
        AppRun.settle(100);
        assertEquals("绩效报表", ((TextView) tab.getView().findViewById(R.id.titleBarTitleView)).getText().toString());

        // The bridge argument is a JSON string; the task list it opens must show tasks of typeId 2
        // for that userId, and the next assertions reject tasks outside that set.
        Web.call(tab.getView(), "_app_view_employee_detail", "{\"userId\":\"10001\",\"name\":\"张伟\",\"typeId\":\"2\"}");
        DataEmployeeTaskCompletionDetailsActivity tasks = AppRun.follow(tab.getActivity(), DataEmployeeTaskCompletionDetailsActivity.class);
        RecyclerView list = tasks.findViewById(R.id.recyclerView);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("消防通道巡检"), 10000));
        assertTrue("only unfinished tasks of the chosen type", !AppRun.texts(list).contains("大堂环境巡检") && !AppRun.texts(list).contains("水泵房巡检"));
        assertTrue(AppRun.texts(tasks.getWindow().getDecorView()).contains("张伟"));

        Web.call(tab.getView(), "_h5_go_to_module", "{\"moduleType\":1}");
        AppRun.follow(tab.getActivity(), ServiceOrderActivity.class);
    }

    /** A leader's data tab is the statistics page of the leader's view. */
    @Test
    public void leaderDataTabLoadsTheLeaderView() {
        Fragment tab = dataTab("lina", "lina2024");
        assertTrue(tab instanceof DataFragment);
        String url = Web.url(tab.getView());
        // Here the token follows a ? rather than the employee page's &, and version=2 must come
        // directly after it.
        assertTrue(url, url.startsWith(ApiHost.url("h5/butler/index.html#/statistics/")) && url.contains("?token=" + LMManagerSharePref.getToken() + "&version=2"));
        // a link to another site opens outside the bridged page
        android.webkit.WebView w = Web.platform(tab.getView());
        // The WebViewClient is called directly with an outside link: the web view's URL must stay
        // unchanged while the activity starts an intent carrying that link.
        w.getWebViewClient().shouldOverrideUrlLoading(w, "https://example.com/page");
        assertEquals(url, Web.url(tab.getView()));
        assertEquals("https://example.com/page", org.robolectric.Shadows.shadowOf(tab.getActivity()).getNextStartedActivity().getDataString());
    }
}
