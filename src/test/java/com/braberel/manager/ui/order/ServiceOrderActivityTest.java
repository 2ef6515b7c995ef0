/*
 * Drives the service-order screens end to end against the server's store. Each test logs in, sets
 * the button permissions of the order tile, seeds a new order with addOrder, reaches the order
 * list through the all-apps tile, and then works the detail, complete, send and flow screens.
 * Assertions check both what the screens show and what the store holds afterwards. They poll with
 * AppRun.waitFor because replies arrive asynchronously. Every test sets the tile's items before
 * tapTile, which loads the tiles, so the detail buttons follow those permissions.
 */
package com.braberel.manager.ui.order;

import static com.braberel.manager.ui.order.OrderTestSupport.addOrder;
import static com.braberel.manager.ui.order.OrderTestSupport.login;
import static com.braberel.manager.ui.order.OrderTestSupport.nextStarted;
import static com.braberel.manager.ui.order.OrderTestSupport.setTileItems;
import static com.braberel.manager.ui.order.OrderTestSupport.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ServiceOrderActivityTest extends AppTest {

    /**
     * Builds the permission object that setTileItems attaches: each key maps to "1", so
     * items("assign", "close") gives {"assign":"1","close":"1"}.
     */
    private static JsonObject items(String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, "1");
        return o;
    }

    /**
     * Looks the order up again on every call, so lambdas that poll through it see later server
     * writes.
     */
    private static JsonObject stored(String id) {
        return StandInServer.get().store().find("orders", "id", id);
    }

    /**
     * Throws if the order is absent or has no orderStatus, which surfaces as a failed test rather
     * than a false result.
     */
    private static String status(String id) {
        return stored(id).get("orderStatus").getAsString();
    }

    /**
     * setup() runs the activity through create, start and resume before the live instance is
     * returned.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Opens the detail by caseId alone, without tapping a list row, and waits until the status
     * text is non-empty as the sign that the detail reply has been bound. The wait result is not
     * asserted, so a timeout shows up only in the caller's later checks.
     */
    private static OrderDetailActivity detail(Activity from, String caseId) {
        OrderDetailActivity d = open(OrderDetailActivity.class, new Intent(from, OrderDetailActivity.class).putExtra("caseId", caseId));
        AppRun.waitFor(() -> ((TextView) d.findViewById(R.id.order_status)).getText().length() > 0, 10000);
        return d;
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    private static boolean shows(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * With both permissions the detail offers self-handling and sending. Self-handling moves the
     * stored status from "1" to "2", and completing with a memo moves it to "3" and adds the memo
     * to the flow. Freshly opened detail and flow screens then show the result.
     */
    @Test
    public void tileListsOrdersByStatusAndAcceptThenCompleteReachTheServer() throws Exception {
        login("zhangwei", "abc12345");
        setTileItems("3701004", items("assign", "close"));
        addOrder("81001", "阳台门锁坏了");
        // tapTile returns the intent the tile would start rather than running it, so the test
        // checks its target and builds the list screen itself.
        Intent intent = tapTile("3701004");
        assertEquals(ServiceOrderActivity.class.getName(), intent.getComponent().getClassName());

        ServiceOrderActivity list = open(ServiceOrderActivity.class, intent);
        // tab 1 "待接收" asks the server for status 1
        View tab = ((ServiceOrderListFragment) list.getSupportFragmentManager().getFragments().get(1)).getView();
        // Waits until the new order's row is bound in the second tab; the label prefix and its
        // spacing are part of the row's text.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(tab).contains("工单描述： 阳台门锁坏了"), 10000));
        assertTrue(AppRun.texts(tab).contains("待接收"));

        OrderDetailActivity d = detail(list, "81001");
        assertTrue(shows(d, R.id.button_self_deal));
        assertTrue(shows(d, R.id.button_send_order));
        d.findViewById(R.id.button_self_deal).performClick();
        // The store is polled before the buttons because the button change only follows the server
        // reply.
        assertTrue(AppRun.waitFor(() -> "2".equals(status("81001")), 10000));
        assertTrue(AppRun.waitFor(() -> shows(d, R.id.button_complete_deal), 10000));
        assertEquals("处理中", ((TextView) d.findViewById(R.id.order_status)).getText().toString());

        d.findViewById(R.id.button_complete_deal).performClick();
        // nextStarted drains every intent the detail has started and keeps the one aimed at the
        // complete screen.
        OrderCompleteActivity c = open(OrderCompleteActivity.class, nextStarted(d, OrderCompleteActivity.class));
        ((EditText) c.findViewById(R.id.complet_memo_edit)).setText("已更换门锁");
        c.findViewById(R.id.layout_comlete_btn).performClick();
        AppRun.settle(200);
        // A confirmation dialog may or may not follow the submit; its positive button is clicked
        // only when one is showing, so the test passes either way.
        if (AppRun.showingDialog() instanceof AlertDialog) {
            ((AlertDialog) AppRun.showingDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        assertTrue(AppRun.waitFor(() -> "3".equals(status("81001")), 10000));
        // The memo must land in the stored flow array, which the flow screen below reads back.
        assertTrue(AppRun.waitFor(() -> stored("81001").getAsJsonArray("flow").toString().contains("已更换门锁"), 10000));

        // the next read shows the new status, and the flow screen the new steps
        assertEquals("已处理", ((TextView) detail(list, "81001").findViewById(R.id.order_status)).getText().toString());
        // The flow screen's texts are joined with "|" so a single contains check covers every row.
        OrderFlowActivity flow = open(OrderFlowActivity.class, new Intent(list, OrderFlowActivity.class).putExtra("caseId", "81001"));
        assertTrue(AppRun.waitFor(() -> String.join("|", AppRun.texts(flow.getWindow().getDecorView())).contains("已更换门锁"), 10000));
    }

    /**
     * With only assign granted, sending to the chosen dealer must set status "6" and dealUser
     * "10002", and a fresh detail must show that dealer.
     */
    @Test
    public void assignSendsTheOrderToTheChosenDealer() throws Exception {
        login("zhangwei", "abc12345");
        setTileItems("3701004", items("assign"));
        addOrder("81002", "地下车库漏水");
        ServiceOrderActivity list = open(ServiceOrderActivity.class, tapTile("3701004"));

        OrderDetailActivity d = detail(list, "81002");
        d.findViewById(R.id.button_send_order).performClick();
        SendOrderActivity send = open(SendOrderActivity.class, nextStarted(d, SendOrderActivity.class));
        RecyclerView rows = send.findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rows).contains("李娜"), 10000));
        // Clicks each laid-out row whose texts contain the dealer's name; rows that are not laid
        // out are not searched.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppRun.texts(rows.getChildAt(i)).contains("李娜")) rows.getChildAt(i).performClick();
        }
        // Gives the selection time to register before confirm is pressed.
        AppRun.settle(100);
        send.findViewById(R.id.button_confirm).performClick();
        assertTrue(AppRun.waitFor(() -> "6".equals(status("81002")), 10000));
        assertEquals("10002", stored("81002").get("dealUser").getAsString());

        OrderDetailActivity again = detail(list, "81002");
        assertEquals("李娜", ((TextView) again.findViewById(R.id.dealer_name)).getText().toString());
        // The assignment must also be written into the order's flow.
        assertTrue(stored("81002").getAsJsonArray("flow").toString().contains("派单给李娜"));
    }

    /**
     * An order flagged isJTReport needs a processing photo. Cancelling the photo picker leaves
     * none, so submitting shows the upload prompt and the stored status stays "2".
     */
    @Test
    public void aGroupReportOrderIsNotCompletedWhenThePhotoPickerWasCancelled() throws Exception {
        login("zhangwei", "abc12345");
        setTileItems("3701004", items("close"));
        // The flag is set on the object after addOrder has added it to the orders table.
        addOrder("81004", "楼道灯不亮").addProperty("isJTReport", "1");
        ServiceOrderActivity list = open(ServiceOrderActivity.class, tapTile("3701004"));

        OrderDetailActivity d = detail(list, "81004");
        d.findViewById(R.id.button_self_deal).performClick();
        assertTrue(AppRun.waitFor(() -> shows(d, R.id.button_complete_deal), 10000));
        d.findViewById(R.id.button_complete_deal).performClick();
        OrderCompleteActivity c = open(OrderCompleteActivity.class, nextStarted(d, OrderCompleteActivity.class));
        c.findViewById(R.id.order_homerepair_img1).performClick();
        // Answers the screen that the photo tap started with RESULT_CANCELED and no data.
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        c.findViewById(R.id.layout_comlete_btn).performClick();
        AppRun.settle(300);
        assertEquals(c.getString(R.string.plz_upload_dealing_photos), ShadowToast.getTextOfLatestToast());
        assertEquals("2", status("81004"));
    }

    /**
     * An order without countersignTypeList must still open, and its detail must show the pending
     * status text.
     */
    @Test
    public void anOrderWhoseDetailHasNoTagListOpens() throws Exception {
        login("zhangwei", "abc12345");
        setTileItems("3701004", items("close"));
        addOrder("81005", "电梯按钮失灵").remove("countersignTypeList");
        ServiceOrderActivity list = open(ServiceOrderActivity.class, tapTile("3701004"));

        OrderDetailActivity d = detail(list, "81005");
        assertEquals("待接收", ((TextView) d.findViewById(R.id.order_status)).getText().toString());
    }

    /**
     * Without the assign key, the send button is GONE while self-handling stays visible.
     */
    @Test
    public void withoutAssignInTheTileItemsNoSendButtonShows() throws Exception {
        login("zhangwei", "abc12345");
        setTileItems("3701004", items("close"));
        addOrder("81003", "单元门禁失灵");
        ServiceOrderActivity list = open(ServiceOrderActivity.class, tapTile("3701004"));

        OrderDetailActivity d = detail(list, "81003");
        assertTrue(shows(d, R.id.button_self_deal));
        assertEquals(View.GONE, d.findViewById(R.id.button_send_order).getVisibility());
    }
}
