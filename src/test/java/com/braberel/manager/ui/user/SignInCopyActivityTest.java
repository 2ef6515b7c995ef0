/*
 * Drives the password login screen, with its fields, privacy checkbox and login button, against
 * the StandInServer accounts. A successful login shows as a non-empty stored token plus a started
 * HomeActivity. A failed login shows as no started activity and an empty token, plus the server's
 * message in a toast when the password is wrong.
 */
package com.braberel.manager.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.ui.home.HomeActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignInCopyActivityTest extends AppTest {

    private SignInCopyActivity open() {
        // setup runs the create-to-resume lifecycle, so the views exist before typing.
        return Robolectric.buildActivity(SignInCopyActivity.class).setup().get();
    }

    private static void type(SignInCopyActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensHome() {
        SignInCopyActivity a = open();
        type(a, R.id.et_username, "zhangwei");
        type(a, R.id.et_password, "abc12345");
        a.findViewById(R.id.layout_checked).performClick();
        a.findViewById(R.id.tv_login).performClick();
        // The result of waitFor is ignored here, because the next assert checks the same
        // condition.
        AppRun.waitFor(() -> !LMManagerSharePref.getToken().isEmpty(), 10000);

        assertFalse(LMManagerSharePref.getToken().isEmpty());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        SignInCopyActivity a = open();
        type(a, R.id.et_username, "zhangwei");
        type(a, R.id.et_password, "abc99999");
        a.findViewById(R.id.layout_checked).performClick();
        a.findViewById(R.id.tv_login).performClick();
        // Waits for any toast to appear; its exact text is asserted below.
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);

        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", LMManagerSharePref.getToken());
    }

    @Test
    public void loginNeedsThePrivacyCheckbox() {
        SignInCopyActivity a = open();
        type(a, R.id.et_username, "zhangwei");
        type(a, R.id.et_password, "abc12345");
        // layout_checked is never clicked, so the privacy checkbox stays unticked.
        a.findViewById(R.id.tv_login).performClick();
        // With no request to wait for, a fixed settle gives any login that was wrongly sent time
        // to land before the checks.
        AppRun.settle(500);

        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", LMManagerSharePref.getToken());
    }
}
