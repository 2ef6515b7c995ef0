/*
 * Exercises the living-payment order screens: searching by a fragment of an order number into the
 * detail, a search with no match clearing the old results, and a push notification that opens an
 * unpaid order which is then paid by QR. openSearch walks home, payment main screen, order list
 * and search in order, following each started activity. Payment completion is driven from the
 * server side by MarkPaid while the pay screen holds a socket connection. The outcome is checked
 * in the livingpayment_orders and livingpayment_bills tables.
 */
package com.braberel.manager.ui.livingpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.braberel.manager.ui.livingpayment.Screens.texts;
import static com.braberel.manager.ui.livingpayment.Screens.withText;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.MarkPaid;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import cn.jpush.android.api.NotificationMessage;
import com.braberel.manager.broadcast.JPushReceiver;

/** The order list, search and detail, and the push that opens an order. */
public class LivingPaymentOrdersTest extends AppTest {

    private SignInCopyActivity home;

    @Before
    public void logIn() {
        home = SignIn.home("zhangwei", "abc12345");
    }

    /**
     * Each step clicks one control and follows the activity it starts, so the order of clicks must
     * match the screens' order.
     */
    private LivingPaymentOrderSearchActivity openSearch() {
        AppRun.tile(home, "3701013");
        LivingPaymentMainActivity main = AppRun.follow(home, LivingPaymentMainActivity.class);
        withText(main.getWindow().getDecorView(), "缴费订单").performClick();
        PaymentOrderActivity orders = AppRun.follow(main, PaymentOrderActivity.class);
        orders.findViewById(R.id.tool_right_img_btn).performClick();
        LivingPaymentOrderSearchActivity search = AppRun.follow(orders, LivingPaymentOrderSearchActivity.class);
        return search;
    }

    @Test
    public void orderSearchOpensTheOrderDetail() {
        LivingPaymentOrderSearchActivity search = openSearch();
        EditText input = search.findViewById(R.id.search_input);
        // A fragment of the order number; the IME search action runs the query.
        input.setText("20251105");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.search_list);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(found).toString().contains("LP20251105093000001"), 10000));
        // The first result row opens the detail of that order.
        AppRun.tap(found.getChildAt(0));
        LivingPaymentOrderDetailActivity detail = AppRun.follow(search, LivingPaymentOrderDetailActivity.class);
        assertTrue(AppRun.waitFor(() -> texts(detail).contains("孙业主"), 10000));
        assertTrue(texts(detail), texts(detail).contains("LP20251105093000001"));
    }

    @Test
    public void aSearchWithoutResultsDropsTheLastResults() {
        LivingPaymentOrderSearchActivity search = openSearch();
        EditText input = search.findViewById(R.id.search_input);
        input.setText("20251105");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.search_list);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(found).toString().contains("LP20251105093000001"), 10000));
        // A fragment that no order carries. The list must switch to its empty text and must not
        // keep the previous row.
        input.setText("19990101");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppRun.texts(found).toString(), AppRun.waitFor(() -> AppRun.texts(found).toString().contains("暂无数据"), 10000));
        assertTrue(!AppRun.texts(found).toString().contains("LP20251105093000001"));
    }

    @Test
    public void pushOpensAnUnpaidOrderWhoseDetailPaysIt() {
        // Clears intents left over from sign-in so the next started activity is the one the push
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        NotificationMessage m = new NotificationMessage();
        // The extras carry a type and the order id lo2; this pair must route to the order detail
        // for lo2.
        m.notificationExtras = "{\"type\":\"4\",\"orderId\":\"lo2\"}";
        new JPushReceiver().onNotifyMessageOpened(home, m);
        AppRun.settle(100);
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(push);
        assertEquals(LivingPaymentOrderDetailActivity.class.getName(), push.getComponent().getClassName());
        LivingPaymentOrderDetailActivity detail = Robolectric.buildActivity(LivingPaymentOrderDetailActivity.class, push).setup().get();
        assertTrue(AppRun.waitFor(() -> texts(detail).contains("钱业主"), 10000));
        assertTrue(texts(detail), texts(detail).contains("待支付"));

        detail.findViewById(R.id.act_livingpayment_order_payBtn).performClick();
        AppRun.settle(100);
        // The pay button opens a dialog listing pay methods, and the third row's text is checked
        // before that row is chosen.
        android.widget.ListView methods = ((androidx.appcompat.app.AlertDialog) AppRun.showingDialog()).getListView();
        assertEquals("微信支付", ((TextView) methods.getChildAt(2)).getText().toString());
        // earlier tests' screens keep their connections open: wait for this screen's own
        int open = StandInServer.get().socket().connectionCount();
        methods.performItemClick(methods.getChildAt(2), 2, 2);
        LivingPaymentConfirmPaymentActivity pay = AppRun.follow(detail, LivingPaymentConfirmPaymentActivity.class);
        assertTrue(texts(pay), texts(pay).contains("请使用微信扫码支付"));
        // Marking the order paid only after this screen's connection exists lets the server's
        // report reach this screen.
        assertTrue(AppRun.waitFor(() -> StandInServer.get().socket().connectionCount() > open, 10000));
        MarkPaid.livingPayment("LP20251201100000002");
        AppRun.follow(pay, LivingPaymentPaymentSuccessActivity.class);
        JsonObject order = StandInServer.get().store().find("livingpayment_orders", "id", "lo2");
        // For the method picked here the store records moneyType 3, and the order's bill b011
        // turns to payStatus 1.
        assertEquals("3", order.get("moneyType").getAsString());
        assertEquals("1", StandInServer.get().store().find("livingpayment_bills", "id", "b011").get("payStatus").getAsString());
    }
}
