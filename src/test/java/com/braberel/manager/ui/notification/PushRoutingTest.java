/*
 * Feeds JPush notification extras straight to JPushReceiver.onNotifyMessageOpened and checks which
 * screen the app starts, and with which extras. Each check drains the application's
 * started-activity queue, opens one push and drains the queue again. It then requires exactly one
 * distinct target class; an empty second drain means the push was refused. Module pushes first
 * wait, through signedIn, until the workbench has loaded the module codes the server offers. The
 * @After hook makes notice 501 unread again.
 */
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
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.FastClickLimited;
import com.braberel.manager.uitls.ModelPermissionUtils;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = RunningAnimationClock.class)
public class PushRoutingTest extends AppTest {

    /** Opens a notification carrying {@code extras}, as the JPush SDK hands it to the app's receiver. */
    private static void open(HomeActivity home, String extras) throws Exception {
        // Zeroes FastClickLimited's static lastClickTime through reflection before each open, so
        // every push in a loop starts from the same click-time state.
        Field f = FastClickLimited.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0L);
        // screens of earlier tests in this JVM were never destroyed and still hear the bus: only this app's screens answer
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        // EventBus keeps its subscribers as the keys of its private typesBySubscriber map. The
        // keys are copied to a list first, because unregister removes entries from that map while
        // it is being walked.
        Field subs = bus.getClass().getDeclaredField("typesBySubscriber");
        subs.setAccessible(true);
        for (Object s : new java.util.ArrayList<>(((java.util.Map<?, ?>) subs.get(bus)).keySet())) {
            // An activity is dropped when its application is not the one Robolectric currently
            // runs.
            if (s instanceof android.app.Activity && ((android.app.Activity) s).getApplication() != RuntimeEnvironment.getApplication()) bus.unregister(s);
        }
        NotificationMessage m = new NotificationMessage();
        m.notificationExtras = extras;
        // The home screen serves as the receiver's context, and the message carries only the
        // extras JSON.
        new JPushReceiver().onNotifyMessageOpened(home, m);
        // A short settle lets the routing post its starts before the queue is drained.
        AppRun.settle(100);
    }

    /** Every screen started since the last call (each open screen of the app hears the push; the same target may start more than once). */
    private static Set<Intent> started() {
        // A LinkedHashSet keeps start order; Intent does not override equals, so repeated starts
        // of one target stay as separate entries.
        Set<Intent> out = new java.util.LinkedHashSet<>();
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) out.add(i);
        return out;
    }

    private static Intent only(String extras, HomeActivity home, String cls) throws Exception {
        // Discards starts left over from setup or an earlier push, so only this push's starts are
        // counted.
        started();
        open(home, extras);
        Set<String> names = new LinkedHashSet<>();
        Intent last = null;
        for (Intent i : started()) {
            names.add(i.getComponent().getClassName());
            last = i;
        }
        // Several screens may answer the same push, so only the set of class names must be exactly
        // the expected one. For example, two OrderDetailActivity starts pass, but any second class
        // fails; the extras string is the failure message.
        assertEquals(extras, java.util.Collections.singleton(cls), names);
        // The last start is returned for the extra checks; once the assertion holds, every
        // collected start targets the same class.
        return last;
    }

    @After
    public void unread() {
        StandInServer.get().store().find("notices", "noticeId", "501").add("readBy", new com.google.gson.JsonArray());
    }

    @Test
    public void eachPushTypeOpensItsScreen() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignIn.as("zhangwei", "abc12345")).setup().get();
        // The first push is opened only after the workbench's common-apps list has loaded.
        assertTrue(AppRun.waitFor(() -> ((RecyclerView) home.findViewById(R.id.rv_common_apps)).getChildCount() > 0, 10000));
        // Each row holds the push extras, the class it must start, the string extra to check and
        // that extra's expected value. A null key, as for type 8, checks the class only.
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
        // Type 7 opens SSWebView rather than a native detail screen, with a payment-detail URL
        // that carries the order id.
        Intent pay = only("{\"type\":\"7\",\"orderId\":\"o9\"}", home, "com.braberel.manager.ui.blueberry.SSWebView");
        String url = pay.getStringExtra("h5Url");
        // Only the prefix and suffix are fixed; whatever the app puts between them is not checked.
        assertTrue(url, url.startsWith(ApiHost.url("h5new/management/index.html#/communityPayment/paymentOrderDetail?")) && url.endsWith("&orderId=o9&fromPush=1"));
    }

    /** A notice push opens the notice and tells the server it is read; an incomplete one opens nothing. */
    @Test
    public void noticePushOpensTheNoticeAndMarksItRead() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignIn.as("zhangwei", "abc12345")).setup().get();
        // A type 5 push for notice 501, whose skipData holds an empty url, must open
        // NoticeDetailWebView alone.
        Intent i = only("{\"type\":\"5\",\"noticeId\":501,\"noticeScope\":1,\"skipData\":\"{\\\"url\\\":\\\"\\\"}\"}", home, NoticeDetailWebView.class.getName());
        String user = com.braberel.manager.app.LMManagerSharePref.getUserId();
        assertTrue(AppRun.waitFor(() -> StandInServer.get().store().find("notices", "noticeId", "501").getAsJsonArray("readBy").toString().contains(user), 10000));
        // The detail is built from the push's own intent, to confirm that this intent loads the
        // notice's content.
        NoticeDetailWebView detail = Robolectric.buildActivity(NoticeDetailWebView.class, i).setup().get();
        assertTrue(AppRun.waitFor(() -> String.valueOf(com.braberel.manager.ui.blueberry.Web.html(detail.getWindow().getDecorView())).contains("消防安全检查"), 10000));

        started();
        // Without a noticeId this notice push must start nothing; the order push after it uses
        // order type 2, which types 0 and 1 above do not cover.
        open(home, "{\"type\":\"5\",\"noticeScope\":1}");
        open(home, "{\"type\":\"1\",\"orderType\":\"2\",\"caseId\":\"c9\"}");
        assertTrue(started().isEmpty());
    }

    private static HomeActivity signedIn(String user, String password) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignIn.as(user, password)).setup().get();
        // the workbench stores the module codes the server offers once the app list is back, and its refresh ends
        in.srain.cube.views.ptr.PtrFrameLayout ptr = home.findViewById(R.id.ptr_layout);
        // Needs all three together: the app list shown, the refresh finished and module 3701003
        // offered, so routing sees the module codes the server sent.
        assertTrue(AppRun.waitFor(() -> ((RecyclerView) home.findViewById(R.id.rv_common_apps)).getChildCount() > 0
                && !ptr.isRefreshing() && ModelPermissionUtils.hasPermissionFor("3701003"), 10000));
        return home;
    }

    /** A leader's module push goes, as the leader's tile does, to the middle page that has the community chosen first. */
    @Test
    public void leaderModulePushOpensTheMiddlePage() throws Exception {
        HomeActivity home = signedIn("lina", "lina2024");
        // The same type 52 that opens ExpMainActivity for zhangwei must open the middle page for
        // lina.
        Intent i = only("{\"type\":\"52\"}", home, com.braberel.manager.ui.middlepage.MiddlePageModuleActivity.class.getName());
        com.braberel.manager.ui.middlepage.bean.MiddlePageModel m = i.getParcelableExtra("model");
        // The parcelable model must name module 3701003, the code signedIn waited for.
        assertEquals("3701003", m.getCode());
    }

    /** Module pushes open the module's screen through the app's module dispatch, as its tile does; type 54 names no screen. */
    @Test
    public void modulePushesOpenTheirModules() throws Exception {
        HomeActivity home = signedIn("zhangwei", "abc12345");
        String[][] pushes = {
                {"52", "com.braberel.manager.ui.express.ExpMainActivity"},
                {"53", "com.braberel.manager.ui.save.SaveListActivity"},
                {"55", "com.braberel.manager.ui.patrol.PatrolMainActivity"},
                {"56", "com.braberel.manager.ui.inspection.InspectionManagementActivity"},
                {"57", "com.braberel.manager.ui.panel.newui.PanelMainNewActivity"},
                {"58", "com.braberel.manager.ui.maintain.MaintMainActivity"},
                {"9", "com.braberel.manager.ui.epatrol.EPatrolActivity"},
                {"60", "com.wi.share.yi.sheng.huo.bus.application.activity.BusApplicationActivity"},
        };
        // Each type must start exactly its one class; type 54 is then checked to start nothing at
        // all.
        for (String[] p : pushes) only("{\"type\":\"" + p[0] + "\"}", home, p[1]);
        started();
        open(home, "{\"type\":\"54\"}");
        assertTrue(started().isEmpty());
    }

    /** A module the server no longer offers refuses its push: checked by the push itself (9) or by the module dispatch (60). */
    @Test
    public void modulePushWithoutTheModuleIsRefused() throws Exception {
        // Removes modules 3702006 and 92766 from every home_apps group before sign-in, so the
        // server no longer offers them.
        for (JsonObject group : StandInServer.get().store().table("home_apps")) {
            JsonArray kept = new JsonArray();
            for (JsonElement m : group.getAsJsonArray("moduleList")) {
                String code = m.getAsJsonObject().get("code").getAsString();
                if (!code.equals("3702006") && !code.equals("92766")) kept.add(m);
            }
            group.add("moduleList", kept);
        }
        HomeActivity home = signedIn("zhangwei", "abc12345");
        // Confirms the app has taken in the reduced list before any push is tried.
        assertTrue(!ModelPermissionUtils.hasPermissionFor("3702006") && !ModelPermissionUtils.hasPermissionFor("92766"));
        for (String type : new String[] {"9", "60"}) {
            started();
            // The toast record is reset and CustomToast.canToast set to true before each push, so
            // the latest toast read below comes from this push.
            ShadowToast.reset();
            CustomToast.canToast = true;
            open(home, "{\"type\":\"" + type + "\"}");
            assertTrue(type, started().isEmpty());
            // The refusal must show the "暂无权限" toast, with no screen started.
            assertEquals(type, "暂无权限", ShadowToast.getTextOfLatestToast());
        }
    }

}
