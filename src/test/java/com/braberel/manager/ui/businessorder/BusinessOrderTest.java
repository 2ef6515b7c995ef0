/*
 * Runs the merchant-order screens through whole flows: receiving and self-dealing, completing with
 * a photo, progress feedback, exceptions, assigning, transferring, store filtering, search and
 * revisits. A test may first edit rows in the server's store (orders, home_tasks), then calls
 * home(), which writes button grants into home_apps before building the signed-in home screen. It
 * then walks from the list to an order's detail and on to a follow-up screen started for a result.
 * forResult keeps that screen's request intent in a one-slot array, and AppRun.back uses it to
 * hand the result to the detail. Checks read both the stored order fields and the detail screen
 * after the result comes back.
 */
package com.braberel.manager.ui.businessorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.businessorder.news.NewBusinessOrderFragment;
import com.braberel.manager.ui.businessorder.news.NewBusinessOrderMainActivity;
import com.braberel.manager.ui.businessorder.news.NewMyBusinessOrderActivity;
import com.braberel.manager.ui.businessorder.utils.BusinessOrderHelper;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.ui.home.RunningAnimationClock;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import java.lang.reflect.Field;
import java.util.List;
import me.iwf.photopicker.PhotoPickerActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(shadows = RunningAnimationClock.class)
public class BusinessOrderTest extends AppTest {

    /** Gives both merchant-order tiles these button permissions on the server, then opens home as the user. */
    private static HomeActivity home(String user, String password, String... grants) {
        // A single items object, holding each grant set to "1", is shared by both tiles. With no
        // grants it is empty, and add still replaces whatever items the tiles had.
        JsonObject items = new JsonObject();
        for (String g : grants) items.addProperty(g, "1");
        // Walks every module of every home_apps group, but edits only the two modules with codes
        // 3701015 and 3701016.
        for (JsonObject group : StandInServer.get().store().table("home_apps")) {
            for (JsonElement m : group.getAsJsonArray("moduleList")) {
                String code = m.getAsJsonObject().get("code").getAsString();
                if ("3701015".equals(code) || "3701016".equals(code)) m.getAsJsonObject().add("items", items);
            }
        }
        // The grants are written above, before this screen is built and starts its requests, so
        // the data it loads already carries them.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignIn.as(user, password)).setup().get();
        // Tests open a tile only after BusinessOrderHelper holds at least one store for the user.
        assertTrue("the workbench caches the user's stores",
                AppRun.waitFor(() -> !BusinessOrderHelper.getCachedAuthStores().isEmpty(), 10000));
        return home;
    }

    /**
     * Reads the order row with this id from the server's orders table.
     */
    private static JsonObject stored(String id) {
        return StandInServer.get().store().find("orders", "id", id);
    }

