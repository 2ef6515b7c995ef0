package com.braberel.manager.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.panel.newui.PanelMainNewActivity;
import com.braberel.manager.ui.user.SignInCopyActivity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.view.inputmethod.EditorInfo;
import androidx.viewpager.widget.ViewPager;
import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.model.bean.PanelFedBackBean;
import com.braberel.manager.service.NewUploadService;
import com.braberel.manager.ui.panel.newui.PanelFedBackNewActivity;
import com.braberel.manager.ui.settings.UploadListActivity;
import com.braberel.standin.StandInServer;
import com.braberel.standin.Store;
import com.google.gson.JsonObject;
import org.robolectric.Robolectric;
import com.braberel.manager.core.offline.OfflineDataExtraInfo;
import com.braberel.manager.model.bean.PanelBean;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.braberel.manager.core.util.SpecificPermissionManager;
import org.robolectric.shadows.ShadowToast;
import com.braberel.manager.uitls.CustomToast;
import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.belvabex.flashlightcompat.RequestCameraPermissionActivity;
import com.braberel.manager.ui.panel.newui.adapter.PanelMainNewAdapter;
import com.braberel.manager.ui.panel.newui.fragment.ReadPanelListNewFragment;
import com.braberel.manager.view.conditionInputView.ConditionInputView;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;
import java.util.concurrent.CountDownLatch;
import org.junit.Before;
import org.junit.Test;

public class MeterReadingTest extends AppTest {

    /**
     * Home screen from sign-in; every call to open() starts from it.
     */
    private SignInCopyActivity home;

    @Before
    public void logIn() {
        // The app's DBFlow database outlives a test: start from no cached meters, as on a fresh install.
        SQLite.delete(PanelBean.class).execute();
        // Both the cached meters and their extra info are deleted. Otherwise the list could be
        // served from an earlier test's cache rather than downloaded from the server.
        SQLite.delete(OfflineDataExtraInfo.class).execute();
        home = SignIn.home("zhangwei", "abc12345");
    }

    /**
     * Opens the tile, accepts the sync dialog and waits up to 10 s for the expected location text.
     * If the text never shows, the assertion message holds a dump of the whole view tree.
     */
    private PanelMainNewActivity open() {
        AppRun.tile(home, "3702004");
        PanelMainNewActivity main = AppRun.follow(home, PanelMainNewActivity.class);
        // The dialog must be confirmed before the download runs, so it comes before the wait for
        // the list text.
        continueSync();
        View root = main.getWindow().getDecorView();
        boolean ok = AppRun.waitFor(() -> AppRun.texts(root).toString().contains("1号楼地下室配电间"), 10000);
        // The dump is built every time because it serves as the assertion's message.
        StringBuilder sb = new StringBuilder();
        AppRun.dump(root, "", sb);
        assertTrue(sb.toString(), ok);
        return main;
    }

    @Test
    public void toReadListShowsTheServerMeters() {
        PanelMainNewActivity main = open();
        assertNotNull(AppRun.row(main.getWindow().getDecorView(), "SN-2001"));
    }

