/*
 * Robolectric tests of the electronic patrol screens: taking over a route, checking points by QR,
 * NFC, camera, position and Bluetooth, searching points, viewing check records and keeping checks
 * for later upload. Each test clears the local point table and upload queue and signs in, and most
 * then change a seeded route point in StandInServer's store before walking from the home tile to
 * the point check screen through toCheck. Results are read from those same point objects, whose
 * status goes from "0" to "1" once a check reaches the server. The location set by a test is reset
 * after it through AMapLocationClient.setStandInLocation.
 */
package com.braberel.manager.ui.epatrol;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.Beacon;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import com.braberel.manager.ui.epatrol.bean.PatrolPointDetailBean;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.ui.epatrol.bean.ToUploadEPatrolPointBean;
import org.junit.After;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import org.junit.Before;
import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import com.braberel.manager.ui.report.newui.AddNewReportNewUIActivity;
import com.braberel.manager.ui.epatrol.bean.AddEPatrolReportBean;
import org.junit.Test;
import android.provider.Settings;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import org.robolectric.shadows.ShadowActivity;
import androidx.viewpager.widget.ViewPager;
import com.braberel.manager.service.NewUploadService;
import com.braberel.manager.ui.settings.UploadListActivity;

public class EPatrolTest extends AppTest {

    /**
     * Home screen of the signed-in user, set again before every test.
     */
    private SignInCopyActivity home;

    @Before
    public void logIn() {
        // Deletes every stored PatrolPointDetailBean so no point rows carry over between tests.
        SQLite.delete(PatrolPointDetailBean.class).execute();
        try {
            LMmanagerApplicaotion.dbUtils.deleteAll(ToUploadEPatrolPointBean.class);
        } catch (Exception ignored) {
            // no queue table yet
        }
        // Sign-in comes after the clearing, so screens opened from home never see rows left by an
        // earlier test.
        home = SignIn.home("zhangwei", "abc12345");
    }

    @After
    public void forgetLocation() {
        // Clears the location fix set by the position test so later tests do not inherit it.
        AMapLocationClient.setStandInLocation(null);
    }

    @Test
    public void takingOverARouteAndCheckingAPointReachTheServer() {
        AppRun.tile(home, "3702006");
        EPatrolActivity main = AppRun.follow(home, EPatrolActivity.class);
        View root = main.getWindow().getDecorView();
        // The view tree dump becomes the failure message, so a missing route shows what the screen
        // held.
        boolean ok = AppRun.waitFor(() -> AppRun.texts(root).toString().contains("夜间巡更路线A"), 10000);
        StringBuilder sb = new StringBuilder();
        AppRun.dump(root, "", sb);
        assertTrue(sb.toString(), ok);
        AppRun.tap(AppRun.row(root, "夜间巡更路线A"));
        PatrolRouteDetailActivity detail = AppRun.follow(main, PatrolRouteDetailActivity.class);
        View begin = detail.findViewById(R.id.button_begin_patrol_task);
        assertTrue(AppRun.waitFor(() -> begin.getVisibility() == View.VISIBLE, 10000));
        begin.performClick();
        // Route RL1 is looked up by routeLogId; taking it over must set its status to "2".
        JsonObject route = StandInServer.get().store().find("epatrol_routes", "routeLogId", "RL1");
        assertTrue(AppRun.waitFor(() -> "2".equals(route.get("status").getAsString()), 10000));
        View droot = detail.getWindow().getDecorView();
        // The 去打点 button appears only after the takeover, so it is waited for before being tapped.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(droot).contains("去打点"), 10000));
        AppRun.tap(AppRun.withText(droot, "去打点"));
        ToCheckPatrolPointDetailActivity check = AppRun.follow(detail, ToCheckPatrolPointDetailActivity.class);
        check.findViewById(R.id.button_check_point).performClick();
        // The check must mark the route's first point with status "1".
        JsonObject point = route.getAsJsonArray("points").get(0).getAsJsonObject();
        assertTrue(AppRun.waitFor(() -> "1".equals(point.get("status").getAsString()), 10000));
    }

    /**
     * Looks up point index of the route with that routeLogId in the store; tests change these
     * objects before a run and read their status afterwards.
     */
    private static JsonObject point(String routeLogId, int index) {
        return StandInServer.get().store().find("epatrol_routes", "routeLogId", routeLogId)
                .getAsJsonArray("points").get(index).getAsJsonObject();
    }

