/*
 * Checks that tile "3702010" opens ReportManagementActivity listing the signed-in user's own
 * reports, and that switching the filter to all reports adds another user's report. A second order
 * is seeded by copying order 80005 and changing its id, reporter and remark.
 */
package com.braberel.manager.ui.report;

import static com.braberel.manager.ui.order.OrderTestSupport.login;
import static com.braberel.manager.ui.order.OrderTestSupport.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.ui.order.OrderTestSupport;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ReportManagementActivityTest extends AppTest {

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String joined(View v) {
        return String.join("|", AppRun.texts(v));
    }

    @Test
    public void tileListsMyReportsThenAllReports() throws Exception {
        login("zhangwei", "abc12345");
        // deepCopy gives an independent JsonObject, so the edits below leave the seeded order
        // 80005 unchanged.
        JsonObject other = StandInServer.get().store().find("orders", "id", "80005").deepCopy();
        other.addProperty("id", "81101");
        other.addProperty("inuser", "10002");
        other.addProperty("inuserName", "李娜");
        other.addProperty("inuserPhone", "13800000002");
        other.addProperty("orderRemark", "消防通道堵塞");
        StandInServer.get().store().table("orders").add(other);

        Intent intent = tapTile("3702010");
        assertEquals(ReportManagementActivity.class.getName(), intent.getComponent().getClassName());
        ReportManagementActivity a = open(ReportManagementActivity.class, intent);
        View list = a.findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> joined(list).contains("工单描述： 电梯按钮失灵"), 10000));
        // Before the filter changes, the other user's report must not be listed.
        assertFalse(joined(list).contains("消防通道堵塞"));

        a.findViewById(R.id.button_select_type).performClick();
        // The button is reached through reflection by its exact field name; a rename would fail
        // here with NoSuchFieldException.
        Field all = ReportManagementActivity.class.getDeclaredField("allReportsButton");
        all.setAccessible(true);
        ((View) all.get(a)).performClick();
        assertTrue(AppRun.waitFor(() -> joined(list).contains("工单描述： 消防通道堵塞"), 10000));
        // The reporter line is expected as name followed by the phone number in parentheses.
        assertTrue(joined(list).contains("报事人： 李娜(13800000002)"));
    }
}
