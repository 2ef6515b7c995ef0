/*
 * Checks the screen that a scanned universal code opens, which lists a resident's business records
 * by kind. scanned logs in, opens the scan tile, shows the code to the scanner and follows to that
 * screen. The tests then wait for rows loaded from the StandInServer data. In one test that data
 * is edited before the scan, so the screen receives an order without its goods list.
 */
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

    /** Logs in, scans {@code code} from the scan tile and returns the business screen it opens. */
    private static UniversalQRCodeBusinessActivity scanned(String code) {
        // Scans.login returns the home activity, and the tile with code 1000000 on it opens the
        // scanner.
        Activity home = Scans.login();
        AppRun.tile(home, "1000000");
        ScanActivity scan = Scans.open(home);
        Scans.show(scan, code);
        return AppRun.follow(scan, UniversalQRCodeBusinessActivity.class);
    }

    @Test
    public void aResidentsCodeListsTheirBusinessAndAnItemOpensIt() {
        UniversalQRCodeBusinessActivity business = scanned("UM_20001");
        View root = business.getWindow().getDecorView();
        // The message argument is the screen's full visible text, so a failure shows what did
        // load.
        assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).toString().contains("雨伞"), 10000));

        android.view.ViewGroup borrowings = business.findViewById(R.id.item_borrowing_list_layout);
        // The first child of the borrowing layout is the order that gets lent; clicking it opens
        // the lend screen.
        borrowings.getChildAt(0).performClick();
        ItemBorrowingLendActivity lend = AppRun.follow(business, ItemBorrowingLendActivity.class);
        assertTrue(AppRun.texts(lend.getWindow().getDecorView()).contains("王芳"));
        lend.findViewById(R.id.submitButton).performClick();
        // Submitting the lend must set order BO1001's lendStatus to "1" in the store; this is
        // polled because the request completes asynchronously.
        assertTrue(AppRun.waitFor(() -> "1".equals(StandInServer.get().store()
                .find("items_borrowing_orders", "orderId", "BO1001").get("lendStatus").getAsString()), 10000));
    }

    /** A borrowing order that comes without its goods list still gets its row (with its return time). */
    @Test
    public void aBorrowingWithoutItsGoodsListIsListed() {
        // Removing the goods list before the scan forces the screen to build the row from the
        // order alone.
        StandInServer.get().store().find("items_borrowing_orders", "orderId", "BO1001").remove("orderGoodsList");
        UniversalQRCodeBusinessActivity business = scanned("UM_20001");
        View borrowings = business.findViewById(R.id.item_borrowing_list_layout);
        // The return time appearing in the borrowing layout shows that the row was drawn.
        assertTrue(AppRun.texts(borrowings).toString(), AppRun.waitFor(() -> AppRun.texts(borrowings).toString().contains("2026-12-20 18:00"), 10000));
    }

    @Test
    public void anAllowedPassShowsItsTimeRange() {
        UniversalQRCodeBusinessActivity business = scanned("UM_20003");
        View passes = business.findViewById(R.id.itemout_list_layout);
        // The pass row joins its start and end times with "~".
        assertTrue(AppRun.texts(passes).toString(), AppRun.waitFor(() -> AppRun.texts(passes).contains("2026-12-17 15:00~2026-12-17 17:00"), 10000));
    }
}
