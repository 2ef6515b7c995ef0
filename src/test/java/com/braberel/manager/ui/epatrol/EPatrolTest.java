package com.braberel.manager.ui.epatrol;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;

public class EPatrolTest extends AppTest {

    private SignInCopyActivity home;

    @Before
    public void logIn() {
        home = SignIn.login("zhangwei", "abc12345");
        shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void takingOverARouteAndCheckingAPointReachTheServer() {
        AppRun.tile(home, "3702006");
        EPatrolActivity main = AppRun.follow(home, EPatrolActivity.class);
        View root = main.getWindow().getDecorView();
        boolean ok = AppRun.waitFor(() -> AppRun.texts(root).toString().contains("夜间巡更路线A"), 10000);
        StringBuilder sb = new StringBuilder();
        AppRun.dump(root, "", sb);
        assertTrue(sb.toString(), ok);
        AppRun.tap(AppRun.row(root, "夜间巡更路线A"));
        PatrolRouteDetailActivity detail = AppRun.follow(main, PatrolRouteDetailActivity.class);
        View begin = detail.findViewById(R.id.button_begin_patrol_task);
        assertTrue(AppRun.waitFor(() -> begin.getVisibility() == View.VISIBLE, 10000));
        begin.performClick();
        JsonObject route = StandInServer.get().store().find("epatrol_routes", "routeLogId", "RL1");
        assertTrue(AppRun.waitFor(() -> "2".equals(route.get("status").getAsString()), 10000));
        View droot = detail.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(droot).contains("去打点"), 10000));
        AppRun.tap(AppRun.withText(droot, "去打点"));
        ToCheckPatrolPointDetailActivity check = AppRun.follow(detail, ToCheckPatrolPointDetailActivity.class);
        check.findViewById(R.id.button_check_point).performClick();
        JsonObject point = route.getAsJsonArray("points").get(0).getAsJsonObject();
        assertTrue(AppRun.waitFor(() -> "1".equals(point.get("status").getAsString()), 10000));
    }
}
