package com.braberel.manager.ui.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.core.util.UserInfoManager;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.ui.user.SignInCopyActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Logs in through the login screen and opens the home shell's mine tab, as a user would. */
public final class MineSession {
    private MineSession() {
    }

    public static void login(String user, String password) {
        SignIn.login(user, password);
    }

    /** Home opened after login and the "我的" tab tapped; waits for the profile the workbench loads. */
    public static HomeActivity mineTab(String user, String password) {
        login(user, password);
        // The tab is tapped before the first frame: the workbench's task list stays unlaid.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).create();
        HomeActivity home = c.get();
        home.getSupportFragmentManager().executePendingTransactions();
        tapText(home.getWindow().getDecorView(), "我的");
        c.start().postCreate(null).resume().visible();
        AppRun.waitFor(() -> !UserInfoManager.getUserActor().isEmpty(), 10000);
        AppRun.settle(300);
        return home;
    }

    /** Home (from {@code homeIntent}, may be null) on its "我的" tab, and from there the upload centre (待上传事项). */
    public static com.braberel.manager.ui.settings.UploadListActivity uploadCentre(Intent homeIntent) {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, homeIntent).create();
        HomeActivity home = c.get();
        home.getSupportFragmentManager().executePendingTransactions();
        tapText(home.getWindow().getDecorView(), "我的");
        c.start().postCreate(null).resume().visible();
        AppRun.settle(300);
        home.findViewById(R.id.layout_wait_upload).performClick();
        return next(home, com.braberel.manager.ui.settings.UploadListActivity.class);
    }

    /** The screen the last tap started, built from the app's own intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        T t = Robolectric.buildActivity(type, intent).setup().get();
        AppRun.settle(200);
        return t;
    }

    public static void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.hasOnClickListeners()) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
