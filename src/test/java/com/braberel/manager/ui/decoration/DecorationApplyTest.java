package com.braberel.manager.ui.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.home.RunningAnimationClock;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = RunningAnimationClock.class)
public class DecorationApplyTest extends AppTest {
    private Activity home;

    @Before
    public void signIn() {
        home = SignIn.login("zhangwei", "abc12345");
    }

    /** Types the building into the building input and searches from the room field, unit and room empty. */
    static void building(Activity screen, String number) {
        ((EditText) screen.findViewById(R.id.et_build)).setText(number);
        ((EditText) screen.findViewById(R.id.et_room)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle(200);
    }

    /** Taps the row of {@code list} that shows {@code text}. */
    static void tapRow(RecyclerView list, String text) {
        assertTrue("rows: " + AppRun.texts(list), AppRun.waitFor(() -> row(list, text) != null, 10000));
        AppRun.tap(row(list, text));
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void tileListsTheDecorationsFromTheServer() {
        AppRun.tile(home, "3701008");
        DecorationMainActivity main = AppRun.follow(home, DecorationMainActivity.class);
        RecyclerView list = main.findViewById(R.id.rv_list);
        assertTrue(AppRun.texts(list).toString(), AppRun.waitFor(() -> AppRun.texts(list).contains("滨江花园1幢1单元101"), 10000));
        assertTrue(AppRun.texts(list).contains("滨江花园3幢1单元102"));
    }

    @Test
    public void ownerOfARoomUnderDecorationGetsItsDetail() {
        AppRun.tile(home, "1000005");
        DecorationApplyUserActivity owners = AppRun.follow(home, DecorationApplyUserActivity.class);
        building(owners, "3");
        tapRow(owners.findViewById(R.id.rv_list), "陈业主");
        assertTrue(AppRun.waitFor(() -> shadowOf(owners).peekNextStartedActivity() != null, 10000));
        assertEquals(owners.getString(R.string.isDecorating), ShadowToast.getTextOfLatestToast());
        Intent detail = shadowOf(owners).getNextStartedActivity();
        assertEquals(DecorationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("602", detail.getStringExtra("PARAMS_ID"));
    }
}
