/*
 * Exercises the owner verification and report screens of owners management against the server's
 * store. The before-step signs in and resets one verification's isExamine and one complaint's
 * approveStatus to "0", so the tests that change those records start from the same values.
 * Verifications are reached through a home tile, and reports through a workbench task jump
 * followed by the second pager tab. Each test acts on a detail screen and its child screens, then
 * checks the stored fields and the detail's buttons. Child screens are built from the intent the
 * parent started, and where their result matters it goes back through AppRun.back with that same
 * intent.
 */
package com.braberel.manager.ui.owners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.owners.view.management.OwnersManagementActivity;
import com.braberel.manager.ui.checkin.address.SelectAddressActivity;
import com.braberel.manager.ui.owners.view.management.report.ReportCorrectAddressActivity;
import com.braberel.manager.ui.owners.view.management.report.ReportDetailActivity;
import com.braberel.manager.ui.owners.view.management.report.ReportRemoveTheReportedActivity;
import com.braberel.manager.ui.owners.view.management.verification.VerificationCorrectApplicantInfoActivity;
import com.braberel.manager.ui.owners.view.management.verification.VerificationRefuseActivity;
import com.braberel.manager.ui.user.OwnerUserTypeChooseActivity;
import com.braberel.manager.ui.owners.view.management.report.ReportFragment;
import com.braberel.manager.ui.owners.view.management.report.ReportIgnoreReportInfoActivity;
import com.braberel.manager.ui.owners.view.management.verification.VerificationDetailActivity;
import com.braberel.manager.ui.owners.view.management.verification.VerificationSearchActivity;
import android.view.inputmethod.EditorInfo;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import com.braberel.manager.ui.home.workbench.bean.WorkbenchTaskJumpData;
import com.braberel.manager.ui.home.workbench.bean.WorkbenchTaskJumpExtra;
import com.braberel.manager.uitls.jump.PageJumpUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OwnersManagementTest extends AppTest {
    /**
     * The signed-in home screen; both detail routes start from it.
     */
    private SignInCopyActivity home;

    @Before
    public void logIn() {
        home = SignIn.home("zhangwei", "abc12345");
        // Passing and correcting write isExamine on AS001, and ignoring and removing write
        // approveStatus on CP001, so both values are reset before every test.
        StandInServer.get().store().find("owners_examine", "assetId", "AS001").addProperty("isExamine", "0");
        StandInServer.get().store().find("owners_complaints", "complaintAddressId", "CP001").addProperty("approveStatus", "0");
    }

    /**
     * Finds the RecyclerView under root, waits until a row with the text is bound, and returns
     * that row; the assert message names the missing text.
     */
    private static View waitRow(View root, int listId, String text) {
        RecyclerView rv = root.findViewById(listId);
        assertTrue("no row " + text, AppRun.waitFor(() -> AppRun.row(rv, text) != null, 10000));
        return AppRun.row(rv, text);
    }

    /**
     * Passing a verification must set the stored isExamine to "1" and close the detail.
     */
    @Test
    public void passingAVerificationIsStored() {
        VerificationDetailActivity d = openVerification("赵敏");
        // The detail's owners layout must contain the seeded owner's name before the pass is
        // pressed.
        assertTrue(AppRun.texts(d.findViewById(R.id.owners_layout)).toString().contains("王芳"));
        AppRun.tap(d.findViewById(R.id.button_pass));
        JsonObject o = StandInServer.get().store().find("owners_examine", "assetId", "AS001");
        assertTrue(AppRun.waitFor(() -> "1".equals(o.get("isExamine").getAsString()), 10000));
        assertTrue(AppRun.waitFor(d::isFinishing, 10000));
    }

    /**
     * Reaches a report detail the way a workbench task does. A jump with "50008" and an extra
     * opens owners management, the pager is switched to index 1 without animation, and the report
     * tab's view is taken from the ReportFragment among the attached fragments, where the last
     * match wins. After tapping the row it waits for the action buttons and checks that the
     * refresh layout is no longer refreshing.
     */
    private ReportDetailActivity openReport(String name) {
        WorkbenchTaskJumpExtra extra = new WorkbenchTaskJumpExtra("", "0", "");
        PageJumpUtils.INSTANCE.onPageJump(home, new WorkbenchTaskJumpData("50008", extra));
        OwnersManagementActivity m = AppRun.follow(home, OwnersManagementActivity.class);
        ((androidx.viewpager.widget.ViewPager) m.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // Lets the pager attach the report tab's fragment before the fragments are scanned.
        AppRun.settle(300);
        View reportTab = null;
        for (androidx.fragment.app.Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReportFragment) reportTab = f.getView();
        }
        AppRun.tap(waitRow(reportTab, R.id.recycler_view, name));
        ReportDetailActivity d = AppRun.follow(m, ReportDetailActivity.class);
        assertTrue(AppRun.waitFor(() -> d.findViewById(R.id.buttons_layout).getVisibility() == View.VISIBLE, 10000));
        AppRun.settle(300);
        assertTrue(!((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) d.findViewById(R.id.refresh_layout)).isRefreshing());
        return d;
    }

    /**
     * Verifications open from the home tile, whose first list holds the pending rows; the detail
     * is returned once its action buttons are visible.
     */
    private VerificationDetailActivity openVerification(String name) {
        AppRun.tile(home, "3701012");
        OwnersManagementActivity m = AppRun.follow(home, OwnersManagementActivity.class);
        AppRun.tap(waitRow(m.getWindow().getDecorView(), R.id.recycler_view, name));
        VerificationDetailActivity d = AppRun.follow(m, VerificationDetailActivity.class);
        assertTrue(AppRun.waitFor(() -> d.findViewById(R.id.buttons_layout).getVisibility() == View.VISIBLE, 10000));
        AppRun.settle(300);
        return d;
    }

    /**
     * Ignoring a report with a reason must set approveStatus to "1" and store the reason as
     * remark.
     */
    @Test
    public void ignoringAReportFromItsTaskIsStored() {
        ReportDetailActivity d = openReport("周杰");
        AppRun.tap(d.findViewById(R.id.button_ignore));
        ReportIgnoreReportInfoActivity ignore = AppRun.follow(d, ReportIgnoreReportInfoActivity.class);
        ((EditText) ignore.findViewById(R.id.edit_text)).setText("核实后举报不实");
        AppRun.tap(ignore.findViewById(R.id.button_confirm));
        JsonObject o = StandInServer.get().store().find("owners_complaints", "complaintAddressId", "CP001");
        assertTrue(AppRun.waitFor(() -> "1".equals(o.get("approveStatus").getAsString()), 10000));
        assertEquals("核实后举报不实", o.get("remark").getAsString());
    }

    @Test
    public void removingTheReportedIsStored() {
        ReportDetailActivity d = openReport("周杰");
        AppRun.tap(d.findViewById(R.id.button_remove));
        // AppRun.started gives the intent the detail started; the screen is built from it directly
        // so that the same intent can be handed back below.
        Intent req = AppRun.started(d, ReportRemoveTheReportedActivity.class);
        ReportRemoveTheReportedActivity remove = Robolectric.buildActivity(ReportRemoveTheReportedActivity.class, req).setup().get();
        ((EditText) remove.findViewById(R.id.edit_text)).setText("已搬离");
        AppRun.tap(remove.findViewById(R.id.button_confirm));
        JsonObject o = StandInServer.get().store().find("owners_complaints", "complaintAddressId", "CP001");
        assertTrue(AppRun.waitFor(() -> "2".equals(o.get("approveStatus").getAsString()), 10000));
        assertEquals("已搬离", o.get("remark").getAsString());
        // Returns the removal screen's result to the detail, which must then hide its action
        // buttons.
        AppRun.back(d, req, remove);
        assertTrue(AppRun.waitFor(() -> d.findViewById(R.id.buttons_layout).getVisibility() == View.GONE, 10000));
    }

    /**
     * Confirming a correction without an address shows the choose-address toast. An address is
     * then picked in two steps, the building first and then the first room text containing 101,
     * after which confirming sets approveStatus "3" and stores the corrected address and remark.
     */
    @Test
    public void correctingTheReportedAddressNeedsAnAddressAndIsStored() {
        ReportDetailActivity d = openReport("吴刚");
        AppRun.tap(d.findViewById(R.id.button_correct));
        ReportCorrectAddressActivity c = AppRun.follow(d, ReportCorrectAddressActivity.class);
        ((EditText) c.findViewById(R.id.edit_text)).setText("地址填错");
        AppRun.tap(c.findViewById(R.id.button_confirm));
        assertEquals(c.getString(R.string.plz_choose_user_address), ShadowToast.getTextOfLatestToast());
        AppRun.tap(c.findViewById(R.id.address));
        Intent req = AppRun.started(c, SelectAddressActivity.class);
        SelectAddressActivity addr = Robolectric.buildActivity(SelectAddressActivity.class, req).setup().get();
        AppRun.pick(addr.findViewById(R.id.room_list), "1幢");
        // The room list is refilled after the building pick, so the test waits for a 101 entry to
        // appear.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(addr.findViewById(R.id.room_list)).toString().contains("101"), 10000));
        ListView rooms = addr.findViewById(R.id.room_list);
        // Picks the first room text containing 101, since the full row text is not known ahead.
        AppRun.pick(rooms, AppRun.texts(rooms).stream().filter(t -> t.contains("101")).findFirst().get());
        // Hands the picked address back to the correction screen, which then shows it.
        AppRun.back(c, req, addr);
        assertTrue(AppRun.texts(c.findViewById(R.id.address)).toString().contains("101"));
        AppRun.settle(1000);
        AppRun.tap(c.findViewById(R.id.button_confirm));
        JsonObject o = StandInServer.get().store().find("owners_complaints", "complaintAddressId", "CP002");
        assertTrue(AppRun.waitFor(() -> "3".equals(o.get("approveStatus").getAsString()), 10000));
        assertTrue(o.get("correctedAddress").getAsString().contains("101"));
        assertEquals("地址填错", o.get("remark").getAsString());
    }

    /**
     * Changing the applicant's identity from family member to tenant and pressing save-and-pass
     * must set isExamine "1" and userType to the tenant text. Returning that result to the detail
     * closes it.
     */
    @Test
    public void correctingTheApplicantsIdentityPassesIt() {
        VerificationDetailActivity d = openVerification("赵敏");
        AppRun.tap(d.findViewById(R.id.button_correct));
        Intent req = AppRun.started(d, VerificationCorrectApplicantInfoActivity.class);
        VerificationCorrectApplicantInfoActivity c = Robolectric.buildActivity(VerificationCorrectApplicantInfoActivity.class, req).setup().get();
        assertTrue(AppRun.texts(c.findViewById(R.id.identity_view)).contains("家属"));
        AppRun.tap(c.findViewById(R.id.identity_view));
        Intent typeReq = AppRun.started(c, OwnerUserTypeChooseActivity.class);
        OwnerUserTypeChooseActivity types = Robolectric.buildActivity(OwnerUserTypeChooseActivity.class, typeReq).setup().get();
        // Chooses the tenant entry, whose result replaces the identity text checked below.
        AppRun.tap(types.findViewById(R.id.nt_tenant).findViewById(R.id.rl_right));
        AppRun.back(c, typeReq, types);
        assertTrue(AppRun.texts(c.findViewById(R.id.identity_view)).contains("租户"));
        AppRun.tap(c.findViewById(R.id.button_save_and_Pass));
        JsonObject o = StandInServer.get().store().find("owners_examine", "assetId", "AS001");
        assertTrue(AppRun.waitFor(() -> "1".equals(o.get("isExamine").getAsString()), 10000));
        assertEquals("租户", o.get("userType").getAsString());
        AppRun.back(d, req, c);
        assertTrue(AppRun.waitFor(d::isFinishing, 10000));
    }

    /**
     * An empty reason is refused with a toast and the screen stays open. With a reason, isExamine
     * becomes "2", the reason is stored as rejectReason, and the detail closes once the result
     * comes back.
     */
    @Test
    public void refusingAVerificationNeedsAReason() {
        VerificationDetailActivity d = openVerification("孙磊");
        AppRun.tap(d.findViewById(R.id.button_refuse));
        Intent req = AppRun.started(d, VerificationRefuseActivity.class);
        VerificationRefuseActivity refuse = Robolectric.buildActivity(VerificationRefuseActivity.class, req).setup().get();
        AppRun.tap(refuse.findViewById(R.id.button_confirm));
        assertTrue(AppRun.waitFor(() -> "请填写不通过原因".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(!refuse.isFinishing());
        ((EditText) refuse.findViewById(R.id.edit_text)).setText("非本房屋住户");
        AppRun.settle(1000);
        AppRun.tap(refuse.findViewById(R.id.button_confirm));
        JsonObject o = StandInServer.get().store().find("owners_examine", "assetId", "AS002");
        assertTrue(AppRun.waitFor(() -> "2".equals(o.get("isExamine").getAsString()), 10000));
        assertEquals("非本房屋住户", o.get("rejectReason").getAsString());
        AppRun.back(d, req, refuse);
        assertTrue(AppRun.waitFor(d::isFinishing, 10000));
    }

    /**
     * Searching by phone lists only the matching record. Its detail shows the stored reject reason
     * and hides the action buttons.
     */
    @Test
    public void searchingVerificationsByPhoneOpensARefusedOne() {
        AppRun.tile(home, "3701012");
        OwnersManagementActivity m = AppRun.follow(home, OwnersManagementActivity.class);
        AppRun.tap(m.findViewById(R.id.tool_right_img_btn));
        VerificationSearchActivity search = AppRun.follow(m, VerificationSearchActivity.class);
        EditText input = search.findViewById(R.id.input_keyword);
        input.setText("13900000016");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Waits for the matching row; the other applicant's row must not be listed.
        View row = waitRow(search.getWindow().getDecorView(), R.id.recycler_view, "周杰");
        assertTrue(AppRun.row((RecyclerView) search.findViewById(R.id.recycler_view), "赵敏") == null);
        AppRun.tap(row);
        VerificationDetailActivity d = AppRun.follow(search, VerificationDetailActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.findViewById(R.id.reject_reason)).toString().contains("非本房屋住户"), 10000));
        assertEquals(View.GONE, d.findViewById(R.id.buttons_layout).getVisibility());
    }
}
