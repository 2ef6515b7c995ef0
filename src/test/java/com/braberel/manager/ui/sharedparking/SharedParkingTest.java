package com.braberel.manager.ui.sharedparking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.model.entity.MainModelEntity;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.scan.utils.QRCodeResultHandler;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.manager.uitls.ModelPermissionUtils;
import com.braberel.manager.view.SliderTrigger;
import com.braberel.manager.widget.GeneralSortDialog;
import com.braberel.standin.StandInServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bigkoo.pickerview.TimePickerView;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SharedParkingTest extends AppTest {

    /**
     * The screen after sign-in, built anew before each test.
     */
    private SignInCopyActivity home;

    @Before
    public void logIn() {
        home = SignIn.home("zhangwei", "abc12345");
    }

    private static JsonObject order(String id) {
        return StandInServer.get().store().find("parking_orders", "id", id);
    }

    private static String field(String id, String name) {
        JsonObject o = order(id);
        // Returns an empty string when the field is missing or JSON null, so tests compare strings
        // without null checks.
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static void waitShown(Activity a, int id) {
        View v = a.findViewById(id);
        // isShown is true only when the view and all its ancestors are visible.
        assertTrue(AppRun.waitFor(() -> v.isShown(), 10000));
    }

    private static void confirmAlert(String message) {
        // Waits for an AlertDialog, requires its text to include the message, then presses its
        // positive button.
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() instanceof AlertDialog, 10000));
        AlertDialog d = (AlertDialog) AppRun.showingDialog();
        assertTrue(AppRun.texts(d.getWindow().getDecorView()).toString().contains(message));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void carportListFromItsTile() {
        AppRun.tile(home, "3701009");
        SharedCarportActivity list = AppRun.follow(home, SharedCarportActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rv).toString().contains("B2-010"), 10000));
        assertTrue(AppRun.texts(rv).toString().contains("浙A12345"));
    }

    /** The module rights the workbench stores from the server: shared parking, with or without the right to correct times. */
    private static void workbench(boolean mayCorrect) {
        // The update item is 1 or 0 in the JSON that the app parses into a module entity for code
        // 3701010.
        MainModelEntity tile = new Gson().fromJson("{\"code\":\"3701010\",\"items\":{\"update\":\"" + (mayCorrect ? 1 : 0) + "\"}}", MainModelEntity.class);
        ModelPermissionUtils.updateModels(Collections.singletonList(tile));
    }

    @Test
    public void noCorrectionWithoutTheRight() {
        JsonObject sp2 = order("sp2");
        // Puts sp2 into the exited state directly in the store: parkingStatus 2 and orderStatus 3,
        // the values the exit test expects after a let-out.
        sp2.addProperty("parkingStatus", "2");
        sp2.addProperty("orderStatus", "3");
        workbench(false);
        // The handler is given the code directly, the same entry the scanner uses, and opens the
        // detail screen.
        new QRCodeResultHandler(home).handle("500000002");
        SharedParkingDetailActivity d = AppRun.follow(home, SharedParkingDetailActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).toString().contains("已出场"), 10000));
        // Without the update right, the correction button stays hidden even on an exited order.
        assertFalse(d.findViewById(R.id.button_correct_out_time).isShown());
    }

    @Test
    public void lateCarIsRegisteredAsACarVisit() {
        // With enterStatus 2 on sp1, confirming entry raises a warning about the latest entry
        // time, and accepting it leads to car-visit registration.
        order("sp1").addProperty("enterStatus", "2");
        workbench(false);
        new QRCodeResultHandler(home).handle("500000001");
        SharedParkingDetailActivity d = AppRun.follow(home, SharedParkingDetailActivity.class);
        waitShown(d, R.id.button_confirm_in);
        AppRun.tap(d.findViewById(R.id.button_confirm_in));
        confirmAlert("最晚进入时间");
        CarVisitRegisterActivity reg = AppRun.follow(d, CarVisitRegisterActivity.class);
        TextView visitor = reg.findViewById(R.id.visitor_name);
        assertTrue(AppRun.waitFor(() -> visitor.getText().toString().contains("周先生"), 10000));
        AppRun.tap(reg.findViewById(R.id.button_submit));
        // The registration is found on the server by the order it came from; its plate is the
        // order's car and the order's parkingStatus becomes 0.
        assertTrue(AppRun.waitFor(() -> StandInServer.get().store().find("parking_car_visits", "sharkParkOrderId", "sp1") != null, 10000));
        JsonObject visit = StandInServer.get().store().find("parking_car_visits", "sharkParkOrderId", "sp1");
        assertEquals("浙A66666", visit.get("plateNumber").getAsString());
        assertEquals("0", field("sp1", "parkingStatus"));
    }
    /** Opens the shared-parking tile and taps the row of the car with plate {@code plate} in the list the server sends. */
    private SharedParkingDetailActivity openFromList(String plate) {
        AppRun.tile(home, "3701010");
        SharedParkingActivity list = AppRun.follow(home, SharedParkingActivity.class);
        View root = list.getWindow().getDecorView();
        // Waits for the server's list to include a row with the plate before tapping it.
        assertTrue(AppRun.waitFor(() -> AppRun.row(root, plate) != null, 10000));
        AppRun.tap(AppRun.row(root, plate));
        return AppRun.follow(list, SharedParkingDetailActivity.class);
    }

    /** Drags the slider's knob from its resting place to the right end and lets go. */
    private static void slide(View trigger) {
        long t = SystemClock.uptimeMillis();
        // Presses at (20, 20), moves 100 pixels past the right edge 50 ms later and lifts 50 ms
        // after that, so the knob is dragged all the way whatever the view's width.
        trigger.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        trigger.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, trigger.getWidth() + 100, 20, 0));
        trigger.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, trigger.getWidth() + 100, 20, 0));
        AppRun.settle(200);
    }

    @Test
    public void letInFromTheList() {
        SharedParkingDetailActivity d = openFromList("浙A66666");
        waitShown(d, R.id.button_confirm_in);
        AppRun.tap(d.findViewById(R.id.button_confirm_in));
        assertTrue(AppRun.waitFor(d::isFinishing, 10000));
        // Letting the car in sets sp1's parkingStatus to 1 and stores a begin time.
        assertEquals("1", field("sp1", "parkingStatus"));
        assertFalse(field("sp1", "parkingBeginTime").isEmpty());
    }

    @Test
    public void letOutFromTheList() {
        // The correction right is granted so the correction button can appear once the car is out.
        workbench(true);
        SharedParkingDetailActivity d = openFromList("浙A12345");
        waitShown(d, R.id.confirm_out_trigger);
        slide(d.findViewById(R.id.confirm_out_trigger));
        confirmAlert("确认出场");
        // The exit sets sp2's parkingStatus to 2 and its orderStatus to 3 on the server.
        assertTrue(AppRun.waitFor(() -> "2".equals(field("sp2", "parkingStatus")), 10000));
        assertEquals("3", field("sp2", "orderStatus"));
        waitShown(d, R.id.button_correct_out_time);
    }

    @Test
    public void exitSliderComesBackWhenTheConfirmationIsDismissedWithBack() {
        workbench(true);
        SharedParkingDetailActivity d = openFromList("浙A12345");
        waitShown(d, R.id.confirm_out_trigger);
        SliderTrigger trigger = d.findViewById(R.id.confirm_out_trigger);
        // Reads the knob's resting offset before sliding so its return can be checked.
        int rest = trigger.getSliderLeft();
        slide(trigger);
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() instanceof AlertDialog, 10000));
        // Dismisses the confirmation with back instead of a button.
        AppRun.showingDialog().onBackPressed();
        // Waits 600 ms before checking that the slider is fully opaque and back at rest.
        AppRun.settle(600);
        assertEquals(1f, trigger.getAlpha(), 0.01f);
        assertEquals(rest, trigger.getSliderLeft());
        // No exit was sent: sp2 stays at parkingStatus 1.
        assertEquals("1", field("sp2", "parkingStatus"));
    }

    @Test
    public void correctedOutTimeChangesTheMoney() throws Exception {
        JsonObject sp2 = order("sp2");
        sp2.addProperty("parkingStatus", "2");
        sp2.addProperty("orderStatus", "3");
        // sp2 is set as already out, with its end time at 20:10.
        sp2.addProperty("parkingEndTime", "2026-12-16 20:10");
        workbench(true);
        new QRCodeResultHandler(home).handle("500000002");
        SharedParkingDetailActivity d = AppRun.follow(home, SharedParkingDetailActivity.class);
        waitShown(d, R.id.button_correct_out_time);
        AppRun.tap(d.findViewById(R.id.button_correct_out_time));
        // The time picker is a private field, so reflection reads it from the activity and a date
        // is set without turning its wheels.
        Field f = SharedParkingDetailActivity.class.getDeclaredField("timePickerView");
        f.setAccessible(true);
        TimePickerView picker = (TimePickerView) f.get(d);
        Calendar out = Calendar.getInstance();
        // Clearing first zeroes seconds and milliseconds, so only date, hour and minute are set:
        // 10:10, ten hours before the stored end.
        out.clear();
        out.set(2026, Calendar.DECEMBER, 16, 10, 10);
        picker.setDate(out);
        AppRun.tap(picker.findViewById(R.id.btnSubmit));
        assertTrue(AppRun.waitFor(() -> field("sp2", "parkingEndTime").startsWith("2026-12-16 10:10"), 10000));
        // With the end moved from 20:10 to 10:10, the server works out an amount of 10.00, which
        // the money view must also show.
        assertEquals("10.00", field("sp2", "amount"));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.findViewById(R.id.money)).toString().contains("10.00"), 10000));
    }

    @Test
    public void carportSearchFindsByName() {
        AppRun.tile(home, "3701009");
        SharedCarportActivity list = AppRun.follow(home, SharedCarportActivity.class);
        AppRun.tap(list.findViewById(R.id.search_bar));
        SharedCarportSearchActivity search = AppRun.follow(list, SharedCarportSearchActivity.class);
        EditText box = search.findViewById(R.id.edit_text);
        box.setText("B");
        // Calling onEditorAction with the search action stands for pressing the keyboard's search
        // key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A one-character query is refused with a toast asking for at least two characters.
        assertEquals("请输入至少2位", ShadowToast.getTextOfLatestToast());
        box.setText("b1");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = search.findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rv).toString().contains("B1-002"), 10000));
        assertTrue(AppRun.texts(rv).toString().contains("B1-001"));
        // Lowercase b1 finds B1-001 and B1-002 but not B2-010, so the match ignores case and
        // filters by name.
        assertFalse(AppRun.texts(rv).toString().contains("B2-010"));
    }

    /** The shared-parking list from its tile, on its overdue tab, which counts the two overdue cars. */
    private View overdueTab() {
        AppRun.tile(home, "3701010");
        SharedParkingActivity list = AppRun.follow(home, SharedParkingActivity.class);
        View root = list.getWindow().getDecorView();
        // The tab label carries the overdue count, two here; the tab is found by that text and
        // tapped.
        assertTrue(AppRun.waitFor(() -> AppRun.withText(root, "逾期停放(2)") != null, 10000));
        AppRun.tap(AppRun.withText(root, "逾期停放(2)"));
        // The view of the list's overdueFragment is what later look-ups run against.
        return list.overdueFragment.getView();
    }

    @Test
    public void overdueTabListsOnlyOverdueCars() {
        View overdue = overdueTab();
        assertTrue(AppRun.waitFor(() -> overdue.isShown() && AppRun.row(overdue, "浙A12345") != null, 10000));
        // The car let in by the other tests' order does not appear on the overdue tab.
        assertFalse(AppRun.texts(overdue).toString().contains("浙A66666"));
    }

    @Test
    public void moneyRowOpensTheMoneyDetail() {
        workbench(false);
        new QRCodeResultHandler(home).handle("500000002");
        SharedParkingDetailActivity d = AppRun.follow(home, SharedParkingDetailActivity.class);
        waitShown(d, R.id.confirm_out_trigger);
        AppRun.tap(d.findViewById(R.id.money_layout));
        MoneyDetailActivity m = AppRun.follow(d, MoneyDetailActivity.class);
        TextView overdueBegin = m.findViewById(R.id.overdue_begin_time);
        assertTrue(AppRun.waitFor(() -> overdueBegin.getText().toString().contains("2026-12-16 18:00"), 10000));
        // The normal charge starts at the entry time and comes to 50.00 on the money detail.
        assertEquals("开始计费：2026-12-16 08:10", ((TextView) m.findViewById(R.id.normal_begin_time)).getText().toString());
        assertEquals("￥50.00", ((TextView) m.findViewById(R.id.normal_money)).getText().toString());
    }

    @Test
    public void carportIconShowsTheInstruction() {
        workbench(false);
        new QRCodeResultHandler(home).handle("500000001");
        SharedParkingDetailActivity d = AppRun.follow(home, SharedParkingDetailActivity.class);
        waitShown(d, R.id.button_confirm_in);
        AppRun.tap(d.findViewById(R.id.icon_carport));
        ParkingInstructionActivity guide = AppRun.follow(d, ParkingInstructionActivity.class);
        // The instruction screen receives the image address as its url extra.
        assertTrue(guide.getIntent().getStringExtra("url").endsWith("/sharedPark/instruction/parking_instruction.png"));
    }

    @Test
    public void noInstructionImageIsToldNotOpened() {
        // Emptying the instruction table leaves the order without an image.
        StandInServer.get().store().table("parking_instructions").clear();
        workbench(false);
        new QRCodeResultHandler(home).handle("500000001");
        SharedParkingDetailActivity d = AppRun.follow(home, SharedParkingDetailActivity.class);
        waitShown(d, R.id.button_confirm_in);
        AppRun.tap(d.findViewById(R.id.icon_carport));
        assertTrue(AppRun.waitFor(() -> "暂无车位指示图".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // peekNextStartedActivity leaves the queue as it is; null means no screen was started.
        assertEquals(null, shadowOf(d).peekNextStartedActivity());
    }

    /** Whether, in {@code list}'s texts, {@code first} comes before {@code second}, both shown. */
    private static boolean before(View list, String first, String second) {
        String all = AppRun.texts(list).toString();
        // Compares first occurrences in the joined texts; false if either string is missing.
        return all.contains(first) && all.contains(second) && all.indexOf(first) < all.indexOf(second);
    }

    @Test
    public void choosingASortReordersTheOverdueList() {
        View overdue = overdueTab();
        RecyclerView rv = overdue.findViewById(R.id.recycler_view);
        // Longest overdue first: 浙A12345's time ended at 18:00, 浙A77777's at 20:00.
        assertTrue(AppRun.waitFor(() -> overdue.isShown() && before(rv, "浙A12345", "浙A77777"), 10000));
        AppRun.tap(overdue.findViewById(R.id.button_sort));
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() instanceof GeneralSortDialog, 10000));
        View dialog = AppRun.showingDialog().getWindow().getDecorView();
        // Choosing entry time descending must reorder the list.
        AppRun.tap(AppRun.row(dialog, "入场时间 ↓"));
        // Latest entry first: 浙A77777 came in at 09:30, 浙A12345 at 08:10.
        assertTrue(AppRun.waitFor(() -> before(rv, "浙A77777", "浙A12345"), 10000));
    }
}
