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
        assertNotNull(find(main.getWindow().getDecorView(), "SN-2001"));
    }

    /** The list row (a child of a RecyclerView) whose texts hold {@code text}. */
    static View find(View v, String text) {
        if (v.getParent() instanceof RecyclerView && AppRun.texts(v).toString().contains(text)) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = find(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Off Wi-Fi the app asks before it downloads the offline data: the user goes on. */
    static void continueSync() {
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() != null, 10000));
        View b = button(AppRun.showingDialog().getWindow().getDecorView(), "继续");
        assertTrue(b != null);
        b.performClick();
    }

    static View button(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = button(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }
}