    /**
     * Returns a missing or JSON-null field as "". For example, a field the server never set reads
     * as "" instead of throwing, which is why callers compare with "x".equals(field(...)).
     */
    private static String field(String id, String name) {
        JsonElement e = stored(id).get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView page(NewBusinessOrderMainActivity list, int tab) throws Exception {
        // Reads the activity's private fragments list by reflection. The tab index is the position
        // in that list, and each test picks the tab that matches the order's current state.
        Field f = NewBusinessOrderMainActivity.class.getDeclaredField("fragments");
        f.setAccessible(true);
        NewBusinessOrderFragment page = (NewBusinessOrderFragment) ((List<?>) f.get(list)).get(tab);
        return page.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Matches the row's number label exactly against the texts AppRun.texts returns for the list.
     */
    private static boolean lists(RecyclerView rv, String number) {
        return AppRun.texts(rv).contains("订单号：" + number);
    }

    /** Taps the row showing {@code text} the way a finger does (the lists listen to touches). */
    private static void tapRow(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Texts are joined with "|" and searched as one string, so text may match part of a
            // row, and the first matching visible child is used.
            if (!String.join("|", AppRun.texts(row)).contains(text)) continue;
            // Left and top are relative to the recycler, which is also where its touch events are
            // read. For example, a row at left 0, width 1080, top 200, height 300 is touched at
            // (540, 350).
            float x = row.getLeft() + row.getWidth() / 2f;
            float y = row.getTop() + row.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            // A down and an up 50 ms apart at the same point form a tap for the touch listener;
            // performClick on the row would not pass through it.
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            AppRun.settle(300);
            return;
        }
        // Reached only when no visible row matched; the message lists every text the list shows.
        throw new AssertionError("no row " + text + " in " + AppRun.texts(rv));
    }

    private static BusinessOrderDetailActivity openDetail(Activity list, RecyclerView rv, String number) {
        // The row is waited for, tapped and followed, and the detail counts as loaded once its
        // status text is non-empty.
        assertTrue("no " + number + " in " + AppRun.texts(rv), AppRun.waitFor(() -> lists(rv, number), 10000));
        tapRow(rv, number);
        BusinessOrderDetailActivity d = AppRun.follow(list, BusinessOrderDetailActivity.class);
        assertTrue(AppRun.waitFor(() -> text(d, R.id.order_status).length() > 0, 10000));
        return d;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    /** Runs the screen {@code from} started for a result; {@code request} keeps the intent for giveBack. */
    private static <T extends Activity> T forResult(Activity from, Class<T> cls, Intent[] request) {
        // The result of this wait is not asserted; if nothing was started, the next line fails on
        // a null entry.
        AppRun.waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null, 10000);
        request[0] = shadowOf(from).getNextStartedActivityForResult().intent;
        // Robolectric records a start for result in both queues, so this drops the same start from
        // the plain queue, and later getNextStartedActivity calls see only newer starts.
        shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), request[0].getComponent().getClassName());
        // The screen is built from the captured intent, so it gets the extras the detail sent.
        // request[0] keeps that intent for AppRun.back.
        return Robolectric.buildActivity(cls, request[0]).setup().get();
    }

    @Test
    public void tileListsOrdersByStatusAndSelfDealThenCompleteWithPhotoReachTheServer() throws Exception {
        HomeActivity home = home("zhangwei", "abc12345");
        AppRun.tile(home, "3701015");
        NewBusinessOrderMainActivity list = AppRun.follow(home, NewBusinessOrderMainActivity.class);
        // Tab 1 holds order SJ202612150101 in its first, not-yet-received state.
        RecyclerView toReceive = page(list, 1);
        BusinessOrderDetailActivity d = openDetail(list, toReceive, "SJ202612150101");
        // Another store's order is in the server data but must not appear for this user.
        assertFalse("another store's order stays hidden", lists(toReceive, "SJ202612130103"));
        assertEquals("待接收", text(d, R.id.order_status));
        // Without the assign grant the send button is gone.
        assertEquals(View.GONE, d.findViewById(R.id.button_send_order).getVisibility());

        d.findViewById(R.id.button_self_deal).performClick();
        // Self-dealing stores orderStatus 2 and records user 10001 as the acceptor.
        assertTrue(AppRun.waitFor(() -> "2".equals(field("80101", "orderStatus")), 10000));
        assertEquals("10001", field("80101", "inceptUser"));
        assertTrue(AppRun.waitFor(() -> shows(d, R.id.button_complete_deal), 10000));

        d.findViewById(R.id.button_complete_deal).performClick();
        Intent[] req = new Intent[1];
        BusinessOrderCompleteActivity c = forResult(d, BusinessOrderCompleteActivity.class, req);
        ((EditText) c.findViewById(R.id.complet_memo_edit)).setText("商品已送达");
        // Tapping the first photo slot must start the photo picker; its result is fed back with a
        // picked photo file from the cache directory.
        c.findViewById(R.id.order_homerepair_img1).performClick();
        Intent pick = shadowOf(c).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, AppRun.pickedPhoto(c.getCacheDir(), "business_order_photo.jpg"));
        c.findViewById(R.id.layout_comlete_btn).performClick();
        AppRun.settle(200);
        // A confirmation dialog may appear before completion; it is accepted only when one is
        // showing.
        if (AppRun.showingDialog() instanceof AlertDialog) {
            ((AlertDialog) AppRun.showingDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        assertTrue(AppRun.waitFor(() -> "3".equals(field("80101", "orderStatus")), 10000));
        // The one picked photo must be stored as exactly one dispose image.
        assertEquals(1, stored("80101").getAsJsonArray("orderDisposeImages").size());
        // Hands the completion result back to the detail, which must then show the handled status,
        // while the all-orders tab lists the order.
        AppRun.back(d, req[0], c);
        assertEquals("已处理", text(d, R.id.order_status));
        assertTrue(lists(page(list, 0), "SJ202612150101"));
    }

    @Test
    public void unpaidOrderWithNoChargeCompletes() throws Exception {
        // Blanks payStatus and orderMoney so the order carries no charge. Completing then stores
        // cash as "0", even with no memo or photo.
        stored("80101").addProperty("payStatus", "");
        stored("80101").addProperty("orderMoney", "");
        HomeActivity home = home("zhangwei", "abc12345");
        AppRun.tile(home, "3701015");
        NewBusinessOrderMainActivity list = AppRun.follow(home, NewBusinessOrderMainActivity.class);
        BusinessOrderDetailActivity d = openDetail(list, page(list, 1), "SJ202612150101");
        d.findViewById(R.id.button_self_deal).performClick();
        assertTrue(AppRun.waitFor(() -> shows(d, R.id.button_complete_deal), 10000));

        d.findViewById(R.id.button_complete_deal).performClick();
        BusinessOrderCompleteActivity c = forResult(d, BusinessOrderCompleteActivity.class, new Intent[1]);
        c.findViewById(R.id.layout_comlete_btn).performClick();
        AppRun.settle(200);
        ((AlertDialog) AppRun.showingDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> "3".equals(field("80101", "orderStatus")), 10000));
        assertEquals("0", field("80101", "cash"));
    }

    @Test
    public void myOrdersTaskDealNowThenProgressFeedbackShowsInTheFlow() throws Exception {
        // A task with these fields, put at the head of home_tasks, must appear in the home to-do
        // list and open NewMyBusinessOrderActivity when tapped.
        JsonObject task = new JsonObject();
        task.addProperty("listType", "1");
        task.addProperty("title", "商家工单待处理");
        task.addProperty("pageId", "50022");
        task.addProperty("recordType", "9");
        task.add("label", new JsonArray());
        StandInServer.get().store().table("home_tasks").add(0, task);
        HomeActivity home = home("zhangwei", "abc12345");
        RecyclerView todos = home.findViewById(R.id.rv_todos);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(todos).contains("商家工单待处理"), 10000));
        tapRow(todos, "商家工单待处理");
        Intent next = shadowOf(home).getNextStartedActivity();
        // The start may be recorded on the home activity or on the application, so both queues are
        // checked.
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewMyBusinessOrderActivity.class.getName(), next.getComponent().getClassName());
        NewMyBusinessOrderActivity list = Robolectric.buildActivity(NewMyBusinessOrderActivity.class, next).setup().get();

        // Tab 2 of my orders holds SJ202612140102, which is waiting to be handled.
        BusinessOrderDetailActivity d = openDetail(list, page(list, 2), "SJ202612140102");
        assertEquals("待处理", text(d, R.id.order_status));
        d.findViewById(R.id.button_deal_now).performClick();
        // Dealing now stores taskStatus 3 and leaves orderStatus at 2.
        assertTrue(AppRun.waitFor(() -> "3".equals(field("80102", "taskStatus")), 10000));
        assertEquals("2", field("80102", "orderStatus"));
        assertTrue(AppRun.waitFor(() -> shows(d, R.id.feedback_layout), 10000));
        // The server may have stored the action before the screen ran its answer; ButterKnife takes the
        // next click only after its own re-enable has run on the main looper.
        AppRun.settle(300);

        d.findViewById(R.id.feedback_layout).performClick();
        Intent[] req = new Intent[1];
        // In this state the feedback entry opens the add-achievement screen for a result.
        BusinessOrderAddAchievementActivity a = forResult(d, BusinessOrderAddAchievementActivity.class, req);
        ((EditText) a.findViewById(R.id.edit_text)).setText("已送达一半");
        a.findViewById(R.id.button_submit).performClick();
        AppRun.back(d, req[0], a);
        // The note must be in the stored flow array at once, and in the detail's latest-flow line
        // after a reload.
        assertTrue(stored("80102").getAsJsonArray("flow").toString().contains("已送达一半"));
        assertTrue(AppRun.waitFor(() -> text(d, R.id.latest_flow_info).contains("已送达一半"), 10000));

        // The flow screen must list the same note.
        d.findViewById(R.id.work_order_flow_layout).performClick();
        BusinessOrderFlowActivity flow = AppRun.follow(d, BusinessOrderFlowActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(flow.getWindow().getDecorView()).toString().contains("已送达一半"), 10000));
    }

    @Test
    public void exceptionThenAssignSendsTheOrderWithTheNoteToTheChosenDealer() throws Exception {
        // This user gets the assign grant, which the send-order step below uses.
        HomeActivity home = home("lina", "lina2024", "assign");
        AppRun.tile(home, "3701015");
        NewBusinessOrderMainActivity list = AppRun.follow(home, NewBusinessOrderMainActivity.class);
        BusinessOrderDetailActivity d = openDetail(list, page(list, 1), "SJ202612130103");

        // For this order the same feedback entry opens the exception screen instead, so which
        // screen opens depends on the order's state.
        d.findViewById(R.id.feedback_layout).performClick();
        Intent[] req = new Intent[1];
        BusinessOrderAddExceptionActivity e = forResult(d, BusinessOrderAddExceptionActivity.class, req);
        ((EditText) e.findViewById(R.id.edit_text)).setText("顾客不在家");
        e.findViewById(R.id.button_confirm).performClick();
        AppRun.back(d, req[0], e);
        // The exception note handed back is shown in the detail's feedback hint.
        assertEquals("顾客不在家", text(d, R.id.feedback_hint));

        d.findViewById(R.id.button_send_order).performClick();
        // The same req slot is reused; the send screen's intent replaces the exception screen's.
        BusinessOrderSendOrderActivity send = forResult(d, BusinessOrderSendOrderActivity.class, req);
        RecyclerView rows = send.findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rows).contains("张伟"), 10000));
        // Every row showing the dealer's name is clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppRun.texts(rows.getChildAt(i)).contains("张伟")) rows.getChildAt(i).performClick();
        }
        AppRun.settle(100);
        send.findViewById(R.id.button_confirm).performClick();
        // Assigning stores orderStatus 6 and the chosen dealer's user id 10001, and the stored
        // flow must also carry the earlier exception note.
        assertTrue(AppRun.waitFor(() -> "6".equals(field("80103", "orderStatus")), 10000));
        assertEquals("10001", field("80103", "dealUser"));
        assertTrue(AppRun.waitFor(() -> stored("80103").getAsJsonArray("flow").toString().contains("顾客不在家"), 10000));
        AppRun.back(d, req[0], send);
        assertEquals("张伟", text(d, R.id.dealer_name));
        assertEquals("待处理", text(d, R.id.order_status));
    }

    @Test
    public void acceptorTransfersTheOrderToAnotherDealer() throws Exception {
        // lina accepted 80102 and gave it to 张伟; she may hand it on
        stored("80102").addProperty("inceptUser", "10002");
        // With inceptUser set to this user's id 10002 before sign-in, she counts as the acceptor,
        // and the resend button shows on the detail.
        HomeActivity home = home("lina", "lina2024", "assign");
        AppRun.tile(home, "3701015");
        NewBusinessOrderMainActivity list = AppRun.follow(home, NewBusinessOrderMainActivity.class);
        BusinessOrderDetailActivity d = openDetail(list, page(list, 2), "SJ202612140102");
        assertTrue(shows(d, R.id.button_resend_order));

        d.findViewById(R.id.button_resend_order).performClick();
        Intent[] req = new Intent[1];
        BusinessOrderSendOrderActivity send = forResult(d, BusinessOrderSendOrderActivity.class, req);
        RecyclerView rows = send.findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rows).contains("李娜"), 10000));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppRun.texts(rows.getChildAt(i)).contains("李娜")) rows.getChildAt(i).performClick();
        }
        AppRun.settle(100);
        send.findViewById(R.id.button_confirm).performClick();
        // The transfer stores her id as the dealer and adds a flow entry naming the new dealer.
        assertTrue(AppRun.waitFor(() -> "10002".equals(field("80102", "dealUser")), 10000));
        assertTrue(AppRun.waitFor(() -> stored("80102").getAsJsonArray("flow").toString().contains("转单给李娜"), 10000));
        AppRun.back(d, req[0], send);
        assertEquals("李娜", text(d, R.id.dealer_name));
    }

    @Test
    public void storeFilterNarrowsTheListAndSearchFindsByNumber() throws Exception {
        // With no grants the tiles' items are emptied.
        HomeActivity home = home("lina", "lina2024");
        AppRun.tile(home, "3701015");
        NewBusinessOrderMainActivity list = AppRun.follow(home, NewBusinessOrderMainActivity.class);
        RecyclerView all = page(list, 0);
        // The failure message shows what the all-orders list held when the wait gave up.
        assertTrue(AppRun.texts(all).toString(), AppRun.waitFor(() -> lists(all, "SJ202612150101") && lists(all, "SJ202612130103"), 10000));

        // The right toolbar icon opens the store filter; choosing one store and confirming must
        // leave only that store's order in the list.
        list.findViewById(R.id.tool_right_img).performClick();
        AppRun.settle(400);
        View filter = list.findViewById(R.id.categoryFlexboxLayout);
        assertTrue(AppRun.texts(filter).contains("滨江便利店"));
        clickText(filter, "城南洗衣店");
        list.findViewById(R.id.confirmButton).performClick();
        assertTrue(AppRun.waitFor(() -> lists(all, "SJ202612130103") && !lists(all, "SJ202612150101"), 10000));

        // The search screen matches part of an order number: "0101" finds SJ202612150101 but not
        // SJ202612130103. The search is sent through the IME send action, not a button.
        list.findViewById(R.id.tool_right_img2).performClick();
        BusinessOrderSearchActivity search = AppRun.follow(list, BusinessOrderSearchActivity.class);
        EditText kw = search.findViewById(R.id.input_keyword);
        kw.setText("0101");
        kw.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView found = search.findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> lists(found, "SJ202612150101"), 10000));
        assertFalse(lists(found, "SJ202612130103"));
    }

    @Test
    public void revisitOfAHandledOrderIsStoredAndOfferedOnce() throws Exception {
        // The order is marked handled (orderStatus 3, taskStatus 4) before sign-in so it lists on
        // tab 4. The callback grant is what this test gives for the revisit step.
        stored("80101").addProperty("orderStatus", "3");
        stored("80101").addProperty("taskStatus", "4");
        HomeActivity home = home("zhangwei", "abc12345", "callback");
        AppRun.tile(home, "3701015");
        NewBusinessOrderMainActivity list = AppRun.follow(home, NewBusinessOrderMainActivity.class);
        BusinessOrderDetailActivity d = openDetail(list, page(list, 4), "SJ202612150101");
        assertTrue(shows(d, R.id.button_revisit));

        d.findViewById(R.id.button_revisit).performClick();
        Intent[] req = new Intent[1];
        BusinessOrderAddRevisitRecordActivity r = forResult(d, BusinessOrderAddRevisitRecordActivity.class, req);
        // Submitting with nothing filled in must be refused, leaving the screen open.
        r.findViewById(R.id.button_submit).performClick();
        AppRun.settle(100);
        assertFalse("a revisit needs its way and scores", r.isFinishing());
        ((RadioButton) r.findViewById(R.id.button_ftf)).setChecked(true);
        ((SimpleRatingBar) r.findViewById(R.id.quality_rating_bar)).setRating(5);
        ((SimpleRatingBar) r.findViewById(R.id.speed_rating_bar)).setRating(4);
        ((EditText) r.findViewById(R.id.edit_text)).setText("顾客满意");
        // With button_ftf checked, both scores set and a note written, the submit succeeds.
        r.findViewById(R.id.button_submit).performClick();
        AppRun.back(d, req[0], r);
        // The stored revisit has callBackFlag "1", and callBackType "1" for the button_ftf choice.
        assertEquals("1", field("80101", "callBackFlag"));
        assertEquals("1", field("80101", "callBackType"));
        // After the result comes back the revisit button disappears, so a handled order is offered
        // one revisit.
        assertTrue(AppRun.waitFor(() -> !shows(d, R.id.button_revisit), 10000));
    }

    /**
     * Walks the tree depth-first and clicks every TextView whose whole text equals text, with a
     * 100 ms settle after each click. A match inside a group does not stop the walk over its
     * siblings.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            AppRun.settle(100);
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) clickText(g.getChildAt(i), text);
        }
    }
}
