package com.braberel.manager.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 4: the workbench avatar opens the account list; "添加账号" logs a second account in, and a tap switches back. */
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
        a.findViewById(R.id.layout_checked).performClick();
        pause();
        a.findViewById(R.id.tv_login).performClick();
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
        return StandInServer.get().store().userIdForToken(LMManagerSharePref.getToken());
    }

    private static String userId(String username) {
        return StandInServer.get().store().find("users", "username", username).get("userId").getAsString();
    }

    @Test
    public void addAnAccountThenSwitchBack() {
        login(new Intent(RuntimeEnvironment.getApplication(), SignInCopyActivity.class), "zhangwei", "abc12345");

        SwitchAccountActivity first = openSwitch();
        assertEquals(View.VISIBLE, first.findViewById(R.id.no_account_layout).getVisibility());
        assertEquals("zhangwei", ((TextView) first.findViewById(R.id.current_name)).getText().toString());
        first.findViewById(R.id.add_account_layout1).performClick();
        Intent add = shadowOf(first).getNextStartedActivity();
        assertTrue(add.getBooleanExtra("AddAccount", false));

        Intent home = login(add, "lina", "lina2024");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(userId("lina"), userIdOfSession());

        SwitchAccountActivity second = openSwitch();
        RecyclerView list = second.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        View zhangwei = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            if ("zhangwei".equals(((TextView) cell.findViewById(R.id.name)).getText().toString())) zhangwei = cell;
        }
        assertNotNull(zhangwei);
        zhangwei.findViewById(R.id.layout).performClick();
        assertTrue(AppRun.waitFor(() -> userId("zhangwei").equals(userIdOfSession()), 10000));

        assertEquals("zhangwei", LMManagerSharePref.getLoginUsername());
        assertEquals(HomeActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
