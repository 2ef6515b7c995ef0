/*
 * Drives one flow end to end in Robolectric. An extra order is seeded into StandInServer's store
 * and a leader signs in. The test taps the first workbench to-do and builds the started middle
 * page from the app's own intent. Picking the "湖畔雅苑" project must then open
 * ServiceOrderForMainPageActivity, whose list shows the seeded order's remark and not the one
 * reading "电梯按钮失灵".
 */
package com.braberel.manager.ui.middlepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.ui.home.RunningAnimationClock;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.order.forMainPage.ServiceOrderForMainPageActivity;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(shadows = RunningAnimationClock.class)
public class MiddlePageTaskActivityTest extends AppTest {

    /**
     * Returns null instead of failing, so the caller's assertNotNull can report every project text
     * the list offered.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void leaderChoosesTheProjectThenTheTasksListOpens() {
        // The deep copy lets the edits below build a new order and leave order 80001's own record
        // unchanged.
        JsonObject lakeside = StandInServer.get().store().find("orders", "id", "80001").deepCopy();
        lakeside.addProperty("id", "81201");
        lakeside.addProperty("subCommunityId", "3002");
        lakeside.addProperty("orderRemark", "地库积水");
        lakeside.addProperty("referTime", "2026-12-17 08:00:00");
        // The copy joins the orders table as a second order with its own id, sub-community and
        // remark, which the assertions below look for.
        StandInServer.get().store().table("orders").add(lakeside);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignIn.as("lina", "lina2024")).setup().get();
        RecyclerView todos = home.findViewById(R.id.rv_todos);
        AppRun.waitFor(() -> todos.getChildCount() > 0, 10000);
        View task = todos.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // getLeft and getTop are relative to the list, so this is the child's centre in the list's
        // coordinates; a child at left 0 with width 720 gives x 360.
        float x = task.getLeft() + task.getWidth() / 2f, y = task.getTop() + task.getHeight() / 2f;
        todos.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point, 50 ms apart, form a tap that the list passes on to
        // the row under it.
        todos.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.settle(300);
        Intent middle = shadowOf(home).getNextStartedActivity();
        assertEquals(MiddlePageTaskActivity.class.getName(), middle.getComponent().getClassName());

        MiddlePageTaskActivity page = Robolectric.buildActivity(MiddlePageTaskActivity.class, middle).setup().get();
        RecyclerView projects = page.findViewById(R.id.recycler_view);
        AppRun.waitFor(() -> projects.getChildCount() > 0, 10000);
        View project = row(projects, "湖畔雅苑");
        assertNotNull("projects offered: " + AppRun.texts(projects), project);
        project.performClick();
        ServiceOrderForMainPageActivity orders = AppRun.follow(page, ServiceOrderForMainPageActivity.class);
        View list = orders.findViewById(R.id.recycler_view);
        // The assertion message carries the list's texts, so a timeout shows what the list held
        // instead of the expected remark.
        assertTrue(AppRun.texts(list).toString(), AppRun.waitFor(() -> AppRun.texts(list).contains("工单描述： 地库积水"), 10000));
        // The list is narrowed to the chosen project: the order with the other description must
        // not appear.
        assertFalse(AppRun.texts(list).contains("工单描述： 电梯按钮失灵"));
    }
}
