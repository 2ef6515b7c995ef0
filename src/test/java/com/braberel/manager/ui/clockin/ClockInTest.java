/*
 * Robolectric tests of the attendance punch screens. Each test places the device with at, opens
 * ClockInActivity from its tile through open, punches, and checks both the server's
 * clockin_records rows and the screen. Tests count a user's rows with punches before a tap and
 * then wait for exactly one more, so rows from earlier punches don't disturb them. statistics
 * stores a punch on the first of the current month and then opens the statistics tab.
 * forgetLocation clears the set location after every test so it does not carry over to the next.
 */
package com.braberel.manager.ui.clockin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.braberel.manager.R;
import com.braberel.manager.ui.order.OrderTestSupport;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import com.braberel.standin.Store;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ClockInTest extends AppTest {
    /**
     * Serves both as the in-range address reported by the location client and as the punch
     * location the server is expected to store.
     */
    private static final String OFFICE = "滨江花园物业服务中心";

    private SignInCopyActivity home;

    /**
     * Signs in, grants the location, camera and storage permissions before the screen needs them,
     * and builds the screen from the intent the tile produced.
     */
    private ClockInActivity open(String user, String pw) throws Exception {
        home = SignIn.home(user, pw);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent start = OrderTestSupport.tapTile("94168");
        // Checks that the tile targets ClockInActivity before building it, so a wrong tile fails
        // here rather than later.
        assertEquals(ClockInActivity.class.getName(), start.getComponent().getClassName());
        ClockInActivity a = Robolectric.buildActivity(ClockInActivity.class, start).setup().get();
        // the tabs fill in once the punch type has come back
        assertTrue(AppRun.waitFor(() -> ((android.view.ViewGroup) a.findViewById(R.id.fragment_container)).getChildCount() > 0, 10000));
        return a;
    }

    /**
     * Sets the latitude, longitude and address that AMapLocationClient will report; each test
     * calls it before open.
     */
    private static void at(double lat, double lng, String address) {
        AMapLocationClient.setStandInLocation(AMapLocation.of(lat, lng, address));
    }

    @After
    public void forgetLocation() {
        AMapLocationClient.setStandInLocation(null);
    }

    /**
     * Keeps the server's table order; a row whose userId differs is skipped, and so is one with no
     * userId, because userId.equals then gets null and is false.
     */
    private static List<JsonObject> punches(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : StandInServer.get().store().table("clockin_records")) {
            if (userId.equals(Store.str(r, "userId"))) out.add(r);
        }
        return out;
    }

    @Test
    public void inRangeClockInIsStoredAndShownOnTheTimeline() throws Exception {
        // The tests treat this point as within range of the office.
        at(30.2101, 120.2101, OFFICE);
        ClockInActivity a = open("zhangwei", "abc12345");
        View button = a.findViewById(R.id.fragment_container).findViewById(R.id.layout_clock);
        TextView result = a.findViewById(R.id.tv_location_result);
        assertTrue(AppRun.waitFor(button::isEnabled, 10000));
        assertEquals(a.getString(R.string.txt_location_result_type_can_clock), result.getText().toString());
        assertEquals("上班打卡", ((TextView) a.findViewById(R.id.tv_clock_type)).getText().toString());
        // Taking the count first means the new row sits at index before, for example at 3 when
        // three rows already existed.
        int before = punches("10001").size();

        button.performClick();
        assertTrue(AppRun.waitFor(() -> punches("10001").size() == before + 1, 10000));
        JsonObject rec = punches("10001").get(before);
        assertEquals(OFFICE, Store.str(rec, "punchinLocation"));
        // This punch is stored with punchinType "0" and fieldType "0", and the type label then
        // turns to 下班打卡.
        assertEquals("0", Store.str(rec, "punchinType"));
        assertEquals("0", Store.str(rec, "fieldType"));
        View detail = a.findViewById(R.id.layout_detail);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains(OFFICE), 10000));
        assertTrue(AppRun.waitFor(() -> "下班打卡".equals(((TextView) a.findViewById(R.id.tv_clock_type)).getText().toString()), 10000));
    }

    @Test
    public void outOfRangeTapOpensFieldClockInWhichNeedsPhotoAndReason() throws Exception {
        // A point outside the office range: the button still becomes enabled, but the result text
        // reads out of range.
        at(30.2600, 120.1600, "西湖文化广场");
        ClockInActivity a = open("zhangwei", "abc12345");
        View button = a.findViewById(R.id.fragment_container).findViewById(R.id.layout_clock);
        TextView result = a.findViewById(R.id.tv_location_result);
        assertTrue(AppRun.waitFor(() -> button.isEnabled()
                && a.getString(R.string.txt_location_out_of_range).equals(result.getText().toString()), 10000));
        int before = punches("10001").size();

        // a second apart from the tile's tap, which the same fast-click guard saw
        AppRun.settle(1100);
        button.performClick();
        // Out of range, the tap opens FieldClockActivity instead of storing a punch straight away.
        FieldClockActivity field = AppRun.follow(a, FieldClockActivity.class);
        TextView where = field.findViewById(R.id.tv_location);
        assertTrue(AppRun.waitFor(() -> "西湖文化广场".equals(where.getText().toString()), 10000));
        assertTrue(AppRun.waitFor(() -> field.findViewById(R.id.layout_img_and_txt).getVisibility() == View.VISIBLE, 10000));
        ((EditText) field.findViewById(R.id.et_input)).setText("外出巡检");
        field.findViewById(R.id.tv_clock_button).performClick();
        AppRun.settle(300);
        // A reason without a photo is refused with a toast, and the row count stays at before.
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());
        assertEquals(before, punches("10001").size());

        field.findViewById(R.id.layout_field_img).performClick();
        AppRun.takePhoto(field);
        // After the photo is taken, the first image frame becomes visible.
        assertEquals(View.VISIBLE, field.findViewById(R.id.frame_layout_img_1).getVisibility());
        AppRun.settle(1000);
        field.findViewById(R.id.tv_clock_button).performClick();
        assertTrue(AppRun.waitFor(() -> punches("10001").size() == before + 1, 10000));
        JsonObject rec = punches("10001").get(before);
        // A field punch is stored with fieldType "1" and userStatus "4", the typed reason as
        // remarks, and a non-empty picture.
        assertEquals("1", Store.str(rec, "fieldType"));
        assertEquals("4", Store.str(rec, "userStatus"));
        assertEquals("外出巡检", Store.str(rec, "remarks"));
        assertEquals("西湖文化广场", Store.str(rec, "punchinLocation"));
        assertTrue(Store.str(rec, "picture").length() > 0);
        // The field screen closes on success, and the main screen's timeline then lists the field
        // location.
        assertTrue(AppRun.waitFor(field::isFinishing, 10000));
        View detail = a.findViewById(R.id.layout_detail);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("西湖文化广场"), 10000));
    }

    /** A stored punch on the 1st of this month; opens the statistics tab. */
    private ClockInActivity statistics() throws Exception {
        // The month is formatted as yyyy-MM, so punchinDate becomes that month plus "-01" and
        // punchinTime adds 07:41:00.
        String month = new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.CHINA).format(new java.util.Date());
        JsonObject rec = new JsonObject();
        rec.addProperty("recordId", "CR-STAT");
        rec.addProperty("userId", "10001");
        rec.addProperty("punchinDate", month + "-01");
        rec.addProperty("punchinTime", month + "-01 07:41:00");
        rec.addProperty("punchinType", "0");
        rec.addProperty("userStatus", "1");
        rec.addProperty("punchinLocation", OFFICE);
        // The row goes straight into the server table before the screen opens, so the statistics
        // tab can load it.
        StandInServer.get().store().table("clockin_records").add(rec);
        at(30.2101, 120.2101, OFFICE);
        ClockInActivity a = open("zhangwei", "abc12345");
        AppRun.tap(a.findViewById(R.id.layout_statistics));
        return a;
    }

    @Test
    public void statisticsTabShowsTheMonthsAttendanceDays() throws Exception {
        ClockInActivity a = statistics();
        String month = new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.CHINA).format(new java.util.Date());
        // The expected count is the number of distinct punchinDate values this month, so two
        // punches on one day count once; the row statistics added makes it at least 1.
        java.util.Set<String> days = new java.util.HashSet<>();
        for (JsonObject r : punches("10001")) {
            if (Store.str(r, "punchinDate").startsWith(month)) days.add(Store.str(r, "punchinDate"));
        }
        TextView workDays = a.findViewById(R.id.tv_work_days);
        // For three distinct days the label must read "本月出勤:3天".
        assertTrue(AppRun.waitFor(() -> ("本月出勤:" + days.size() + "天").equals(workDays.getText().toString()), 10000));
    }

    @Test
    public void tappingADayOfTheCalendarShowsThatDaysPunches() throws Exception {
        ClockInActivity a = statistics();
        View calendar = a.findViewById(R.id.calendarView);
        // The calendar cell labelled "1" holds the stored punch, so its dialog must show 07:41:00
        // and the office.
        AppRun.tap(AppRun.withText(calendar, "1"));
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() != null
                && AppRun.texts(AppRun.showingDialog().getWindow().getDecorView()).contains("07:41:00"), 10000));
        assertTrue(AppRun.texts(AppRun.showingDialog().getWindow().getDecorView()).contains(OFFICE));
    }
}
