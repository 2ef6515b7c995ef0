/*
 * Covers login with a verification code. askCode switches the screen to code mode, enters the
 * phone, requests a code and reads the code the StandInServer accounts recorded for that phone.
 * login types a code, ticks the privacy checkbox, pauses and submits. Success stores the token,
 * the phone and the login mode "verification" and starts HomeActivity. A wrong code shows the
 * server's error toast and leaves the token empty.
 */
package com.braberel.manager.ui.user;

import static org.junit.Assert.assertEquals;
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
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.standin.StandInServer;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Login, the SMS way: phone, "获取验证码", the code from the SMS, login. */
public class SmsCodeLoginTest extends AppTest {
    /** The user's pause before the next button: longer than the app's double-click guard (500 ms). */
    private static void pause() {
        // Idling the main looper for 600 ms moves the clock past the 500 ms guard, so the next
        // click is not dropped as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static final String PHONE = "13800000001";

    /** Opens the login screen, switches to code login and asks for a code; answers the code the phone got. */
    private static String askCode(SignInCopyActivity a) {
        // This click switches the screen to code mode; the title check confirms the switch before
        // the phone is typed.
        a.findViewById(R.id.iv_mobile).performClick();
        assertEquals("验证码登录", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) a.findViewById(R.id.et_phone)).setText(PHONE);
        a.findViewById(R.id.tv_send_code).performClick();
        TextView send = a.findViewById(R.id.tv_send_code);
        // The send button's label changes to the resend text once the request has succeeded, so
        // the code is read only after the server has stored it.
        assertTrue(AppRun.waitFor(() -> send.getText().toString().startsWith("重新发送"), 10000));
        return StandInServer.get().accounts().smsCode(PHONE);
    }

    private static void login(SignInCopyActivity a, String code) {
        ((EditText) a.findViewById(R.id.et_verify_code)).setText(code);
        a.findViewById(R.id.layout_checked).performClick();
        // Without this pause, the login click would follow the checkbox click within the 500 ms
        // guard.
        pause();
        a.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void codeFromTheSmsLogsInAndOpensHome() {
        SignInCopyActivity a = Robolectric.buildActivity(SignInCopyActivity.class).setup().get();
        login(a, askCode(a));
        assertTrue(AppRun.waitFor(() -> !LMManagerSharePref.getToken().isEmpty(), 10000));

        // Both the phone and the login mode are stored alongside the token.
        assertEquals(PHONE, LMManagerSharePref.getLoginPhoneNum());
        assertEquals("verification", LMManagerSharePref.getLoginMode());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongCodeIsRefused() {
        SignInCopyActivity a = Robolectric.buildActivity(SignInCopyActivity.class).setup().get();
        String code = askCode(a);
        // Always sends a code that differs from the real one: if the real code is "000000",
        // "111111" is sent instead.
        login(a, code.equals("000000") ? "111111" : "000000");
        assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));

        // The toast carries the server's message for a wrong code.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", LMManagerSharePref.getToken());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
