/*
 * Runs the living-payment flow from the tile through room and payer choice, bill selection, order
 * confirmation and payment, checking each step against the StandInServer store. openBills does the
 * shared first half and keeps main in a field so tests can return to it; orderAndPay builds on it
 * to make one order of all bills with a chosen pay method. Child pickers are handled by hand: the
 * started intent is peeked before follow, and the picker's result code and intent are passed back
 * with receiveResult. Tests cover offline pay, QR pay waiting on the socket, an empty selection, a
 * second-level selection, a new payer via onNewIntent, and a reload with no bills left.
 */
package com.braberel.manager.ui.livingpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.braberel.manager.ui.livingpayment.Screens.row;
import static com.braberel.manager.ui.livingpayment.Screens.texts;
import static com.braberel.manager.ui.livingpayment.Screens.withText;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.MarkPaid;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.checkin.address.BuildChooseForOwnerActivity;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LivingPaymentTest extends AppTest {

    private SignInCopyActivity home;
    /**
     * Set by openBills; tests use it to reopen the payer step or the order list after a deeper
     * screen.
     */
    private LivingPaymentMainActivity main;

    @Before
    public void logIn() {
        home = SignIn.home("zhangwei", "abc12345");
    }

    /** From the tile: picks room 1幢101 in the room picker and the payer 孙业主, then goes on to the bills of that room. */
    private LivingPaymentBillSelectMainActivity openBills() {
        AppRun.tile(home, "3701013");
        main = AppRun.follow(home, LivingPaymentMainActivity.class);
        AppRun.tap(main.findViewById(R.id.act_livingpn_roomId_select_layout));
        // The intent is peeked rather than taken, so it is still there for follow and can later be
        // used to deliver the picker's result to the same request.
        Intent pick = shadowOf(main).peekNextStartedActivity();
        BuildChooseForOwnerActivity picker = AppRun.follow(main, BuildChooseForOwnerActivity.class);
        ((EditText) picker.findViewById(R.id.et_build)).setText("1");
        EditText room = picker.findViewById(R.id.et_room);
        room.setText("101");
        room.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rooms = picker.findViewById(R.id.rv_list);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rooms).toString().contains("孙业主"), 10000));
        AppRun.tap(rooms.getChildAt(0));
        assertTrue(AppRun.waitFor(picker::isFinishing, 10000));
        // Robolectric does not pass results between activities it builds, so the picker's result
        // code and intent are copied back to main here.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        RecyclerView owners = main.findViewById(R.id.act_payment_s1_owner_recycler);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(owners).toString().contains("孙业主"), 10000));
        // The room label joins building, unit and room, as in 1幢-1单元-101.
        assertTrue(texts(main).contains("1幢-1单元-101"));
        // The first owner row becomes the payer before next is pressed.
        AppRun.tap(owners.getChildAt(0));
        AppRun.tap(main.findViewById(R.id.act_payment_s1_next_btn));
        LivingPaymentBillSelectMainActivity bills = AppRun.follow(main, LivingPaymentBillSelectMainActivity.class);
        RecyclerView years = bills.findViewById(R.id.activity_payment_s2_recycler);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(years).toString().contains("2026"), 10000));
        return bills;
    }

    /** Confirms all bills of the room as one order and picks the pay method {@code layoutId} on the confirm screen. */
    private LivingPaymentConfirmPaymentActivity orderAndPay(int layoutId) {
        LivingPaymentBillSelectMainActivity bills = openBills();
        AppRun.tap(bills.findViewById(R.id.activity_payment_s2_nextTv));
        LivingPaymentConfirmOrderActivity confirm = AppRun.follow(bills, LivingPaymentConfirmOrderActivity.class);
        // With every bill of the room left selected, the order totals ¥ 1374.00.
        assertTrue(texts(confirm).contains("¥ 1374.00"));
        confirm.findViewById(layoutId).performClick();
        // The settle lets the chosen pay method take effect before next is clicked.
        AppRun.settle(100);
        confirm.findViewById(R.id.button_next).performClick();
        return AppRun.follow(confirm, LivingPaymentConfirmPaymentActivity.class);
    }

    @Test
    public void offlinePaymentIsStoredAndTheOrderListShowsItPaid() {
        LivingPaymentConfirmPaymentActivity pay = orderAndPay(R.id.offline_pay_layout);
        assertTrue(texts(pay).contains("孙业主"));
        pay.findViewById(R.id.button_confirm).performClick();
        LivingPaymentPaymentSuccessActivity ok = AppRun.follow(pay, LivingPaymentPaymentSuccessActivity.class);
        // The newly made order is read as the first row of the orders table.
        JsonObject order = StandInServer.get().store().table("livingpayment_orders").get(0);
        String serial = order.get("serialNumber").getAsString();
        assertTrue(texts(ok).contains(serial));
        // Offline pay stores orderStatus 2 and moneyType 0 with the chosen payer's id, and the
        // full 1374.00 as the real amount.
        assertEquals("2", order.get("orderStatus").getAsString());
        assertEquals("0", order.get("moneyType").getAsString());
        assertEquals("40001", order.get("payUserId").getAsString());
        assertEquals("1374.00", order.get("orderMoneyReal").getAsString());

        // Clears the intents main started earlier, so follow finds the order list and not the bill
        // screens.
        shadowOf(main).clearNextStartedActivities();
        withText(main.getWindow().getDecorView(), "缴费订单").performClick();
        PaymentOrderActivity orders = AppRun.follow(main, PaymentOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.activity_livingpm_recycler);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).toString().contains(serial), 10000));
        // The first row of the order list shows the pending write-off status.
        assertTrue(AppRun.texts(list.getChildAt(0)).toString(), AppRun.texts(list.getChildAt(0)).contains("待销账"));
    }

    @Test
    public void qrPageWaitsOnTheLongConnectionUntilTheBillingServiceReportsPaid() {
        // earlier tests' screens keep their connections open: wait for this screen's own
        int open = StandInServer.get().socket().connectionCount();
        LivingPaymentConfirmPaymentActivity pay = orderAndPay(R.id.alipay_layout);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.third_party_pay_layout).getVisibility());
        assertNotNull(((android.widget.ImageView) pay.findViewById(R.id.payment_qrcode)).getDrawable());
        // Waiting for a new connection shows that this pay screen has opened its own connection.
        assertTrue(AppRun.waitFor(() -> StandInServer.get().socket().connectionCount() > open, 10000));
        AppRun.settle(500);
        // Half a second later no screen has been started and the order is still at orderStatus 1,
        // so the page leaves only on the server's report.
        assertEquals(null, shadowOf(pay).peekNextStartedActivity());
        JsonObject order = StandInServer.get().store().table("livingpayment_orders").get(0);
        assertEquals("1", order.get("orderStatus").getAsString());

        // The serial is read from the screen, so the order marked paid is exactly the one this
        // page waits on.
        String serial = ((TextView) pay.findViewById(R.id.order_number)).getText().toString();
        MarkPaid.livingPayment(serial);
        LivingPaymentPaymentSuccessActivity ok = AppRun.follow(pay, LivingPaymentPaymentSuccessActivity.class);
        assertTrue(texts(ok).contains(serial));
        // QR pay by this method stores moneyType 1, compared with 0 for offline pay.
        assertEquals("1", order.get("moneyType").getAsString());
    }

    @Test
    public void confirmingWithNoBillSelectedIsRefused() {
        LivingPaymentBillSelectMainActivity bills = openBills();
        bills.findViewById(R.id.activity_payment_s2_cx).performClick();
        AppRun.settle(100);
        // After activity_payment_s2_cx is clicked, no bill is selected, as the count text shows.
        assertTrue(texts(bills).contains("已选0项"));
        AppRun.tap(bills.findViewById(R.id.activity_payment_s2_nextTv));
        assertEquals("请选择账单", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(bills).peekNextStartedActivity());
        // The table still holds only its two existing orders, so the refused confirm created none.
        assertEquals(2, StandInServer.get().store().table("livingpayment_orders").size());
    }

    @Test
    public void billsChosenOnTheSecondLevelMakeTheOrder() {
        LivingPaymentBillSelectMainActivity bills = openBills();
        RecyclerView years = bills.findViewById(R.id.activity_payment_s2_recycler);
        AppRun.tap(row(years, "2025").findViewById(R.id.item_payment_s2_detailTv));
        // Peeked so that the second-level result can later be delivered against this request.
        Intent open = shadowOf(bills).peekNextStartedActivity();
        LivingPaymentBillSelectSecActivity sec = AppRun.follow(bills, LivingPaymentBillSelectSecActivity.class);
        RecyclerView groups = sec.findViewById(R.id.activity_payment_select_bill_sec_recycler);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(groups).toString().contains("公共水电费"), 10000));
        // Ticking the public utilities group makes the 2025 header read two items chosen.
        row(groups, "公共水电费").findViewById(R.id.item_payment_sb_title_cx).performClick();
        AppRun.settle(100);
        assertTrue(texts(sec), texts(sec).contains("2025年，已选2项目"));

        // a period line opens its single bills
        View line = row((ViewGroup) row(groups, "物业服务费").findViewById(R.id.item_payment_sb_title_lv), "2025-11");
        line.performClick();
        LivingPaymentDetailActivity detail = AppRun.follow(sec, LivingPaymentDetailActivity.class);
        View items = detail.findViewById(R.id.livingpayment_detail_recycler);
        // The single bill of that period shows ¥ 256.50 as still unpaid.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(items).toString().contains("¥ 256.50"), 10000));
        assertTrue(AppRun.texts(items).toString().contains("待缴"));

        sec.findViewById(R.id.activity_payment_select_bill_sec_ok).performClick();
        // The second-level screen's result is handed back to the bills screen by hand, as with the
        // room picker.
        shadowOf(bills).receiveResult(open, shadowOf(sec).getResultCode(), shadowOf(sec).getResultIntent());
        AppRun.settle(100);
        AppRun.tap(bills.findViewById(R.id.activity_payment_s2_nextTv));
        LivingPaymentConfirmOrderActivity confirm = AppRun.follow(bills, LivingPaymentConfirmOrderActivity.class);
        // The new selection totals ¥ 1337.40, which is 36.60 less than the 1374.00 for all bills.
        // The order carries 8 bill ids and leaves out b002.
        assertTrue(texts(confirm), texts(confirm).contains("¥ 1337.40"));
        JsonObject order = StandInServer.get().store().table("livingpayment_orders").get(0);
        assertEquals("1337.40", order.get("orderMoney").getAsString());
        assertEquals(8, order.getAsJsonArray("billIds").size());
        assertTrue(!order.getAsJsonArray("billIds").toString().contains("b002"));
    }

    @Test
    public void aNewIntentOrdersForItsPayer() {
        LivingPaymentBillSelectMainActivity bills = openBills();
        RecyclerView owners = main.findViewById(R.id.act_payment_s1_owner_recycler);
        // Choosing another payer and pressing next again targets the bills screen that is already
        // open, so the started intent is passed to onNewIntent by hand.
        AppRun.tap(row(owners, "孙家属"));
        AppRun.tap(main.findViewById(R.id.act_payment_s1_next_btn));
        bills.onNewIntent(AppRun.started(main, LivingPaymentBillSelectMainActivity.class));
        // The reload is taken as finished once no dialog is showing.
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() == null, 10000));
        AppRun.tap(bills.findViewById(R.id.activity_payment_s2_nextTv));
        AppRun.follow(bills, LivingPaymentConfirmOrderActivity.class);
        // The order is made for the newly chosen payer's id.
        assertEquals("40011", StandInServer.get().store().table("livingpayment_orders").get(0).get("payUserId").getAsString());
    }

    @Test
    public void aReloadWithoutBillsClearsTheSelection() {
        LivingPaymentBillSelectMainActivity bills = openBills();
        // the room's bills are paid elsewhere meanwhile
        for (JsonObject b : StandInServer.get().store().table("livingpayment_bills")) {
            // Marks every bill of room 1101 as paid in the store before the bills screen reloads.
            if ("1101".equals(b.get("roomId").getAsString())) b.addProperty("payStatus", "1");
        }
        AppRun.tap(main.findViewById(R.id.act_payment_s1_next_btn));
        bills.onNewIntent(AppRun.started(main, LivingPaymentBillSelectMainActivity.class));
        assertTrue(AppRun.waitFor(() -> texts(bills).contains("暂无数据"), 10000));
        assertTrue(texts(bills), texts(bills).contains("已选0项"));
        // With no bills left, the list shows its empty text and both the count and the total drop
        // to zero rather than keeping the earlier selection.
        assertTrue(texts(bills), texts(bills).contains("¥ 0.00"));
    }

}
