package com.braberel.manager.tools;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.user.SignInCopyActivity;
import org.robolectric.Robolectric;

/** Logging in through the login screen, as a user does: the tests' one way in. */
public final class SignIn {
    private SignIn() {
    }

    /** Logs in and answers the login screen once the session is stored. */
    public static SignInCopyActivity login(String user, String password) {
        SignInCopyActivity a = Robolectric.buildActivity(SignInCopyActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_username)).setText(user);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        a.findViewById(R.id.layout_checked).performClick();
        a.findViewById(R.id.tv_login).performClick();
        assertTrue("login failed", AppRun.waitFor(() -> !LMManagerSharePref.getToken().isEmpty(), 10000));
        return a;
    }

    /** Logs in and answers the intent the login screen started (home). */
    public static Intent as(String user, String password) {
        SignInCopyActivity a = login(user, password);
        AppRun.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000);
        AppRun.settle(300);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Logs in and drops the intent the login screen started, answering the login screen that tiles are tapped on. */
    public static SignInCopyActivity home(String user, String password) {
        SignInCopyActivity a = login(user, password);
        shadowOf(a).getNextStartedActivity();
        return a;
    }
}
