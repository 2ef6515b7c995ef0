/*
 * Checks that scanned or typed codes reach the right screen. Each test signs in and waits until
 * the user's module codes are stored. It then opens the scanner from a tile, or calls the result
 * handler directly, and reads which activity is started next. A code can be given as a QR picture
 * to the scanner's preview, as text in the manual-input screen, or straight to
 * QRCodeResultHandler, so all three entries meet the same dispatch.
 */
package com.braberel.manager.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.ui.core.InputActivity;
import com.braberel.manager.ui.itemborrowing.ItemBorrowingReturnedDetailActivity;
import com.braberel.manager.ui.itemout.ItemOutDetailForScanActivity1;
import com.braberel.manager.ui.scan.utils.QRCodeResultHandler;
import org.junit.Test;
import org.robolectric.annotation.Config;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.ui.home.RunningAnimationClock;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = RunningAnimationClock.class)
public class ScanActivityTest extends AppTest {

    private static String next(Activity a) {
        // Waits up to ten seconds for an activity start but does not fail on a timeout; the start
        // is then consumed, so a later call sees the following one, and null comes back when
        // nothing was started.
        AppRun.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000);
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Home, once the user's modules (which the scan types are gated by) are stored. */
    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignIn.as("zhangwei", "abc12345")).setup().get();
        // Blocks until the stored module codes include 3701023, failing the test after ten seconds
        // otherwise.
        assertTrue(AppRun.waitFor(() -> LMManagerSharePref.getModelCodes().contains("3701023"), 10000));
        return home;
    }

    @Test
    public void aScannedItemOutCodeOpensItsPass() {
        Activity home = home();
        // Opens tile 1000000, which is then followed to the scanner.
        AppRun.tile(home, "1000000");
        ScanActivity scan = Scans.open(home);
        Scans.show(scan, "700000002");
        ItemOutDetailForScanActivity1 pass = AppRun.follow(scan, ItemOutDetailForScanActivity1.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(pass.getWindow().getDecorView()).toString().contains("书柜"), 10000));
    }

    @Test
    public void aTypedCodeGoesThroughTheSameDispatch() {
        Activity home = home();
        AppRun.tile(home, "1000000");
        ScanActivity scan = Scans.open(home);
        scan.findViewById(R.id.tv_manual_input).performClick();
        InputActivity input = AppRun.follow(scan, InputActivity.class);
        EditText code = input.findViewById(R.id.real_qrcode_input);
        code.setText("8000000031234");
        // Thirteen characters are typed but only the first nine remain, so the field caps its
        // length at nine.
        assertEquals("the field keeps the nine characters its cells show", "800000003", code.getText().toString());
        // The submit button's id comes from a library's R class, not the app's own.
        input.findViewById(com.wishare.butlerforbaju.R.id.signin_btn).performClick();
        assertEquals("a returned order shows its record", ItemBorrowingReturnedDetailActivity.class.getName(), next(input));
    }

    @Test
    public void eachPrefixReachesItsScreen() {
        Activity home = home();
        QRCodeResultHandler handler = new QRCodeResultHandler(home);
        handler.handle("700000001");
        assertEquals(ItemOutDetailForScanActivity1.class.getName(), next(home));
        // A code with no known prefix must start nothing and show the unknown-type toast instead.
        handler.handle("999");
        AppRun.settle(200);
        assertEquals("未知类型二维码", ShadowToast.getTextOfLatestToast());
        // The first start was already consumed by next, so null here shows that the unknown code
        // started no second screen.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
