/*
 * Checks tile 3702005 for two users whose server rights differ: the steward's tap starts nothing
 * and shows no toast, while the other user gets a no-right toast. home() waits until
 * CommonAuthManager's steward and ID-card OCR flags both equal the expected value. It then clears
 * activities and toasts left by the workbench's own startup, so the assertions see only what the
 * tile tap causes.
 */
package com.braberel.manager.ui.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.ui.home.RunningAnimationClock;
import com.braberel.manager.ui.home.workbench.util.CommonAuthManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The call tile (3702005) opens nothing; only a user who is no steward is told he lacks the right. */
@Config(shadows = RunningAnimationClock.class)
public class CallTileTest extends AppTest {

    /** The workbench after login, once it has stored the user's rights from the server. */
    private static HomeActivity home(String user, String password, boolean steward) {
        // Builds the home screen with the sign-in intent and runs it through its full lifecycle.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignIn.as(user, password)).setup().get();
        // Both flags must reach the expected value together: true for the steward user, false for
        // the other.
        assertTrue(AppRun.waitFor(() -> CommonAuthManager.INSTANCE.isSteward() == steward
                && CommonAuthManager.INSTANCE.hasIDCardOcr() == steward, 10000));
        // Startup work runs first and is cleared afterwards; clearing before the settle could let
        // late startup activities or toasts reach the assertions.
        AppRun.settle(300);
        shadowOf(home).clearNextStartedActivities();
        ShadowToast.reset();
        return home;
    }

    @Test
    public void aStewardsTapOpensNothing() {
        HomeActivity home = home("zhangwei", "abc12345", true);
        AppRun.tile(home, "3702005");
        AppRun.settle(300);
        // Neither the activity nor the application may have started anything, and no toast may
        // show.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void anyoneElseIsToldHeHasNoRight() {
        HomeActivity home = home("lina", "lina2024", false);
        AppRun.tile(home, "3702005");
        AppRun.settle(300);
        // The non-steward sees only the no-right toast, and no screen is started.
        assertEquals("暂无相关权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
