/*
 * Signs in, opens the 应用 tab and taps its search field to reach SearchAppActivity, searches for
 * "快递" and taps the listed "快递寄存" entry, which must start ExpMainActivity. The steps must run in
 * this order, since each screen is reached only from the one before it.
 */
package com.braberel.manager.ui.allapps;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.express.ExpMainActivity;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.ui.home.RunningAnimationClock;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(shadows = RunningAnimationClock.class)
public class SearchAppActivityTest extends AppTest {

    /** The 应用 tab's search lists the app whose name is typed, and a tap on it opens its module. */
    @Test
    public void typedNameListsTheAppThatOpensItsModule() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignIn.as("zhangwei", "abc12345")).setup().get();
        // Waits, with a limit of 10000, until the sign-in has stored module code 3701003. If the
        // code never appears, the test fails here, before any tab is tapped.
        assertTrue(AppRun.waitFor(() -> LMManagerSharePref.getModelCodes().contains("3701003"), 10000));
        AppRun.tap(AppRun.withText(home.getWindow().getDecorView(), "应用"));
        home.findViewById(R.id.et_search).performClick();
        SearchAppActivity search = AppRun.follow(home, SearchAppActivity.class);

        EditText name = search.findViewById(R.id.et_search_comm);
        name.setText("快递");
        // Sends the keyboard's done action, as confirming the typed text would. Setting the text
        // alone is not what the search waits on.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        View root = search.getWindow().getDecorView();
        // The failure message is every text found under the window, so a failed search shows what
        // was listed instead.
        assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.withText(root, "快递寄存") != null, 10000));
        AppRun.tap(AppRun.withText(root, "快递寄存"));
        assertNotNull(AppRun.started(search, ExpMainActivity.class));
    }
}
