package com.braberel.manager.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.ui.user.SignInCopyActivity;
import org.robolectric.Robolectric;

/** Logs in through the login screen and answers the intent it started (home). */
public final class SignIn {
    private SignIn() {
    }

    public static Intent as(String user, String password) {
        SignInCopyActivity a = Robolectric.buildActivity(SignInCopyActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_username)).setText(user);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        a.findViewById(R.id.layout_checked).performClick();
        a.findViewById(R.id.tv_login).performClick();
        AppRun.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000);
        AppRun.settle(300);
        return shadowOf(a).getNextStartedActivity();
    }
}
