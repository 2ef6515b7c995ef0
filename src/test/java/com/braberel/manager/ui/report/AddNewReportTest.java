/*
 * Tests, each starting from a workbench signed in as zhangwei, drive the new-report screen that
 * tile "1000001" opens and check what ends up in StandInServer's "orders" table and on screen.
 * They cover an immediate submission that later shows in the report list and its detail page, and
 * a region permission entry that sends the tile to a web page. They also cover refusal of a report
 * missing its remark or address, a report queued in the local database and sent later by
 * NewUploadService, and photo deletions in the image pager. Server state is read through stored,
 * and the local queue through LMmanagerApplicaotion.dbUtils.
 */
package com.braberel.manager.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.jeesoft.widget.pickerview.LoopView;
import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.service.NewUploadService;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.blueberry.SSWebView;
import com.braberel.manager.ui.order.OrderDetailActivity;
import com.braberel.manager.ui.report.bean.ToUploadReportBean;
import com.braberel.manager.ui.report.newui.AddNewReportNewUIActivity;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import com.braberel.standin.Store;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Objects;
import me.iwf.photopicker.PhotoPickerActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Filing a report from the workbench's "新增报事", now or queued for later. */
public class AddNewReportTest extends AppTest {

    /**
     * The signed-in workbench that every tile tap and follow starts from; reassigned before each
     * test.
     */
    private SignInCopyActivity home;

    @Before
    public void logIn() {
        // JUnit runs this before every test, so each test begins signed in with a fresh home
        // activity.
        home = SignIn.home("zhangwei", "abc12345");
    }

    /** The new-report screen as the workbench's custom tile opens it, once its types have arrived. */
    private AddNewReportNewUIActivity openNewReport() {
        // Taps the tile, takes the screen it started, then waits for order_type to show text so
        // callers can read or change the type straight away.
        AppRun.tile(home, "1000001");
        AddNewReportNewUIActivity a = AppRun.follow(home, AddNewReportNewUIActivity.class);
        TextView type = a.findViewById(R.id.order_type);
        assertTrue("no report type shown", AppRun.waitFor(() -> type.getText().length() > 0, 10000));
        return a;
    }

    /**
     * Returns the first order whose orderRemark equals remark, or null when none does. The stream
     * runs while holding the table list's monitor, so it cannot interleave with other code that
     * synchronizes on that same list.
     */
    private static JsonObject stored(String remark) {
        synchronized (StandInServer.get().store().table("orders")) {
            return StandInServer.get().store().table("orders").stream()
                    .filter(o -> Objects.equals(remark, Store.str(o, "orderRemark"))).findFirst().orElse(null);
        }
    }

    /** A click, then a moment for the click guard to open again. */
    private static void click(View v) {
        v.performClick();
        AppRun.settle(100);
    }

