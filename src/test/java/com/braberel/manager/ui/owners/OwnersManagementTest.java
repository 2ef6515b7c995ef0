package com.braberel.manager.ui.owners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.owners.view.management.OwnersManagementActivity;
import com.braberel.manager.ui.owners.view.management.report.ReportDetailActivity;
import com.braberel.manager.ui.owners.view.management.report.ReportFragment;
import com.braberel.manager.ui.owners.view.management.report.ReportIgnoreReportInfoActivity;
import com.braberel.manager.ui.owners.view.management.verification.VerificationDetailActivity;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import com.braberel.manager.ui.home.workbench.bean.WorkbenchTaskJumpData;
import com.braberel.manager.ui.home.workbench.bean.WorkbenchTaskJumpExtra;
import com.braberel.manager.uitls.jump.PageJumpUtils;
import org.junit.Before;
import org.junit.Test;

public class OwnersManagementTest extends AppTest {
    private SignInCopyActivity home;

    @Before
    public void logIn() {
        home = SignIn.login("zhangwei", "abc12345");
        shadowOf(home).getNextStartedActivity();
        StandInServer.get().store().find("owners_examine", "assetId", "AS001").addProperty("isExamine", "0");
        StandInServer.get().store().find("owners_complaints", "complaintAddressId", "CP001").addProperty("approveStatus", "0");
    }

    private static View waitRow(View root, int listId, String text) {
        RecyclerView rv = root.findViewById(listId);
        assertTrue("no row " + text, AppRun.waitFor(() -> AppRun.row(rv, text) != null, 10000));
        return AppRun.row(rv, text);
    }

    @Test
    public void passingAVerificationIsStored() {
        AppRun.tile(home, "3701012");
        OwnersManagementActivity m = AppRun.follow(home, OwnersManagementActivity.class);
        AppRun.tap(waitRow(m.getWindow().getDecorView(), R.id.recycler_view, "赵敏"));
        VerificationDetailActivity d = AppRun.follow(m, VerificationDetailActivity.class);
        assertTrue(AppRun.waitFor(() -> d.findViewById(R.id.buttons_layout).getVisibility() == View.VISIBLE, 10000));
        assertTrue(AppRun.texts(d.findViewById(R.id.owners_layout)).toString().contains("王芳"));
        AppRun.tap(d.findViewById(R.id.button_pass));
        JsonObject o = StandInServer.get().store().find("owners_examine", "assetId", "AS001");
        assertTrue(AppRun.waitFor(() -> "1".equals(o.get("isExamine").getAsString()), 10000));
        assertTrue(d.isFinishing());
    }

    @Test
    public void ignoringAReportFromItsTaskIsStored() {
        WorkbenchTaskJumpExtra extra = new WorkbenchTaskJumpExtra("", "0", "");
        PageJumpUtils.INSTANCE.onPageJump(home, new WorkbenchTaskJumpData("50008", extra));
        OwnersManagementActivity m = AppRun.follow(home, OwnersManagementActivity.class);
        ((androidx.viewpager.widget.ViewPager) m.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        AppRun.settle(300);
        View reportTab = null;
        for (androidx.fragment.app.Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReportFragment) reportTab = f.getView();
        }
        AppRun.tap(waitRow(reportTab, R.id.recycler_view, "周杰"));
        ReportDetailActivity d = AppRun.follow(m, ReportDetailActivity.class);
        assertTrue(AppRun.waitFor(() -> d.findViewById(R.id.buttons_layout).getVisibility() == View.VISIBLE, 10000));
        AppRun.settle(300);
        assertTrue(!((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) d.findViewById(R.id.refresh_layout)).isRefreshing());
        AppRun.tap(d.findViewById(R.id.button_ignore));
        ReportIgnoreReportInfoActivity ignore = AppRun.follow(d, ReportIgnoreReportInfoActivity.class);
        ((EditText) ignore.findViewById(R.id.edit_text)).setText("核实后举报不实");
        AppRun.tap(ignore.findViewById(R.id.button_confirm));
        JsonObject o = StandInServer.get().store().find("owners_complaints", "complaintAddressId", "CP001");
        assertTrue(AppRun.waitFor(() -> "1".equals(o.get("approveStatus").getAsString()), 10000));
        assertEquals("核实后举报不实", o.get("remark").getAsString());
    }
}
