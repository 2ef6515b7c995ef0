/*
 * Tests the venue-booking list and detail screens against orders kept in the StandInServer store:
 * receiving, refusing, refund decisions, the invoice view, status filtering and the reload on
 * return. logIn gives each test a home screen. openFromList goes from the tile to one booking's
 * detail and keeps the list in a field for the back test. Popups are not children of the activity,
 * so window finds them by scanning the windows the window manager holds. operate and receive fill
 * and submit those popups, and status and field read back what the app stored.
 */
package com.braberel.manager.ui.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.EditText;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.manager.view.UamaImageView;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class VenueBookingTest extends AppTest {

    private SignInCopyActivity home;
    /**
     * Set by openFromList and read by backFromAnOperatedBookingReloadsTheList to return to the
     * same list instance; the filter test uses a local variable instead.
     */
    private VenueBookingListActivity list;

    @Before
    public void logIn() {
        home = SignIn.home("zhangwei", "abc12345");
    }

    private static String status(String orderId) {
        // Unlike field, this does not check for an absent or JSON-null status.
        return StandInServer.get().store().find("venue_orders", "orderId", orderId).get("status").getAsString();
    }

    /** The shown window (a popup's) that holds the view {@code id}. */
    private static View window(int id) {
        // WindowManagerGlobal is a hidden framework class, so it is loaded and called by
        // reflection; its mViews list holds the root view of each added window, popups included.
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(VenueBookingTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        // Walks from the newest window backwards, so the topmost shown window holding the id is
        // returned; returns null if no shown window has it.
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).findViewById(id) != null && views.get(i).isShown()) return views.get(i);
        }
        return null;
    }

    /** From the venue-booking tile, the detail of the booking whose row shows {@code serial}, once loaded. */
    private VenueBookingDetailActivity openFromList(String serial) {
        AppRun.tile(home, "3701018");
        list = AppRun.follow(home, VenueBookingListActivity.class);
        View root = list.getWindow().getDecorView();
        // Polls until a row showing the serial exists in the list.
        assertTrue(AppRun.waitFor(() -> AppRun.row(root, serial) != null, 10000));
        // Rows are tall: scroll the booking's row to the top, as a finger does, before tapping it.
        ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.recycler_view)).scrollBy(0, AppRun.row(root, serial).getTop());
        AppRun.settle(200);
        // The row is looked up again after settling, since scrolling may have bound it to a
        // different view.
        AppRun.tap(AppRun.row(root, serial));
        VenueBookingDetailActivity d = AppRun.follow(list, VenueBookingDetailActivity.class);
        // The detail counts as loaded once its text contains the serial.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).toString().contains(serial), 10000));
        return d;
    }

    private static String field(String orderId, String name) {
        JsonObject o = StandInServer.get().store().find("venue_orders", "orderId", orderId);
        // Returns "" when the field is absent or JSON null, so a refund amount that was never set
        // can be asserted as an empty string.
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** Taps the detail's button {@code id}, writes {@code remark} in the popup and, when given, the refund money, then submits. */
    private static void operate(VenueBookingDetailActivity d, int id, String remark, String refundMoney) {
        AppRun.tap(d.findViewById(id));
        // Waits until a shown window holds the submit button, then fetches that popup once to fill
        // its fields.
        assertTrue(AppRun.waitFor(() -> window(R.id.remark_submit) != null, 10000));
        View pop = window(R.id.remark_submit);
        ((EditText) pop.findViewById(R.id.remark_content)).setText(remark);
        // Passing null leaves the refund field untouched; refusing passes null.
        if (refundMoney != null) ((EditText) pop.findViewById(R.id.refund_money)).setText(refundMoney);
        AppRun.tap(pop.findViewById(R.id.remark_submit));
    }

    /** Taps the detail's receive button and fills the popup's real money with {@code realMoney}, then submits. */
    private static void receive(VenueBookingDetailActivity d, String realMoney) {
        // The receive button is found by its text, not by an id.
        AppRun.tap(AppRun.withText(d.getWindow().getDecorView(), "接收"));
        assertTrue(AppRun.waitFor(() -> window(R.id.remark_submit) != null, 10000));
        View pop = window(R.id.remark_submit);
        ((EditText) pop.findViewById(R.id.real_money)).setText(realMoney);
        AppRun.tap(pop.findViewById(R.id.remark_submit));
    }

    @Test
    public void rowOpensTheDetailAndReceivingIsStored() {
        VenueBookingDetailActivity d = openFromList("VB20261217001");
        assertTrue(AppRun.texts(d.getWindow().getDecorView()).contains("待接收"));
        // Real money 60 is typed into the receive popup.
        receive(d, "60");
        // Receiving moves vb1's stored status from "4", as the unpaid test shows, to "2".
        assertTrue(AppRun.waitFor(() -> "2".equals(status("vb1")), 10000));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).contains("已完成"), 10000));
    }

    @Test
    public void anUnpaidBookingIsNotReceivedWithoutItsRealMoney() {
        VenueBookingDetailActivity d = openFromList("VB20261217001");
        // An empty real money has to be refused before any request is sent.
        receive(d, "");
        assertEquals("请输入实付金额", ShadowToast.getTextOfLatestToast());
        // The popup stays open after the refusal, and the stored status is unchanged.
        assertNotNull(window(R.id.remark_submit));
        assertEquals("4", status("vb1"));
    }

    /** The list reloads with the picked status; a row reused for a booking without a picture drops the last booking's. */
    @Test
    public void filterByOrderStatusReloadsTheList() {
        // Gives vb1 a picture URL on the same server, so a recycled row that kept the old image
        // would still point at it.
        String url = StandInServer.get().baseUrl() + "files/venue/vb1.jpg";
        StandInServer.get().store().find("venue_orders", "orderId", "vb1").addProperty("picUrl", url);
        AppRun.tile(home, "3701018");
        VenueBookingListActivity list = AppRun.follow(home, VenueBookingListActivity.class);
        View root = list.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.row(root, "VB20261217001") != null, 10000));
        AppRun.tap(list.findViewById(R.id.button_filter));
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() != null, 10000));
        View dialog = AppRun.showingDialog().getWindow().getDecorView();
        // The status options are reached through the section label's parent, which holds that
        // section's grid.
        View section = (View) AppRun.withText(dialog, "订单状态").getParent();
        GridView grid = section.findViewById(R.id.option_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Clicks each grid child whose text matches, passing the child's index as both
            // position and id.
            if (AppRun.texts(grid.getChildAt(i)).contains("已关闭")) grid.performItemClick(grid.getChildAt(i), i, i);
        }
        AppRun.tap(dialog.findViewById(R.id.button_confirm));
        assertTrue(AppRun.waitFor(() -> AppRun.row(root, "VB20261201003") != null, 10000));
        // After filtering, the pending booking's row is gone from the list.
        assertEquals(null, AppRun.row(root, "VB20261217001"));
        UamaImageView image = AppRun.row(root, "VB20261201003").findViewById(R.id.image);
        // Passes if the row's image has no controller, or has one that was not built from vb1's
        // URL.
        assertTrue(image.getController() == null || !image.getController().toString().contains(url));
    }

    @Test
    public void refusingABookingClosesItWithTheRemark() {
        VenueBookingDetailActivity d = openFromList("VB20261217001");
        AppRun.tap(d.findViewById(R.id.refuse));
        assertTrue(AppRun.waitFor(() -> window(R.id.remark_submit) != null, 10000));
        View pop = window(R.id.remark_submit);
        ((EditText) pop.findViewById(R.id.remark_content)).setText("场地维修");
        AppRun.tap(pop.findViewById(R.id.remark_submit));
        // Refusing a pending booking sets vb1's status to "5" and stores the typed remark as its
        // cancelReason.
        assertTrue(AppRun.waitFor(() -> "5".equals(status("vb1")), 10000));
        assertEquals("场地维修", StandInServer.get().store().find("venue_orders", "orderId", "vb1").get("cancelReason").getAsString());
    }

    @Test
    public void invoiceRowShowsTheBookingsInvoice() {
        VenueBookingDetailActivity d = openFromList("VB20261215002");
        AppRun.tap(d.findViewById(R.id.tv_invoice_company));
        InvoiceDetailActivity invoice = AppRun.follow(d, InvoiceDetailActivity.class);
        TextView no = invoice.findViewById(R.id.tv_invoice_no);
        // The invoice screen loads asynchronously, so the tax number field is polled until it
        // holds the expected value.
        assertTrue(AppRun.waitFor(() -> "91330100MA2TEST01X".equals(no.getText().toString()), 10000));
        assertEquals("工商银行滨江支行", ((TextView) invoice.findViewById(R.id.tv_company_bank)).getText().toString());
    }

    @Test
    public void agreeingToARefundStoresTheRefundedMoney() {
        VenueBookingDetailActivity d = openFromList("VB20261215002");
        assertEquals("同意退款", ((TextView) d.findViewById(R.id.pass)).getText().toString());
        // An empty remark is sent with refund 150; the stored dealRemark then equals the button's
        // label, as checked below.
        operate(d, R.id.pass, "", "150");
        assertTrue(AppRun.waitFor(() -> "2".equals(field("vb2", "aftersaleStatus")), 10000));
        assertEquals("150", field("vb2", "refundAmount"));
        assertEquals("同意退款", field("vb2", "dealRemark"));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).contains("完成退款"), 10000));
        // The detail shows the refunded amount followed by the 元 suffix.
        assertEquals("150元", ((TextView) d.findViewById(R.id.tv_refund)).getText().toString());
        assertFalse(d.findViewById(R.id.pass).isShown());
    }

    @Test
    public void refusingARefundClosesTheAfterSale() {
        VenueBookingDetailActivity d = openFromList("VB20261215002");
        assertEquals("拒绝退款", ((TextView) d.findViewById(R.id.refuse)).getText().toString());
        // Refusing a refund sends the typed remark and no refund money.
        operate(d, R.id.refuse, "已超过退款时限", null);
        assertTrue(AppRun.waitFor(() -> "3".equals(field("vb2", "aftersaleStatus")), 10000));
        assertEquals("已超过退款时限", field("vb2", "dealRemark"));
        // No refund amount is stored when the refund is refused.
        assertEquals("", field("vb2", "refundAmount"));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).contains("售后关闭"), 10000));
        assertFalse(d.findViewById(R.id.refuse).isShown());
    }

    @Test
    public void aRefundAbovePaidMoneyIsNotSent() {
        VenueBookingDetailActivity d = openFromList("VB20261215002");
        // 250 is above the paid amount, so the app rejects it without sending: a toast appears,
        // the popup stays open and aftersaleStatus stays "1".
        operate(d, R.id.pass, "", "250");
        assertEquals("退款金额不能大于实付金额", ShadowToast.getTextOfLatestToast());
        assertNotNull(window(R.id.remark_submit));
        assertEquals("1", field("vb2", "aftersaleStatus"));
    }

    @Test
    public void backFromAnOperatedBookingReloadsTheList() {
        VenueBookingDetailActivity d = openFromList("VB20261217001");
        receive(d, "60");
        assertTrue(AppRun.waitFor(() -> "2".equals(status("vb1")), 10000));
        // onBackPressed finishes the detail, and AppRun.back then delivers the return to the saved
        // list, which must reload and show the booking's new state.
        d.onBackPressed();
        AppRun.back(list, d.getIntent(), d);
        View root = list.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.row(root, "VB20261217001") != null
                && AppRun.texts(AppRun.row(root, "VB20261217001")).contains("已完成"), 10000));
    }
}
