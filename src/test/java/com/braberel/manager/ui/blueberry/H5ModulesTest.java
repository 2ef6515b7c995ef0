/*
 * Checks the addresses that the app's web modules open, and how those web screens behave. Most
 * tests sign in through in(), which takes the home screen's start off the queue so later starts
 * can be read from the login activity. A module is opened by tile code, or through
 * AppItemClickUtils with an entry from entity(). The started screen is followed, and the URL that
 * loaded() waits for is compared with ApiHost addresses. Other tests cover connectivity
 * broadcasts, link overriding, bridge calls from another thread, the news list, single sign-on and
 * scanned console login codes.
 */
package com.braberel.manager.ui.blueberry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.entity.MainModelEntity;
import com.braberel.manager.retrofit.ApiHost;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.collection.CustomerCollectionActivity;
import com.braberel.manager.ui.core.AppItemClickUtils;
import com.braberel.manager.ui.leader.LeaderViewActivity;
import com.braberel.manager.ui.playonline.ActiveH5Activity;
import com.braberel.manager.ui.settings.ParkWifiActivity;
import org.junit.Test;

public class H5ModulesTest extends AppTest {

    /**
     * Builds the module entry that a tile click receives, from only its code, address and title.
     * The first tiles in the next test pass null for the address and still open server pages.
     */
    private static MainModelEntity entity(String code, String url, String title) {
        MainModelEntity e = new MainModelEntity();
        e.setCode(code);
        e.setUrl(url);
        e.setTitle(title);
        return e;
    }

