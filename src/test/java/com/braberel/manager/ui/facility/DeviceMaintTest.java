package com.braberel.manager.ui.facility;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.common.ScanQRCodeForResultActivity;
import com.braberel.manager.ui.maintain.MaintFedbackActivity;
import com.braberel.manager.ui.maintain.MaintMainActivity;
import com.braberel.manager.ui.maintain.MaintStartActivity;
import com.braberel.manager.ui.user.SignInCopyActivity;
import org.junit.Before;
import org.junit.Test;

public class DeviceMaintTest extends AppTest {

    private SignInCopyActivity home;

    @Before
    public void logIn() {
        home = SignIn.login("zhangwei", "abc12345");
        shadowOf(home).getNextStartedActivity();
    }

    /** The downloaded tasks are listed; one is started, then completed by its device's QR code, which leads to its feedback. */
    @Test
    public void taskIsStartedAndCompletedByItsQrCode() {
        AppRun.tile(home, "3702003");
        MaintMainActivity main = AppRun.follow(home, MaintMainActivity.class);
        DevicePatrolTest.continueSync();
        AppRun.tap(Facility.waitRow(main, "1号楼客梯"));
        MaintStartActivity start = AppRun.follow(main, MaintStartActivity.class);
        Facility.waitText(start, "检查曳引机与制动器");
        AppRun.tap(AppRun.withText(start.getWindow().getDecorView(), "1、检查曳引机与制动器"));
        AppRun.tap(start.findViewById(R.id.maint_do));
        assertTrue(AppRun.waitFor(() -> "完成维保".contentEquals(((android.widget.TextView) start.findViewById(R.id.maint_do)).getText()), 5000));
        AppRun.tap(start.findViewById(R.id.maint_do));
        Facility.scan(start, ScanQRCodeForResultActivity.class, "400000001");
        MaintFedbackActivity feedback = AppRun.follow(start, MaintFedbackActivity.class);
        org.junit.Assert.assertNotNull(feedback.findViewById(R.id.commit_now));
    }
}
