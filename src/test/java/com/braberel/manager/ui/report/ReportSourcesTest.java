/*
 * Tests start reports from other screens and check that each stored order carries its source's
 * fields. One starts from a patrol point after a QR scan, and one from a decoration check's
 * inspection point. A leader's report screen hides the fault-type row, and the leader type and
 * sub-type screens return the chosen sub-type. Orders are found in StandInServer's "orders" table
 * by any field through stored, and submit is the shared last step that fills the address and waits
 * for the order.
 */
package com.braberel.manager.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.decoration.DecorationCheckActivity;
import com.braberel.manager.ui.decoration.DecorationDetailActivity;
import com.braberel.manager.ui.decoration.DecorationMainActivity;
import com.braberel.manager.ui.home.RunningAnimationClock;
import com.braberel.manager.ui.panel.MeterReadingTest;
import com.braberel.manager.ui.patrol.PatrolMainActivity;
import com.braberel.manager.ui.patrol.PatrolPointDetailActivity;
import com.braberel.manager.ui.patrol.PatrolPointView;
import com.braberel.manager.ui.patrol.PatrolQRCodeActivity;
import com.braberel.manager.ui.report.newui.AddNewReportNewUIActivity;
import com.braberel.manager.ui.report.utils.ReportHelper;
import com.braberel.standin.StandInServer;
import com.braberel.standin.Store;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import java.util.Objects;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** Reports started from other parts' report buttons, and the leaders' fault sub-types. */
public class ReportSourcesTest extends AppTest {

    /**
     * Returns the first order whose given field equals value, or null, reading while holding the
     * table list's monitor.
     */
    private static JsonObject stored(String field, String value) {
        synchronized (StandInServer.get().store().table("orders")) {
            return StandInServer.get().store().table("orders").stream()
                    .filter(o -> Objects.equals(value, Store.str(o, field))).findFirst().orElse(null);
        }
    }

