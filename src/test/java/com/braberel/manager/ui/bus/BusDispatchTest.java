/*
 * Drives the bus-dispatch screens end to end under Robolectric as a signed-in user. Each test
 * opens tile 92766 from the home screen, turns the pager to the to-do or done tab and taps an
 * order row to reach its detail screen. From there it acts through comment dialogs, a plate picker
 * and follow-up screens. Results are checked on screen through toasts, visibility and texts, and
 * in the server's publiccar_orders rows, whose status field changes as the app sends approvals and
 * dispatches. The helpers at the end walk dialog view trees whose views the tests cannot reach by
 * id.
 */
package com.braberel.manager.ui.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wi.share.yi.sheng.huo.bus.application.R;
import com.wi.share.yi.sheng.huo.bus.application.activity.AddDispatchCarInformationActivity;
import com.wi.share.yi.sheng.huo.bus.application.activity.ApproveRecordActivity;
import com.wi.share.yi.sheng.huo.bus.application.activity.BusApplicationActivity;
import com.wi.share.yi.sheng.huo.bus.application.activity.MyToDoDetailActivity;
import com.wi.share.yi.sheng.huo.bus.application.fragment.MyToDoFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Bus dispatch from tile 92766: to-do list, detail, approval with a comment, records, dispatch. */
public class BusDispatchTest extends AppTest {

    /**
     * The home screen every test starts from; logIn sets it again before each test.
     */
    private SignInCopyActivity home;

    @Before
    public void logIn() {
        // Runs before every test, so each test opens the tile from a freshly signed-in home
        // screen.
        home = SignIn.home("zhangwei", "abc12345");
    }

    /**
     * Looks up the order with this id in the server's publiccar_orders table, where the tests
     * expect the app's approvals, rejections and dispatches to be written.
     */
    private static JsonObject order(String id) {
        return StandInServer.get().store().find("publiccar_orders", "id", id);
    }

