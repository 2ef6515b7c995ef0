package com.braberel.manager.ui.facility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.Beacon;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.maintain.MaintFedbackActivity;
import com.braberel.manager.ui.maintain.MaintMainActivity;
import com.braberel.manager.ui.maintain.MaintStartActivity;
import com.braberel.manager.ui.maintain.bean.MaintBean;
import com.braberel.manager.ui.user.SignInCopyActivity;
import org.junit.Before;
import org.junit.Test;

/** Device maintenance done at the device's Bluetooth beacon (task MT0002, work type 1). */
public class DeviceMaintBeaconTest extends AppTest {

    private SignInCopyActivity home;

    @Before
    public void logIn() throws Exception {
        home = SignIn.login("zhangwei", "abc12345");
        shadowOf(home).getNextStartedActivity(); // the home screen that the login opens
    }

    /** The phone's Bluetooth (Robolectric's adapter): on, with LE and the location the scan asks for; MT0002 (done by beacon) is opened from the list and started, and its completion scans. */
    private BluetoothAdapter beaconTaskScanning(MaintStartActivity[] start) {
        BluetoothAdapter adapter = Beacon.on(home.getApplication());
        MaintMainActivity main = DeviceMaintTest.openList(home);
        AppRun.tap(DeviceMaintTest.taskRow(main, "地下室消防泵", "待维保"));
        start[0] = AppRun.follow(main, MaintStartActivity.class);
        DeviceMaintTest.begin(start[0]);
        assertTrue(AppRun.waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty(), 10000));
        return adapter;
    }

    /** The maintenance record handed to the feedback screen that {@code start} opens. */
    private static MaintBean fedBack(MaintStartActivity start) {
        return (MaintBean) AppRun.follow(start, MaintFedbackActivity.class).getIntent().getSerializableExtra("maintBean");
    }

    /** Started from the list, MT0002 is done at its beacon: the scan finding FDA50693-…/0001/0003 opens its feedback as done by Bluetooth. */
    @Test
    public void findingTheTasksBeaconLeadsToItsFeedback() {
        MaintStartActivity[] start = new MaintStartActivity[1];
        BluetoothAdapter adapter = beaconTaskScanning(start);
        Beacon.advertise(adapter, 0x0001, 0x0003, "C8:FD:19:00:10:03");
        MaintBean bean = fedBack(start[0]);
        assertEquals("MT0002", bean.getMaintID());
        assertEquals(3, bean.getMaintStatus());
        assertEquals(1, bean.getMaintType());
    }

    /** No beacon within the scan's 3 s: the user is told so and may go on, and the feedback records the task as done without it. */
    @Test
    public void withoutTheBeaconTheUserIsToldAndMayGoOn() {
        MaintStartActivity[] start = new MaintStartActivity[1];
        beaconTaskScanning(start);
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() != null
                && AppRun.texts(AppRun.showingDialog().getWindow().getDecorView()).toString().contains("找不到蓝牙点"), 6000));
        assertTrue(shadowOf(start[0]).peekNextStartedActivity() == null);
        AppRun.tap(AppRun.withText(AppRun.showingDialog().getWindow().getDecorView(), "继续维保"));
        assertEquals(2, fedBack(start[0]).getMaintType());
    }
}
