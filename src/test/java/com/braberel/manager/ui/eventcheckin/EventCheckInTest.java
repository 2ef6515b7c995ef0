/*
 * Robolectric tests of event check-in, checked against the signInTimes array of each registration
 * in StandInServer's store. A check-in URL handed to QRCodeResultHandler, or a row of the activity
 * list, opens EventCheckInDetailActivity for a registration code. The tests cover a successful
 * check-in, an already signed row, an activity that is not open yet, an unknown code and an
 * activity without an end time.
 */
package com.braberel.manager.ui.eventcheckin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.scan.utils.QRCodeResultHandler;
import com.braberel.manager.ui.sign.ActivityListActivity;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonArray;
import org.junit.Before;
import org.junit.Test;

public class EventCheckInTest extends AppTest {

    /**
     * The URL ends with idCode=, so a registration code appended to it forms the scanned text.
     */
    private static final String URL = "https://h5.example.com/event/#/checkin?forButler=!1ba2-@2a1-b3d4-1!2c42-c@-13d&idCode=";

    private SignInCopyActivity home;

    @Before
    public void logIn() {
        home = SignIn.home("zhangwei", "abc12345");
    }

    /**
     * Sign-in times stored for the registration with that code; a missing code makes find's result
     * null here.
     */
    private static JsonArray signIns(String code) {
        return StandInServer.get().store().find("act_registrations", "code", code).getAsJsonArray("signInTimes");
    }

    /**
     * Hands the URL to the scan result handler as a scan would and waits until the check-in button
     * is shown.
     */
    private EventCheckInDetailActivity scan(String idCode) {
        new QRCodeResultHandler(home).handle(URL + idCode);
        EventCheckInDetailActivity d = AppRun.follow(home, EventCheckInDetailActivity.class);
        assertTrue(AppRun.waitFor(() -> d.findViewById(R.id.button_checkin).isShown(), 10000));
        return d;
    }

    @Test
    public void scannedUrlChecksTheParticipantIn() {
        EventCheckInDetailActivity d = scan("200000002");
        assertTrue(AppRun.texts(d.getWindow().getDecorView()).toString().contains("刘芳"));
        TextView button = d.findViewById(R.id.button_checkin);
        assertEquals("签到", button.getText().toString());
        AppRun.tap(button);
        // Exactly one sign-in time must be stored for the code before the screen closes.
        assertTrue(AppRun.waitFor(() -> signIns("200000002").size() == 1, 10000));
        assertTrue(AppRun.waitFor(d::isFinishing, 10000));
    }

    @Test
    public void signedRowOfTheListShowsItsCheckIns() {
        AppRun.tile(home, "3701005");
        ActivityListActivity list = AppRun.follow(home, ActivityListActivity.class);
        RecyclerView rv = list.findViewById(R.id.activity_list);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rv).toString().contains("陈强"), 10000));
        // If several rows match, the last one wins; none leaves row null.
        View row = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppRun.texts(rv.getChildAt(i)).toString().contains("陈强")) row = rv.getChildAt(i);
        }
        AppRun.tap(row);
        EventCheckInDetailActivity d = AppRun.follow(list, EventCheckInDetailActivity.class);
        RecyclerView records = d.findViewById(R.id.search_result_rv);
        // The earlier sign-in time must be listed among the records.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(records).toString().contains("2026-02-09 14:05:00"), 10000));
        TextView button = d.findViewById(R.id.button_checkin);
        // The label 已签到 comes after the records load, and the button must then be disabled.
        assertTrue(AppRun.waitFor(() -> "已签到".equals(button.getText().toString()), 10000));
        assertFalse(button.isEnabled());
    }

    @Test
    public void notYetOpenActivityRefusesCheckIn() {
        EventCheckInDetailActivity d = scan("200000005");
        TextView button = d.findViewById(R.id.button_checkin);
        // The label ends with 可签到, the button is disabled and no sign-in time is stored.
        assertTrue(button.getText().toString().endsWith("可签到"));
        assertFalse(button.isEnabled());
        assertEquals(0, signIns("200000005").size());
    }

    @Test
    public void unknownCodeShowsTheInvalidCodeNotice() {
        // A code with no registration opens the detail screen, which shows the invalid code notice
        // and hides the button.
        new QRCodeResultHandler(home).handle(URL + "299999999");
        EventCheckInDetailActivity d = AppRun.follow(home, EventCheckInDetailActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).contains("无效的签到二维码"), 10000));
        assertFalse(d.findViewById(R.id.button_checkin).isShown());
    }

    @Test
    public void activityWithoutAnEndTimeShowsItsDetail() {
        // Removes endTime from activity 101 before scanning; its detail must still load with the
        // 签到 button and without the invalid code notice.
        StandInServer.get().store().find("act_activities", "activityId", "101").remove("endTime");
        EventCheckInDetailActivity d = scan("200000002");
        assertEquals("签到", ((TextView) d.findViewById(R.id.button_checkin)).getText().toString());
        assertFalse(AppRun.texts(d.getWindow().getDecorView()).toString().contains("无效的签到二维码"));
    }
}
