package com.braberel.manager.ui.inspection;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.user.SignInCopyActivity;
import org.junit.Before;
import com.braberel.manager.ui.panel.MeterReadingTest;
import org.junit.Test;

public class InspectionTest extends AppTest {

    private SignInCopyActivity home;

    @Before
    public void logIn() {
        home = SignIn.login("zhangwei", "abc12345");
        shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startingAnInspectionListsThePointsTasks() {
        AppRun.tile(home, "3702007");
        InspectionManagementActivity main = AppRun.follow(home, InspectionManagementActivity.class);
        MeterReadingTest.continueSync();
        View root = main.getWindow().getDecorView();
        boolean ok = AppRun.waitFor(() -> AppRun.row(root, "IN001") != null, 10000);
        StringBuilder sb = new StringBuilder();
        AppRun.dump(root, "", sb);
        assertTrue(sb.toString(), ok);
        AppRun.row(root, "IN001").findViewById(R.id.button_start_inspection).performClick();
        ChooseInspectionTaskActivity detail = AppRun.follow(main, ChooseInspectionTaskActivity.class);
        View droot = detail.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(droot).toString().contains("1号楼大堂"), 10000));
    }

}