    /** Opens the route {@code name} from the e-patrol tile and taps "去打点" on its next point. */
    private ToCheckPatrolPointDetailActivity toCheck(String name) {
        AppRun.tile(home, "3702006");
        EPatrolActivity main = AppRun.follow(home, EPatrolActivity.class);
        View root = main.getWindow().getDecorView();
        // AppRun.row gives null until the route list has loaded, so the row is waited for before
        // it is tapped.
        assertTrue(AppRun.waitFor(() -> AppRun.row(root, name) != null, 10000));
        AppRun.tap(AppRun.row(root, name));
        PatrolRouteDetailActivity detail = AppRun.follow(main, PatrolRouteDetailActivity.class);
        View droot = detail.getWindow().getDecorView();
        // The same wait for the detail screen's button before it is tapped.
        assertTrue(AppRun.waitFor(() -> AppRun.withText(droot, "去打点") != null, 10000));
        AppRun.tap(AppRun.withText(droot, "去打点"));
        return AppRun.follow(detail, ToCheckPatrolPointDetailActivity.class);
    }

    @Test
    public void nfcPointIsCheckedWhenItsTagIsRead() {
        // Marking point 1 as done makes point 2, an NFC point, the next one to check.
        point("RL2", 1).addProperty("status", "1");
        ToCheckPatrolPointDetailActivity check = toCheck("日间巡更路线B");
        // The check screen must name NFC as the way this point is checked.
        assertTrue(AppRun.texts(check.getWindow().getDecorView()).contains("NFC"));
        check.findViewById(R.id.button_check_point).performClick();
        // The check button starts NFCScanActivity, which is built from that exact intent.
        Intent scan = AppRun.started(check, NFCScanActivity.class);
        ActivityController<NFCScanActivity> nfc = Robolectric.buildActivity(NFCScanActivity.class, scan).setup();
        // The stand-in for the phone's NFC: the tag this run holds to it comes in through foreground dispatch.
        Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED);
        // A single NDEF text record with language en carries the tag's content.
        tag.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
                new NdefMessage[]{new NdefMessage(NdefRecord.createTextRecord("en", "04A1B2C3"))});
        // Delivers the tag as a new intent to the running scan screen.
        nfc.newIntent(tag);
        // Then returns from the scan screen to the check screen with the intent it was started by.
        AppRun.back(check, scan, nfc.get());
        JsonObject point = point("RL2", 2);
        assertTrue(AppRun.waitFor(() -> "1".equals(point.get("status").getAsString()), 10000));
        assertTrue(AppRun.waitFor(check::isFinishing, 10000));
    }

    private EPatrolActivity pointsTab() {
        AppRun.tile(home, "3702006");
        EPatrolActivity main = AppRun.follow(home, EPatrolActivity.class);
        // Switches tabs by tapping the tab's text 巡更点查询.
        AppRun.tap(AppRun.withText(main.getWindow().getDecorView(), "巡更点查询"));
        return main;
    }

    /** Searches the points by bluetooth number (the first condition) for {@code keyword}. */
    private SearchPatrolPointActivity search(String keyword) {
        EPatrolActivity main = pointsTab();
        View root = main.getWindow().getDecorView();
        // The search bar is only shown once the points tab is active.
        assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.search_bar).isShown(), 10000));
        main.findViewById(R.id.search_bar).performClick();
        SearchPatrolPointActivity search = AppRun.follow(main, SearchPatrolPointActivity.class);
        EditText input = search.findViewById(R.id.input_keyword);
        input.setText(keyword);
        // IME_ACTION_SEND submits the keyword as the keyboard's send key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        return search;
    }

    @Test
    public void searchFindsPointsByBluetoothNumber() {
        // The prefix BT-000 must match two of the points and leave out the third.
        SearchPatrolPointActivity search = search("BT-000");
        View sroot = search.getWindow().getDecorView();
        boolean found = AppRun.waitFor(() -> AppRun.row(sroot, "西门岗亭") != null, 10000);
        StringBuilder sb = new StringBuilder();
        AppRun.dump(sroot, "", sb);
        assertTrue(sb.toString(), found);
        assertTrue(AppRun.row(sroot, "东门岗亭") != null);
        assertTrue(AppRun.row(sroot, "中心花园") == null);
    }

    /** The second point of route B (a QR point) asks for {@code what} ("camera" or "position"). */
    private static JsonObject qrPointAsking(String what) {
        JsonObject p = point("RL2", 1);
        // Sets the requested flag to 1 on the point.
        p.addProperty(what, 1);
        // Centre 30.2, 120.2 with radius 100; the position test's fix at latitude 30.21 lies 0.01
        // degree north, about 1.1 km, which the test expects to be out of range.
        p.addProperty("latitude", "30.2");
        p.addProperty("longitude", "120.2");
        p.addProperty("radius", 100);
        return p;
    }

    @Test
    public void qrPointAskingForAPhotoSendsItWithTheCheck() {
        JsonObject p = qrPointAsking("camera");
        // Registers an activity for ACTION_IMAGE_CAPTURE with the package manager, so resolving
        // the capture intent finds somewhere to take the photo.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(capture, camera);
        ToCheckPatrolPointDetailActivity check = toCheck("日间巡更路线B");
        check.findViewById(R.id.button_check_point).performClick();
        // A first check without a photo must be refused with the 请拍照 toast.
        assertTrue(AppRun.waitFor(() -> "请拍照".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Waits until CustomToast.canToast is true again before the next step.
        assertTrue(AppRun.waitFor(() -> com.braberel.manager.uitls.CustomToast.canToast, 10000));
        // The picture icon must start ACTION_IMAGE_CAPTURE; its result carries a 40 by 30 bitmap
        // under the data extra.
        check.findViewById(R.id.iv_picture).performClick();
        Intent shot = shadowOf(check).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        shadowOf(check).receiveResult(shot, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // The second check, now with a photo, must reach the server and give the point a non-empty
        // photoUrl.
        check.findViewById(R.id.button_check_point).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), AppRun.waitFor(() -> "1".equals(p.get("status").getAsString()), 10000));
        assertTrue(p.has("photoUrl") && !p.get("photoUrl").getAsString().isEmpty());
    }

    @Test
    public void qrPointAskingForThePositionRefusesACheckOutsideItsRadius() {
        JsonObject p = qrPointAsking("position");
        // The fix carries an address label, which the screen shows once the location has arrived.
        AMapLocationClient.setStandInLocation(AMapLocation.of(30.21, 120.2, "滨江花园北门"));
        ToCheckPatrolPointDetailActivity check = toCheck("日间巡更路线B");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(check.getWindow().getDecorView()).contains("滨江花园北门"), 10000));
        check.findViewById(R.id.button_check_point).performClick();
        // The check must be refused with the out-of-range toast.
        assertTrue(AppRun.waitFor(() -> "不在巡更点打卡范围内".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Settles, then the point must still have status "0" and no screen may have been started.
        AppRun.settle(300);
        assertEquals("0", p.get("status").getAsString());
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void checkKeptForLaterIsQueuedAndTheRouteShowsItWaiting() throws Exception {
        JsonObject p = point("RL2", 1);
        ToCheckPatrolPointDetailActivity check = toCheck("日间巡更路线B");
        // Keeping the check for later closes the screen without sending it.
        check.findViewById(R.id.button_upload_later).performClick();
        assertTrue(AppRun.waitFor(check::isFinishing, 10000));
        // The queue row is stored under PL22, route B's point 1; for this point its type is 3, and
        // 1 once the point is made a Bluetooth point.
        ToUploadEPatrolPointBean queued = LMmanagerApplicaotion.dbUtils.findById(ToUploadEPatrolPointBean.class, "PL22");
        assertTrue(queued != null && queued.getPatrolPointType() == 3);
        assertEquals("0", p.get("status").getAsString());
    }

    @Test
    public void aPointsCheckRecordsShowItsChecksOfTheDay() {
        // A finishTime of today at 08:20:00 puts the check on the day the record screen shows.
        point("RL3", 0).addProperty("finishTime", java.time.LocalDate.now() + " 08:20:00");
        // The longer keyword BT-0005 narrows the search down to that one point.
        SearchPatrolPointActivity search = search("BT-0005");
        View sroot = search.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.row(sroot, "东门岗亭") != null, 10000));
        AppRun.tap(AppRun.row(sroot, "东门岗亭"));
        PatrolPointCheckRecordNewActivity records = AppRun.follow(search, PatrolPointCheckRecordNewActivity.class);
        View rroot = records.getWindow().getDecorView();
        // The record row is labelled with the date and hour:minute, without seconds.
        assertTrue(AppRun.texts(rroot).toString(), AppRun.waitFor(() -> AppRun.row(rroot, java.time.LocalDate.now() + " 08:20") != null, 10000));
        assertTrue(AppRun.texts(AppRun.row(rroot, "08:20")).contains("正常"));
    }

    @Test
    public void tappingAPointOfThePointsTabOpensItsCheckRecords() {
        EPatrolActivity main = pointsTab();
        View root = main.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.row(root, "1号楼地下车库") != null, 10000));
        // The view pager must pass AppRun.scrolled before its row is tapped.
        assertTrue(AppRun.scrolled(main.findViewById(R.id.viewPager)));
        AppRun.tap(AppRun.row(root, "1号楼地下车库"));
        PatrolPointCheckRecordNewActivity records = AppRun.follow(main, PatrolPointCheckRecordNewActivity.class);
        // The records screen gets the point's name in its location extra.
        assertEquals("1号楼地下车库", records.getIntent().getStringExtra("location"));
    }

    /** Point PL22 of route B made a Bluetooth point; the phone's Bluetooth (Robolectric's adapter) is on, with LE. */
    private BluetoothAdapter bluetoothPoint() {
        JsonObject p = point("RL2", 1);
        // Type 1 with the beacon UUID and the strings major 2711 and minor 0001; the advertisement
        // below sends them as 0x2711 (10001) and 0x0001, so the strings are read as hex.
        p.addProperty("patrolPointType", 1);
        p.addProperty("uuid", Beacon.UUID);
        p.addProperty("major", "2711");
        p.addProperty("minor", "0001");
        return Beacon.on(home.getApplication());
    }

    @Test
    public void bluetoothPointIsCheckedOnceItsBeaconIsSeen() {
        BluetoothAdapter adapter = bluetoothPoint();
        ToCheckPatrolPointDetailActivity check = toCheck("日间巡更路线B");
        check.findViewById(R.id.button_check_point).performClick();
        // The check starts an LE scan, which shows up as a registered scan callback.
        assertTrue(AppRun.waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty(), 10000));
        // Until a beacon is seen, nothing is sent and the point stays at "0".
        assertEquals("0", point("RL2", 1).get("status").getAsString());
        // Advertises the matching major and minor from a given MAC address.
        Beacon.advertise(adapter, 0x2711, 0x0001, "C8:FD:19:00:10:01");
        JsonObject p = point("RL2", 1);
        assertTrue(AppRun.waitFor(() -> "1".equals(p.get("status").getAsString()), 10000));
        assertTrue(AppRun.waitFor(check::isFinishing, 10000));
    }

    @Test
    public void bluetoothPointWithoutItsBeaconSendsNothingAndOffersAReport() {
        bluetoothPoint();
        ToCheckPatrolPointDetailActivity check = toCheck("日间巡更路线B");
        check.findViewById(R.id.button_check_point).performClick();
        // With no beacon advertised the check ends in a dialog offering 报事, and nothing is sent.
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() != null
                && AppRun.texts(AppRun.showingDialog().getWindow().getDecorView()).contains("报事"), 10000));
        assertEquals("0", point("RL2", 1).get("status").getAsString());
        AppRun.tap(AppRun.withText(AppRun.showingDialog().getWindow().getDecorView(), "报事"));
        Intent report = AppRun.started(check, AddNewReportNewUIActivity.class);
        // The report form gets the point as an AddEPatrolReportBean whose type is "2".
        assertEquals("2", report.<AddEPatrolReportBean>getParcelableExtra("arg_epatrol_bean").getType());
    }
    @Test
    public void bluetoothPointKeptForLaterIsUploadedFromTheUploadCentre() throws Exception {
        bluetoothPoint();
        AppRun.tile(home, "3702006");
        EPatrolActivity main = AppRun.follow(home, EPatrolActivity.class);
        View root = main.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.row(root, "日间巡更路线B") != null, 10000));
        AppRun.tap(AppRun.row(root, "日间巡更路线B"));
        PatrolRouteDetailActivity detail = AppRun.follow(main, PatrolRouteDetailActivity.class);
        View droot = detail.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.withText(droot, "去打点") != null, 10000));
        AppRun.tap(AppRun.withText(droot, "去打点"));
        // The check screen is built by hand from the started intent, so AppRun.back can return to
        // the detail screen with that same intent.
        Intent request = AppRun.started(detail, ToCheckPatrolPointDetailActivity.class);
        ToCheckPatrolPointDetailActivity check = Robolectric.buildActivity(ToCheckPatrolPointDetailActivity.class, request).setup().get();
        check.findViewById(R.id.button_upload_later).performClick();
        AppRun.back(detail, request, check);
        ToUploadEPatrolPointBean queued = LMmanagerApplicaotion.dbUtils.findById(ToUploadEPatrolPointBean.class, "PL22");
        // The queued row keeps the point's type 1.
        assertEquals(1, queued.getPatrolPointType());
        // The detail screen then offers a 待上传 entry leading to the upload list.
        assertTrue(AppRun.waitFor(() -> AppRun.withText(droot, "待上传") != null, 10000));
        AppRun.tap(AppRun.withText(droot, "待上传"));
        UploadListActivity list = AppRun.follow(detail, UploadListActivity.class);
        ((ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(5);
        // The flag is cleared before the upload button is pressed and must be back to false once
        // the upload ends.
        LMmanagerApplicaotion.upLoadFlag = false;
        list.findViewById(R.id.tool_right_txt).performClick();
        // The service the button started carries type "6" and is run by hand from that same
        // intent.
        Intent start = shadowOf(list).getNextStartedService();
        assertEquals("6", start.getStringExtra("type"));
        Robolectric.buildService(NewUploadService.class, start).create().startCommand(0, 1);
        JsonObject p = point("RL2", 1);
        assertTrue(AppRun.waitFor(() -> "1".equals(p.get("status").getAsString()), 10000));
        // The server's finishTime must equal the time recorded when the check was queued, not the
        // upload time.
        assertEquals(queued.getCheckTime(), p.get("finishTime").getAsString());
        assertTrue(AppRun.waitFor(() -> !LMmanagerApplicaotion.upLoadFlag, 10000));
        // A finished upload removes the row from the queue.
        assertNull(LMmanagerApplicaotion.dbUtils.findById(ToUploadEPatrolPointBean.class, "PL22"));
    }
    @Test
    public void bluetoothPointWithLocationRefusedLeadsToTheAppSettings() {
        bluetoothPoint();
        // Denies coarse location, so the Bluetooth check has to ask for it.
        shadowOf(home.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ToCheckPatrolPointDetailActivity check = toCheck("日间巡更路线B");
        check.findViewById(R.id.button_check_point).performClick();
        // The permission request runs through the AndPermission library's BridgeActivity.
        BridgeActivity ask = AppRun.follow(check, BridgeActivity.class);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(ask).getLastRequestedPermission().requestedPermissions[0]);
        // Answers the request with PERMISSION_DENIED, which leads to the dialog pointing to
        // settings.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() != null && AppRun.texts(AppRun.showingDialog().getWindow().getDecorView())
                .contains("定位权限已被禁止，请到设置中开启后再进行电子巡更"), 10000));
        android.app.Dialog go = AppRun.showingDialog();
        // 去授权 must close the dialog and open the app's settings.
        AppRun.withText(go.getWindow().getDecorView(), "去授权").performClick();
        assertTrue(AppRun.waitFor(() -> !go.isShowing(), 10000));
        ShadowActivity.IntentForResult settings; // the screens started for a result in this run, the settings last
        // Skips other screens started for a result until the app details settings intent is found.
        do {
            settings = shadowOf(check).getNextStartedActivityForResult();
        } while (settings != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.intent.getAction()));
        assertTrue(settings != null);
        // The settings intent's data is a package URI whose scheme-specific part is the app's
        // package name.
        assertEquals(check.getPackageName(), settings.intent.getData().getSchemeSpecificPart());
        // Request code 4 is how the check screen is expected to spot the return from settings.
        assertEquals(4, settings.requestCode);
        // Nothing may have been sent for the point.
        assertEquals("0", point("RL2", 1).get("status").getAsString());
    }
}
