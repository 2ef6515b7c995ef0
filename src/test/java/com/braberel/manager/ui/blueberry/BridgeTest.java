/*
 * Drives the native handlers of the SSWebView payment page by name through Web.call and checks
 * what each one changes. The changes checked are the title bar, the back button, started
 * activities, results, toasts and the stored token. page() opens the page and calls onPageFinished
 * so the bridge is ready; every test opens the page this way before calling anything. Answers to
 * the page are read as the last JavaScript evaluated on the platform WebView, through
 * lastScript(). Each call is usually followed by a short settle, so the handler has run before its
 * effect is checked.
 */
package com.braberel.manager.ui.blueberry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.checkin.address.SelectAddressActivity;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.ui.scan.ScanActivity;
import com.braberel.manager.ui.user.OwnerEditActivity;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.belvabex.weight.uama_webview.BridgeWebView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import com.yanzhenjie.permission.bridge.BridgeActivity;

/** The native handlers SSWebView's pages call through the bridge, on the community payment page. */
public class BridgeTest extends AppTest {

    /**
     * Taps the 3701024 tile on the given screen and follows the SSWebView it starts. It then calls
     * onPageFinished itself with the page's own URL, since the handlers are called only after this
     * point.
     */
    private static SSWebView page(Activity home) {
        AppRun.tile(home, "3701024");
        SSWebView page = AppRun.follow(home, SSWebView.class);
        BridgeWebView web = page.findViewById(R.id.webView);
        // The page has loaded: the bridge script goes in and the page may be called back.
        web.getWebViewClient().onPageFinished(web, Web.url(page));
        return page;
    }

    /**
     * Returns the last script run on the platform WebView inside the activity's window; handlers
     * answer the page by running such scripts. This can be null before any script has run, which
     * is why some callers wrap it in String.valueOf.
     */
    private static String lastScript(Activity a) {
        return shadowOf(Web.platform(a.getWindow().getDecorView())).getLastEvaluatedJavascript();
    }

    @Test
    public void pageHandlersChangeTheScreenAndAnswerThePage() throws Exception {
        SSWebView page = page(SignIn.login("zhangwei", "abc12345"));
        Web.call(page, "_app_setTitle", "缴费记录");
        AppRun.settle(100);
        assertEquals("缴费记录", ((TextView) page.findViewById(R.id.webTitle)).getText().toString());

        Web.call(page, "getCommunityInfo", "");
        AppRun.settle(100);
        String answer = lastScript(page);
        // The answer goes through _handleResponse and must carry the current community id from
        // LoginInfoManager.
        assertTrue(answer, answer.contains("_handleResponse") && answer.contains(LoginInfoManager.INSTANCE.getCurrentCommunityId()));

        // With show set to "0" the back button is hidden. While it is hidden, onBackPressed must
        // leave the page open.
        Web.call(page, "_app_back_show", "{\"show\":\"0\"}");
        AppRun.settle(100);
        assertEquals(View.GONE, page.findViewById(R.id.backPressBtn).getVisibility());
        page.onBackPressed();
        assertTrue("a hidden back button keeps the page", !page.isFinishing());

        // "onScanned" is the name of the page callback that the scan result is later sent to.
        Web.call(page, "_app_scan", "onScanned");
        AppRun.settle(100);
        // The scan handler starts ScanActivity for a result, and the test builds that activity
        // from the very same intent.
        Intent scanIntent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        // A QR text starting with JF: is handed to the scanner as if the camera had read it. The
        // scanner then finishes, and its result intent is delivered back to the page as RESULT_OK.
        scan.onAnalyzeSuccess(null, new Result("JF:{\"userId\":\"10001\"}", null, null, BarcodeFormat.QR_CODE));
        assertTrue(AppRun.waitFor(scan::isFinishing, 10000));
        shadowOf(page).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        AppRun.settle(100);
        // The page is answered with a script that names onScanned and carries the scanned JF:
        // text.
        assertTrue(lastScript(page), lastScript(page).contains("onScanned") && lastScript(page).contains("JF:"));

        Web.call(page, "_app_close_h5", "");
        AppRun.settle(100);
        assertTrue(AppRun.waitFor(page::isFinishing, 10000));
    }

