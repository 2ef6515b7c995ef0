package com.braberel.manager.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.order.forMainPage.ServiceOrderForMainPageActivity;
import com.braberel.manager.ui.switchaddress.util.SwitchAddressUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * RunningAnimationClock lets animation time advance, so views that repost a scroll until their
 * Scroller finishes can settle while the looper idles.
 */
@Config(shadows = RunningAnimationClock.class)
public class SelectAddressDialogTest extends AppTest {

    /**
     * Waits up to 10 seconds for the row, asserts it exists with the name in the message, clicks
     * it, and settles 200 ms so the next level can load.
     */
    private static void pick(Dialog d, String name) {
        RecyclerView list = d.findViewById(R.id.recycler_view);
        AppRun.waitFor(() -> row(list, name) != null, 10000);
        View row = row(list, name);
        assertNotNull(name + " is offered", row);
        row.performClick();
        AppRun.settle(200);
    }

    /**
     * Only children the RecyclerView has laid out are scanned, so a row scrolled out of view gives
     * null; the first child whose texts include name wins.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void leaderPicksAProjectAndTheWorkbenchWorksForIt() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignIn.as("lina", "lina2024")).setup().get();
        RecyclerView todos = home.findViewById(R.id.rv_todos);
        AppRun.waitFor(() -> todos.getChildCount() > 0, 10000);

        home.findViewById(R.id.tv_community_name).performClick();
        Dialog d = AppRun.showingDialog();
        assertNotNull("the address switch opens for a leader", d);
        pick(d, "华东分公司");
        pick(d, "滨江项目组");
        pick(d, "滨江花园");
        d.findViewById(R.id.tv_confirm).performClick();
        AppRun.settle(500);

        // Picking down to the third level stores type 1, while stopping at the company in the
        // second test stores 3.
        assertEquals(1, SwitchAddressUtils.INSTANCE.get().getType());
        assertEquals("滨江花园", ((TextView) home.findViewById(R.id.tv_community_name)).getText().toString());
        AppRun.waitFor(() -> todos.getChildCount() > 0, 10000);
        // With a project chosen the leader's task opens its list directly, without the middle page.
        View row = todos.getChildAt(0);
        long t = android.os.SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // A raw down and up pair at the row's centre, 50 ms apart, goes through the RecyclerView's
        // own touch handling instead of performClick on the row.
        todos.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        todos.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        AppRun.settle(300);
        assertEquals(ServiceOrderForMainPageActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void confirmAfterTheEmptyGroupRowKeepsTheCompany() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignIn.as("lina", "lina2024")).setup().get();
        RecyclerView todos = home.findViewById(R.id.rv_todos);
        AppRun.waitFor(() -> todos.getChildCount() > 0, 10000);

        home.findViewById(R.id.tv_community_name).performClick();
        Dialog d = AppRun.showingDialog();
        pick(d, "华东分公司");
        // The group prompt row is tapped before any group is picked.
        d.findViewById(R.id.layout_level2).performClick();
        AppRun.settle(300);
        d.findViewById(R.id.tv_confirm).performClick();
        AppRun.settle(500);

        assertEquals(3, SwitchAddressUtils.INSTANCE.get().getType());
        assertEquals("华东分公司", SwitchAddressUtils.INSTANCE.get().getAddressName());
    }
}