    /**
     * Failure messages carry the screen's texts; the row is looked up again once the wait has seen
     * it.
     */
    private static View waitRow(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.row(root, text) != null, 10000));
        return AppRun.row(root, text);
    }

    private static void waitText(Activity a, String text) {
        assertTrue(AppRun.texts(a.getWindow().getDecorView()).toString(),
                AppRun.waitFor(() -> AppRun.texts(a.getWindow().getDecorView()).toString().contains(text), 10000));
    }

    /** Fills the address an internal report needs and submits it; answers the stored order. */
    private static JsonObject submit(AddNewReportNewUIActivity r, String address) {
        // Waits for the report type first, then submits and waits until an order with this address
        // is stored and the screen is closing. Each test uses its own address so the lookup finds
        // its order.
        TextView type = r.findViewById(R.id.order_type);
        assertTrue(AppRun.waitFor(() -> type.getText().length() > 0, 10000));
        ((EditText) r.findViewById(R.id.et_owner_address)).setText(address);
        r.findViewById(R.id.button_submit).performClick();
        assertTrue(AppRun.waitFor(() -> stored("userAddress", address) != null, 10000));
        assertTrue(AppRun.waitFor(r::isFinishing, 10000));
        return stored("userAddress", address);
    }

    @Test
    public void patrolPointReportCarriesItsDevicePointAndTask() {
        Activity home = SignIn.home("zhangwei", "abc12345");
        AppRun.tile(home, "3702002");
        PatrolMainActivity main = AppRun.follow(home, PatrolMainActivity.class);
        MeterReadingTest.continueSync();
        View row = waitRow(main, "PS0001");
        AppRun.tap(row.findViewById(R.id.tv_start_patrol));
        // Camera permission is granted on the application before the scan screen is followed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PatrolQRCodeActivity scan = AppRun.follow(main, PatrolQRCodeActivity.class);
        assertTrue(AppRun.waitFor(() -> scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container) != null, 10000));
        ((CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container))
                .decodeBitmap(CodeUtils.createImage("PS0001", 300, 300, null));
        // Returns the scan screen's result to the patrol screen, which then opens the point's
        // details.
        AppRun.back(main, scan.getIntent(), scan);
        PatrolPointDetailActivity point = AppRun.follow(main, PatrolPointDetailActivity.class);
        waitText(point, "轿厢照明");
        View v = AppRun.withText(point.getWindow().getDecorView(), "1、轿厢照明");
        while (!(v instanceof PatrolPointView)) v = (View) v.getParent();
        v.performClick();

        AddNewReportNewUIActivity r = AppRun.follow(point, AddNewReportNewUIActivity.class);
        assertEquals(View.VISIBLE, r.findViewById(R.id.device_info_layout).getVisibility());
        // The remark arrives prefilled with the point's name.
        assertEquals("巡检点\"轿厢照明\"出现异常,及时修正!", ((EditText) r.findViewById(R.id.edit_text)).getText().toString());
        JsonObject o = submit(r, "1号楼电梯井");
        assertEquals("device", Store.str(o, "reportType"));
        assertEquals("D001", Store.str(o, "deviceId"));
        assertEquals("2", Store.str(o, "type"));
        // partolLogId is the field name as the stored order carries it.
        assertEquals("PT0001", Store.str(o, "partolLogId"));
        assertEquals("PP1", Store.str(o, "keyPointId"));
        assertEquals("1", Store.str(o, "keyPointType"));
        // Worked case: the stored remark prefixes the device number, device name and install
        // location, each ending in ';', to the prefilled text.
        assertEquals("设备编号:100001;设备名称:1号楼客梯;安装位置:1号楼电梯井;巡检点\"轿厢照明\"出现异常,及时修正!",
                Store.str(o, "orderRemark"));
    }

    /** A decoration check's point files an inspection report under the decoration's owner. */
    @Test
    @Config(shadows = RunningAnimationClock.class)
    public void decorationCheckPointReportCarriesItsCheckAndPoint() {
        Activity home = SignIn.home("zhangwei", "abc12345");
        // AppRun.allowPhotos is called before the decoration screens open.
        AppRun.allowPhotos();
        AppRun.tile(home, "3701008");
        DecorationMainActivity main = AppRun.follow(home, DecorationMainActivity.class);
        AppRun.tap(waitRow(main, "滨江花园1幢1单元101"));
        DecorationDetailActivity detail = AppRun.follow(main, DecorationDetailActivity.class);
        View check = detail.findViewById(R.id.tv_check);
        // The check button is waited for until shown, since clicking it before then would not open
        // the check screen.
        assertTrue(AppRun.waitFor(check::isShown, 10000));
        check.performClick();
        DecorationCheckActivity checkScreen = AppRun.follow(detail, DecorationCheckActivity.class);
        View points = checkScreen.findViewById(R.id.ll_point_detail);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(points).contains("装修许可证张贴在门口"), 10000));
        View p = AppRun.withText(points, "装修许可证张贴在门口");
        while (p.getParent() != points) p = (View) p.getParent();
        p.performClick();

        AddNewReportNewUIActivity r = AppRun.follow(checkScreen, AddNewReportNewUIActivity.class);
        TextView type = r.findViewById(R.id.order_type);
        // contentEquals compares against the CharSequence from getText, so a non-String text still
        // matches.
        assertTrue(AppRun.waitFor(() -> "装修管家".contentEquals(type.getText()), 10000));
        JsonObject o = submit(r, "滨江花园1幢1单元101");
        assertEquals("inspect", Store.str(o, "reportType"));
        assertEquals("RT5", Store.str(o, "orderTypeCode"));
        assertEquals("11", Store.str(o, "contentId"));
        // Only presence is checked, since the inspection log id is not a fixed value.
        assertFalse(Store.str(o, "inspectLogId").isEmpty());
        assertEquals("巡查要点\"装修许可证张贴在门口\"出现异常！", Store.str(o, "orderRemark"));
    }

    /**
     * Leaders (user types 100 and 102) file without the fault-type row; the leader type list
     * offers only the types that have sub-types, and each opens its own sub-types.
     */
    @Test
    public void leaderFaultTypesAreTheChosenTypesSubTypes() {
        // Signs in as lina, the account used here for the leader path.
        Activity home = SignIn.home("lina", "lina2024");
        AppRun.tile(home, "1000001");
        AddNewReportNewUIActivity r = AppRun.follow(home, AddNewReportNewUIActivity.class);
        TextView type = r.findViewById(R.id.order_type);
        assertTrue(AppRun.waitFor(() -> type.getText().length() > 0, 10000));
        // For this leader the fault-type row is gone entirely.
        assertEquals(View.GONE, r.findViewById(R.id.fault_type_layout).getVisibility());
        // The cache must hold two sub-types for RT1 before the leader type list is opened.
        assertTrue(AppRun.waitFor(() -> ReportHelper.getCachedSubOrderTypeCountFor("RT1", "1") == 2, 10000));

        LeaderOrderTypesActivity.startForResult(home, null, 5);
        LeaderOrderTypesActivity types = AppRun.follow(home, LeaderOrderTypesActivity.class);
        View list = types.findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("公共维修"), 10000));
        assertTrue(AppRun.texts(list).contains("环境卫生"));
        assertFalse(AppRun.texts(list).contains("安全隐患"));
        AppRun.tap(AppRun.row(list, "公共维修"));
        Intent request = AppRun.started(types, LeaderSubOrderTypeActivity.class);
        LeaderSubOrderTypeActivity subs = org.robolectric.Robolectric.buildActivity(LeaderSubOrderTypeActivity.class, request).setup().get();
        View items = subs.findViewById(R.id.items_container);
        assertEquals(java.util.Arrays.asList("电梯故障", "照明故障"), AppRun.texts(items));
        View submit = subs.findViewById(R.id.button_submit);
        // Submit stays disabled until a sub-type is chosen.
        assertFalse(submit.isEnabled());
        View elevator = AppRun.withText(items, "电梯故障");
        while (elevator.getParent() != items) elevator = (View) elevator.getParent();
        elevator.performClick();
        submit.performClick();
        // Returns the sub-type screen's result to the type list, which then finishes with the
        // combined selection.
        AppRun.back(types, request, subs);
        assertTrue(AppRun.waitFor(types::isFinishing, 10000));
        Intent result = shadowOf(types).getResultIntent();
        // Choosing "电梯故障" is expected to yield id RT11, that name, and selection 0.
        assertEquals("RT11", LeaderSubOrderTypeActivity.getSelectedIds(result));
        assertEquals("电梯故障", LeaderSubOrderTypeActivity.getSelectedNames(result));
        assertEquals(0, LeaderOrderTypesActivity.getSelection(result));
    }
}
