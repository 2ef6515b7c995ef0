/*
 * Covers the notice flow from the workbench and from the notice list, reading both the screens and
 * StandInServer's notice records. A hook run before and after each test empties readBy on notices
 * 501 and 502, so every test starts with those two unread. The tests open a notice and check the
 * detail WebView's content or URL. They then wait until the notice's readBy array holds the
 * signed-in user id.
 */
package com.braberel.manager.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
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
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import com.xj.marqueeview.MarqueeView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@Config(shadows = RunningAnimationClock.class)
public class NotificationTest extends AppTest {

    /** Notices 501 and 502 unread, before and after each test (the server lives as long as the JVM). */
    @Before
    @After
    public void unreadAgain() {
        for (String id : new String[] {"501", "502"}) {
            StandInServer.get().store().find("notices", "noticeId", id).add("readBy", new com.google.gson.JsonArray());
        }
    }

    /**
     * Throws with all of the list's texts when no row matches, so a missing notice fails with what
     * was actually shown.
     */
    private static View row(RecyclerView rv, String title) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppRun.texts(rv.getChildAt(i)).contains(title)) return rv.getChildAt(i);
        }
        throw new AssertionError(title + " not in " + AppRun.texts(rv));
    }

    private static boolean readBy(int noticeId) {
        JsonObject n = StandInServer.get().store().find("notices", "noticeId", String.valueOf(noticeId));
        // The id is matched with its quotes, so user 1000 does not count as a reader just because
        // "10001" is in the array.
        return n.getAsJsonArray("readBy").toString().contains("\"" + LMManagerSharePref.getUserId() + "\"");
    }

    /** Workbench notice bar → list → a notice's detail: the server marks it read and the workbench's unread count drops. */
    @Test
    public void readingANoticeFromTheWorkbenchLowersTheUnreadCount() {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, SignIn.as("zhangwei", "abc12345")).setup();
        HomeActivity home = c.get();
        // The unread badge is found by layout position: it is the second child of the parent that
        // holds the "工作台" label.
        TextView badge = (TextView) ((ViewGroup) AppRun.withText(home.getWindow().getDecorView(), "工作台").getParent()).getChildAt(1);
        // Two unread notices, 501 and 502, after the reset hook.
        assertTrue(AppRun.waitFor(() -> "2".contentEquals(badge.getText()) && badge.getVisibility() == View.VISIBLE, 10000));
        MarqueeView marquee = home.findViewById(R.id.marqueeView);
        assertTrue(AppRun.waitFor(() -> marquee.getChildCount() > 0, 10000));
        // Tapping the marquee's current notice starts the notification list that AppRun.follow
        // takes up below.
        marquee.getCurrentView().performClick();

        NotificationListActivity list = AppRun.follow(home, NotificationListActivity.class);
        RecyclerView rv = list.findViewById(R.id.notifyList);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rv).contains("停水通知"), 10000));
        // Notice 501 must be the first row, since the list is expected newest first.
        assertTrue("newest first", AppRun.texts(rv.getChildAt(0)).contains("关于小区消防安全检查的通知"));
        AppRun.tap(row(rv, "关于小区消防安全检查的通知"));

        NoticeDetailWebView detail = AppRun.follow(list, NoticeDetailWebView.class);
        assertTrue(AppRun.waitFor(() -> String.valueOf(Web.html(detail.getWindow().getDecorView())).contains("本周五上午9点开展小区消防安全检查"), 10000));
        // Opening notice 501's detail must record the user as a reader on the server before the
        // badge is checked.
        assertTrue(AppRun.waitFor(() -> readBy(501), 10000));

        // the workbench fetches the count on resume unless its pull-to-refresh is still running
        in.srain.cube.views.ptr.PtrFrameLayout ptr = home.findViewById(R.id.ptr_layout);
        assertTrue(AppRun.waitFor(() -> !ptr.isRefreshing(), 10000));
        // A pause and resume on the same controller triggers that fetch; with 501 now read, the
        // badge goes from 2 to 1.
        c.pause().resume();
        assertTrue(AppRun.waitFor(() -> "1".contentEquals(badge.getText()), 10000));
    }

    /** A notice without skip data opens on its own content, fetched from the server. */
    @Test
    public void aNoticeWithoutSkipDataShowsItsContent() {
        // Clears skipData on notice 503 in the store before the list loads, so the app receives
        // that notice with no target page.
        StandInServer.get().store().find("notices", "noticeId", "503").addProperty("skipData", "");
        SignIn.login("zhangwei", "abc12345");
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.notifyList);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rv).contains("停水通知"), 10000));
        AppRun.tap(row(rv, "停水通知"));
        NoticeDetailWebView detail = AppRun.follow(list, NoticeDetailWebView.class);
        assertTrue(AppRun.waitFor(() -> String.valueOf(Web.html(detail.getWindow().getDecorView())).contains("因管道维修"), 10000));
    }

    /** The unread filter lists only unread notices; a notice with its own page opens it with the notice's parameters and leaves the unread list. */
    @Test
    public void unreadFilterAndANoticesOwnPage() {
        SignIn.login("zhangwei", "abc12345");
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.notifyList);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rv).contains("停水通知"), 10000));
        // The "未读" filter must drop 停水通知 and keep 年终考核安排; the "全部" label is then on screen, as
        // checked below.
        AppRun.withText(list.getWindow().getDecorView(), "未读").performClick();
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(rv).contains("停水通知") && AppRun.texts(rv).contains("年终考核安排"), 10000));
        assertTrue(AppRun.withText(list.getWindow().getDecorView(), "全部") != null);

        AppRun.tap(row(rv, "年终考核安排"));
        NoticeDetailWebView detail = AppRun.follow(list, NoticeDetailWebView.class);
        String url = Web.url(detail);
        // The notice's own page is the sign page on the API host, with the notice's fields carried
        // in the query.
        assertTrue(url, url.startsWith(ApiHost.url("h5/butler/notice/sign.html") + "?"));
        // The query must end with the notice's parameters: sign status 1, send type 2, id 502 and
        // scope 1.
        assertTrue(url, url.endsWith("&signStatus=1&sendType=2&nid=502&nscope=1"));
        assertTrue(AppRun.waitFor(() -> readBy(502), 10000));
        // Once read, the notice has left the unread list the screen is still showing.
        assertFalse(AppRun.texts(rv).contains("年终考核安排"));
    }
}
