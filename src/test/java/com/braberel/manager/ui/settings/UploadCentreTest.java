/*
 * Checks the pending-upload centre. A report is written straight into the app's local database, as
 * if saved for later. The upload list opened from the mine tab must show it, and the upload-all
 * action must start NewUploadService. The test runs that service by hand, then checks the server's
 * new order and that the local queue is empty.
 */
package com.braberel.manager.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.service.NewUploadService;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.ui.mine.MineSession;
import com.braberel.manager.ui.report.bean.ToUploadReportBean;
import com.braberel.standin.StandInServer;
import com.braberel.standin.Store;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class UploadCentreTest extends AppTest {

    /** A report kept for later, stored the way the report screen's "upload later" stores it. */
    private static void queueReport(String remark) throws Exception {
        ToUploadReportBean bean = new ToUploadReportBean();
        bean.setReportUrlType("1");
        bean.setCommunityId("3001");
        bean.setOrderType("RT11");
        bean.setSubCode("1");
        bean.setTimeType("1");
        bean.setOrderRemark(remark);
        bean.setImages("[]");
        bean.setTime("2026-12-17 09:00");
        // Creates the table first so the save works on a fresh database.
        LMmanagerApplicaotion.dbUtils.createTableIfNotExist(ToUploadReportBean.class);
        LMmanagerApplicaotion.dbUtils.save(bean);
    }

    @Test
    public void queuedReportIsListedAndUploadedToTheServer() throws Exception {
        HomeActivity home = MineSession.mineTab("zhangwei", "abc12345");
        queueReport("3幢电梯按钮失灵");
        home.findViewById(R.id.layout_wait_upload).performClick();
        UploadListActivity list = MineSession.next(home, UploadListActivity.class);
        ((ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(1);
        View root = list.getWindow().getDecorView();
        AppRun.waitFor(() -> AppRun.texts(root).contains("3幢电梯按钮失灵"), 10000);
        assertTrue(AppRun.texts(root).contains("3幢电梯按钮失灵"));

        // Resets the application's upLoadFlag before tapping; the later wait for it to read false
        // again is the last step before the checks.
        LMmanagerApplicaotion.upLoadFlag = false;
        MineMisc.tapRight(list);
        Intent start = shadowOf(list).getNextStartedService();
        assertEquals(NewUploadService.class.getName(), start.getComponent().getClassName());
        // The service is started with type 2.
        assertEquals("2", start.getStringExtra("type"));
        // Robolectric only records the start, so the service is built and started here.
        Robolectric.buildService(NewUploadService.class, start).create().startCommand(0, 1);
        AppRun.waitFor(() -> StandInServer.get().store().find("orders", "orderRemark", "3幢电梯按钮失灵") != null, 10000);
        AppRun.waitFor(() -> !LMmanagerApplicaotion.upLoadFlag, 10000);

        JsonObject order = StandInServer.get().store().find("orders", "orderRemark", "3幢电梯按钮失灵");
        assertEquals("RT11", Store.str(order, "orderTypeCode"));
        assertEquals("10001", Store.str(order, "inuser"));
        // The local queue is empty once the report has reached the server.
        assertTrue(LMmanagerApplicaotion.dbUtils.findAll(ToUploadReportBean.class).isEmpty());
    }
}