    /** The list reloads from the cache when the download reports success, also while other database work is still queued. */
    @Test
    public void downloadedMetersAreStoredWhenTheListReloads() throws Exception {
        // The latch keeps one queued DBFlow transaction blocked for the whole open() call. The
        // list's reload therefore has to succeed while other database work is still waiting in the
        // queue.
        CountDownLatch busy = new CountDownLatch(1);
        Transaction.enqueue(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        });
        // countDown in finally releases the blocking transaction even if the assertion fails, so
        // it cannot stay stuck for later tests.
        try {
            assertNotNull(AppRun.row(open().getWindow().getDecorView(), "SN-2001"));
        } finally {
            busy.countDown();
        }
    }

    /** Taps the to-read row of {@code serial} and types {@code reading} on the feedback screen. */
    private PanelFedBackNewActivity enter(PanelMainNewActivity main, String serial, String reading) {
        // If no row for serial is shown, row() returns null and the click throws.
        AppRun.row(main.getWindow().getDecorView(), serial).performClick();
        PanelFedBackNewActivity feedback = AppRun.follow(main, PanelFedBackNewActivity.class);
        ((EditText) feedback.findViewById(R.id.et_panel_readout)).setText(reading);
        return feedback;
    }

    /** Taps {@code button}; where the app asks first (an abnormal usage) the user confirms. */
    private static void submit(PanelFedBackNewActivity feedback, String button, boolean asked) {
        // Finds the button by its label. When asked is true, the confirm dialog is awaited and its
        // "确定" button pressed; when false, no dialog is looked for.
        AppRun.withText(feedback.getWindow().getDecorView(), button).performClick();
        if (asked) {
            assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() != null, 10000));
            AppRun.withText(AppRun.showingDialog().getWindow().getDecorView(), "确定").performClick();
        }
    }

    private static JsonObject meter(String id) {
        // The store object is looked up afresh on each call, so it holds the values as they stand
        // at that moment.
        return StandInServer.get().store().find("meters", "meterID", id);
    }

    @Test
    public void submittedReadingIsStoredAndShowsInTheReadList() {
        PanelMainNewActivity main = open();
        PanelFedBackNewActivity feedback = enter(main, "SN-2001", "1270.5");
        // Reporting the keyboard as closed is what makes the screen show the usage. Here "20" must
        // appear before submitting, the same value later expected in curExpent.
        feedback.onKeyboardChange(false, 0);
        assertTrue(AppRun.texts(feedback.getWindow().getDecorView()).contains("20"));
        submit(feedback, "立即提交", false);
        assertTrue(AppRun.waitFor(feedback::isFinishing, 10000));
        // After an immediate submit, the server holds the typed reading, meterStatus "3" and usage
        // "20".
        assertEquals("1270.5", Store.str(meter("M001"), "curReadout"));
        assertEquals("3", Store.str(meter("M001"), "meterStatus"));
        assertEquals("20", Store.str(meter("M001"), "curExpent"));

        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        ((EditText) main.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The read list is the pager's second page. The search action reloads it, and the
        // submitted meter's row must then appear there.
        View root = main.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.row(root, "SN-2001") != null, 10000));
    }

    @Test
    public void readingPastedWithLeadingZerosKeepsItsValue() {
        PanelMainNewActivity main = open();
        PanelFedBackNewActivity feedback = enter(main, "SN-2001", "");
        EditText readout = feedback.findViewById(R.id.et_panel_readout);
        ((ClipboardManager) feedback.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, "0001270.5"));
        // The paste goes through the field's context-menu path. Pasting "0001270.5" must leave
        // "1270.5", with the leading zeros dropped and the value unchanged.
        readout.onTextContextMenuItem(android.R.id.paste);
        assertEquals("1270.5", readout.getText().toString());
    }

    @Test
    public void readingKeptForLaterIsUploadedFromTheUploadCentre() throws Exception {
        PanelMainNewActivity main = open();
        PanelFedBackNewActivity feedback = enter(main, "SN-2002", "350");
        // Submitting later keeps exactly one PanelFedBackBean row locally, while the server's
        // meterStatus stays "1".
        submit(feedback, "稍后提交", false);
        assertTrue(AppRun.waitFor(feedback::isFinishing, 10000));
        assertEquals(1, LMmanagerApplicaotion.dbUtils.findAll(PanelFedBackBean.class).size());
        assertEquals("1", Store.str(meter("M002"), "meterStatus"));

        // The upload centre is built directly; page 3 of its pager is opened before the upload-all
        // button is tapped.
        UploadListActivity list = Robolectric.buildActivity(UploadListActivity.class).setup().get();
        ((ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(3);
        // The flag is cleared before the tap. After the upload, the test waits for it to read
        // false again before checking that the local table is empty.
        LMmanagerApplicaotion.upLoadFlag = false;
        AppRun.withText(list.getWindow().getDecorView(), "全部上传").performClick();
        // The tap only records a start of NewUploadService with type "4". The test then builds the
        // service from that very intent and runs startCommand itself.
        Intent start = shadowOf(list).getNextStartedService();
        assertEquals(NewUploadService.class.getName(), start.getComponent().getClassName());
        assertEquals("4", start.getStringExtra("type"));
        Robolectric.buildService(NewUploadService.class, start).create().startCommand(0, 1);
        // The upload must store reading "350", meterStatus "3" and usage "22" on the server.
        assertTrue(AppRun.waitFor(() -> "3".equals(Store.str(meter("M002"), "meterStatus")), 10000));
        assertEquals("350", Store.str(meter("M002"), "curReadout"));
        assertEquals("22", Store.str(meter("M002"), "curExpent"));
        AppRun.waitFor(() -> !LMmanagerApplicaotion.upLoadFlag, 10000);
        assertTrue(LMmanagerApplicaotion.dbUtils.findAll(PanelFedBackBean.class).isEmpty());
    }

    @Test
    public void serverRefusesAChangeOnceTheReadingIsLocked() {
        // The update permission is granted locally first. The refusal checked below must therefore
        // come from the server side, through M003's canUpdate being "0".
        JsonObject update = new JsonObject();
        update.addProperty("update", "1");
        SpecificPermissionManager.INSTANCE.updateMeterReadingPermissions(update);
        PanelMainNewActivity main = open();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        View root = main.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.row(root, "SN-2003") != null, 10000));
        // The lock is set only after the read list has loaded, so it reaches the app only through
        // the server.
        meter("M003").addProperty("canUpdate", "0");
        AppRun.row(root, "SN-2003").performClick();
        PanelDetailActivity detail = AppRun.follow(main, PanelDetailActivity.class);
        // The sync's toast "本地数据更新完毕" holds back further toasts for 3 s: the user taps after it.
        assertTrue(AppRun.waitFor(() -> CustomToast.canToast, 10000));
        AppRun.withText(detail.getWindow().getDecorView(), "修改读数").performClick();
        // The refusal toast must show, and the detail screen must not start any activity.
        assertTrue(AppRun.waitFor(() -> "该读数已不能修改".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void readingChangedFromTheSearchRefreshesTheReadList() {
        JsonObject update = new JsonObject();
        update.addProperty("update", "1");
        SpecificPermissionManager.INSTANCE.updateMeterReadingPermissions(update);
        PanelMainNewActivity main = open();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The read-list fragment is taken from the main screen's fragments; if none is found,
        // readList stays null and the next line throws.
        ReadPanelListNewFragment readList = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReadPanelListNewFragment) readList = (ReadPanelListNewFragment) f;
        }
        RecyclerView rows = readList.requireView().findViewById(R.id.recyclerView);
        // Waits until the first row is SN-2003, then checks that its reading is still "1002"
        // before the change.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0
                && ((PanelMainNewAdapter) rows.getAdapter()).getData().get(0).getSerialNum().equals("SN-2003"), 10000));
        assertEquals("1002", ((PanelMainNewAdapter) rows.getAdapter()).getData().get(0).getCurReadout());

        // Nothing on the new screen calls goSearch (it searches inline): the fragment's own entry is used.
        readList.goSearch();
        // From here on, each started intent is turned into its activity by hand through
        // Robolectric.buildActivity.
        Intent searchRequest = AppRun.started(main, PanelSearchActivity.class);
        PanelSearchActivity search = Robolectric.buildActivity(PanelSearchActivity.class, searchRequest).setup().get();
        ConditionInputView input = search.findViewById(R.id.conditionInputView);
        EditText keyword = input.findViewById(R.id.input_keyword);
        keyword.setText("2号楼");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEND);
        View found = search.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.row(found, "SN-2003") != null, 10000));
        AppRun.row(found, "SN-2003").performClick();

        Intent detailRequest = AppRun.started(search, PanelDetailActivity.class);
        PanelDetailActivity detail = Robolectric.buildActivity(PanelDetailActivity.class, detailRequest).setup().get();
        AppRun.withText(detail.getWindow().getDecorView(), "修改读数").performClick();
        // The change button opens PanelFedBackActivity, not the PanelFedBackNewActivity used from
        // the to-read list.
        Intent changeRequest = AppRun.started(detail, PanelFedBackActivity.class);
        PanelFedBackActivity change = Robolectric.buildActivity(PanelFedBackActivity.class, changeRequest).setup().get();
        ((EditText) change.findViewById(R.id.et_panel_readout)).setText("1010");
        // As on the new feedback screen, the usage is worked out once the keyboard reports closed,
        // before submitting.
        change.onKeyboardChange(false, 0);
        AppRun.withText(change.getWindow().getDecorView(), "立即提交").performClick();
        // Screens are handed back through AppRun.back in reverse order of opening: change to
        // detail, detail to search, then search to main.
        AppRun.back(detail, changeRequest, change);
        assertEquals("1010", Store.str(meter("M003"), "curReadout"));
        detail.onBackPressed();
        AppRun.back(search, detailRequest, detail);
        input.findViewById(R.id.tv_cancel).performClick();
        AppRun.back(main, searchRequest, search);
        // Back on the main screen, the read list must refresh its first row to the new reading
        // "1010".
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0
                && "1010".equals(((PanelMainNewAdapter) rows.getAdapter()).getData().get(0).getCurReadout()), 10000));
    }

    @Test
    public void flashlightTurnsOnOnceTheCameraIsAllowed() {
        PanelMainNewActivity main = open();
        CameraManager cameras = main.getSystemService(CameraManager.class);
        // A camera with id "0" is registered on the shadow camera manager; the torch state checked
        // at the end is read from it.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        main.findViewById(R.id.button_flashlight).performClick();
        RequestCameraPermissionActivity ask = AppRun.follow(main, RequestCameraPermissionActivity.class);
        // Camera must be the first permission requested. The grant is then delivered with that
        // request's code, after which the permission screen must finish and the torch be on.
        assertEquals(Manifest.permission.CAMERA, shadowOf(ask).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(ask.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(AppRun.waitFor(ask::isFinishing, 10000));
        assertTrue(shadowOf(cameras).getTorchMode("0"));
    }

    /** Off Wi-Fi the app asks before it downloads the offline data: the user goes on. */
    public static void continueSync() {
        // Public so other tests can accept the same dialog. It waits up to 10 s for the dialog and
        // fails if the "继续" button is missing.
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() != null, 10000));
        View b = AppRun.withText(AppRun.showingDialog().getWindow().getDecorView(), "继续");
        assertTrue(b != null);
        b.performClick();
    }
}
