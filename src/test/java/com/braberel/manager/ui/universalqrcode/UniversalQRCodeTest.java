package com.braberel.manager.ui.universalqrcode;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.ui.itemborrowing.ItemBorrowingLendActivity;
import com.braberel.manager.ui.scan.ScanActivity;
import com.braberel.manager.ui.scan.Scans;
import com.braberel.standin.StandInServer;
import org.junit.Test;

public class UniversalQRCodeTest extends AppTest {

    @Test
    public void aResidentsCodeListsTheirBusinessAndAnItemOpensIt() {
        Activity home = com.braberel.manager.ui.scan.Scans.login();
        AppRun.tile(home, "1000000");
        ScanActivity scan = Scans.open(home);
        Scans.show(scan, "UM_20001");
        UniversalQRCodeBusinessActivity business = AppRun.follow(scan, UniversalQRCodeBusinessActivity.class);
        View root = business.getWindow().getDecorView();
        assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).toString().contains("雨伞"), 10000));

        android.view.ViewGroup borrowings = business.findViewById(R.id.item_borrowing_list_layout);
        borrowings.getChildAt(0).performClick();
        ItemBorrowingLendActivity lend = AppRun.follow(business, ItemBorrowingLendActivity.class);
        assertTrue(AppRun.texts(lend.getWindow().getDecorView()).contains("王芳"));
        lend.findViewById(R.id.submitButton).performClick();
        assertTrue(AppRun.waitFor(() -> "1".equals(StandInServer.get().store()
                .find("items_borrowing_orders", "orderId", "BO1001").get("lendStatus").getAsString()), 10000));
    }

    /** A borrowing order that comes without its goods list still gets its row (with its return time). */
    @Test
    public void aBorrowingWithoutItsGoodsListIsListed() {
        StandInServer.get().store().find("items_borrowing_orders", "orderId", "BO1001").remove("orderGoodsList");
        Activity home = Scans.login();
        AppRun.tile(home, "1000000");
        ScanActivity scan = Scans.open(home);
        Scans.show(scan, "UM_20001");
        UniversalQRCodeBusinessActivity business = AppRun.follow(scan, UniversalQRCodeBusinessActivity.class);
        View borrowings = business.findViewById(R.id.item_borrowing_list_layout);
        assertTrue(AppRun.texts(borrowings).toString(), AppRun.waitFor(() -> AppRun.texts(borrowings).toString().contains("2026-12-20 18:00"), 10000));
    }

    @Test
    public void anAllowedPassShowsItsTimeRange() {
        Activity home = Scans.login();
        AppRun.tile(home, "1000000");
        ScanActivity scan = Scans.open(home);
        Scans.show(scan, "UM_20003");
        UniversalQRCodeBusinessActivity business = AppRun.follow(scan, UniversalQRCodeBusinessActivity.class);
        View passes = business.findViewById(R.id.itemout_list_layout);
        assertTrue(AppRun.texts(passes).toString(), AppRun.waitFor(() -> AppRun.texts(passes).contains("2026-12-17 15:00~2026-12-17 17:00"), 10000));
    }
}
