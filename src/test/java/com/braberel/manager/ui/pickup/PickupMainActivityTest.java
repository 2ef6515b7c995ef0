/*
 * Checks the pickup-order flow: the tile opens the list, a tapped row opens that order's details,
 * and a scanned code writes the order off. A second scan of the same code is refused. Robolectric
 * only records started activities, so each screen is built by hand from its intent.
 */
package com.braberel.manager.ui.pickup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.entity.MainModelEntity;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.ui.core.AppItemClickUtils;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.standin.StandInServer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PickupMainActivityTest extends AppTest {

    /**
     * Clicks the tile with this code through AppItemClickUtils and returns the intent it started;
     * it fails if nothing was started.
     */
    static Intent tile(Activity host, String code) {
        MainModelEntity e = new MainModelEntity();
        e.setCode(code);
        AppItemClickUtils.INSTANCE.appItemClick(host, e);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** A finger tap on the row's middle, as the list's touch listener expects. */
    static void tap(RecyclerView list, int position) {
        // getLeft and getTop place the row in the list's coordinates, which dispatchTouchEvent
        // expects. For example, a row at left 0 with width 1080 is tapped at x = 540. A row that
        // is not laid out has no view holder and throws.
        android.view.View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, and settle then lets the
        // click's work run.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        AppRun.settle(300);
    }

    private static String status(String id) {
        // Reads an order's status by id from the server's store; "1" means written off.
        return StandInServer.get().store().find("parcels_pickup_orders", "id", id).get("status").getAsString();
    }

    @Test
    public void listDetailAndWriteOffOnce() {
        Intent open = tile(SignIn.login("zhangwei", "abc12345"), "3701020");
        assertEquals(PickupMainActivity.class.getName(), open.getComponent().getClassName());
        PickupMainActivity main = Robolectric.buildActivity(PickupMainActivity.class, open).setup().get();
        // The list id comes from another package's R class.
        RecyclerView list = main.findViewById(com.wishare.butlerforbaju.R.id.recycler_view);
        // More than one row, with ZT20261215001 among the texts, is taken as the list having
        // loaded.
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() > 1 && AppRun.texts(list).contains("ZT20261215001"), 10000));

        // The rows follow the server's default sort (newest order first): the first is 60001, still to use.
        tap(list, 0);
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(FromListPickupDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        FromListPickupDetailActivity detail = Robolectric.buildActivity(FromListPickupDetailActivity.class, detailIntent).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail.getWindow().getDecorView()).contains("王芳"), 10000));
        assertTrue(AppRun.texts(detail.getWindow().getDecorView()).contains("有机蔬菜礼盒"));

        detail.findViewById(R.id.button_write_off).performClick();
        Intent scan = shadowOf(detail).getNextStartedActivity();
        assertNotNull(scan);
        // Stands for the scanner's result, carrying order 60001's pickup code.
        Intent scanned = new Intent().putExtra("result", "ORDER_PICKUP:PK60001");
        // canToast is awaited before each scan, so the toast the scan raises can show and be
        // checked.
        assertTrue(AppRun.waitFor(() -> CustomToast.canToast, 10000));
        shadowOf(detail).receiveResult(scan, Activity.RESULT_OK, scanned);
        String done = detail.getString(R.string.scan_succeed_qrcode_written_off);
        assertTrue(AppRun.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("1", status("60001"));

        assertTrue(AppRun.waitFor(() -> CustomToast.canToast, 10000));
        // A second scan of the same code is refused by the server and leaves the order used.
        shadowOf(detail).receiveResult(scan, Activity.RESULT_OK, scanned);
        // The server's refusal message must show, and the status must stay "1".
        assertTrue(AppRun.waitFor(() -> "该订单已核销".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("1", status("60001"));
    }
}
