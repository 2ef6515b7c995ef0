package com.braberel.manager.ui.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import com.braberel.manager.core.offline.OfflineDataExtraInfo;
import com.braberel.manager.ui.inspection.bean.InspectionDeviceBean;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import org.junit.After;
import org.junit.Before;
import com.braberel.manager.ui.panel.MeterReadingTest;
import org.junit.Test;

public class InspectionTest extends AppTest {

    private SignInCopyActivity home;

    @Before
    public void logIn() {
        // The app's DBFlow database outlives a test: start from no cached tasks, as on a fresh install.
        SQLite.delete(InspectionItemBean.class).execute();
        SQLite.delete(InspectionDeviceBean.class).execute();
        SQLite.delete(OfflineDataExtraInfo.class).execute();
        home = SignIn.login("zhangwei", "abc12345");
        shadowOf(home).getNextStartedActivity();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AMapLocationClient.setStandInLocation(AMapLocation.of(30.2, 120.2, "滨江花园1号楼"));
    }

    @After
    public void forgetLocation() {
        AMapLocationClient.setStandInLocation(null);
    }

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
        a.findViewById(R.id.img1).performClick();
        assertTrue(AppRun.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
        Intent camera = shadowOf(a).getNextStartedActivity();
        File f = new File(a.getCacheDir(), "inspect.jpg");
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getAbsolutePath());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putStringArrayListExtra("keyOfEasyPhotosResultPaths", paths));
    }

    @Test
    public void feedbackWithAPhotoIsStoredOnTheServer() throws Exception {
        ChooseInspectionTaskActivity tasks = tasksOf(open(), "IN001");
        View troot = tasks.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.row(troot, "1号楼大堂") != null, 10000));
        AppRun.tap(AppRun.row(troot, "1号楼大堂"));
        ToInspectTaskDetailActivity detail = AppRun.follow(tasks, ToInspectTaskDetailActivity.class);
        AppRun.settle(300);
        detail.findViewById(R.id.button_complete_inspection).performClick();
        InspectionFeedbackActivity feedback = AppRun.follow(detail, InspectionFeedbackActivity.class);
        View froot = feedback.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(froot).contains("滨江花园1号楼"), 10000));
        takePhoto(feedback);
        AppRun.settle(500);
        feedback.findViewById(R.id.button_submit).performClick();
        JsonObject task = task("IL1");
        assertTrue(AppRun.waitFor(() -> "2".equals(task.get("inspectStatus").getAsString()), 15000));
        assertEquals(1, task.getAsJsonArray("imgUrls").size());
        assertEquals("滨江花园1号楼", task.get("finishAddress").getAsString());
    }
}
