package com.braberel.manager.ui.devicewarning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.braberel.standin.StandInServer;
import com.braberel.standin.Store;
import com.google.gson.JsonObject;
import org.robolectric.shadows.ShadowToast;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.devicewarning.newui.DeviceWarningActivity;
import com.braberel.manager.ui.home.RunningAnimationClock;
import com.braberel.manager.ui.report.newui.AddNewReportNewUIActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.home.HomeActivity;
import in.srain.cube.views.ptr.PtrFrameLayout;
import org.robolectric.Robolectric;
import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(shadows = RunningAnimationClock.class)
public class DeviceWarningTest extends AppTest {

    /**
     * Signs in and opens the list from the resulting home, for tests that need no control over the
     * home screen.
     */
    private DeviceWarningActivity openList() {
        Activity home = SignIn.home("zhangwei", "abc12345");
        return openList(home);
    }

    /**
     * Tile 3702015 on the home screen opens the warning list. follow returns the started list
     * screen as a live activity.
     */
    private DeviceWarningActivity openList(Activity home) {
        AppRun.allowPhotos();
        AppRun.tile(home, "3702015");
        return AppRun.follow(home, DeviceWarningActivity.class);
    }

    @Test
    public void tileListsTheCommunityWarningsAndARowOpensItsDetail() {
        DeviceWarningActivity a = openList();
        // The rows sit in a RecyclerView inside the viewpager, so the search starts from the pager
        // to pick the shown tab's list.
        RecyclerView rows = a.findViewById(R.id.viewpager).findViewById(R.id.recyclerView);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rows).contains("1号楼1号电梯"), 10000));
        assertTrue(AppRun.texts(rows).contains("内容：烟感探测器离线"));
        // The elevator row must be among the shown texts. The tap below uses the first child,
        // which opens a detail whichever warning it shows.
        int at = AppRun.texts(rows).indexOf("1号楼1号电梯");
        assertTrue(at >= 0);
        View first = rows.getChildAt(0);
        AppRun.tap(first);
        // Only the started component is checked here; the detail's content is covered by the next
        // test.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DeviceWarningDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    private DeviceWarningDetailActivity openDetail(String deviceName) {
        return openDetail(openList(), deviceName);
    }

    private DeviceWarningDetailActivity openDetail(DeviceWarningActivity a, String deviceName) {
        RecyclerView rows = a.findViewById(R.id.viewpager).findViewById(R.id.recyclerView);
        // Waits for the list to load before looking up the row by its device name text.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rows).contains(deviceName), 10000));
        AppRun.tap(AppRun.row(rows, deviceName));
        return AppRun.follow(a, DeviceWarningDetailActivity.class);
    }

    @Test
    public void detailShowsTheWarningFromTheServer() {
        DeviceWarningDetailActivity d = openDetail("1号楼1号电梯");
        TextView name = d.findViewById(R.id.deviceNameView);
        assertTrue(AppRun.waitFor(() -> "1号楼1号电梯".equals(name.getText().toString()), 10000));
        assertEquals("DT-0101", ((TextView) d.findViewById(R.id.deviceNumberView)).getText().toString());
        // A warning not yet dealt with shows its deal button.
        assertEquals(View.VISIBLE, d.findViewById(R.id.dealButton).getVisibility());
    }

    /**
     * Reads the live row from the store, so changes made through it affect what the server returns
     * next.
     */
    private static JsonObject warning(String id) {
        return StandInServer.get().store().find("device_warnings", "warningInfoId", id);
    }

    /** The picker answers with one photo file, as the gallery does. */
    private static void pickPhoto(Activity a) throws Exception {
        // Waits until the screen has launched the picker, then answers that exact Intent with a
        // photo file in the screen's cache directory.
        assertTrue(AppRun.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
        Intent picker = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, AppRun.pickedPhoto(a.getCacheDir(), "deal.jpg"));
    }

    @Test
    public void dealWithNoteAndPhotoIsStoredAndTheDetailShowsItDealt() throws Exception {
        DeviceWarningDetailActivity d = openDetail("1号楼1号电梯");
        View deal = d.findViewById(R.id.dealButton);
        assertTrue(AppRun.waitFor(deal::isShown, 10000));
        AppRun.tap(deal);
        // Keeps the deal screen's launch Intent so its result can later be handed back to the
        // detail as the matching request.
        Intent started = shadowOf(d).peekNextStartedActivity();
        DeviceWarningDealActivity a = AppRun.follow(d, DeviceWarningDealActivity.class);
        AppRun.tap(a.findViewById(R.id.submitButton));
        // Submitting with no note shows the confirm hint and leaves dealStatus at "1", so nothing
        // is stored.
        assertEquals(a.getString(R.string.device_warning_confirm_edit_hint), ShadowToast.getTextOfLatestToast());
        assertEquals("1", Store.str(warning("DW1001"), "dealStatus"));

        ((EditText) a.findViewById(R.id.editText)).setText("已现场解救，电梯恢复运行");
        AppRun.tap(a.findViewById(R.id.img1));
        pickPhoto(a);
        AppRun.tap(a.findViewById(R.id.submitButton));
        assertTrue(AppRun.waitFor(a::isFinishing, 10000));
        JsonObject w = warning("DW1001");
        assertEquals("2", Store.str(w, "dealStatus"));
        assertEquals("已现场解救，电梯恢复运行", Store.str(w, "sureContent"));
        // One picked photo gives one stored image URL, and dealStatus moves to "2" with the note
        // as sureContent.
        assertEquals(1, w.getAsJsonArray("imageUrls").size());

        // Delivers the deal screen's own result code and data to the detail, which then shows the
        // warning as dealt with.
        shadowOf(d).receiveResult(started, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        TextView status = d.findViewById(R.id.dealStatusView);
        assertTrue(AppRun.waitFor(() -> "已直接处理".equals(status.getText().toString()), 10000));
        assertEquals("已现场解救，电梯恢复运行", ((TextView) d.findViewById(R.id.handleResultRemarkView)).getText().toString());
        // Once dealt with, the detail shows status 已直接处理 and the note, and hides the deal button.
        assertEquals(View.GONE, deal.getVisibility());
    }

    @Test
    public void aWarningDealtMeanwhileIsRefusedAndTheDealScreenStays() {
        DeviceWarningDetailActivity d = openDetail("地下车库烟感");
        View deal = d.findViewById(R.id.dealButton);
        assertTrue(AppRun.waitFor(deal::isShown, 10000));
        AppRun.tap(deal);
        DeviceWarningDealActivity a = AppRun.follow(d, DeviceWarningDealActivity.class);
        // Marks the warning dealt with directly in the store after the deal screen has opened,
        // standing in for a change made by someone else meanwhile.
        warning("DW1002").addProperty("dealStatus", "2");
        ((EditText) a.findViewById(R.id.editText)).setText("已更换烟感");
        AppRun.tap(a.findViewById(R.id.submitButton));
        assertTrue(AppRun.waitFor(() -> "该告警已处理".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The refused submit keeps the screen open and leaves sureContent empty, so the note is
        // not written over the other deal.
        assertTrue(!a.isFinishing());
        assertEquals("", Store.str(warning("DW1002"), "sureContent"));
    }

    /** The warning's report button files a work order under the warning types, carrying its device. */
    @Test
    public void reportFromAWarningCarriesItsDeviceAndIsStored() {
        // Builds home directly and waits for its refresh to end and the service center name to be
        // saved; the report button needs both, as the last test shows.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignIn.as("zhangwei", "abc12345")).setup().get();
        PtrFrameLayout pull = home.findViewById(R.id.ptr_layout);
        assertTrue(AppRun.waitFor(() -> !pull.isRefreshing() && !LMManagerSharePref.getServiceCenterName(home).isEmpty(), 10000));
        DeviceWarningDetailActivity d = openDetail(openList(home), "1号楼1号电梯");
        View report = d.findViewById(R.id.addNewReportButton);
        assertTrue(AppRun.waitFor(report::isShown, 10000));
        AppRun.tap(report);
        AddNewReportNewUIActivity r = AppRun.follow(d, AddNewReportNewUIActivity.class);
        TextView type = r.findViewById(R.id.order_type);
        assertTrue(AppRun.waitFor(() -> "维修维护".contentEquals(type.getText()), 10000));
        // A report started from a warning opens with type 维修维护 and shows the device block.
        assertEquals(View.VISIBLE, r.findViewById(R.id.device_info_layout).getVisibility());
        ((EditText) r.findViewById(R.id.et_owner_address)).setText("1号楼大堂");
        ((EditText) r.findViewById(R.id.edit_text)).setText("轿厢困人，需维保单位到场");
        r.findViewById(R.id.button_submit).performClick();
        assertTrue(AppRun.waitFor(r::isFinishing, 10000));
        // The order is found by the warning's id and records the device D101 and type code RT6.
        JsonObject o = StandInServer.get().store().find("orders", "warningInfoId", "DW1001");
        assertEquals("deviceWarning", Store.str(o, "reportType"));
        assertEquals("D101", Store.str(o, "deviceId"));
        assertEquals("RT6", Store.str(o, "orderTypeCode"));
        // The remark joins device name, device number, the typed location and the typed text with
        // ";", each field after its label and a colon.
        assertEquals("设备名称:1号楼1号电梯;设备编号:DT-0101;安装位置:1号楼大堂;轿厢困人，需维保单位到场",
                Store.str(o, "orderRemark"));
    }

    /** Before the workbench has loaded the warning report types and the service center, the button refuses. */
    @Test
    public void reportButtonRefusesWithoutTheWorkbenchsServiceCenter() {
        // Here home is left to the helper, so the service center has not been loaded when the
        // report button is tapped.
        DeviceWarningDetailActivity d = openDetail("1号楼1号电梯");
        View report = d.findViewById(R.id.addNewReportButton);
        assertTrue(AppRun.waitFor(report::isShown, 10000));
        AppRun.tap(report);
        assertTrue(AppRun.waitFor(() -> d.getString(R.string.device_warning_cant_add_report_hint)
                .equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The refusal is shown as a toast and no activity is started.
        assertEquals(null, shadowOf(d).getNextStartedActivity());
    }
}
