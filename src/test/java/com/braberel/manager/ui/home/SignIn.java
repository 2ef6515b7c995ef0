package com.braberel.manager.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.manager.uitls.FastClickLimited;
import org.robolectric.Robolectric;

/** Logs in through the login screen and answers the intent it started (home). */
public final class SignIn {
    private SignIn() {
    }

    /** The app's tap guard keeps the last tap's time statically, while each test's clock starts again: it is cleared here. */
    public static Intent as(String user, String password) {
        try {
            java.lang.reflect.Field f = FastClickLimited.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
