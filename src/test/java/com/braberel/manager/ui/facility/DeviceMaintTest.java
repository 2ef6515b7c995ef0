package com.braberel.manager.ui.facility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.ui.scan.ScanActivity;
import com.braberel.manager.ui.scan.Scans;
import com.braberel.standin.StandInServer;
import com.braberel.standin.Store;
import com.google.gson.JsonObject;
import me.iwf.photopicker.PhotoPickerActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.common.ScanQRCodeForResultActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.service.NewUploadService;
import com.braberel.manager.ui.maintain.DeviceMaintChooseExecutorActivity;
import com.braberel.manager.ui.maintain.bean.MaintFedBackBean;
import com.braberel.manager.ui.settings.UploadListActivity;
import com.braberel.manager.ui.maintain.MaintFedbackActivity;
import com.braberel.manager.ui.maintain.MaintMainActivity;
import com.braberel.manager.ui.maintain.MaintStartActivity;
import com.braberel.manager.ui.user.SignInCopyActivity;
import org.junit.Before;
import org.junit.Test;

public class DeviceMaintTest extends AppTest {

    private SignInCopyActivity home;
    private Intent homeIntent;

    @Before
    public void logIn() throws Exception {
        home = SignIn.login("zhangwei", "abc12345");
        homeIntent = shadowOf(home).getNextStartedActivity();
    }

    private MaintMainActivity openList() {
        return openList(home);
    }

    /** The maintenance list opened by its tile on {@code home}, its tasks downloaded. */
    static MaintMainActivity openList(SignInCopyActivity home) {
        AppRun.tile(home, "3702003");
        MaintMainActivity main = AppRun.follow(home, MaintMainActivity.class);
        DevicePatrolTest.continueSync();
        return main;
    }

