/*
 * Tests the item-borrowing screens against the server store: lending goods to an outside borrower
 * and returning an order, searching the current tab's orders by goods name, opening a returned
 * order's records, and requiring an SMS code when another owner is picked after a scan. order and
 * stock read the server tables directly, so tests can change data before opening the main screen
 * and check order status and stock afterwards. row polls every RecyclerView found by lists for a
 * shown child holding the text, and addLadder walks the goods picker and hands its result back to
 * the lend screen.
 */
package com.braberel.manager.ui.itemborrowing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ItemBorrowingTest extends AppTest {

    /**
     * Tests poll this until it is non-null, so it is expected to give null while no order matches.
     */
    private static JsonObject order(String field, String value) {
        return StandInServer.get().store().find("items_borrowing_orders", field, value);
    }

    /**
     * Goods sit inside each category's goodsList; returns surplusNum for goodsId, or -1 when no
     * category holds it.
     */
    private static int stock(String goodsId) {
        for (JsonObject c : StandInServer.get().store().table("items_borrowing_goods")) {
            for (JsonElement g : c.getAsJsonArray("goodsList")) {
                if (goodsId.equals(g.getAsJsonObject().get("goodsId").getAsString())) return g.getAsJsonObject().get("surplusNum").getAsInt();
            }
        }
        return -1;
    }

    private static ItemBorrowingMainActivity openMain() {
        Activity home = com.braberel.manager.ui.scan.Scans.login();
        AppRun.tile(home, "3701023");
        return AppRun.follow(home, ItemBorrowingMainActivity.class);
    }

    /** The shown row of the current list holding {@code text}. */
    private static View row(Activity a, String text) {
        // A one-element array lets the polling lambda hand back its match, since a lambda cannot
        // assign a local variable; when several shown children hold the text, the last one scanned
        // wins.
        View[] found = new View[1];
        AppRun.waitFor(() -> {
            for (RecyclerView rv : lists(a.getWindow().getDecorView(), new java.util.ArrayList<>())) {
                for (int i = 0; i < rv.getChildCount(); i++) {
                    if (rv.getChildAt(i).isShown() && AppRun.texts(rv.getChildAt(i)).toString().contains(text)) found[0] = rv.getChildAt(i);
                }
            }
            return found[0] != null;
        }, 10000);
        // On failure the message is the whole window's text, showing what was on screen instead.
        assertNotNull(AppRun.texts(a.getWindow().getDecorView()).toString(), found[0]);
        return found[0];
    }

    /**
     * Depth-first walk that adds every RecyclerView, including ones nested in another list's
     * children, to out and returns it.
     */
    private static java.util.List<RecyclerView> lists(View v, java.util.List<RecyclerView> out) {
        if (v instanceof RecyclerView) out.add((RecyclerView) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) lists(((android.view.ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** Adds one ladder on the goods screen that {@code lend} opens. */
    private static void addLadder(ItemBorrowingLendActivity lend) {
        // The picker is started for a result, so the test builds it from the captured intent and,
        // after confirm finishes it, passes its result code and intent back to lend.
        lend.findViewById(R.id.selectObjectsButton).performClick();
        Intent selectIntent = shadowOf(lend).getNextStartedActivity();
        ItemBorrowingSelectObjectActivity select = Robolectric.buildActivity(ItemBorrowingSelectObjectActivity.class, selectIntent).setup().get();
        View ladder = row(select, "梯子");
        View[] add = new View[1];
        // The ladder row's objectsContainer fills in later, so the poll waits up to 5 seconds for
        // the entry holding 梯子 and takes its add button.
        AppRun.waitFor(() -> {
            android.view.ViewGroup box = ladder.findViewById(R.id.objectsContainer);
            for (int i = 0; i < box.getChildCount(); i++) {
                if (AppRun.texts(box.getChildAt(i)).contains("梯子")) add[0] = box.getChildAt(i).findViewById(R.id.addButton);
            }
            return add[0] != null;
        }, 5000);
        add[0].performClick();
        select.findViewById(R.id.confirmButton).performClick();
        assertTrue(AppRun.waitFor(select::isFinishing, 10000));
        shadowOf(lend).receiveResult(selectIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        AppRun.settle(200);
        assertTrue(AppRun.texts(lend.findViewById(R.id.selectedObjectsView)).toString().contains("梯子"));
    }

    @Test
    public void lendToOthersThenReturn() {
        ItemBorrowingMainActivity main = openMain();
        main.findViewById(R.id.othersBorrowButton).performClick();
        ItemBorrowingLendActivity lend = AppRun.follow(main, ItemBorrowingLendActivity.class);
        ((EditText) lend.findViewById(R.id.othersNameEdit)).setText("周师傅");
        ((EditText) lend.findViewById(R.id.othersPhoneEdit)).setText("13500000009");
        addLadder(lend);

        lend.findViewById(R.id.submitButton).performClick();
        // Submitting without a planned return time shows this toast first.
        assertEquals("请填写预计归还时间", ShadowToast.getTextOfLatestToast());
        ((EditText) lend.findViewById(R.id.planReturnTimeEdit)).setText("2026-12-30 18:00");
        lend.findViewById(R.id.submitButton).performClick();
        assertTrue(AppRun.waitFor(() -> order("lendUserName", "周师傅") != null, 10000));
        JsonObject lent = order("lendUserName", "周师傅");
        assertEquals("2", lent.get("lendType").getAsString());
        assertEquals(2, stock("G1"));
        assertTrue(AppRun.waitFor(lend::isFinishing, 10000));

        // The lent order is returned from the "借用中" list.
        row(main, "陈静").performClick();
        ItemBorrowingReturnActivity back = AppRun.follow(main, ItemBorrowingReturnActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(back.getWindow().getDecorView()).toString().contains("电钻"), 10000));
        // The return asks for confirmation in an AndroidX AlertDialog; only its positive button
        // sends the return of BO1002, after which G2's stock reads 3.
        back.findViewById(R.id.confirmReturnButton).performClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) AppRun.showingDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> "2".equals(order("orderId", "BO1002").get("lendStatus").getAsString()), 10000));
        assertEquals(3, stock("G2"));
    }

    @Test
    public void searchFindsTheCurrentTabsOrdersHoldingTheGoods() {
        // BO1004 copies BO1002, renames its first goods 雨伞 and drops the second, so it shares the
        // tab but differs in goods, and the search for 梯子 must leave it out.
        JsonObject other = order("orderId", "BO1002").deepCopy();
        other.addProperty("orderId", "BO1004");
        other.addProperty("lendUserName", "赵强");
        other.getAsJsonArray("orderGoodsList").get(0).getAsJsonObject().addProperty("goodsName", "雨伞");
        other.getAsJsonArray("orderGoodsList").remove(1);
        StandInServer.get().store().table("items_borrowing_orders").add(other);
        ItemBorrowingMainActivity main = openMain();
        // Waiting for the added order proves the main list loaded it before the search starts.
        row(main, "赵强");
        main.findViewById(R.id.tool_right_img_btn).performClick();
        ItemBorrowingSearchActivity search = AppRun.follow(main, ItemBorrowingSearchActivity.class);
        View page = search.findViewById(R.id.fragment_container);
        AppRun.settle(300);
        assertTrue("a search lists nothing before its keyword", AppRun.row(page, "陈静") == null);
        EditText keyword = search.findViewById(R.id.input_keyword);
        keyword.setText("梯子");
        // The search runs on the send editor action; before it, the list must stay empty.
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        row(search, "陈静");
        assertTrue(AppRun.row(page, "赵强") == null);
        assertTrue("the returned order is on another tab", AppRun.row(page, "装修工李师傅") == null);
    }

    @Test
    public void returnedOrderOpensItsReturnRecords() {
        JsonObject record = new JsonObject();
        record.addProperty("returnTime", "2026-12-02 09:30");
        record.addProperty("remark", "补还梯子挂钩");
        order("orderId", "BO1003").getAsJsonArray("returnRecords").add(record);
        ItemBorrowingMainActivity main = openMain();
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        row(main, "装修工李师傅").performClick();
        ItemBorrowingReturnedDetailActivity detail = AppRun.follow(main, ItemBorrowingReturnedDetailActivity.class);
        View list = detail.findViewById(R.id.recyclerView);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("补还梯子挂钩"), 10000));
        // Expects the order's existing record and then the added one, each as time followed by
        // remark, in exactly this order.
        assertEquals(java.util.Arrays.asList("2026-12-01 17:00", "完好", "2026-12-02 09:30", "补还梯子挂钩"), AppRun.texts(list));
    }

    @Test
    public void anotherOwnerPickedAfterAScanNeedsTheSmsCode() {
        JsonObject wang = new JsonObject();
        wang.addProperty("userId", "20001");
        wang.addProperty("userName", "王芳");
        wang.addProperty("userPhone", "13800000021");
        // A second owner is added to room r101 and code UM_20001 is moved into it, so the room
        // offers two owners to pick from.
        StandInServer.get().store().find("houses", "roomId", "r101").getAsJsonArray("owners").add(wang);
        // 王芳's code, in a room she shares with 孙业主.
        StandInServer.get().store().find("items_universal_codes", "code", "UM_20001").addProperty("roomId", "r101");
        ItemBorrowingMainActivity main = openMain();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.ownersBorrowButton).performClick();
        ItemBorrowingScanIdQrcodeActivity scan = AppRun.follow(main, ItemBorrowingScanIdQrcodeActivity.class);
        // The scanner fragment is added asynchronously; once present, a generated image of
        // UM_20001 is decoded, which should open the lend screen.
        assertTrue(AppRun.waitFor(() -> scan.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null, 10000));
        ((CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                .decodeBitmap(CodeUtils.createImage("UM_20001", 300, 300, null));
        ItemBorrowingLendActivity lend = AppRun.follow(scan, ItemBorrowingLendActivity.class);
        addLadder(lend);
        ((EditText) lend.findViewById(R.id.planReturnTimeEdit)).setText("2026-12-30 18:00");

        // Picking the other owner from the borrower dialog must show the code field, and
        // submitting without a code gives the 请输入验证码 toast.
        lend.findViewById(R.id.borrowerView).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() instanceof AlertDialog, 10000));
        AppRun.pick(((AlertDialog) AppRun.showingDialog()).getListView(), "孙业主（13700000001）");
        assertTrue(lend.findViewById(R.id.codeLayout).isShown());
        lend.findViewById(R.id.submitButton).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }
}
