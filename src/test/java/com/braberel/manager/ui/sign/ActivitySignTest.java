/*
 * Runs the activity sign-in screens end to end against the StandInServer backend after a password
 * login. Each test starts from the home screen made in logIn, with the module list narrowed to the
 * one code that openList taps as a tile. The filter and search tests reach the list through
 * openList. The scan tests feed a code straight to QRCodeResultHandler and then read the server
 * store's registration record to check what the sign-in wrote.
 */
package com.braberel.manager.ui.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.model.entity.MainModelEntity;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.scan.utils.QRCodeResultHandler;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.manager.uitls.ModelPermissionUtils;
import com.braberel.standin.StandInServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ActivitySignTest extends AppTest {

    private SignInCopyActivity home;

    @Before
    public void logIn() {
        // Every test navigates from this screen, so each test depends on the login succeeding with
        // these credentials.
        home = SignIn.home("zhangwei", "abc12345");
        // Sets the app's model list to a single entry whose code is the same value openList passes
        // to AppRun.tile.
        ModelPermissionUtils.updateModels(Collections.singletonList(new Gson().fromJson("{\"code\":\"3701005\"}", MainModelEntity.class)));
    }

    /**
     * Reads the act_registrations record whose code field equals the scanned code, straight from
     * the server store, so a test sees what the app wrote.
     */
    private static JsonObject registration(String code) {
        return StandInServer.get().store().find("act_registrations", "code", code);
    }

    /**
     * Returns the list only after a known participant's row appears, so callers can read rows
     * without waiting again; the test fails if nothing loads within 10 seconds.
     */
    private ActivityListActivity openList() {
        AppRun.tile(home, "3701005");
        ActivityListActivity list = AppRun.follow(home, ActivityListActivity.class);
        RecyclerView rv = list.findViewById(R.id.activity_list);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rv).toString().contains("陈强"), 10000));
        return list;
    }

    @Test
    public void listIsFilteredByTheChosenActivity() {
        ActivityListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.activity_list);
        // Before filtering, the list holds participants of more than one activity.
        assertTrue(AppRun.texts(rv).toString().contains("王小明"));
        // The activities load apart from the list, and a popup opened before them stays empty: open it again, as a user would
        PopupWindow[] popup = new PopupWindow[1];
        // Each failed round dismisses the previous popup, taps the sort button again and takes the
        // latest popup window Robolectric recorded; the loop ends once a showing popup lists the
        // wanted activity.
        assertTrue(AppRun.waitFor(() -> {
            if (popup[0] != null && popup[0].isShowing() && AppRun.texts(popup[0].getContentView()).toString().contains("重阳节敬老茶话会")) return true;
            if (popup[0] != null) popup[0].dismiss();
            AppRun.tap(list.findViewById(R.id.active_sort_btn));
            popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return false;
        }, 10000));
        RecyclerView sorts = popup[0].getContentView().findViewById(R.id.fragment_activity_sort_list);
        View row = null;
        // Keeps the last row whose texts contain the activity title; if none matches, row stays
        // null and the tap below fails.
        for (int i = 0; i < sorts.getChildCount(); i++) {
            if (AppRun.texts(sorts.getChildAt(i)).contains("重阳节敬老茶话会")) row = sorts.getChildAt(i);
        }
        AppRun.tap(row);
        // The filter is checked both ways: the other activity's participant disappears, while the
        // chosen activity's participant remains.
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(rv).toString().contains("王小明"), 10000));
        assertTrue(AppRun.texts(rv).toString().contains("陈强"));
    }

    @Test
    public void searchFindsSignInsByParticipantName() {
        ActivityListActivity list = openList();
        AppRun.tap(list.findViewById(R.id.layout_search));
        ActivitySearchActivity search = AppRun.follow(list, ActivitySearchActivity.class);
        ((EditText) search.findViewById(R.id.search_input)).setText("王");
        RecyclerView rv = search.findViewById(R.id.search_list);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rv).toString().contains("王小明"), 10000));
        // Participants whose names lack the typed text must not be listed.
        assertFalse(AppRun.texts(rv).toString().contains("陈强"));
    }

    @Test
    public void scannedCodeSignsTheParticipantIn() {
        // Hands the code to the result handler as if it had been scanned, with no camera involved.
        new QRCodeResultHandler(home).handle("200000002");
        ActivieSignInActivity sign = AppRun.follow(home, ActivieSignInActivity.class);
        View button = sign.findViewById(R.id.sign_btn);
        // The screen fills in asynchronously, so the button is checked only after the
        // participant's name appears.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(sign.getWindow().getDecorView()).toString().contains("刘芳"), 10000));
        assertTrue(button.isShown());
        AppRun.tap(button);
        // One tap must add exactly one entry to the stored signInTimes array; two entries would
        // fail the size check.
        assertTrue(AppRun.waitFor(() -> registration("200000002").getAsJsonArray("signInTimes").size() == 1, 10000));
        // The screen finishes itself after a successful sign-in.
        assertTrue(AppRun.waitFor(sign::isFinishing, 10000));
    }

    @Test
    public void endedActivityOffersNoSignIn() {
        new QRCodeResultHandler(home).handle("200000004");
        ActivieSignInActivity sign = AppRun.follow(home, ActivieSignInActivity.class);
        // Waits for the ended-state label instead of using a fixed delay.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(sign.getWindow().getDecorView()).contains("已结束"), 10000));
        assertFalse(sign.findViewById(R.id.sign_btn).isShown());
        // Nothing was written: the registration's signInTimes array is still empty.
        assertEquals(0, registration("200000004").getAsJsonArray("signInTimes").size());
    }
}
