/*
 * Drives the splash screen under Robolectric through its privacy consent dialog. A confirm without
 * the checkbox leaves the dialog up. A confirm after ticking the checkbox closes it, stores the
 * agreement flag and the policy time, and sets "inited" in the jpush_standin preferences. The
 * login button then fades in, and its click starts SignInCopyActivity.
 */
package com.braberel.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import com.braberel.manager.R;
import com.braberel.manager.app.LmSharePrefManager;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.ui.user.SignInCopyActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTest {

    @Test
    public void privacyConsentIsStoredAndLeadsToTheLoginButton() {
        Context app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog appears only after setup, so the test polls for up to 10000 ms. The boolean
        // result is ignored here; the assertNotNull below reports a timeout.
        AppRun.waitFor(() -> AppRun.showingDialog() != null, 10000);

        Dialog dialog = AppRun.showingDialog();
        assertNotNull("the privacy dialog shows while no policy time is stored", dialog);
        dialog.findViewById(R.id.tv_true_false_sure).performClick();
        assertNotNull("confirming without the checkbox keeps the dialog", AppRun.showingDialog());
        // Ticking layout_checked is the precondition for the same confirm click to close the
        // dialog this time.
        dialog.findViewById(R.id.layout_checked).performClick();
        dialog.findViewById(R.id.tv_true_false_sure).performClick();
        assertNull(AppRun.showingDialog());
        assertEquals("1", LmSharePrefManager.hasAgreePrivacyPolicy(app));
        assertEquals("the accepted policy time is stored", "2024-01-01 00:00:00", LmSharePrefManager.getPrivacyPolicyTime(app));
        assertTrue("consent starts JPush", app.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getBoolean("inited", false));

        View login = splash.findViewById(R.id.loginButton);
        // The button animates its alpha, so the test waits for exactly 1f. The assertEquals below
        // can use a zero delta because the wait already required equality.
        AppRun.waitFor(() -> login.getAlpha() == 1f, 10000);
        assertEquals("the login button has faded in", 1f, login.getAlpha(), 0f);
        login.performClick();
        assertEquals(SignInCopyActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

}
