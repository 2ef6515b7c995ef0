/*
 * Exercises account switching end to end against StandInServer. login drives a SignInCopyActivity
 * from a given intent and returns the screen it starts, and openSwitch builds
 * SwitchAccountActivity. The server store maps the saved token back to a userId, so each test
 * checks whose session is active. Login state is shared through LMManagerSharePref, so the steps
 * run in a fixed order: a first login, the switch screen, the add-account login, then a tap on a
 * saved account. One test edits a stored password and restores it in finally.
 */
package com.braberel.manager.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import java.time.Duration;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The workbench avatar opens the account list; "添加账号" logs a second account in, and a tap switches back. */
public class SwitchAccountActivityTest extends AppTest {
    /** The user's pause before the next button: longer than the app's double-click guard (500 ms). */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }


    /** Logs in on the login screen the intent opens; answers the screen it opens next. */
    private static Intent login(Intent intent, String username, String password) {
        SignInCopyActivity a = Robolectric.buildActivity(SignInCopyActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.et_username)).setText(username);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        // The checkbox is ticked first. pause() then separates this click from the tv_login click
        // so the double-click guard does not swallow it.
        a.findViewById(R.id.layout_checked).performClick();
        pause();
        a.findViewById(R.id.tv_login).performClick();
        // Both conditions are needed. The stored username shows the login response was handled,
        // and a started activity shows navigation happened; getNextStartedActivity then consumes
        // that intent.
        assertTrue(AppRun.waitFor(() -> username.equals(LMManagerSharePref.getLoginUsername())
                && shadowOf(a).peekNextStartedActivity() != null, 10000));
        return shadowOf(a).getNextStartedActivity();
    }

    private static SwitchAccountActivity openSwitch() {
        // What the workbench avatar and iv_changeUser start (UIHelper.jump with the class).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwitchAccountActivity.class);
        SwitchAccountActivity s = Robolectric.buildActivity(SwitchAccountActivity.class, intent).setup().get();
        AppRun.settle(200);
        return s;
    }

    private static String userIdOfSession() {
        // Resolves the locally saved token through the server store, so assertions compare the
        // server-side identity rather than the stored username.
        return StandInServer.get().store().userIdForToken(LMManagerSharePref.getToken());
    }

    private static String userId(String username) {
        return StandInServer.get().store().find("users", "username", username).get("userId").getAsString();
    }

    /**
     * Leaves zhangwei as a saved account and lina as the active session, and answers the screen
     * lina's login opened.
     */
    private static Intent addLina() {
        login(new Intent(RuntimeEnvironment.getApplication(), SignInCopyActivity.class), "zhangwei", "abc12345");
        SwitchAccountActivity first = openSwitch();
        first.findViewById(R.id.add_account_layout1).performClick();
        return login(shadowOf(first).getNextStartedActivity(), "lina", "lina2024");
    }

    private static View cellOf(SwitchAccountActivity s, String name) {
        RecyclerView list = s.findViewById(R.id.recycler_view);
        // Only attached children are searched, so an account scrolled out of view returns null
        // just like an absent one.
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            if (name.equals(((TextView) cell.findViewById(R.id.name)).getText().toString())) return cell;
        }
        return null;
    }

    @Test
    public void addAnAccountThenSwitchBack() {
        login(new Intent(RuntimeEnvironment.getApplication(), SignInCopyActivity.class), "zhangwei", "abc12345");

        SwitchAccountActivity first = openSwitch();
        // With only one account logged in, the empty layout no_account_layout shows; the second
        // screen shows recycler_view instead.
        assertEquals(View.VISIBLE, first.findViewById(R.id.no_account_layout).getVisibility());
        assertEquals("zhangwei", ((TextView) first.findViewById(R.id.current_name)).getText().toString());
        first.findViewById(R.id.add_account_layout1).performClick();
        Intent add = shadowOf(first).getNextStartedActivity();
        assertTrue(add.getBooleanExtra("AddAccount", false));

        // The add intent, with its AddAccount extra, is reused for the second login.
        Intent home = login(add, "lina", "lina2024");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(userId("lina"), userIdOfSession());

        SwitchAccountActivity second = openSwitch();
        assertEquals(View.VISIBLE, second.findViewById(R.id.recycler_view).getVisibility());
        View zhangwei = cellOf(second, "zhangwei");
        assertNotNull(zhangwei);
        zhangwei.findViewById(R.id.layout).performClick();
        // Switching is asynchronous. The wait ends once the local token maps to zhangwei's userId
        // on the server.
        assertTrue(AppRun.waitFor(() -> userId("zhangwei").equals(userIdOfSession()), 10000));

        assertEquals("zhangwei", LMManagerSharePref.getLoginUsername());
        assertEquals(HomeActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLoggedInAccountCannotBeAddedAgain() {
        login(new Intent(RuntimeEnvironment.getApplication(), SignInCopyActivity.class), "zhangwei", "abc12345");
        SwitchAccountActivity s = openSwitch();
        s.findViewById(R.id.add_account_layout1).performClick();
        SignInCopyActivity a = Robolectric.buildActivity(SignInCopyActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        assertEquals("添加账号", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // The token is captured before the attempt so the assertion below can show the session was
        // left untouched.
        String token = LMManagerSharePref.getToken();
        ((EditText) a.findViewById(R.id.et_username)).setText("zhangwei");
        ((EditText) a.findViewById(R.id.et_password)).setText("abc12345");
        a.findViewById(R.id.layout_checked).performClick();
        pause();
        a.findViewById(R.id.tv_login).performClick();
        AppRun.settle(200);

        assertEquals("不能添加当前登录账号!", ShadowToast.getTextOfLatestToast());
        // The same token and no started activity show that refusing the current account changes
        // neither the session nor the screen.
        assertEquals(token, LMManagerSharePref.getToken());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aSavedAccountWhosePasswordChangedAsksToLogInAgain() {
        addLina();
        JsonObject zhangwei = StandInServer.get().store().find("users", "username", "zhangwei");
        String password = zhangwei.get("password").getAsString();
        // Changing the server password makes zhangwei's saved credentials fail. The finally block
        // puts the old value back because the store is shared with later tests.
        zhangwei.addProperty("password", "changed-elsewhere");
        try {
            SwitchAccountActivity s = openSwitch();
            cellOf(s, "zhangwei").findViewById(R.id.layout).performClick();
            assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() instanceof androidx.appcompat.app.AlertDialog, 10000));
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) AppRun.showingDialog();
            assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("账号信息已失效，是否重新登录"));
            // While the dialog is up, the session still belongs to lina: the failed switch did not
            // replace the token.
            assertEquals(userId("lina"), userIdOfSession());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(AppRun.waitFor(() -> shadowOf(s).peekNextStartedActivity() != null, 10000));
            Intent again = shadowOf(s).getNextStartedActivity();
            assertEquals(SignInCopyActivity.class.getName(), again.getComponent().getClassName());
            // Accepting the dialog reopens the login screen in add-account mode.
            assertTrue(again.getBooleanExtra("AddAccount", false));
        } finally {
            zhangwei.addProperty("password", password);
        }
    }
}
