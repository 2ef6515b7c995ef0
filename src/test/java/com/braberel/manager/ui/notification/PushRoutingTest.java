package com.braberel.manager.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import cn.jpush.android.api.NotificationMessage;
import com.braberel.manager.R;
import com.braberel.manager.broadcast.JPushReceiver;
import com.braberel.manager.retrofit.ApiHost;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.ui.home.RunningAnimationClock;
import com.braberel.manager.uitls.FastClickLimited;
import com.braberel.standin.StandInServer;
import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(shadows = RunningAnimationClock.class)
public class PushRoutingTest extends AppTest {

    /** Opens a notification carrying {@code extras}, as the JPush SDK hands it to the app's receiver. */
    private static void open(HomeActivity home, String extras) throws Exception {
        Field f = FastClickLimited.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0L);
        NotificationMessage m = new NotificationMessage();
        m.notificationExtras = extras;
        new JPushReceiver().onNotifyMessageOpened(home, m);
        AppRun.settle(100);
    }

    /** Every screen started since the last call (each open screen of the app hears the push; the same target may start more than once). */
    private static Set<Intent> started() {
        Set<Intent> out = new java.util.LinkedHashSet<>();
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) out.add(i);
        return out;
    }

    private static Intent only(String extras, HomeActivity home, String cls) throws Exception {
        started();
        open(home, extras);
        Set<String> names = new LinkedHashSet<>();
        Intent last = null;
        for (Intent i : started()) {
            names.add(i.getComponent().getClassName());
            last = i;
        }
        assertEquals(extras, java.util.Collections.singleton(cls), names);
        return last;
    }

    @After
    public void unread() {
        StandInServer.get().store().find("notices", "noticeId", "501").add("readBy", new com.google.gson.JsonArray());
    }

    @Test
    public void eachPushTypeOpensItsScreen() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignIn.as("zhangwei", "abc12345")).setup().get();
        assertTrue(AppRun.waitFor(() -> ((RecyclerView) home.findViewById(R.id.rv_common_apps)).getChildCount() > 0, 10000));
        String[][] pushes = {
                {"{\"type\":\"1\",\"orderType\":\"0\",\"caseId\":\"c9\"}", "com.braberel.manager.ui.order.OrderDetailActivity", "caseId", "c9"},
                {"{\"type\":\"1\",\"orderType\":\"1\",\"caseId\":\"b9\"}", "com.braberel.manager.ui.businessorder.BusinessOrderDetailActivity", "order_id", "b9"},
                {"{\"type\":\"4\",\"orderId\":\"p9\"}", "com.braberel.manager.ui.livingpayment.LivingPaymentOrderDetailActivity", "itemId", "p9"},
                {"{\"type\":\"6\",\"orderId\":\"v9\"}", "com.braberel.manager.ui.venue.VenueBookingDetailActivity", "orderId", "v9"},
                {"{\"type\":\"8\",\"warningInfoId\":\"w9\"}", "com.braberel.manager.ui.devicewarning.DeviceWarningDetailActivity", null, null},
                {"{\"type\":\"50\",\"assertId\":\"a9\"}", "com.braberel.manager.ui.owners.view.management.verification.VerificationDetailActivity", "id", "a9"},
                {"{\"type\":\"51\",\"realnameApproveId\":\"r9\"}", "com.braberel.manager.ui.owners.view.realname.RealnameDetailActivity", "realnameApproveId", "r9"},
                {"{\"type\":\"61\",\"goodsOutId\":\"g9\"}", "com.braberel.manager.ui.itemout.news.ItemOutDetailActivity", "goodsOutId", "g9"},
                {"{\"type\":\"100\",\"url\":\"" + ApiHost.url("h5/news/1.html") + "\"}", "com.braberel.manager.ui.blueberry.SSWebView", "h5Url", ApiHost.url("h5/news/1.html")},
        };
        for (String[] p : pushes) {
            Intent i = only(p[0], home, p[1]);
            if (p[2] != null) assertEquals(p[0], p[3], i.getStringExtra(p[2]));
        }
        Intent pay = only("{\"type\":\"7\",\"orderId\":\"o9\"}", home, "com.braberel.manager.ui.blueberry.SSWebView");
        String url = pay.getStringExtra("h5Url");
        assertTrue(url, url.startsWith(ApiHost.url("h5new/management/index.html#/communityPayment/paymentOrderDetail?")) && url.endsWith("&orderId=o9&fromPush=1"));
    }

    /** A notice push opens the notice and tells the server it is read; an incomplete one opens nothing. */
    @Test
    public void noticePushOpensTheNoticeAndMarksItRead() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignIn.as("zhangwei", "abc12345")).setup().get();
        Intent i = only("{\"type\":\"5\",\"noticeId\":501,\"noticeScope\":1,\"skipData\":\"{\\\"url\\\":\\\"\\\"}\"}", home, NoticeDetailWebView.class.getName());
        String user = com.braberel.manager.app.LMManagerSharePref.getUserId();
        assertTrue(AppRun.waitFor(() -> StandInServer.get().store().find("notices", "noticeId", "501").getAsJsonArray("readBy").toString().contains(user), 5000));
        NoticeDetailWebView detail = Robolectric.buildActivity(NoticeDetailWebView.class, i).setup().get();
        assertTrue(AppRun.waitFor(() -> String.valueOf(com.braberel.manager.ui.blueberry.Web.html(detail.getWindow().getDecorView())).contains("消防安全检查"), 10000));

        started();
        open(home, "{\"type\":\"5\",\"noticeScope\":1}");
        open(home, "{\"type\":\"1\",\"orderType\":\"2\",\"caseId\":\"c9\"}");
        assertTrue(started().isEmpty());
    }
}