    @Test
    public void pageHandlersOpenTheAppsScreens() throws Exception {
        Activity home = SignIn.login("zhangwei", "abc12345");
        SSWebView page = page(home);
        // _app_choose_roomId starts SelectAddressActivity for a result.
        Web.call(page, "_app_choose_roomId", "");
        AppRun.settle(100);
        assertEquals(SelectAddressActivity.class.getName(), shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The roomId and address fields of the JSON argument become extras of the
        // OwnerEditActivity intent, under the same keys.
        Web.call(page, "_app_new_user", "{\"roomId\":\"R301\",\"address\":\"滨江花园3栋301\"}");
        AppRun.settle(100);
        Intent owner = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(OwnerEditActivity.class.getName(), owner.getComponent().getClassName());
        assertEquals("R301", owner.getStringExtra("roomId"));
        assertEquals("滨江花园3栋301", owner.getStringExtra("address"));

        // saveEInvoice passes pdfUrl to the system as an ACTION_VIEW intent; it does not load the
        // address in the page.
        Web.call(page, "saveEInvoice", "{\"pdfUrl\":\"http://127.0.0.1/invoice.pdf\"}");
        AppRun.settle(100);
        Intent pdf = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("http://127.0.0.1/invoice.pdf", pdf.getDataString());

        Web.call(page, "_app_back_home", "");
        AppRun.settle(100);
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // app_refresh_report_back finishes the page with RESULT_OK, so whichever screen started it
        // for a result sees success.
        Web.call(page, "app_refresh_report_back", "");
        AppRun.settle(100);
        assertTrue(AppRun.waitFor(page::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    /** The page asks for the device's position: it is answered with the fix the device gives, or with a failure when there is none. */
    @Test
    public void locationHandlerAnswersWithTheDevicesFix() throws Exception {
        Activity home = SignIn.login("zhangwei", "abc12345");
        // Both location permissions are granted up front, so the handler can go straight to the
        // location client.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SSWebView page = page(home);
        // The static client is set to report latitude 30.21, longitude 120.21 with this place
        // name. Setting null later leaves it with no fix to give.
        AMapLocationClient.setStandInLocation(AMapLocation.of(30.21, 120.21, "滨江花园物业服务中心"));
        try {
            Web.call(page, "_app_get_current_location", "");
            // The answer goes to page_cb and must hold the place name and "isSuccess":true. The
            // Java text \\\" is the two characters \" in the script, because the JSON sits escaped
            // inside a quoted string.
            assertTrue(String.valueOf(lastScript(page)), AppRun.waitFor(() -> String.valueOf(lastScript(page)).contains("page_cb")
                    && lastScript(page).contains("滨江花园物业服务中心") && lastScript(page).contains("\\\"isSuccess\\\":true"), 5000));
            // With no position to report, the same call must answer with isSuccess false.
            AMapLocationClient.setStandInLocation(null);
            Web.call(page, "_app_get_current_location", "");
            assertTrue(lastScript(page), AppRun.waitFor(() -> lastScript(page).contains("\\\"isSuccess\\\":false"), 10000));
        } finally {
            // This runs in finally because the setting is static: without it, the position set
            // here would carry into later tests, even when an assertion fails.
            AMapLocationClient.setStandInLocation(null);
        }
    }

    /** The user refuses the location request in the system's dialog: the page gets no answer and the user is told the location failed. */
    @Test
    public void locationHandlerRefusedTellsTheUser() throws Exception {
        Activity home = SignIn.login("zhangwei", "abc12345");
        // Both location permissions are denied, so the handler has to ask for them.
        shadowOf(home.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SSWebView page = page(home);
        while (shadowOf(page).getNextStartedActivity() != null) ;
        // Every start queued so far was drained just above, so the next start read after this call
        // is the one the location call causes.
        Web.call(page, "_app_get_current_location", "");
        // AndPermission opens its own screen (from its request thread), which asks the system for the permissions.
        Intent ask = AppRun.started(page, BridgeActivity.class);
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, ask).setup().get();
        // The permission screen is built from the intent that started it, and the last permission
        // request it made is read back.
        ShadowActivity.PermissionsRequest request = shadowOf(bridge).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // One PERMISSION_DENIED entry is filled in per requested name, matching what a refusal in
        // the system dialog delivers.
        int[] refused = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
        bridge.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()),
                AppRun.waitFor(() -> "定位获取失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(AppRun.waitFor(bridge::isFinishing, 10000));
        // No script with isSuccess reached the page: on refusal the user is told by toast only.
        assertTrue(String.valueOf(lastScript(page)), !String.valueOf(lastScript(page)).contains("isSuccess"));
    }

    /** OCR needs its licence file: without one the scan handlers start no camera. */
    @Test
    public void ocrHandlersRefuseWithoutTheLicence() throws Exception {
        Activity home = SignIn.login("zhangwei", "abc12345");
        // The camera permission is granted, so only the lack of a licence file can keep the camera
        // from starting.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SSWebView page = page(home);
        while (shadowOf(page).getNextStartedActivityForResult() != null) ;
        while (shadowOf(page).getNextStartedActivity() != null) ;
        // Both start queues were drained just above, so any start read after settle(300) can only
        // come from these two OCR calls.
        Web.call(page, "Uama_plateOCRScan", "");
        Web.call(page, "Uama_IDCardOCRScan", "");
        AppRun.settle(300);
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** A page whose session has run out sends the user back to the login screen, signed out. */
    @Test
    public void loginHandlerSignsOut() throws Exception {
        SSWebView page = page(SignIn.login("zhangwei", "abc12345"));
        // _app_login shows the expiry toast, clears the stored token and starts
        // SignInCopyActivity.
        Web.call(page, "_app_login", "");
        AppRun.settle(100);
        assertEquals("账号已失效,请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(LMManagerSharePref.getToken().isEmpty());
        assertEquals(SignInCopyActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Back on a page: the page's own back handler once it has called _app_init_call; its history while _h5_page_index says it is inside; else the page closes. */
    @Test
    public void backFollowsThePagesInitAndIndex() throws Exception {
        SSWebView page = page(SignIn.login("zhangwei", "abc12345"));
        // This is the WebView that the bridge view runs on; its shadow records history and counts
        // goBack calls.
        android.webkit.WebView platform = Web.platform(page.getWindow().getDecorView());
        // the page has moved on from its first page (Robolectric keeps no history of its own)
        shadowOf(platform).pushEntryToHistory(Web.url(page));
        shadowOf(platform).pushEntryToHistory(Web.url(page) + "/list");
        // Index 1 says the page is past its first page. Back then goes through the WebView's
        // history: one goBack, and the activity stays.
        Web.call(page, "_h5_page_index", "{\"index\":\"1\"}");
        AppRun.settle(100);
        page.onBackPressed();
        assertEquals(1, shadowOf(platform).getGoBackInvocations());
        assertTrue(!page.isFinishing());

        // After _app_init_call, back is first offered to the page through a script naming
        // _h5_goback_cb. The page answers that script by callback id.
        Web.call(page, "_app_init_call", "");
        AppRun.settle(100);
        page.onBackPressed();
        AppRun.settle(100);
        String ask = lastScript(page);
        assertTrue(ask, ask.contains("_h5_goback_cb"));
        assertTrue("the page handles back itself", !page.isFinishing());
        // Group 1 is the quoted id in that script. For example, a script holding "native_cb_5"
        // yields native_cb_5.
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("\"(native_cb_[^\"]+)\"").matcher(ask);
        assertTrue(id.find());
        // Fetches the object registered under the bridge's interface name and opens its
        // respondToNative method with setAccessible. The test can then answer the way the page's
        // script would.
        Object bridge = shadowOf(platform).getJavascriptInterface("UamaJSBridge");
        java.lang.reflect.Method respond = bridge.getClass().getDeclaredMethod("respondToNative", String.class, String.class);
        respond.setAccessible(true);
        // State true means the page handled back itself: the activity stays, and the goBack count
        // is still 1.
        respond.invoke(bridge, id.group(1), "{\"state\":true}");
        AppRun.settle(100);
        assertTrue(!page.isFinishing());
        assertEquals(1, shadowOf(platform).getGoBackInvocations());

        // Index 0 puts the page at its first page. When the page then answers state false, there
        // is no history to go back to, so the activity finishes.
        Web.call(page, "_h5_page_index", "{\"index\":\"0\"}");
        page.onBackPressed();
        AppRun.settle(100);
        id = java.util.regex.Pattern.compile("\"(native_cb_[^\"]+)\"").matcher(lastScript(page));
        assertTrue(id.find());
        respond.invoke(bridge, id.group(1), "{\"state\":false}");
        AppRun.settle(100);
        assertTrue("the page let go of back: at its first page, it closes", page.isFinishing());
    }
}
