/*
 * Checks the parking-application screens reached from the tile. The list shows both plates, and
 * opening 浙A12345 shows its order and marks order pa1 read on the server. Its invoice row opens
 * the invoice screen with order type "3" and the name loaded from the server. Each test signs in
 * afresh through openApplication().
 */
package com.braberel.manager.ui.parkapply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.braberel.manager.R;
import com.braberel.manager.ui.venue.InvoiceDetailActivity;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import org.junit.Test;

public class ParkApplyTest extends AppTest {
    /** From the tile, the list of both applications; 浙A12345's opened. */
    private static ParkApplyDetailActivity openApplication() {
        SignInCopyActivity home = SignIn.home("zhangwei", "abc12345");
        AppRun.tile(home, "3701019");
        ParkApplyMainActivity list = AppRun.follow(home, ParkApplyMainActivity.class);
        View root = list.getWindow().getDecorView();
        // The list loads asynchronously; the second plate is checked only once the first row is
        // there.
        assertTrue(AppRun.waitFor(() -> AppRun.row(root, "浙A12345") != null, 10000));
        assertTrue(AppRun.texts(root).toString().contains("浙B88888"));
        AppRun.tap(AppRun.row(root, "浙A12345"));
        return AppRun.follow(list, ParkApplyDetailActivity.class);
    }

    @Test
    public void listRowOpensTheApplication() {
        ParkApplyDetailActivity d = openApplication();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).toString().contains("PA20261201001"), 10000));
        String shown = AppRun.texts(d.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("用户未添加任何描述信息") && shown.contains("孙业主"));
        // Opening the details marks the order read, so the server's isRead becomes "1".
        assertEquals("1", StandInServer.get().store().find("park_apply_orders", "orderId", "pa1").get("isRead").getAsString());
    }

    @Test
    public void invoiceOfAnApplicationComesFromTheServer() {
        ParkApplyDetailActivity d = openApplication();
        TextView info = d.findViewById(R.id.tv_invoice_info);
        // The invoice row must be shown and hold the owner's name before it is tapped.
        assertTrue(AppRun.waitFor(() -> info.isShown() && "孙业主".equals(info.getText().toString()), 10000));
        AppRun.tap(info);
        InvoiceDetailActivity invoice = AppRun.follow(d, InvoiceDetailActivity.class);
        TextView name = invoice.findViewById(R.id.tv_company_name);
        assertTrue(AppRun.waitFor(() -> "孙业主".equals(name.getText().toString()), 10000));
        // The invoice screen must be opened with order type "3".
        assertEquals("3", invoice.getIntent().getStringExtra(InvoiceDetailActivity.ARG_ORDER_TYPE));
    }
}