    @Test
    public void newReportIsStoredOnTheServerAndShowsInTheList() throws Exception {
        AddNewReportNewUIActivity a = openNewReport();
        TextView type = a.findViewById(R.id.order_type);
        // The default type shown before any choice; the queued-report test expects this untouched
        // default to be stored as RT4.
        assertEquals("其他报事", type.getText().toString());

        // Opens the type picker dialog; the wheel entry is found by its name rather than a fixed
        // position, so a reordered type list still passes.
        click(a.findViewById(R.id.order_type_layout));
        Dialog picker = AppRun.showingDialog();
        assertNotNull(picker);
        LoopView wheel = picker.findViewById(R.id.j_options1);
        List<String> names = java.util.Arrays.asList(wheel.getDisplayedValues());
        assertTrue(names.contains("安全隐患"));
        wheel.setCurrentItem(names.indexOf("安全隐患"));
        // The positive button is what commits the wheel's current item to the order_type text.
        click(picker.findViewById(R.id.positive));
        assertEquals("安全隐患", type.getText().toString());

        click(a.findViewById(R.id.deal_time_layout));
        // The time screen is only requested, not run, so the test builds it from the captured
        // intent and later hands its result back by hand.
        Intent timeRequest = AppRun.started(a, ProcessingTimeActivity.class);
        ProcessingTimeActivity times = Robolectric.buildActivity(ProcessingTimeActivity.class, timeRequest).setup().get();
        RecyclerView rows = times.findViewById(R.id.recycler_view);
        // More than two rows must exist because the row at index 2 is the one tapped.
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() > 2, 10000));
        // Worked case: the third row is expected to show as "8小时" and to be stored as timeType
        // "3".
        rows.getChildAt(2).performClick();
        assertTrue(AppRun.waitFor(times::isFinishing, 10000));
        // Forwards the result code and intent the time screen set when finishing, as the system
        // would on return.
        shadowOf(a).receiveResult(timeRequest, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
        assertEquals("8小时", ((TextView) a.findViewById(R.id.deal_time)).getText().toString());

        ((EditText) a.findViewById(R.id.et_owner_address)).setText("3幢2单元门厅");
        ((EditText) a.findViewById(R.id.edit_text)).setText("门厅玻璃破裂");
        // image1 opens the photo picker; returning one picked photo should reveal image2 as the
        // next place to add.
        click(a.findViewById(R.id.image1));
        Intent pick = AppRun.started(a, PhotoPickerActivity.class);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, AppRun.pickedPhoto(a.getCacheDir(), "report_photo.jpg"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.image2).getVisibility());

        click(a.findViewById(R.id.button_submit));
        // A successful submit closes the screen and toasts "提交成功".
        assertTrue(AppRun.waitFor(a::isFinishing, 10000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = stored("门厅玻璃破裂");
        assertNotNull(order);
        // The "安全隐患" picked above is expected as orderTypeCode RT3 with subCode "3".
        assertEquals("RT3", Store.str(order, "orderTypeCode"));
        assertEquals("3", Store.str(order, "subCode"));
        assertEquals("3", Store.str(order, "timeType"));
        assertEquals("3幢2单元门厅", Store.str(order, "userAddress"));
        assertEquals("10001", Store.str(order, "userId"));
        // One photo was picked, so exactly one entry is expected in serviceImages.
        assertEquals(1, order.getAsJsonArray("serviceImages").size());

        AppRun.tile(home, "3702010");
        ReportManagementActivity list = AppRun.follow(home, ReportManagementActivity.class);
        View rv = list.findViewById(R.id.recycler_view);
        // List rows prefix the remark with "工单描述： ", so the match includes that prefix.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rv).contains("工单描述： 门厅玻璃破裂"), 10000));
        AppRun.tap(AppRun.row(rv, "门厅玻璃破裂"));
        OrderDetailActivity detail = AppRun.follow(list, OrderDetailActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail.getWindow().getDecorView()).contains("门厅玻璃破裂"), 10000));
    }

    @Test
    public void aRegionWithAWebReportPageOpensOnlyThatPage() {
        // Rows are added straight to the store's permission list before the tile is tapped. The
        // entry with perType 1, skipType 2 and a url is expected to send the tile to SSWebView,
        // and the other entry must not start a second screen.
        List<JsonObject> regions = StandInServer.get().store().table("workorder_region_permissions");
        JsonObject other = new JsonObject();
        other.addProperty("perType", 2);
        other.addProperty("skipType", 1);
        regions.add(other);
        JsonObject web = new JsonObject();
        web.addProperty("perType", 1);
        web.addProperty("skipType", 2);
        web.addProperty("url", StandInServer.get().baseUrl() + "h5/report/add");
        regions.add(web);
        AppRun.tile(home, "1000001");
        Intent page = AppRun.started(home, SSWebView.class);
        assertEquals(StandInServer.get().baseUrl() + "h5/report/add", page.getStringExtra("h5Url"));
        // After a short settle, nothing further may have been started from home.
        AppRun.settle(300);
        assertNull("a second screen opened", shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void reportWithoutTextOrAddressIsRefused() throws Exception {
        AddNewReportNewUIActivity a = openNewReport();
        click(a.findViewById(R.id.button_submit));
        // With both fields empty, the remark check is the one whose toast is expected.
        assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_text)).setText("楼道灯不亮");
        // Now the remark is filled but the address is not, so the upload-later path must refuse
        // too.
        click(a.findViewById(R.id.button_upload_later));
        assertFalse("an internal report needs its address", a.isFinishing());
        List<ToUploadReportBean> queued = LMmanagerApplicaotion.dbUtils.findAll(ToUploadReportBean.class);
        // findAll is accepted as returning either null or an empty list for an empty queue.
        assertTrue(queued == null || queued.isEmpty());
        assertNull(stored("楼道灯不亮"));
    }

    @Test
    public void offlineReportIsQueuedAndUploadsLater() throws Exception {
        AddNewReportNewUIActivity a = openNewReport();
        ((EditText) a.findViewById(R.id.et_owner_address)).setText("5幢地下车库");
        ((EditText) a.findViewById(R.id.edit_text)).setText("车库积水");
        // Upload later finishes the screen with RESULT_UPLOAD_LATER_OK and writes the report to
        // the local queue instead of the server.
        click(a.findViewById(R.id.button_upload_later));
        assertTrue(AppRun.waitFor(a::isFinishing, 10000));
        assertEquals(AddNewReportNewUIActivity.RESULT_UPLOAD_LATER_OK, shadowOf(a).getResultCode());
        List<ToUploadReportBean> queued = LMmanagerApplicaotion.dbUtils.findAll(ToUploadReportBean.class);
        assertEquals(1, queued.size());
        assertEquals("车库积水", queued.get(0).getOrderRemark());
        // No type was picked, so the default type is queued as RT4.
        assertEquals("RT4", queued.get(0).getOrderType());
        assertNull(stored("车库积水"));

        Intent upload = new Intent(LMmanagerApplicaotion.context, NewUploadService.class).putExtra("type", "2");
        // The flag is set true before the service starts, because the later wait treats it turning
        // false as the end of the upload; left false, that wait would pass at once.
        LMmanagerApplicaotion.upLoadFlag = true;
        Robolectric.buildService(NewUploadService.class, upload).create().startCommand(0, 1);
        // The service is given type "2" and is expected to send the queued report, empty the
        // queue, and keep the queued address.
        assertTrue(AppRun.waitFor(() -> stored("车库积水") != null, 10000));
        assertTrue(AppRun.waitFor(() -> !LMmanagerApplicaotion.upLoadFlag, 10000));
        assertEquals("5幢地下车库", Store.str(stored("车库积水"), "userAddress"));
        assertTrue(LMmanagerApplicaotion.dbUtils.findAll(ToUploadReportBean.class).isEmpty());
    }

    @Test
    public void photoDeletedInThePagerLeavesTheReportWithOne() throws Exception {
        AddNewReportNewUIActivity a = openNewReport();
        click(a.findViewById(R.id.image1));
        Intent pick = AppRun.started(a, PhotoPickerActivity.class);
        java.util.ArrayList<String> two = new java.util.ArrayList<>();
        two.add(AppRun.photo(a.getCacheDir(), "crack_near.jpg").getAbsolutePath());
        two.add(AppRun.photo(a.getCacheDir(), "crack_far.jpg").getAbsolutePath());
        // Two paths come back under "SELECTED_PHOTOS"; image3 then showing means the place after
        // the last photo is the one offered for adding.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", two));
        assertEquals(View.VISIBLE, a.findViewById(R.id.image3).getVisibility());

        // Tapping the second photo opens the pager on it, hence the expected "2/2" counter.
        click(a.findViewById(R.id.image2));
        Intent edit = AppRun.started(a, AddReportEditImagePagerActivity.class);
        AddReportEditImagePagerActivity pager = Robolectric.buildActivity(AddReportEditImagePagerActivity.class, edit).setup().get();
        View root = pager.getWindow().getDecorView();
        assertTrue(AppRun.texts(root).contains("2/2"));
        AppRun.withText(root, "删除").performClick();
        // After deleting, one photo is left and the counter reads "1/1".
        assertTrue(AppRun.texts(root).contains("1/1"));
        AppRun.withText(root, "完成").performClick();
        // Hands the pager's result back to the report screen.
        AppRun.back(a, edit, pager);
        assertEquals(View.VISIBLE, a.findViewById(R.id.image2).getVisibility());
        // One photo left: image2 becomes the add place again and image3 is hidden.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.image3).getVisibility());

        ((EditText) a.findViewById(R.id.et_owner_address)).setText("7幢外墙");
        ((EditText) a.findViewById(R.id.edit_text)).setText("外墙开裂");
        click(a.findViewById(R.id.button_submit));
        assertTrue(AppRun.waitFor(() -> stored("外墙开裂") != null, 10000));
        // Only the photo kept in the pager is uploaded with the report.
        assertEquals(1, stored("外墙开裂").getAsJsonArray("serviceImages").size());
    }

    @Test
    public void deletingTheOnlyPhotoClosesThePagerAndFreesAllFourPlaces() throws Exception {
        AddNewReportNewUIActivity a = openNewReport();
        click(a.findViewById(R.id.image1));
        Intent pick = AppRun.started(a, PhotoPickerActivity.class);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, AppRun.pickedPhoto(a.getCacheDir(), "drain.jpg"));
        click(a.findViewById(R.id.image1));
        Intent edit = AppRun.started(a, AddReportEditImagePagerActivity.class);
        AddReportEditImagePagerActivity pager = Robolectric.buildActivity(AddReportEditImagePagerActivity.class, edit).setup().get();
        // Deleting the only photo is expected to close the pager without "完成" being tapped.
        AppRun.withText(pager.getWindow().getDecorView(), "删除").performClick();
        AppRun.back(a, edit, pager);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.image2).getVisibility());
        click(a.findViewById(R.id.image1));
        // With every photo gone, the picker is asked for up to 4 photos again.
        assertEquals(4, AppRun.started(a, PhotoPickerActivity.class).getIntExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, 0));
    }
}
