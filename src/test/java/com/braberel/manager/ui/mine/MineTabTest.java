/*
 * Checks the profile screens against StandInServer's store. Each test logs in through MineSession,
 * opens the mine tab or the profile screen reached from it, and acts as a user would. It then
 * reads both the views and the server's records. Tests that change a shared record (gender, phone)
 * put it back in a finally block, so later tests in the same store see the original values. The
 * profile lookups use userId 10001 for zhangwei and 10002 for lina.
 */
package com.braberel.manager.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.view.WheelView;
import com.braberel.standin.Store;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import org.junit.Test;

public class MineTabTest extends AppTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JsonObject profile(String userId) {
        return StandInServer.get().store().find("home_profiles", "userId", userId);
    }

    /**
     * Taps the user-info block on the mine tab. MineSession.next fails unless that tap started
     * MineActivity, and otherwise builds the activity from the started intent.
     */
    private MineActivity openProfile(String user, String password) {
        HomeActivity home = MineSession.mineTab(user, password);
        home.findViewById(R.id.layout_user_info).performClick();
        return MineSession.next(home, MineActivity.class);
    }

    @Test
    public void mineTabShowsTheProfileFromTheServer() {
        HomeActivity home = MineSession.mineTab("zhangwei", "abc12345");
        // Waits without asserting, so the assertEquals below reports the actual nickname if the
        // profile never arrives.
        AppRun.waitFor(() -> "张伟".equals(text(home, R.id.tv_nickname)), 10000);

        assertEquals("张伟", text(home, R.id.tv_nickname));
        assertTrue(AppRun.waitFor(() -> home.findViewById(R.id.layout_qr_code).getVisibility() == View.VISIBLE, 10000));
        AppRun.waitFor(() -> text(home, R.id.tv_finish_task).startsWith("今日处理任务"), 10000);
        assertTrue(text(home, R.id.tv_finish_task).startsWith("今日处理任务"));
    }

    @Test
    public void sexChosenOnTheWheelIsStoredAndShown() {
        MineActivity mine = openProfile("zhangwei", "abc12345");
        assertEquals("男", text(mine, R.id.sexTv));
        mine.findViewById(R.id.mine_change_sex_layout).performClick();
        AppRun.settle(300);
        AlertDialog dialog = (AlertDialog) AppRun.showingDialog();
        WheelView wheel = dialog.findViewById(R.id.wheel_view);
        // Rows: a blank, 男, 女, a blank; scrolled by one row and let go, the wheel settles on 女.
        int row = wheel.getChildAt(0).getHeight() / 4;
        // Example: a 400 px content child gives a 100 px row, and scrolling by that amount moves
        // the wheel from 男 to 女.
        wheel.scrollTo(0, row);
        long t = SystemClock.uptimeMillis();
        // The up event is the "let go"; the settle after it gives the wheel time to come to rest
        // before the dialog is confirmed.
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        AppRun.settle(400);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        try {
            AppRun.waitFor(() -> "女".equals(text(mine, R.id.sexTv)), 10000);
            assertEquals("女", text(mine, R.id.sexTv));
            // The server keeps gender as a code: 2 after choosing 女, and the finally block puts
            // back 1.
            assertEquals("2", Store.str(profile("10001"), "gender"));
        } finally {
            profile("10001").addProperty("gender", "1");
        }
    }

    @Test
    public void birthdayPickedIsStoredAndShown() {
        MineActivity mine = openProfile("lina", "lina2024");
        mine.findViewById(R.id.mine_change_birthday_layout).performClick();
        DatePickerDialog dialog = (DatePickerDialog) AppRun.showingDialog();
        // DatePicker months are zero-based, so month 2 is March and the expected text is
        // 1990-03-07.
        dialog.updateDate(1990, 2, 7);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> "1990-03-07".equals(text(mine, R.id.birthdayTv)), 10000);

        assertEquals("1990-03-07", text(mine, R.id.birthdayTv));
        assertEquals("1990-03-07", Store.str(profile("10002"), "birthday"));
    }

    @Test
    public void phoneChangedWithTheSmsCodeReachesTheServer() {
        MineActivity mine = openProfile("zhangwei", "abc12345");
        mine.findViewById(R.id.mine_change_phone_layout).performClick();
        AppRun.settle(300);
        ((EditText) mine.findViewById(R.id.new_phone_num)).setText("13900000099");
        mine.findViewById(R.id.get_sms_code_btn).performClick();
        Store store = StandInServer.get().store();
        // The code the app requested is read back from the sms_codes table and typed in, as a user
        // would copy it from the message.
        AppRun.waitFor(() -> store.find("sms_codes", "phone", "13900000099") != null, 10000);
        // Held before the try, so the finally block can restore the old phone even when an
        // assertion fails.
        JsonObject user = store.find("users", "userId", "10001");
        try {
            ((EditText) mine.findViewById(R.id.old_phone)).setText("13800000001");
            ((EditText) mine.findViewById(R.id.verCodeEt)).setText(Store.str(store.find("sms_codes", "phone", "13900000099"), "code"));
            mine.findViewById(R.id.submission_btn).performClick();
            AppRun.waitFor(() -> "13900000099".equals(Store.str(user, "phone")), 10000);
            AppRun.settle(300);

            assertEquals("13900000099", Store.str(user, "phone"));
            assertEquals("13900000099", text(mine, R.id.mine_phoneTv));
        } finally {
            user.addProperty("phone", "13800000001");
        }
    }

    @Test
    public void phoneCannotBeChangedWithoutThePermission() {
        MineActivity mine = openProfile("lina", "lina2024");
        assertEquals("13800000002", text(mine, R.id.mine_phoneTv));
        mine.findViewById(R.id.mine_change_phone_layout).performClick();
        AppRun.settle(300);
        // The tool bar still reads "个人资料" after the tap, the sign checked here that lina, lacking
        // the permission, gets no phone-change form.
        assertEquals("个人资料", text(mine, R.id.tool_title));
    }

    @Test
    public void pickedAvatarIsUploadedAndStored() throws Exception {
        MineActivity mine = openProfile("lina", "lina2024");
        mine.findViewById(R.id.mine_change_head_layout).performClick();
        Intent picker = shadowOf(mine).getNextStartedActivity();
        // Answers the picker intent the tap started with RESULT_OK and the data AppRun.pickedPhoto
        // builds for face.jpg in the cache directory, as if the user had chosen it.
        shadowOf(mine).receiveResult(picker, Activity.RESULT_OK, AppRun.pickedPhoto(mine.getCacheDir(), "face.jpg"));
        // The wait ends once headPicName is non-empty. The stored value must then be a path under
        // /files/ and equal the avatar URL kept in LMManagerSharePref.
        AppRun.waitFor(() -> !Store.str(profile("10002"), "headPicName").isEmpty(), 15000);

        String stored = Store.str(profile("10002"), "headPicName");
        assertTrue(stored, stored.contains("/files/"));
        assertEquals(stored, LMManagerSharePref.getUserImgUrl());
    }

    @Test
    public void rolePermissionsComeFromTheServer() {
        MineActivity mine = openProfile("zhangwei", "abc12345");
        mine.findViewById(R.id.mine_user_actor_layout).performClick();
        UserRolePermissionsActivity roles = MineSession.next(mine, UserRolePermissionsActivity.class);
        View root = roles.getWindow().getDecorView();
        // Waits for the role screen's loaded text before asserting both the role name and a
        // permission entry.
        AppRun.waitFor(() -> AppRun.texts(root).contains("工单管理"), 10000);

        assertTrue(AppRun.texts(root).contains("角色名称：管家"));
        assertTrue(AppRun.texts(root).contains("工单管理"));
    }
}
