package com.braberel.manager.ui.devicewarning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.devicewarning.newui.DeviceWarningActivity;
import com.braberel.manager.ui.home.RunningAnimationClock;
import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(shadows = RunningAnimationClock.class)
public class DeviceWarningTest extends AppTest {

    private DeviceWarningActivity openList() {
        Activity home = SignIn.login("zhangwei", "abc12345");
        shadowOf(home).getNextStartedActivity();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppRun.tile(home, "3702015");
        return AppRun.follow(home, DeviceWarningActivity.class);
    }

    @Test
    public void tileListsTheCommunityWarningsAndARowOpensItsDetail() {
        DeviceWarningActivity a = openList();
        RecyclerView rows = a.findViewById(R.id.viewpager).findViewById(R.id.recyclerView);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rows).contains("1号楼1号电梯"), 10000));
        assertTrue(AppRun.texts(rows).contains("内容：烟感探测器离线"));
        int at = AppRun.texts(rows).indexOf("1号楼1号电梯");
        assertTrue(at >= 0);
        View first = rows.getChildAt(0);
        AppRun.tap(first);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DeviceWarningDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
