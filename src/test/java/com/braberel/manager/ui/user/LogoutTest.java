/*
 * Logs in through the real login screen, then builds the home screen from the intent that login
 * started, opened directly on one tab through a saved-state bundle. Clicking logout and confirming
 * the dialog must empty the stored token and user id. It must also start the login screen without
 * the AddAccount extra set.
 */
package com.braberel.manager.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.ui.home.HomeActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Logout: "我的" tab → "退出登录" → confirm; the session is gone and the login screen opens. */
public class LogoutTest extends AppTest {

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        SignInCopyActivity a = Robolectric.buildActivity(SignInCopyActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_username)).setText("zhangwei");
        ((EditText) a.findViewById(R.id.et_password)).setText("abc12345");
        // The privacy checkbox must be ticked before the login click.
        a.findViewById(R.id.layout_checked).performClick();
        a.findViewById(R.id.tv_login).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        assertTrue(AppRun.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
        Intent toHome = shadowOf(a).getNextStartedActivity();

        // Home opened on its "我的" tab, as after a restart there.
        Bundle onMine = new Bundle();
        onMine.putInt("currentTab", 4);
        // Building home from the captured intent gives it the extras login passed, and
        // setup(onMine) hands it the bundle holding currentTab 4.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup(onMine).get();
        // Lets the tab's views and posted work finish before the logout view is looked up.
        AppRun.settle(300);
        View logout = home.findViewById(R.id.tv_login_out);
        assertNotNull(logout);
        logout.performClick();
        Object dialog = AppRun.showingDialog();
        assertNotNull(dialog);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(200);

        // The cleared values are empty strings, not null.
        assertEquals("", LMManagerSharePref.getToken());
        assertEquals("", LMManagerSharePref.getUserId());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SignInCopyActivity.class.getName(), next.getComponent().getClassName());
        // A missing extra defaults to false here, so this passes whether AddAccount is absent or
        // explicitly false.
        assertFalse(next.getBooleanExtra("AddAccount", false));
    }
}
