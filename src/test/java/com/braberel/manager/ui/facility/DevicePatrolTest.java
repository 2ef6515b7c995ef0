package com.braberel.manager.ui.facility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.model.entity.PatrolFedBackEntity;
import com.braberel.manager.service.NewUploadService;
import com.braberel.manager.ui.mine.MineSession;
import com.braberel.manager.ui.settings.UploadListActivity;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import com.braberel.manager.ui.home.RunningAnimationClock;
import android.view.View;
import android.widget.EditText;
import com.braberel.standin.StandInServer;
import com.braberel.standin.Store;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import com.braberel.manager.R;
import com.braberel.manager.ui.patrol.PatrolFedbackActivity;
import com.braberel.manager.ui.patrol.PatrolPointDetailActivity;
import com.braberel.manager.ui.patrol.PatrolQRCodeActivity;
import com.braberel.manager.ui.patrol.PatrolTodayFragment;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.patrol.PatrolMainActivity;
import com.braberel.manager.ui.user.SignInCopyActivity;
import org.junit.Before;
import org.junit.Test;

public class DevicePatrolTest extends AppTest {

    /**
     * Server id of the task whose status, photos and remark the tests check after feedback.
     */
    private static final String PATROL_ID = "PT0001";

    private SignInCopyActivity home;
    private Intent homeIntent;

    @Before
    public void logIn() throws Exception {
        home = SignIn.login("zhangwei", "abc12345");
        // The intent the login started is kept because the upload-centre test opens the Mine
        // screens from it.
        homeIntent = shadowOf(home).getNextStartedActivity();
    }

