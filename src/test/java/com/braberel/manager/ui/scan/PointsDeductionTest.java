package com.braberel.manager.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.ui.home.RunningAnimationClock;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = RunningAnimationClock.class)
public class PointsDeductionTest extends AppTest {

    private static JsonObject member(String userId) {
        return StandInServer.get().store().find("items_integral", "userId", userId);
    }

    private static Dialog jfDialog(HomeActivity home, String code) {
        home.findViewById(R.id.iv_scan_icon).performClick();
        ScanActivity scan = Scans.open(home);
        Scans.show(scan, code);
        // Waits up to ten seconds for the scanner to close after decoding; only then is the points
        // dialog looked for.
        assertTrue(AppRun.waitFor(scan::isFinishing, 10000));
        // If no dialog holding the points field shows within ten seconds, the failure message is
        // the text of whatever dialog is showing (empty when none) followed by the latest toast,
        // which tells what the code led to instead.
        assertTrue((AppRun.showingDialog() == null ? "" : AppRun.texts(AppRun.showingDialog().getWindow().getDecorView()).toString()) + ShadowToast.getTextOfLatestToast(),
                AppRun.waitFor(() -> AppRun.showingDialog() != null && AppRun.showingDialog().findViewById(R.id.et_jf) != null, 10000));
        return AppRun.showingDialog();
    }

    private static HomeActivity home() {
        // Every test builds its own home activity, signed in as the same account.
        return Robolectric.buildActivity(HomeActivity.class, SignIn.as("zhangwei", "abc12345")).setup().get();
    }

    @Test
    public void aJfCodeShowsThePointsAndDeductsThem() {
        HomeActivity home = home();
        // The scanned text is a JF: prefix followed by JSON naming the region, the member (20001
        // here) and a token.
        Dialog d = jfDialog(home, "JF:{\"regionId\":\"3001\",\"userId\":\"20001\",\"token\":\"ut-20001\"}");
        assertTrue(AppRun.texts(d.getWindow().getDecorView()).contains("王芳"));
        assertTrue(AppRun.texts(d.getWindow().getDecorView()).contains("10"));
        ((EditText) d.findViewById(R.id.et_jf)).setText("5");
        d.findViewById(R.id.tv_confirm).performClick();
        // Gives the confirmation dialog time to appear before it is looked up.
        AppRun.settle(200);
        Dialog sure = AppRun.showingDialog();
        assertNotNull(sure);
        assertTrue(AppRun.texts(sure.getWindow().getDecorView()).contains("是否确认扣除本次积分?"));
        sure.findViewById(R.id.tv_right_text).performClick();
        // Success is judged first by the server's stored total becoming 195 after a deduction of
        // 5, then by the success toast, whose text is read from its custom view.
        assertTrue(AppRun.waitFor(() -> "195".equals(member("20001").get("totalIntegral").getAsString()), 10000));
        assertTrue(AppRun.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && AppRun.texts(ShadowToast.getLatestToast().getView()).contains("操作成功"), 10000));
    }

    @Test
    public void theServerRefusesMorePointsThanTheMemberHas() {
        HomeActivity home = home();
        Dialog d = jfDialog(home, "JF:{\"regionId\":\"3001\",\"userId\":\"20003\",\"token\":\"ut-20003\"}");
        ((EditText) d.findViewById(R.id.et_jf)).setText("4");
        d.findViewById(R.id.tv_confirm).performClick();
        AppRun.settle(200);
        // Confirms in the second dialog without checking its text; the deduction of 4 is what the
        // server turns down.
        AppRun.showingDialog().findViewById(R.id.tv_right_text).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() != null
                && AppRun.texts(AppRun.showingDialog().getWindow().getDecorView()).contains("积分不足"), 10000));
        // The stored total is still 3 after the refusal, so a request for more than the balance
        // leaves the record as it was.
        assertEquals("3", member("20003").get("totalIntegral").getAsString());
    }
}
