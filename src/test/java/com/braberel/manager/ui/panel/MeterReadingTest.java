package com.braberel.manager.ui.panel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.panel.newui.PanelMainNewActivity;
import com.braberel.manager.ui.user.SignInCopyActivity;
import org.junit.Before;
import org.junit.Test;

public class MeterReadingTest extends AppTest {

    private SignInCopyActivity home;

    @Before
    public void logIn() {
        home = SignIn.login("zhangwei", "abc12345");
        shadowOf(home).getNextStartedActivity();
    }

    private PanelMainNewActivity open() {
        AppRun.tile(home, "3702004");
        PanelMainNewActivity main = AppRun.follow(home, PanelMainNewActivity.class);
        continueSync();
        View root = main.getWindow().getDecorView();
        boolean ok = AppRun.waitFor(() -> AppRun.texts(root).toString().contains("1号楼地下室配电间"), 10000);
        StringBuilder sb = new StringBuilder();
        AppRun.dump(root, "", sb);
        assertTrue(sb.toString(), ok);
        return main;
    }

    @Test
    public void toReadListShowsTheServerMeters() {
        PanelMainNewActivity main = open();
        assertNotNull(AppRun.row(main.getWindow().getDecorView(), "SN-2001"));
    }

    /** Off Wi-Fi the app asks before it downloads the offline data: the user goes on. */
    public static void continueSync() {
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() != null, 10000));
        View b = AppRun.withText(AppRun.showingDialog().getWindow().getDecorView(), "继续");
        assertTrue(b != null);
        b.performClick();
    }
}