    /** Opens the tile, shows tab {@code tab} (0 to-do, 1 done) and taps the row named {@code name}: the detail. */
    private MyToDoDetailActivity openOrder(int tab, String name, int shownId) {
        // Taps the tile on home; follow then builds the screen that tap started.
        AppRun.tile(home, "92766");
        BusApplicationActivity bus = AppRun.follow(home, BusApplicationActivity.class);
        ((ViewPager) bus.findViewById(R.id.vp)).setCurrentItem(tab);
        // Lets the pager switch pages and the page's fragment create its view before the fragment
        // manager is read below.
        AppRun.settle(200);
        // Only MyToDoFragment instances are kept, in the order the fragment manager returns them,
        // so pages.get(tab) relies on that order matching the tab order.
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : bus.getSupportFragmentManager().getFragments()) if (f instanceof MyToDoFragment) pages.add(f);
        ViewGroup list = pages.get(tab).getView().findViewById(R.id.recycler_view);
        // The rows come from a server answer, so the test waits up to 10 s for one showing name
        // and fails if none appears.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains(name), 10000));
        View row = null;
        // Every child is scanned, so when several rows contain name, the last one wins.
        for (int i = 0; i < list.getChildCount(); i++) if (AppRun.texts(list.getChildAt(i)).contains(name)) row = list.getChildAt(i);
        // The click goes to the row's R.id.root view rather than to the row itself.
        row.findViewById(R.id.root).performClick();
        MyToDoDetailActivity d = AppRun.follow(bus, MyToDoDetailActivity.class);
        View shown = d.findViewById(shownId);
        // shownId is a view that appears only once the detail has loaded in the order's state. For
        // example, tv_agree is used for an order awaiting approval, tv_add_car_info for one
        // awaiting a car, and tv_approval_record for a done order.
        assertTrue(AppRun.waitFor(() -> shown.isShown(), 10000));
        return d;
    }

    /** Taps {@code button} on the detail, writes {@code comment} in the comment dialog and confirms. */
    private static void comment(MyToDoDetailActivity d, int button, String comment) {
        // The tap opens the comment dialog; showingDialog returns whatever dialog is on screen,
        // and the assert fails if none is.
        AppRun.tap(d.findViewById(button));
        Dialog dialog = AppRun.showingDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.et_remarks)).setText(comment);
        // Nothing waits here; callers wait on the stored order instead, since the request answers
        // asynchronously.
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void approvalWithACommentIsStored() {
        // The row with this title is order PC1001 in the store, checked through its work-order
        // number on the detail.
        MyToDoDetailActivity d = openOrder(0, "公车申请-业主活动接送", R.id.tv_agree);
        assertTrue(AppRun.texts(d.getWindow().getDecorView()).contains("工单号：GC202612150001"));
        comment(d, R.id.tv_agree, "同意，注意安全");
        JsonObject o = order("PC1001");
        // Approval moves PC1001 to status 2; the lambda re-reads the status until it changes or 10
        // s pass.
        assertTrue(AppRun.waitFor(() -> o.get("status").getAsInt() == 2, 10000));
        JsonArray records = o.getAsJsonArray("records");
        // The newest record is the last array element, and its text is the approver's display name
        // joined to the comment by a full-width colon.
        assertEquals("张伟：同意，注意安全", records.get(records.size() - 1).getAsJsonObject().get("text").getAsString());
        // After a successful approval the detail closes itself, and the latest toast must be the
        // success text.
        assertTrue(AppRun.waitFor(d::isFinishing, 10000));
        assertEquals("成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyCommentIsRefusedAndARejectionEndsTheOrder() {
        MyToDoDetailActivity d = openOrder(0, "公车申请-业主活动接送", R.id.tv_cancel);
        AppRun.tap(d.findViewById(R.id.tv_cancel));
        Dialog dialog = AppRun.showingDialog();
        // Confirming with the comment box still empty must be refused: a toast asks for a comment
        // and the dialog stays open.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请填写审批意见", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_remarks)).setText("人数不足，不予派车");
        dialog.findViewById(R.id.tv_confirm).performClick();
        JsonObject o = order("PC1001");
        // A rejection with a comment moves PC1001 to status 4.
        assertTrue(AppRun.waitFor(() -> o.get("status").getAsInt() == 4, 10000));
    }

    @Test
    public void dispatchingACarIsStored() {
        // PC1003 awaits a car, so its detail shows tv_add_car_info and hides the approve button.
        MyToDoDetailActivity d = openOrder(0, "公车申请-老人体检接送", R.id.tv_add_car_info);
        assertEquals(View.GONE, d.findViewById(R.id.tv_agree).getVisibility());
        AppRun.tap(d.findViewById(R.id.tv_add_car_info));
        AddDispatchCarInformationActivity add = AppRun.follow(d, AddDispatchCarInformationActivity.class);
        // Wheel position 1 is the second registered plate, which the next line expects to be
        // copied into the plate field.
        pickCar(add, 1);
        assertEquals("浙A·B5678", ((TextView) add.findViewById(R.id.et_car_num)).getText().toString());
        ((EditText) add.findViewById(R.id.et_name)).setText("王师傅");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900001111");
        AppRun.tap(add.findViewById(R.id.tv_determine));
        JsonObject o = order("PC1003");
        // Dispatch moves PC1003 to status 3 and stores the chosen plate and driver name on the
        // order.
        assertTrue(AppRun.waitFor(() -> o.get("status").getAsInt() == 3, 10000));
        assertEquals("浙A·B5678", o.get("carNum").getAsString());
        assertEquals("王师傅", o.get("driverName").getAsString());
        assertTrue(AppRun.waitFor(add::isFinishing, 10000));
    }

    @Test
    public void dispatchNeedsAPlateAndAValidPhone() {
        MyToDoDetailActivity d = openOrder(0, "公车申请-老人体检接送", R.id.tv_add_car_info);
        AppRun.tap(d.findViewById(R.id.tv_add_car_info));
        AddDispatchCarInformationActivity add = AppRun.follow(d, AddDispatchCarInformationActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("王师傅");
        ((EditText) add.findViewById(R.id.et_phone)).setText("12345");
        // No plate has been picked yet, so the plate toast must come first; this shows the plate
        // is checked before the phone.
        AppRun.tap(add.findViewById(R.id.tv_determine));
        assertEquals("请选择已登记的车牌", ShadowToast.getTextOfLatestToast());
        // Picking plate 0 clears the plate check, so the same tap now fails only on the five-digit
        // phone.
        pickCar(add, 0);
        AppRun.tap(add.findViewById(R.id.tv_determine));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Waits briefly, then checks that PC1003 is still at status 2, so neither refused tap
        // reached the server.
        AppRun.settle(300);
        assertEquals(2, order("PC1003").get("status").getAsInt());
    }

    @Test
    public void aDoneOrderShowsItsApprovalRecords() {
        // Tab 1 lists done orders, whose detail hides the bottom action bar.
        MyToDoDetailActivity d = openOrder(1, "公车申请-设备采购", R.id.tv_approval_record);
        assertEquals(View.GONE, d.findViewById(R.id.ll_bottom).getVisibility());
        // The result of this wait is not asserted; it only gives the detail time to load before
        // the records screen is opened.
        AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).contains("工单号：GC202612100002"), 10000);
        AppRun.tap(d.findViewById(R.id.tv_approval_record));
        ApproveRecordActivity rec = AppRun.follow(d, ApproveRecordActivity.class);
        View list = rec.findViewById(R.id.recycler_view);
        // All three entries must be in the record list at once; containsAll is checked again on
        // each poll.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).containsAll(java.util.Arrays.asList("审批通过", "张伟：同意", "已派车")), 10000));
    }

    @Test
    public void tappingTheApplicantOpensTheDialerWithTheirPhone() {
        MyToDoDetailActivity d = openOrder(0, "公车申请-业主活动接送", R.id.tv_agree);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).contains("工单号：GC202612150001"), 10000));
        // The permission is granted on the shadow application before the tap; the tap must then
        // start ACTION_DIAL with the applicant's number as a tel: URI.
        shadowOf(d.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        AppRun.tap(d.findViewById(R.id.tv_applicant_name));
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertNotNull("no dialer opened", dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    /** Opens the plate picker once the cars are loaded, turns it to {@code index} and confirms. */
    private static void pickCar(Activity add, int index) {
        // Gives the car list time to load so the picker has plates to offer when it opens.
        AppRun.settle(300);
        AppRun.tap(add.findViewById(R.id.et_car_num));
        Dialog picker = AppRun.showingDialog();
        assertNotNull(picker);
        // The wheel is the first NumberPicker met in a depth-first walk of the picker dialog.
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class);
        // setValue turns the wheel directly, without scroll events.
        wheel.setValue(index);
        // The confirm button is found by its text, and every TextView with that exact text is
        // clicked.
        for (View v : all(picker.getWindow().getDecorView())) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        }
        AppRun.settle(100);
    }

    /**
     * Returns the first view, in parent-before-children order, that is an instance of cls, or null
     * when none is.
     */
    private static <T> T find(View root, Class<T> cls) {
        for (View v : all(root)) if (cls.isInstance(v)) return cls.cast(v);
        return null;
    }

    /**
     * Flattens the tree depth-first with each parent before its children and the root included.
     * For example, a group holding two leaves gives the list [group, leaf0, leaf1].
     */
    private static List<View> all(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
