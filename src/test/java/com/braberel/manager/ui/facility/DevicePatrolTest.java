package com.braberel.manager.ui.facility;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.braberel.manager.R;
import com.braberel.manager.ui.patrol.PatrolFedbackActivity;
import com.braberel.manager.ui.patrol.PatrolPointDetailActivity;
import com.braberel.manager.ui.patrol.PatrolQRCodeActivity;
import com.braberel.manager.ui.patrol.PatrolTodayFragment;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.patrol.PatrolMainActivity;
import com.braberel.manager.ui.user.SignInCopyActivity;
import org.junit.Before;
import org.junit.Test;

public class DevicePatrolTest extends AppTest {

    private SignInCopyActivity home;

    @Before
    public void logIn() {
        home = SignIn.login("zhangwei", "abc12345");
        shadowOf(home).getNextStartedActivity();
    }

    /** Off Wi-Fi the app asks before it downloads today's plans: the user goes on. */
    static void continueSync() {
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() != null, 10000));
        View b = AppRun.withText(AppRun.showingDialog().getWindow().getDecorView(), "继续");
        assertNotNull(b);
        b.performClick();
    }

    private PatrolMainActivity openToday() {
        AppRun.tile(home, "3702002");
        PatrolMainActivity main = AppRun.follow(home, PatrolMainActivity.class);
        continueSync();
        return main;
    }

    private static View today(PatrolMainActivity main) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PatrolTodayFragment).findFirst().get().requireView();
    }

    /** Today's plan, downloaded into the local cache, is started by its QR code and leads to the feedback of its device. */
    @Test
    public void todaysPlanIsStartedByItsQrCode() {
        PatrolMainActivity main = openToday();
        View row = Facility.waitRow(today(main), "PS0001");
        AppRun.tap(row.findViewById(R.id.tv_start_patrol));
        Facility.scan(main, PatrolQRCodeActivity.class, "PS0001");
        PatrolPointDetailActivity point = AppRun.follow(main, PatrolPointDetailActivity.class);
        Facility.waitText(point, "轿厢照明");
        AppRun.tap(point.findViewById(R.id.tv_complete_patrol));
        PatrolFedbackActivity feedback = AppRun.follow(point, PatrolFedbackActivity.class);
        assertTrue(feedback.findViewById(R.id.commit_now).isEnabled());
    }
}