    /** The listed task of device {@code name} in {@code status}. */
    static android.view.View taskRow(MaintMainActivity main, String name, String status) {
        android.view.View[] row = new android.view.View[1];
        assertTrue("no " + name + " " + status, AppRun.waitFor(() -> {
            androidx.recyclerview.widget.RecyclerView rv = Facility.list(main.getWindow().getDecorView());
            for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
                java.util.List<String> t = AppRun.texts(rv.getChildAt(i));
                if (t.contains(name) && t.contains(status)) return (row[0] = rv.getChildAt(i)) != null;
            }
            return false;
        }, 10000));
        return row[0];
    }

    /** The server's task {@code maintId}. */
    private static JsonObject task(String maintId) {
        return StandInServer.get().store().find("facility_maints", "maintID", maintId);
    }

    /** Ticks the first item of the task open on {@code start} and starts it. */
    static void begin(MaintStartActivity start) {
        Facility.waitText(start, "检查曳引机与制动器");
        AppRun.tap(AppRun.withText(start.getWindow().getDecorView(), "1、检查曳引机与制动器"));
        AppRun.tap(start.findViewById(R.id.maint_do));
        assertTrue(AppRun.waitFor(() -> "完成维保".contentEquals(((android.widget.TextView) start.findViewById(R.id.maint_do)).getText()), 10000));
        AppRun.tap(start.findViewById(R.id.maint_do));
    }

    /** The downloaded tasks are listed; MT0001 is started, then completed by its device's QR code, up to its feedback. */
    private MaintFedbackActivity toFeedback() {
        MaintMainActivity main = openList();
        Facility.waitRow(main, "1号楼客梯");
        AppRun.tap(taskRow(main, "1号楼客梯", "待维保"));
        MaintStartActivity start = AppRun.follow(main, MaintStartActivity.class);
        begin(start);
        Facility.scan(start, ScanQRCodeForResultActivity.class, "400000001");
        return AppRun.follow(start, MaintFedbackActivity.class);
    }

    /** The downloaded tasks are listed; one is started, then completed by its device's QR code, which leads to its feedback. */
    @Test
    public void taskIsStartedAndCompletedByItsQrCode() {
        org.junit.Assert.assertNotNull(toFeedback().findViewById(R.id.commit_now));
    }

    /** Through an empty slot, the picker's camera takes a photo that the picker hands back. */
    private static void addPhoto(MaintFedbackActivity feedback) throws Exception {
        AppRun.settle(1100);
        feedback.findViewById(R.id.camare_img1).performClick();
        Intent request = AppRun.started(feedback, PhotoPickerActivity.class);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, request).setup().get();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        AppRun.takePhoto(picker);
        AppRun.back(feedback, request, picker);
    }

    /** A photo is required; taken through the picker's camera it goes with the result, and the server stores the task as done with it. */
    @Test
    public void feedbackIsStoredWithItsPhoto() throws Exception {
        MaintFedbackActivity feedback = toFeedback();
        AppRun.settle(1100);
        feedback.findViewById(R.id.commit_now).performClick();
        AppRun.settle(200);
        assertEquals("请添加维保凭证照片", ShadowToast.getTextOfLatestToast());
        addPhoto(feedback);
        ((EditText) feedback.findViewById(R.id.et_remark)).setText("曳引机已润滑");
        AppRun.settle(1100);
        feedback.findViewById(R.id.commit_now).performClick();
        assertTrue(AppRun.waitFor(() -> "4".equals(Store.str(task("MT0001"), "maintStatus")), 10000));
        assertEquals("曳引机已润滑", Store.str(task("MT0001"), "remarks"));
        assertFalse(Store.str(task("MT0001"), "picUrls").isEmpty());
        assertTrue(AppRun.waitFor(feedback::isFinishing, 10000));
    }

    /** How many maintenance feedbacks wait locally for upload. */
    private static int queued() {
        try {
            return LMmanagerApplicaotion.dbUtils.findAll(MaintFedBackBean.class).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Kept for later, the feedback waits in the upload centre, whose upload sends it with its photo to the server. */
    @Test
    @org.robolectric.annotation.Config(shadows = com.braberel.manager.ui.home.RunningAnimationClock.class)
    public void feedbackKeptForLaterIsUploadedFromTheUploadCentre() throws Exception {
        MaintFedbackActivity feedback = toFeedback();
        addPhoto(feedback);
        ((EditText) feedback.findViewById(R.id.et_remark)).setText("导轨已清洁");
        AppRun.settle(1100);
        feedback.findViewById(R.id.commit_latter).performClick();
        assertTrue(AppRun.waitFor(() -> queued() == 1, 10000));
        assertEquals("2", Store.str(task("MT0001"), "maintStatus"));

        UploadListActivity list = com.braberel.manager.ui.mine.MineSession.uploadCentre(homeIntent);
        assertTrue(AppRun.texts(list.getWindow().getDecorView()).toString(),
                AppRun.waitFor(() -> AppRun.texts(list.getWindow().getDecorView()).toString().contains("导轨已清洁"), 10000));
        LMmanagerApplicaotion.upLoadFlag = false;
        list.findViewById(R.id.tool_right_txt).performClick();
        Intent start = shadowOf(list).getNextStartedService();
        assertEquals("5", start.getStringExtra("type"));
        Robolectric.buildService(NewUploadService.class, start).create().startCommand(0, 1);
        assertTrue(AppRun.waitFor(() -> "4".equals(Store.str(task("MT0001"), "maintStatus")), 10000));
        assertEquals("导轨已清洁", Store.str(task("MT0001"), "remarks"));
        assertFalse(Store.str(task("MT0001"), "picUrls").isEmpty());
        assertTrue(AppRun.waitFor(() -> queued() == 0, 10000));
    }

    /** Home's scanner shown a device's code: "去维保" opens the start of that device's open task. */
    @Test
    @org.robolectric.annotation.Config(shadows = com.braberel.manager.ui.home.RunningAnimationClock.class)
    public void scannedDeviceCodeStartsItsTask() {
        ScanActivity scan = scanFromHome("400000001");
        AppRun.pick(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), "去维保");
        // The tasks are downloaded first unless an earlier run in this process already did it today.
        AppRun.waitFor(() -> AppRun.showingDialog() != null || shadowOf(scan).peekNextStartedActivity() != null, 10000);
        if (shadowOf(scan).peekNextStartedActivity() == null) DevicePatrolTest.continueSync();
        MaintStartActivity start = AppRun.follow(scan, MaintStartActivity.class);
        Facility.waitText(start, "检查曳引机与制动器");
        assertEquals("MT0001", ((com.braberel.manager.ui.maintain.bean.MaintBean) start.getIntent().getSerializableExtra("maintBean")).getMaintID());
    }

    /** In assign mode the selected open task is given to the executor chosen, which the server stores. */
    @Test
    public void selectedTaskIsAssignedToTheChosenExecutor() {
        MaintMainActivity main = openList();
        android.view.View row = taskRow(main, "1号楼客梯", "待维保");
        android.widget.TextView assign = main.findViewById(R.id.assignButton);
        AppRun.settle(1100);
        assign.performClick();
        AppRun.settle(200);
        assertFalse(assign.isEnabled());
        row.performClick();
        assertTrue(assign.isEnabled());
        AppRun.settle(1100);
        assign.performClick();
        DeviceMaintChooseExecutorActivity choose = AppRun.follow(main, DeviceMaintChooseExecutorActivity.class);
        Facility.waitRow(choose, "王强").performClick();
        AppRun.settle(1100);
        choose.findViewById(R.id.confirmButton).performClick();
        AppRun.back(main, choose.getIntent(), choose);
        assertTrue(AppRun.waitFor(() -> "10003".equals(Store.str(task("MT0001"), "executorId")), 10000));
        assertEquals("王强", Store.str(task("MT0001"), "executorUserName"));
    }

    /** Home's scanner shown the code {@code text}, with the user's modules stored. */
    static ScanActivity scanFromHome(String text) {
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class, SignIn.as("zhangwei", "abc12345")).setup().get();
        assertTrue(AppRun.waitFor(() -> LMManagerSharePref.getModelCodes().contains("3702003"), 10000));
        AppRun.tile(h, "1000000");
        ScanActivity scan = Scans.open(h);
        Scans.show(scan, text);
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10000));
        return scan;
    }
}
