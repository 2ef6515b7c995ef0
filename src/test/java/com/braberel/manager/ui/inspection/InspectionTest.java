package com.braberel.manager.ui.inspection;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.user.SignInCopyActivity;
import org.junit.Before;
import org.junit.Test;

public class InspectionTest extends AppTest {

    private SignInCopyActivity home;

    @Before
    public void logIn() {
        home = SignIn.login("zhangwei", "abc12345");
        shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startingAnInspectionListsThePointsTasks() {
        AppRun.tile(home, "3702007");
        InspectionManagementActivity main = AppRun.follow(home, InspectionManagementActivity.class);
        continueSync();
        View root = main.getWindow().getDecorView();
        boolean ok = AppRun.waitFor(() -> row(root, "IN001") != null, 10000);
        StringBuilder sb = new StringBuilder();
        AppRun.dump(root, "", sb);
        assertTrue(sb.toString(), ok);
        row(root, "IN001").findViewById(R.id.button_start_inspection).performClick();
        ChooseInspectionTaskActivity detail = AppRun.follow(main, ChooseInspectionTaskActivity.class);
        View droot = detail.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(droot).toString().contains("1号楼大堂"), 10000));
    }

    /** The list row on a showing page whose texts hold {@code text}. */
    static View row(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getParent() instanceof RecyclerView && v.isShown() && AppRun.texts(v).toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = row(g.getChildAt(i), text);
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
