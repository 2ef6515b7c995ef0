/*
 * Tests password recovery: the login link opens the phone-and-code step, a correct SMS code leads
 * to the new-password step, and the new password then replaces the old one for logging in. A weak
 * password and a wrong code are each refused. Every test acts on one account in the test server's
 * user store, found by PHONE. keepPassword saves that account's stored password and
 * restorePassword writes it back after each test, so a changed password never leaks into the next
 * test. pause() runs before each button press so the app's double-click guard does not swallow it.
 */
package com.braberel.manager.ui.findpsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** "找回密码" on the login screen → phone and SMS code → new password → log in with it. */
public class FindPasswordCopyActivityTest extends AppTest {
    /** The user's pause before the next button: longer than the app's double-click guard (500 ms). */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Phone of the account every test recovers; lina() looks it up in the server's users table by
     * this value.
     */
    private static final String PHONE = "13800000002";
    private String savedPassword;

    @Before
    public void keepPassword() {
        // Read from the server store rather than written into the test, so restorePassword puts
        // back exactly what was there before.
        savedPassword = lina().get("password").getAsString();
    }

    @After
    public void restorePassword() {
        lina().addProperty("password", savedPassword);
    }

    private static JsonObject lina() {
        return StandInServer.get().store().find("users", "phone", PHONE);
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A fresh login screen tries a password login and answers the next screen it opens, or null. */
    private static Intent passwordLogin(String password) {
        // A new login screen on each call, so fields and started intents from an earlier attempt
        // do not carry over.
        SignInCopyActivity a = Robolectric.buildActivity(SignInCopyActivity.class).setup().get();
        type(a, R.id.et_username, "lina");
        type(a, R.id.et_password, password);
        a.findViewById(R.id.layout_checked).performClick();
        // Cleared so the wait below only reacts to a toast from this attempt, not one left by an
        // earlier step.
        ShadowToast.reset();
        pause();
        a.findViewById(R.id.tv_login).performClick();
        // Stops on either outcome: a stored token on success or a toast on failure. The wait's
        // result is not asserted; callers judge by the returned intent.
        AppRun.waitFor(() -> !LMManagerSharePref.getToken().isEmpty() || ShadowToast.getTextOfLatestToast() != null, 10000);
        // Null when no screen was started, which passwordLoginToast asserts for a failed login.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void newPasswordReplacesTheOldOne() {
        SignInCopyActivity login = Robolectric.buildActivity(SignInCopyActivity.class).setup().get();
        login.findViewById(R.id.tv_find_password).performClick();
        Intent toFind = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPasswordCopyActivity.class.getName(), toFind.getComponent().getClassName());

        FindPasswordCopyActivity find = Robolectric.buildActivity(FindPasswordCopyActivity.class, toFind).setup().get();
        type(find, R.id.et_phone, PHONE);
        find.findViewById(R.id.tv_send_code).performClick();
        TextView send = find.findViewById(R.id.tv_send_code);
        // The send button's label switching to the resend prefix shows the code request went
        // through, so the server now holds a code for smsCode to return.
        assertTrue(AppRun.waitFor(() -> send.getText().toString().startsWith("重新发送"), 10000));
        type(find, R.id.et_verify_code, StandInServer.get().accounts().smsCode(PHONE));
        pause();
        find.findViewById(R.id.tv_next).performClick();
        // Peeks so the wait does not consume the intent that the next line takes.
        assertTrue(AppRun.waitFor(() -> shadowOf(find).peekNextStartedActivity() != null, 10000));
        Intent toSet = shadowOf(find).getNextStartedActivity();
        assertEquals(SetPasswordCopyActivity.class.getName(), toSet.getComponent().getClassName());

        SetPasswordCopyActivity set = Robolectric.buildActivity(SetPasswordCopyActivity.class, toSet).setup().get();
        assertEquals("设置新密码", ((TextView) set.findViewById(R.id.tv_title)).getText().toString());
        type(set, R.id.et_password, "linaNew2025");
        pause();
        set.findViewById(R.id.tv_next).performClick();
        assertTrue(AppRun.waitFor(set::isFinishing, 10000));
        // The result code the set screen finishes with is handed back unchanged to the find screen
        // through receiveResult, since Robolectric does not deliver it by itself; the find screen
        // is then expected to finish.
        assertEquals(99, shadowOf(set).getResultCode());
        shadowOf(find).receiveResult(toSet, 99, null);
        assertTrue(AppRun.waitFor(find::isFinishing, 10000));

        // The old password now gets the wrong-credentials toast while the new one logs in, which
        // shows the server store itself was changed.
        assertEquals("用户名或密码错误", passwordLoginToast("lina2024"));
        Intent home = passwordLogin("linaNew2025");
        assertNotNull(home);
        assertFalse(LMManagerSharePref.getToken().isEmpty());
    }

    private static String passwordLoginToast(String password) {
        Intent next = passwordLogin(password);
        assertNull(next);
        // An empty token shows the failed attempt stored no session.
        assertEquals("", LMManagerSharePref.getToken());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void weakPasswordIsNotSent() {
        // Starts the set-password step directly with the extras the find step passes, so no SMS
        // round trip is needed.
        Intent toSet = new Intent(RuntimeEnvironment.getApplication(), SetPasswordCopyActivity.class)
                .putExtra("phone", PHONE).putExtra("verCode", "123456");
        SetPasswordCopyActivity set = Robolectric.buildActivity(SetPasswordCopyActivity.class, toSet).setup().get();
        // Eight digits and nothing else: the length fits, but the text is not a mix of letters,
        // symbols and digits.
        type(set, R.id.et_password, "12345678");
        pause();
        set.findViewById(R.id.tv_next).performClick();
        // Gives the screen time to run its check before the asserts below.
        AppRun.settle(300);

        assertEquals("请输入8-12位英文、字符、数字组合密码", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        // The stored password is unchanged, so no reset reached the server.
        assertEquals(savedPassword, lina().get("password").getAsString());
    }

    @Test
    public void wrongCodeStaysOnTheCodeStep() {
        FindPasswordCopyActivity find = Robolectric.buildActivity(FindPasswordCopyActivity.class).setup().get();
        type(find, R.id.et_phone, PHONE);
        find.findViewById(R.id.tv_send_code).performClick();
        TextView send = find.findViewById(R.id.tv_send_code);
        assertTrue(AppRun.waitFor(() -> send.getText().toString().startsWith("重新发送"), 10000));
        // Picks a code that differs from the server's: 000000, unless that is the real code, in
        // which case 111111.
        type(find, R.id.et_verify_code, StandInServer.get().accounts().smsCode(PHONE).equals("000000") ? "111111" : "000000");
        pause();
        find.findViewById(R.id.tv_next).performClick();
        assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(find).getNextStartedActivity());
    }
}
