/*
 * Runs the inspection flow against the server's store for an employee account: listing points,
 * opening a point's tasks, submitting feedback with a photo, keeping feedback for later upload,
 * starting a task by QR code or beacon, assigning tasks, and showing a two-stage task's points.
 * logIn clears the cached DBFlow tables, signs in, grants location, camera and storage permissions
 * and fixes the reported location; forgetLocation clears it again. Tests reach screens through
 * shared helpers such as open, tasksOf, lobbyFeedback and startIN002, and assert on server entries
 * found by task and point, which they may edit before opening a screen.
 */
package com.braberel.manager.ui.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.bluetooth.BluetoothAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.Beacon;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import com.braberel.standin.Store;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import com.braberel.manager.core.offline.OfflineDataExtraInfo;
import com.braberel.manager.ui.inspection.bean.DecorationPhaseBean;
import com.braberel.manager.ui.inspection.bean.InspectionDeviceBean;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import org.junit.After;
import org.junit.Before;
import com.braberel.manager.ui.panel.MeterReadingTest;
import org.junit.Test;
import android.widget.EditText;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.service.NewUploadService;
import com.braberel.manager.ui.decoration.bean.DecorationFeedBackBean;
import com.braberel.manager.ui.mine.MineSession;
import com.braberel.manager.ui.settings.UploadListActivity;
import org.robolectric.Robolectric;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class InspectionTest extends AppTest {

    /**
     * The signed-in activity from logIn; every navigation helper starts from it.
     */
    private SignInCopyActivity home;

    @Before
    public void logIn() {
        // The app's DBFlow database outlives a test: start from no cached tasks, as on a fresh install.
        SQLite.delete(InspectionItemBean.class).execute();
        SQLite.delete(InspectionDeviceBean.class).execute();
        SQLite.delete(OfflineDataExtraInfo.class).execute();
        home = SignIn.home("zhangwei", "abc12345");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The place name 滨江花园1号楼 is what the feedback screens are expected to show and what the
        // server stores as finishAddress.
        AMapLocationClient.setStandInLocation(AMapLocation.of(30.2, 120.2, "滨江花园1号楼"));
    }

    @After
    public void forgetLocation() {
        // The location is set through a static call, so it is reset here to keep it from reaching
        // later tests.
        AMapLocationClient.setStandInLocation(null);
    }

    /**
     * Opens the tile, lets the sync released by MeterReadingTest.continueSync run, and waits for
     * point IN001; on timeout the dump of the view tree becomes the failure message.
     */
    private InspectionManagementActivity open() {
        AppRun.tile(home, "3702007");
        InspectionManagementActivity main = AppRun.follow(home, InspectionManagementActivity.class);
        MeterReadingTest.continueSync();
        View root = main.getWindow().getDecorView();
        boolean ok = AppRun.waitFor(() -> AppRun.row(root, "IN001") != null, 10000);
        StringBuilder sb = new StringBuilder();
        AppRun.dump(root, "", sb);
        assertTrue(sb.toString(), ok);
        return main;
    }

    /**
     * Taps the start button inside point's row, so it throws a NullPointerException when that row
     * is not on screen.
     */
    private ChooseInspectionTaskActivity tasksOf(InspectionManagementActivity main, String point) {
        AppRun.row(main.getWindow().getDecorView(), point).findViewById(R.id.button_start_inspection).performClick();
        return AppRun.follow(main, ChooseInspectionTaskActivity.class);
    }

    @Test
    public void startingAnInspectionListsThePointsTasks() {
        ChooseInspectionTaskActivity detail = tasksOf(open(), "IN001");
        View droot = detail.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(droot).toString().contains("1号楼大堂"), 10000));
    }

    /**
     * Looks through each inspection_devices row's inspectList for the entry with a matching
     * inspectLogId, or null when none matches. Tests poll the returned object after submitting, so
     * they rely on the server updating this same entry.
     */
    private static JsonObject task(String logId) {
        for (JsonObject d : StandInServer.get().store().table("inspection_devices")) {
            for (com.google.gson.JsonElement t : d.getAsJsonArray("inspectList")) {
                if (logId.equals(t.getAsJsonObject().get("inspectLogId").getAsString())) return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** The camera answers with one photo file. */
    private static void takePhoto(Activity a) throws Exception {
        // Clicking img1 must start an activity; the poll gives it up to 10 seconds before the
        // intent is consumed.
        a.findViewById(R.id.img1).performClick();
        assertTrue(AppRun.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
        Intent camera = shadowOf(a).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(AppRun.photo(a.getCacheDir(), "inspect.jpg").getAbsolutePath());
        // The photo path goes back as a one-element list under keyOfEasyPhotosResultPaths, paired
        // with the request intent just consumed.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putStringArrayListExtra("keyOfEasyPhotosResultPaths", paths));
    }

    /** The feedback of point IN001's task 1号楼大堂, reached from the list as a user completes it. */
    private InspectionFeedbackActivity lobbyFeedback() {
        // Follows point IN001, task 1号楼大堂, its detail, then complete, waiting for each screen
        // before tapping the next thing.
        ChooseInspectionTaskActivity tasks = tasksOf(open(), "IN001");
        View troot = tasks.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.row(troot, "1号楼大堂") != null, 10000));
        AppRun.tap(AppRun.row(troot, "1号楼大堂"));
        ToInspectTaskDetailActivity detail = AppRun.follow(tasks, ToInspectTaskDetailActivity.class);
        AppRun.settle(300);
        detail.findViewById(R.id.button_complete_inspection).performClick();
        InspectionFeedbackActivity feedback = AppRun.follow(detail, InspectionFeedbackActivity.class);
        return feedback;
    }

    @Test
    public void feedbackWithAPhotoIsStoredOnTheServer() throws Exception {
        InspectionFeedbackActivity feedback = lobbyFeedback();
        View froot = feedback.getWindow().getDecorView();
        // Waiting for the location text means the address is on the page before submitting, since
        // finishAddress is checked below.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(froot).contains("滨江花园1号楼"), 10000));
        takePhoto(feedback);
        AppRun.settle(500);
        feedback.findViewById(R.id.button_submit).performClick();
        JsonObject task = task("IL1");
        // Submission is asynchronous, so the server entry is polled for inspectStatus 2 for up to
        // 15 seconds.
        assertTrue(AppRun.waitFor(() -> "2".equals(task.get("inspectStatus").getAsString()), 15000));
        assertEquals(1, task.getAsJsonArray("imgUrls").size());
        assertEquals("滨江花园1号楼", task.get("finishAddress").getAsString());
    }

    /**
     * A QR-started task (method "2") turns both buttons on: kept for later, the feedback waits in the
     * upload centre (我的 → 待上传事项), whose upload sends it to the server.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = com.braberel.manager.ui.home.RunningAnimationClock.class)
    public void feedbackKeptForLaterIsUploadedFromTheUploadCentre() throws Exception {
        // Clears saved feedback first, so the count of exactly one below reflects only this test.
        LMmanagerApplicaotion.dbUtils.deleteAll(DecorationFeedBackBean.class);
        InspectionFeedbackActivity feedback = lobbyFeedback();
        assertEquals("2", feedback.getIntent().getStringExtra("method"));
        View later = feedback.findViewById(R.id.button_upload_later);
        // The later button is enabled at once for this task, unlike the beacon task, where both
        // buttons start disabled.
        assertTrue(later.isEnabled());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(feedback.getWindow().getDecorView()).contains("滨江花园1号楼"), 10000));
        takePhoto(feedback);
        ((EditText) feedback.findViewById(R.id.edit_text)).setText("大堂消防通道畅通");
        AppRun.settle(500);
        AppRun.tap(later);
        assertTrue(AppRun.waitFor(feedback::isFinishing, 10000));
        assertEquals(1, LMmanagerApplicaotion.dbUtils.findAll(DecorationFeedBackBean.class).size());
        JsonObject task = task("IL1");
        // Keeping feedback for later leaves the server entry at inspectStatus 1.
        assertEquals("1", task.get("inspectStatus").getAsString());

        UploadListActivity list = com.braberel.manager.ui.mine.MineSession.uploadCentre(null);
        View lroot = list.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(lroot).contains("大堂消防通道畅通"), 10000));
        // upLoadFlag is a static field on the application, so its value would carry over within
        // the process; it is set to false before the upload tap.
        LMmanagerApplicaotion.upLoadFlag = false;
        list.findViewById(R.id.tool_right_txt).performClick();
        // The tap only starts a service intent; the test checks its type extra is 7, then builds
        // and starts NewUploadService with that intent itself.
        Intent start = shadowOf(list).getNextStartedService();
        assertEquals("7", start.getStringExtra("type"));
        Robolectric.buildService(NewUploadService.class, start).create().startCommand(0, 1);
        assertTrue(AppRun.waitFor(() -> "2".equals(task.get("inspectStatus").getAsString()), 15000));
        assertEquals("大堂消防通道畅通", Store.str(task, "remark"));
        assertEquals(1, task.getAsJsonArray("imgUrls").size());
        // findAll throws a checked exception that the lambda cannot pass on, so it is rethrown as
        // an AssertionError; the saved feedback must be gone once uploaded.
        assertTrue(AppRun.waitFor(() -> {
            try {
                return LMmanagerApplicaotion.dbUtils.findAll(DecorationFeedBackBean.class).isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000));
    }

    /** Point IN002 asks for its QR code before its task starts. */
    private static JsonObject point(String inspectNum) {
        // Returns the inspection_devices row whose inspectNum matches; tests change it before
        // opening the screen, so the app loads the changed point.
        return StandInServer.get().store().find("inspection_devices", "inspectNum", inspectNum);
    }

    /** The "to inspect" tab's list (the "inspected" tab's rows show beside it in the pager). */
    private static ToInspectListFragment toInspect(InspectionManagementActivity main) {
        // Searches the attached fragments by type and throws an AssertionError, not null, so a
        // missing tab fails with a clear message.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ToInspectListFragment) return (ToInspectListFragment) f;
        }
        throw new AssertionError("no to-inspect tab");
    }

    /** Opens the tile and taps "开始巡检" on point IN002 of the to-inspect tab. */
    private InspectionManagementActivity startIN002() {
        InspectionManagementActivity main = open();
        View list = toInspect(main).getView();
        // IN001's two tasks fill the screen: IN002 is the next row down.
        ((RecyclerView) list.findViewById(R.id.recycler_view)).scrollToPosition(1);
        // scrollToPosition lays out the new row only on a later pass, hence the wait.
        assertTrue(AppRun.waitFor(() -> AppRun.row(list, "IN002") != null, 10000));
        AppRun.tap(AppRun.row(list, "IN002").findViewById(R.id.button_start_inspection));
        return main;
    }

    @Test
    public void scanningThePointsCodeStartsItsTask() {
        // With skipScan set to 0, starting IN002 is expected to open InspectionQRCodeActivity
        // before the task.
        point("IN002").addProperty("skipScan", "0");
        InspectionManagementActivity main = startIN002();
        InspectionQRCodeActivity scan = AppRun.follow(main, InspectionQRCodeActivity.class);
        // The capture fragment is added asynchronously; once present, a generated image of
        // INSPECTION:IN002 is decoded as if the camera had read it.
        assertTrue(AppRun.waitFor(() -> scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container) != null, 10000));
        ((CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container))
                .decodeBitmap(CodeUtils.createImage("INSPECTION:IN002", 300, 300, null));
        // AppRun.back returns the scanner's outcome to main, which must then open the detail for
        // task IL3.
        AppRun.back(main, scan.getIntent(), scan);
        ToInspectTaskDetailActivity detail = AppRun.follow(main, ToInspectTaskDetailActivity.class);
        assertEquals("IL3", detail.getIntent().getStringExtra("logId"));
    }

    /** Gives point or task {@code o} the beacon FDA50693-…, major 2711, minor 0001, to be checked by Bluetooth (method "1"). */
    private static void byBeacon(JsonObject o) {
        // These major and minor values match the 0x2711 and 0x0001 that the tests pass to
        // Beacon.advertise.
        o.addProperty("inspectMethod", "1");
        o.addProperty("bluetoothUuid", Beacon.UUID);
        o.addProperty("major", "2711");
        o.addProperty("minor", "0001");
    }

    @Test
    public void findingThePointsBeaconStartsItsTask() {
        byBeacon(point("IN002"));
        // Bluetooth is on before the screen opens, but the advertisement is sent only afterwards,
        // so the task must start from the scan result.
        BluetoothAdapter adapter = Beacon.on(home.getApplication());
        InspectionManagementActivity main = startIN002();
        Beacon.advertise(adapter, 0x2711, 0x0001, "C8:FD:19:00:10:01");
        ToInspectTaskDetailActivity detail = AppRun.follow(main, ToInspectTaskDetailActivity.class);
        assertEquals("IL3", detail.getIntent().getStringExtra("logId"));
    }

    /** A task checked by Bluetooth (method "1") can be fed back only once its beacon is found; the feedback says so ("1"). */
    @Test
    public void beaconTasksFeedbackWaitsForItsBeacon() throws Exception {
        byBeacon(task("IL1"));
        BluetoothAdapter adapter = Beacon.on(home.getApplication());
        InspectionFeedbackActivity feedback = lobbyFeedback();
        assertEquals("1", feedback.getIntent().getStringExtra("method"));
        View submit = feedback.findViewById(R.id.button_submit);
        assertTrue(!submit.isEnabled() && !feedback.findViewById(R.id.button_upload_later).isEnabled());
        Beacon.advertise(adapter, 0x2711, 0x0001, "C8:FD:19:00:10:01");
        // The advertisement has already been sent, so 2 seconds is enough for submit to become
        // enabled.
        assertTrue(AppRun.waitFor(submit::isEnabled, 2000));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(feedback.getWindow().getDecorView()).contains("滨江花园1号楼"), 10000));
        takePhoto(feedback);
        AppRun.settle(500);
        submit.performClick();
        JsonObject task = task("IL1");
        assertTrue(AppRun.waitFor(() -> "2".equals(task.get("inspectStatus").getAsString()), 15000));
        // The server entry records the method used to finish, 1, as finishMethod.
        assertEquals("1", Store.str(task, "finishMethod"));
    }

    @Test
    public void sendingAllTasksToAnExecutorAssignsThemOnTheServer() {
        InspectionManagementActivity main = open();
        // assignButton and then send_all select tasks for assignment before the executor is
        // chosen.
        AppRun.tap(main.findViewById(R.id.assignButton));
        AppRun.tap(main.findViewById(R.id.send_all));
        InspectionChooseExecutorActivity choose = AppRun.follow(main, InspectionChooseExecutorActivity.class);
        View croot = choose.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.row(croot, "李娜") != null, 10000));
        AppRun.tap(AppRun.row(croot, "李娜"));
        choose.findViewById(R.id.confirmButton).performClick();
        AppRun.back(main, choose.getIntent(), choose);
        // IL1 to IL3 must each get executorId 10002, while IL4 keeps an empty executorUserName, so
        // send_all does not assign every task in the store.
        for (String logId : new String[] {"IL1", "IL2", "IL3"}) {
            JsonObject t = task(logId);
            assertTrue(logId, AppRun.waitFor(() -> "10002".equals(Store.str(t, "executorId")), 10000));
        }
        assertEquals("", Store.str(task("IL4"), "executorUserName"));
    }

    /** A decoration task stored with two stages shows its own points, not the stages' default ones. */
    @Test
    public void aTaskOfTwoStagesShowsItsOwnPoints() {
        // The stage names are joined with +; the wait below makes sure three DecorationPhaseBean
        // rows are cached before the detail opens.
        task("IL3").addProperty("stageName", "进场阶段+施工阶段");
        assertTrue(AppRun.waitFor(() -> SQLite.select().from(DecorationPhaseBean.class).queryList().size() == 3, 10000));
        ToInspectTaskDetailActivity detail = AppRun.follow(startIN002(), ToInspectTaskDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root).contains("检查公共照明"), 10000));
        assertTrue(AppRun.texts(root).contains("检查消防设施"));
        assertTrue(!AppRun.texts(root).contains("装修许可证已张贴"));
    }
}
