package com.braberel.manager.ui.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.MarkPaid;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;

public class VisitorInquiryTest extends AppTest {

    /**
     * The screen SignIn.home returns after login; every openVisit starts from it, and logIn
     * replaces it before each test.
     */
    private SignInCopyActivity home;

    /** Logs in through the login screen, as the app does, and resets the seeded car visit v1001 (in the park, parking unpaid). */
    @Before
    public void logIn() {
        home = SignIn.home("zhangwei", "abc12345");
        JsonObject v = StandInServer.get().visitors().visitor("v1001");
        // Tests change these objects on the server itself: free parking sets orderStatus to 3 and
        // leaving sets passStatus to 2. Resetting them here means each test starts from the same
        // state, whatever order the tests run in.
        v.addProperty("passStatus", "1");
        v.getAsJsonObject("order").addProperty("orderStatus", "1");
        StandInServer.get().visitors().visitor("v1002").addProperty("passStatus", "1");
    }

    /** Opens the pass query from its tile and taps the row of a visit still in the park whose texts hold {@code key}. */
    private VisitorInquiryDetailActivity openVisit(String key, int shownId) {
        AppRun.tile(home, "3701001");
        VisitorMainActivity list = AppRun.follow(home, VisitorMainActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // Polls until the list's texts contain the key, and fails if that has not happened within
        // the 10000 limit. No row is searched before then.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rv).toString().contains(key), 10000));
        View row = null;
        // Only rows the RecyclerView has laid out are its children. A matching row that is off
        // screen is not found, and the assertNotNull below fails.
        for (int i = 0; i < rv.getChildCount(); i++) {
            String texts = AppRun.texts(rv.getChildAt(i)).toString();
            // Both texts must match, so a row with the same key whose visit has left the park
            // lacks 未离 and is skipped. The first match wins.
            if (texts.contains(key) && texts.contains("未离")) {
                row = rv.getChildAt(i);
                break;
            }
        }
        assertNotNull(row);
        AppRun.tap(row);
        VisitorInquiryDetailActivity d = AppRun.follow(list, VisitorInquiryDetailActivity.class);
        // shownId is the button whose appearance proves the detail has loaded: button_charge for
        // the unpaid car visit, button_visitor_leave for the leave test.
        View shown = d.findViewById(shownId);
        assertTrue(AppRun.waitFor(() -> shown.getVisibility() == View.VISIBLE, 10000));
        return d;
    }

    @Test
    public void freeParkingReachesTheServer() {
        VisitorInquiryDetailActivity d = openVisit("浙A12345", R.id.button_charge);
        d.findViewById(R.id.button_free).performClick();
        // Gives the dialog time to be added. Without this, the lookup by tag below could find
        // nothing and getView would fail.
        AppRun.settle(300);
        DialogFragment dialog = (DialogFragment) d.getSupportFragmentManager().findFragmentByTag("freeparking");
        ((EditText) dialog.getView().findViewById(R.id.et_remark)).setText("业主请客");
        dialog.getView().findViewById(R.id.button_confirm).performClick();
        JsonObject order = StandInServer.get().visitors().visitor("v1001").getAsJsonObject("order");
        assertTrue(AppRun.waitFor(() -> "3".equals(order.get("orderStatus").getAsString()), 10000));
        assertEquals("业主请客", order.get("remark").getAsString());
    }

    @Test
    public void leavingTheParkReachesTheServer() {
        VisitorInquiryDetailActivity d = openVisit("刘", R.id.button_visitor_leave);
        d.findViewById(R.id.button_visitor_leave).performClick();
        JsonObject v = StandInServer.get().visitors().visitor("v1002");
        assertTrue(AppRun.waitFor(() -> "2".equals(v.get("passStatus").getAsString()), 10000));
    }

    @Test
    public void alipayQrPageWaitsForThePaymentThenShowsSuccess() {
        VisitorInquiryDetailActivity d = openVisit("浙A12345", R.id.button_charge);
        // Picks Alipay before charging, so the payment page is expected to show its third-party
        // pay layout.
        d.findViewById(R.id.alipay_layout).performClick();
        AppRun.settle(100);
        // earlier tests' screens keep their connections open: wait for this screen's own
        int open = StandInServer.get().socket().connectionCount();
        d.findViewById(R.id.button_charge).performClick();
        VisitorInquiryParkingChargePaymentActivity pay = AppRun.follow(d, VisitorInquiryParkingChargePaymentActivity.class);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.third_party_pay_layout).getVisibility());
        // A count above the one taken before the tap shows that the payment page has opened its
        // own connection. The settle and the null next activity then prove the page stays put
        // until the order is paid.
        assertTrue(AppRun.waitFor(() -> StandInServer.get().socket().connectionCount() > open, 10000));
        AppRun.settle(500);
        assertEquals(null, shadowOf(pay).peekNextStartedActivity());

        MarkPaid.parking("P20261217001");
        VisitorInquiryParkingChargeSuccessActivity ok = AppRun.follow(pay, VisitorInquiryParkingChargeSuccessActivity.class);
        assertTrue(AppRun.texts(ok.getWindow().getDecorView()).toString().contains("P20261217001"));
    }
}