    /** Logs in and drops the home screen the login starts: the tiles are tapped on the login screen. */
    private static Activity in(String user, String password) {
        Activity a = SignIn.login(user, password);
        // Waits for the first start from the login activity, then takes it off the queue. This way
        // it cannot be mistaken for a start caused by a tile.
        AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null, 10000);
        org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        return a;
    }

    /**
     * Waits, with a limit of 10000, for the activity's web view to report a URL, then returns it.
     * A page that never loads fails here.
     */
    private static String loaded(Activity a) {
        assertTrue(AppRun.waitFor(() -> Web.url(a) != null, 10000));
        return Web.url(a);
    }

    /** Community payment, property assets, enterprise registration and a battle module open SSWebView on the server's page with the app's base parameters. */
    @Test
    public void webTilesOpenTheirPagesWithTheBaseParameters() {
        Activity home = in("zhangwei", "abc12345");
        String battle = ApiHost.url("h5/battle/index.html");
        // Each row holds a module code, the expected path under ApiHost, and a title. Rows with a
        // title are battle modules and are given the battle address; the other rows pass null for
        // both. The title column is also the expected "title" extra.
        String[][] tiles = {
                {"3701024", "h5new/management/index.html#/communityPayment", null},
                {"3704015", "h5new/management/index.html#/buildingList", null},
                {"3704016", "h5new/management/index.html#/enterpriseRegistration", null},
                {"92003", "h5/battle/index.html", "擂台赛"},
                {"94833", "h5/battle/index.html", "数据看板"},
        };
        for (String[] t : tiles) {
            AppItemClickUtils.INSTANCE.appItemClick(home, entity(t[0], t[2] == null ? null : battle, t[2]));
            SSWebView page = AppRun.follow(home, SSWebView.class);
            String url = loaded(page);
            // The URL must be the module's path followed directly by a query. For 3701024, that
            // means ApiHost.url("h5new/management/index.html#/communityPayment") + "?".
            assertTrue(t[0] + ": " + url, url.startsWith(ApiHost.url(t[1]) + "?"));
            // userId is framed by & on both sides, so it is neither the first parameter nor the
            // last.
            assertTrue(t[0] + ": " + url, url.contains("&userId=" + LMManagerSharePref.getUserId() + "&")
                    && url.contains("userName=" + LMManagerSharePref.getUserName()) && url.contains("defCommunityId="));
            assertEquals(t[2], page.getIntent().getStringExtra("title"));
        }
    }

    /** Park Wi-Fi, customer collection and the online play module load their own pages. */
    @Test
    public void ownWebScreensLoadTheirPages() {
        Activity home = in("zhangwei", "abc12345");
        AppRun.tile(home, "3702008");
        assertEquals(ApiHost.url("h5/butler/wifi/wifi.html"), loaded(AppRun.follow(home, ParkWifiActivity.class)));
        AppRun.tile(home, "3702014");
        // The collection page puts its query after the hash route, with only the current community
        // id and then the token.
        assertEquals(ApiHost.url("h5/butler/userCollection/index.html#/?defCommunityId=") + LMManagerSharePref.getCurrentCommunityId(home)
                + "&token=" + LMManagerSharePref.getToken(), loaded(AppRun.follow(home, CustomerCollectionActivity.class)));
        AppItemClickUtils.INSTANCE.appItemClick(home, entity("92015", ApiHost.url("h5/play/index.html"), "在线玩"));
        // This address has no query yet, so the user id is joined with "?". The last test covers
        // an address that already has one.
        assertEquals(ApiHost.url("h5/play/index.html") + "?userId=" + LMManagerSharePref.getUserId(),
                loaded(AppRun.follow(home, ActiveH5Activity.class)));
    }

    /** A leader's view (3703002) opens the head statistics page, the project head view (3703003) the project's page. */
    @Test
    public void leaderAndProjectViewsLoadTheStatisticsPages() {
        Activity home = in("lina", "lina2024");
        AppRun.tile(home, "3703002");
        String head = loaded(AppRun.follow(home, LeaderViewActivity.class));
        // The head page starts with its route, and the token is its first parameter.
        assertTrue(head, head.startsWith(ApiHost.url("h5/butler/index.html#/statistics/phase/home/head") + "?token=" + LMManagerSharePref.getToken()));
        AppRun.tile(home, "3703003");
        String project = loaded(AppRun.follow(home, LeaderViewActivity.class));
        assertTrue(project, project.startsWith(ApiHost.url("h5/butler/index.html#/statistics/home/realtime") + "?token="));
        // The project page ends with the current community id as its last parameter.
        assertTrue(project, project.endsWith("&communityId=" + com.braberel.manager.core.util.LoginInfoManager.INSTANCE.getCurrentCommunityId()));
    }

    /** On a Wi-Fi device without a mobile radio (no mobile network info) the leader's view keeps its page through a connectivity change. */
    @Test
    public void leaderViewWithoutAMobileRadioTakesAConnectivityChange() {
        Activity home = in("lina", "lina2024");
        android.net.ConnectivityManager cm = home.getSystemService(android.net.ConnectivityManager.class);
        // The active network is a connected Wi-Fi, and the mobile network info is set to null, so
        // any lookup of mobile info gets nothing.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        org.robolectric.Shadows.shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        AppRun.tile(home, "3703002");
        LeaderViewActivity leader = AppRun.follow(home, LeaderViewActivity.class);
        String head = loaded(leader);
        leader.sendBroadcast(new android.content.Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        AppRun.settle(200);
        // The URL after the broadcast must equal the one loaded before it.
        assertEquals(head, Web.url(leader));
    }

    /** The leader's view and Park Wi-Fi load links to the app's server in place and hand other sites to the system. */
    @Test
    public void webScreensOpenOtherSitesOutside() {
        Activity home = in("lina", "lina2024");
        AppRun.tile(home, "3703002");
        Activity leader = AppRun.follow(home, LeaderViewActivity.class);
        AppRun.tile(home, "3702008");
        Activity wifi = AppRun.follow(home, ParkWifiActivity.class);
        // Both screens get the same two checks, run on the client of their platform WebView.
        for (Activity a : new Activity[]{leader, wifi}) {
            android.webkit.WebView w = Web.platform(a.getWindow().getDecorView());
            String own = ApiHost.url("h5/butler/index.html#/next");
            // A link on the app's server loads in place, so Web.url becomes that link.
            w.getWebViewClient().shouldOverrideUrlLoading(w, own);
            assertEquals(own, Web.url(a));
            // A link to another host leaves the loaded URL as it was, and instead starts an
            // ACTION_VIEW intent for that link.
            w.getWebViewClient().shouldOverrideUrlLoading(w, "https://example.com/page");
            assertEquals(own, Web.url(a));
            android.content.Intent out = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
            assertEquals(android.content.Intent.ACTION_VIEW, out.getAction());
            assertEquals("https://example.com/page", out.getDataString());
        }
    }

    /** Park Wi-Fi's page sets the title and answers back from the bridge's own thread, as a web view calls it. */
    @Test
    public void parkWifiBridgeCallsFromThePagesThread() throws Exception {
        Activity home = in("zhangwei", "abc12345");
        AppRun.tile(home, "3702008");
        ParkWifiActivity wifi = AppRun.follow(home, ParkWifiActivity.class);
        // Fetches the object that the web view registered as its JS interface, so its methods can
        // be called as the page would call them.
        Object bridge = org.robolectric.Shadows.shadowOf(Web.platform(wifi.getWindow().getDecorView())).getJavascriptInterface("UamaJSBridge");
        onBridgeThread(bridge, "_app_setTitle", String.class, "园区WiFi");
        // Passing true to _app_isJsDoReturn finishes the screen, which the last assertion checks.
        onBridgeThread(bridge, "_app_isJsDoReturn", boolean.class, true);
        AppRun.settle(100);
        assertEquals("园区WiFi", ((android.widget.TextView) wifi.findViewById(com.braberel.manager.R.id.title)).getText().toString());
        assertTrue(wifi.isFinishing());
    }

    /**
     * Calls the named one-argument bridge method by reflection on a new thread and waits for that
     * thread to finish. The join also makes thrown[0] visible here. When the method itself throws,
     * the exception arrives wrapped, so its cause is rethrown as an AssertionError. A lookup
     * failure throws from getDeclaredMethod before any thread starts.
     */
    private static void onBridgeThread(Object bridge, String name, Class<?> type, Object arg) throws Exception {
        java.lang.reflect.Method m = bridge.getClass().getDeclaredMethod(name, type);
        m.setAccessible(true);
        Throwable[] thrown = new Throwable[1];
        Thread t = new Thread(() -> {
            try {
                m.invoke(bridge, arg);
            } catch (ReflectiveOperationException e) {
                thrown[0] = e.getCause();
            }
        });
        t.start();
        t.join();
        if (thrown[0] != null) throw new AssertionError(thrown[0]);
    }

    /** When the network is lost, the leader's loaded page gives way to its error view. */
    @Test
    public void leaderViewShowsItsErrorViewWhenTheNetworkIsLost() {
        Activity home = in("lina", "lina2024");
        AppRun.tile(home, "3703002");
        LeaderViewActivity leader = AppRun.follow(home, LeaderViewActivity.class);
        android.webkit.WebView web = Web.platform(leader.getWindow().getDecorView());
        // Robolectric draws no page: the page finishes loading as on a device.
        org.robolectric.Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, loaded(leader));
        // Once the page has finished loading, the error view starts out hidden.
        android.view.View error = leader.findViewById(com.braberel.manager.R.id.on_error);
        assertEquals(android.view.View.GONE, error.getVisibility());
        android.net.ConnectivityManager cm = leader.getSystemService(android.net.ConnectivityManager.class);
        // The mobile info is removed and Wi-Fi is reported disconnected, so after the broadcast no
        // network is up.
        org.robolectric.Shadows.shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        org.robolectric.Shadows.shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.DISCONNECTED));
        leader.sendBroadcast(new android.content.Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        AppRun.settle(200);
        assertEquals(android.view.View.VISIBLE, error.getVisibility());
    }

    /** Park news: the tabs and articles come from the server; an article opens its page as the news detail. */
    @Test
    public void parkNewsListsTheServersArticlesAndOpensOne() {
        Activity home = in("zhangwei", "abc12345");
        AppRun.tile(home, "3704014");
        LifeBlueberryListActivity news = AppRun.follow(home, LifeBlueberryListActivity.class);
        android.view.View root = news.getWindow().getDecorView();
        // The wait gives the server's answer time to fill in both tab names and both article
        // titles.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root).containsAll(java.util.Arrays.asList("园区动态", "生活服务", "园区冬季绿化养护完成", "新增电动车充电桩")), 10000));
        androidx.recyclerview.widget.RecyclerView list = news.findViewById(com.braberel.manager.R.id.rcv_blueberry);
        // Tapping the first article opens news/7001.html with a query. The bar reads 资讯详情 while
        // the article's title goes in the "title" extra, and right_img is shown.
        AppRun.tap(list.getChildAt(0));
        SSWebView page = AppRun.follow(news, SSWebView.class);
        assertTrue(loaded(page).startsWith(ApiHost.url("h5/butler/news/7001.html") + "?"));
        assertEquals("资讯详情", ((android.widget.TextView) page.findViewById(com.braberel.manager.R.id.webTitle)).getText().toString());
        assertEquals("园区冬季绿化养护完成", page.getIntent().getStringExtra("title"));
        assertEquals(android.view.View.VISIBLE, page.findViewById(com.braberel.manager.R.id.right_img).getVisibility());
    }

    /** Office single sign-on asks the server for its login address first and opens it as given; without the module's permission nothing is asked. */
    @Test
    public void officeSingleSignOnOpensTheServersLoginAddress() {
        Activity home = in("zhangwei", "abc12345");
        // Code 94813 is added to the stored module codes, so navigateBaseOnIdentity lets it
        // through.
        java.util.Set<String> codes = new java.util.HashSet<>(LMManagerSharePref.getModelCodes());
        codes.add("94813");
        LMManagerSharePref.putModelCodes(codes);
        AppItemClickUtils.navigateBaseOnIdentity(home, entity("94813", null, "项目管理"));
        String url = loaded(AppRun.follow(home, SSWebView.class));
        // The server's login address is opened as given, with its ticket.
        assertTrue(url, url.startsWith(ApiHost.url("h5/ecology/index.html?type=PDM2&ticket=")));
        assertTrue("no base parameters: " + url, url.endsWith("&userId=" + LMManagerSharePref.getUserId()));

        // 94808 is taken out of the codes, and the tap guard is reset so the second tap is not
        // dropped as too quick. After that, no activity may start.
        codes.remove("94808");
        LMManagerSharePref.putModelCodes(codes);
        resetTileGuard();
        AppItemClickUtils.navigateBaseOnIdentity(home, entity("94808", null, "生态协同"));
        AppRun.settle(500);
        assertEquals(null, org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());
    }

    /** A scanned console login code opens the console page it names, with the app's parameters only when it asks for them. */
    @Test
    public void qrLoginOpensTheScannedConsolePage() {
        Activity home = in("zhangwei", "abc12345");
        String console = ApiHost.url("h5/console/login.html?qrId=q77");
        // Tile 1000000 opens ScanActivity, which the next line follows.
        AppRun.tile(home, "1000000");
        com.braberel.manager.ui.scan.ScanActivity scan = AppRun.follow(home, com.braberel.manager.ui.scan.ScanActivity.class);
        // For a code starting with QRCODE_LOGIN:, the rest of the text is opened exactly as it
        // stands.
        scan.onAnalyzeSuccess(null, new com.google.zxing.Result("QRCODE_LOGIN:" + console, null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        assertEquals(console, loaded(AppRun.follow(scan, SSWebView.class)));

        // When the address asks with needJointParams=1, the app's parameters are joined after it
        // with &, userId among them.
        scan.onAnalyzeSuccess(null, new com.google.zxing.Result("QRCODE_LOGIN:" + console + "&needJointParams=1", null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        String joined = loaded(AppRun.follow(scan, SSWebView.class));
        assertTrue(joined, joined.startsWith(console + "&needJointParams=1&") && joined.contains("&userId=" + LMManagerSharePref.getUserId()));
    }

    /** The online play module's address that already has a query string gets the user id joined with "&". */
    @Test
    public void playModuleWithAQueryStringJoinsTheUserId() {
        Activity home = in("zhangwei", "abc12345");
        AppItemClickUtils.INSTANCE.appItemClick(home, entity("92015", ApiHost.url("h5/play/index.html?from=app"), "在线玩"));
        assertEquals(ApiHost.url("h5/play/index.html?from=app") + "&userId=" + LMManagerSharePref.getUserId(),
                loaded(AppRun.follow(home, ActiveH5Activity.class)));
    }

    /**
     * Sets the static lastClickTime of FastClickLimited to 0 by reflection, so the next guarded
     * click counts as the first. setLong with a null object works only because the field is
     * static. If the field cannot be found or set, the test fails with an AssertionError.
     */
    private static void resetTileGuard() {
        try {
            java.lang.reflect.Field f = com.braberel.manager.uitls.FastClickLimited.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