    /** Off Wi-Fi the app asks before it downloads today's plans: the user goes on. */
    static void continueSync() {
        // Shared with the maintenance tests, whose list download waits behind the same dialog. It
        // fails if no dialog shows or it has no continue button.
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() != null, 10000));
        View b = AppRun.withText(AppRun.showingDialog().getWindow().getDecorView(), "继续");
        assertNotNull(b);
        b.performClick();
    }

    private PatrolMainActivity openToday() {
        AppRun.tile(home, "3702002");
        PatrolMainActivity main = AppRun.follow(home, PatrolMainActivity.class);
        continueSync();
        return main;
    }

    private static View today(PatrolMainActivity main) {
        // Finds today's tab among the attached fragments by type. get throws if it is not attached
        // yet, and requireView throws if it has no view.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PatrolTodayFragment).findFirst().get().requireView();
    }

    /** Today's plan, downloaded into the local cache, is started by its QR code and leads to the feedback of its device. */
    @Test
    public void todaysPlanIsStartedByItsQrCode() {
        assertTrue(toFeedback().findViewById(R.id.commit_now).isEnabled());
    }

    private PatrolFedbackActivity toFeedback() {
        PatrolMainActivity main = openToday();
        // Waits for the row of point PS0001 before pressing its start button; the scanner that
        // opens is then shown that point's code.
        View row = Facility.waitRow(today(main), "PS0001");
        AppRun.tap(row.findViewById(R.id.tv_start_patrol));
        Facility.scan(main, PatrolQRCodeActivity.class, "PS0001");
        PatrolPointDetailActivity point = AppRun.follow(main, PatrolPointDetailActivity.class);
        Facility.waitText(point, "轿厢照明");
        AppRun.tap(point.findViewById(R.id.tv_complete_patrol));
        return AppRun.follow(point, PatrolFedbackActivity.class);
    }

    /** Clicks view {@code id} of {@code a} once the fast-click guard has passed. */
    private static void click(android.app.Activity a, int id) {
        AppRun.settle(1100);
        a.findViewById(id).performClick();
        // The pause after the click lets a toast or a started screen appear before the caller
        // checks for it.
        AppRun.settle(200);
    }

    /** The server's patrol task {@code patrolId}. */
    private static JsonObject task(String patrolId) {
        // Searches every plan's patrolList in turn and returns the first task with that id, or
        // null if none carries it.
        for (JsonObject plan : StandInServer.get().store().table("facility_patrols")) {
            for (JsonElement t : plan.getAsJsonArray("patrolList")) {
                if (patrolId.equals(Store.str(t.getAsJsonObject(), "patrolID"))) return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** The feedback of today's plan with its reading and, the storage permissions granted, a photo from the camera. */
    private PatrolFedbackActivity feedbackWithPhoto() throws Exception {
        PatrolFedbackActivity feedback = toFeedback();
        ((EditText) Facility.find(feedback.findViewById(R.id.ll_panel), EditText.class)).setText("12");
        click(feedback, R.id.commit_now);
        // The first commit, without a photo, must be refused with the photo-required toast.
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        // Storage permissions are granted before the photo slot is tapped, which then starts the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(feedback, R.id.camare_img1);
        AppRun.takePhoto(feedback);
        return feedback;
    }

    /** A photo is required; taken with the camera, it is uploaded and the server stores the task as done with it. */
    @Test
    public void feedbackIsStoredWithItsPhoto() throws Exception {
        PatrolFedbackActivity feedback = feedbackWithPhoto();
        click(feedback, R.id.commit_now);
        // Status 2 is what the server holds for a finished task here, and a non-empty picUrls
        // shows the photo was uploaded with it.
        assertTrue(AppRun.waitFor(() -> "2".equals(Store.str(task(PATROL_ID), "patrolStatus")), 10000));
        assertFalse(Store.str(task(PATROL_ID), "picUrls").isEmpty());
    }

    /** The screen is recreated while the camera is in front: the photo taken still goes with the feedback. */
    @Test
    public void photoTakenWhileTheScreenWasRecreatedIsStored() throws Exception {
        PatrolFedbackActivity feedback = toFeedback();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(feedback, R.id.camare_img1);
        assertTrue(AppRun.waitFor(() -> shadowOf(feedback).peekNextStartedActivity() != null, 10000));
        Intent camera = shadowOf(feedback).getNextStartedActivity();
        // The state is saved while the camera intent is pending, and a new instance is built from
        // the same intent and that state, as after a recreation. The new instance has only that
        // state to match the photo to its slot.
        android.os.Bundle state = new android.os.Bundle();
        feedback.onSaveInstanceState(state);
        PatrolFedbackActivity again = Robolectric.buildActivity(PatrolFedbackActivity.class, feedback.getIntent()).setup(state).get();
        // The photo is written where the camera would have saved it: the external Pictures
        // directory, or a Pictures folder in internal files when there is none. Its name is the
        // last segment of the EXTRA_OUTPUT URI.
        java.io.File dir = again.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new java.io.File(again.getFilesDir(), "Pictures");
        AppRun.photo(dir, ((android.net.Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        // The result goes to the new instance, not the old one, with an empty data intent, because
        // the photo is already in the output file.
        shadowOf(again).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent());
        AppRun.settle(300);
        ((EditText) Facility.find(again.findViewById(R.id.ll_panel), EditText.class)).setText("12");
        click(again, R.id.commit_now);
        assertTrue(AppRun.waitFor(() -> "2".equals(Store.str(task(PATROL_ID), "patrolStatus")), 10000));
        assertFalse(Store.str(task(PATROL_ID), "picUrls").isEmpty());
    }

    /** How many patrol feedbacks wait locally for upload. */
    private static int queued() {
        try {
            return LMmanagerApplicaotion.dbUtils.findAll(PatrolFedBackEntity.class).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Kept for later, the feedback waits in the upload centre, whose upload sends it with its photo to the server. */
    @Test
    @Config(shadows = RunningAnimationClock.class)
    public void feedbackKeptForLaterIsUploadedFromTheUploadCentre() throws Exception {
        PatrolFedbackActivity feedback = feedbackWithPhoto();
        ((EditText) feedback.findViewById(R.id.memo_edit)).setText("运行平稳");
        click(feedback, R.id.commit_latter);
        // Keeping for later closes the screen, stores exactly one feedback locally, and leaves the
        // server's task at status 1 rather than 2.
        assertTrue(AppRun.waitFor(feedback::isFinishing, 10000));
        assertEquals(1, queued());
        assertEquals("1", Store.str(task(PATROL_ID), "patrolStatus"));

        UploadListActivity list = com.braberel.manager.ui.mine.MineSession.uploadCentre(homeIntent);
        assertTrue(AppRun.texts(list.getWindow().getDecorView()).toString(), AppRun.waitFor(() -> AppRun.texts(list.getWindow().getDecorView()).contains("运行平稳"), 10000));
        LMmanagerApplicaotion.upLoadFlag = false;
        list.findViewById(R.id.tool_right_txt).performClick();
        // The upload button only starts the service, and Robolectric does not run started services
        // by itself. The test checks the type extra is 3 and runs NewUploadService from that
        // intent.
        Intent start = shadowOf(list).getNextStartedService();
        assertEquals("3", start.getStringExtra("type"));
        Robolectric.buildService(NewUploadService.class, start).create().startCommand(0, 1);
        // After the upload the server holds the task as finished, with its photo and remark, and
        // the local queue empties.
        assertTrue(AppRun.waitFor(() -> "2".equals(Store.str(task(PATROL_ID), "patrolStatus")), 10000));
        assertFalse(Store.str(task(PATROL_ID), "picUrls").isEmpty());
        assertEquals("运行平稳", Store.str(task(PATROL_ID), "remarks"));
        assertTrue(AppRun.waitFor(() -> queued() == 0, 10000));
    }
}
