package com.braberel.manager.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.ui.mine.MineSession;
import com.braberel.manager.ui.user.CommonWebViewActivity;
import com.braberel.manager.uitls.SecureUtils;
import com.braberel.standin.StandInServer;
import com.braberel.standin.Store;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.File;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.net.URL;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import com.braberel.manager.uitls.CustomToast;
import com.king.app.updater.service.DownloadService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

    private SettingsActivity openSettings() {
        HomeActivity home = MineSession.mineTab("zhangwei", "abc12345");
        home.findViewById(R.id.layout_setting).performClick();
        return MineSession.next(home, SettingsActivity.class);
    }

    private static boolean serves(String url) throws Exception {
        // Makes a plain HTTP request to the URL and reports whether the status is 200; the
        // connection is closed in finally even if reading the status throws.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            return c.getResponseCode() == 200;
        } finally {
            c.disconnect();
        }
    }

    @Test
    public void clearingTheCacheEmptiesTheDownloads() throws Exception {
        // A 2048-byte file in the app's external downloads folder is what the cache size counts,
        // so the label must read 2.00K.
        File download = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "old.apk");
        Files.write(download.toPath(), new byte[2048]);
        SettingsActivity settings = openSettings();
        TextView size = settings.findViewById(R.id.tv_cache_size);
        assertEquals("2.00K", size.getText().toString());

        settings.findViewById(R.id.ll_clear_cache).performClick();
        ((AlertDialog) AppRun.showingDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The label falling to 0B and the file being gone show that the downloads folder was
        // emptied.
        assertTrue(AppRun.waitFor(() -> "0B".equals(size.getText().toString()), 10000));
        assertFalse(download.exists());
    }

    @Test
    public void feedbackIsStoredAndListed() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.tv_feedback).performClick();
        NewFeedBackActivity feedback = MineSession.next(settings, NewFeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.opinion_content)).setText("待上传页面希望显示数量");
        feedback.findViewById(R.id.commit_opinion).performClick();
        // Takes the server's feedback table; the wait below searches this same list each time it
        // polls.
        List<JsonObject> rows = StandInServer.get().store().table("nm_feedback");
        AppRun.waitFor(() -> rows.stream().anyMatch(f -> "待上传页面希望显示数量".equals(Store.str(f, "content"))), 10000);
        JsonObject stored = rows.stream().filter(f -> "待上传页面希望显示数量".equals(Store.str(f, "content"))).findFirst().get();
        // The stored row carries the signed-in user's id 10001 and an adviceTypeDetail of 1.
        assertEquals("10001", Store.str(stored, "userId"));
        assertEquals("1", Store.str(stored, "adviceTypeDetail"));

        // The title bar's right action on the feedback screen opens the user's own feedback list,
        // where the new entry must appear.
        MineMisc.tapRight(feedback);
        MyFeedbackActivity mine = MineSession.next(feedback, MyFeedbackActivity.class);
        View root = mine.getWindow().getDecorView();
        AppRun.waitFor(() -> AppRun.texts(root).contains("待上传页面希望显示数量"), 10000);
        assertTrue(AppRun.texts(root).contains("待上传页面希望显示数量"));
    }

    @Test
    public void reminderChoicesAreSaved() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.tv_reminder_setting).performClick();
        NotificationSettingsActivity reminders = MineSession.next(settings, NotificationSettingsActivity.class);
        // Waits 1.5 seconds for the reminder screen to load its choices before the select-all
        // action is used.
        AppRun.settle(1500);
        MineMisc.tapRight(reminders);
        reminders.findViewById(R.id.settings_commit_btn).performClick();
        AppRun.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 10000);

        JsonObject choice = StandInServer.get().store().find("nm_reminderChoices", "userId", "10001");
        assertNotNull(choice);
        // The first tab is "待办" (category 2): "全选" there checks every to-do reminder.
        int todo = 0;
        for (JsonElement t : StandInServer.get().store().object("notice_mine").getAsJsonArray("reminderTypes")) {
            if (t.getAsJsonObject().get("category").getAsInt() == 2) {
                todo++;
                // Every category-2 reminder type in the server's notice data must be among the
                // saved types.
                assertTrue(choice.getAsJsonArray("types").contains(t.getAsJsonObject().get("type")));
            }
        }
        // Keeps the test from passing with nothing checked: at least one to-do type has to exist.
        assertTrue(todo > 0);
    }

    @Test
    public void passwordChangeReachesTheServer() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.tv_reset_pwd).performClick();
        ChangePswActivity change = MineSession.next(settings, ChangePswActivity.class);
        JsonObject user = StandInServer.get().store().find("users", "userId", "10001");
        // Keeps the stored password so it can be put back afterwards.
        String before = Store.str(user, "password");
        try {
            ((EditText) change.findViewById(R.id.et_old_psw)).setText("abc12345");
            ((EditText) change.findViewById(R.id.et_new_psw)).setText("new54321");
            ((EditText) change.findViewById(R.id.et_confirm_psw)).setText("new54321");
            change.findViewById(R.id.btn_change_psw_submit).performClick();
            AppRun.waitFor(change::isFinishing, 10000);

            assertTrue(AppRun.waitFor(change::isFinishing, 10000));
            // The server must hold the MD5 hex of the new password; both sides are lowercased so
            // the case of the hex digits does not matter.
            assertEquals(SecureUtils.getMD5("new54321").toLowerCase(), Store.str(user, "password").toLowerCase());
        } finally {
            // Restores the original password even when an assertion fails, so later sign-ins with
            // abc12345 still work.
            user.addProperty("password", before);
        }
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessage() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.tv_reset_pwd).performClick();
        ChangePswActivity change = MineSession.next(settings, ChangePswActivity.class);
        ((EditText) change.findViewById(R.id.et_old_psw)).setText("wrong999");
        ((EditText) change.findViewById(R.id.et_new_psw)).setText("new54321");
        ((EditText) change.findViewById(R.id.et_confirm_psw)).setText("new54321");
        change.findViewById(R.id.btn_change_psw_submit).performClick();
        // Waits for the server's error message to surface as a toast.
        AppRun.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);

        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // A rejected change leaves the screen open.
        assertTrue(!change.isFinishing());
    }

    @Test
    public void aboutAndPrivacyPagesLoadFromTheServer() throws Exception {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.tv_about).performClick();
        AboutActivity about = MineSession.next(settings, AboutActivity.class);
        assertEquals("当前版本 3.12.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
        String aboutUrl = shadowOf((WebView) about.findViewById(R.id.about_webView)).getLastLoadedUrl();
        assertTrue(aboutUrl.startsWith(StandInServer.get().baseUrl()));
        assertTrue(serves(aboutUrl));

        settings.findViewById(R.id.tv_private_protocol).performClick();
        CommonWebViewActivity privacy = MineSession.next(settings, CommonWebViewActivity.class);
        assertTrue(AppRun.texts(privacy.getWindow().getDecorView()).contains("隐私政策"));
        // The privacy page's WebView is found by searching the whole view tree rather than by an
        // id.
        String privacyUrl = shadowOf(MineMisc.webView(privacy.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(privacyUrl.startsWith(StandInServer.get().baseUrl()));
        assertTrue(serves(privacyUrl));
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialog() {
        // Raises the version in the first app-version row to 104 so that the check finds a newer
        // release.
        JsonObject version = StandInServer.get().store().table("nm_appVersion").get(0);
        String before = Store.str(version, "version");
        version.addProperty("version", "104");
        try {
            SettingsActivity settings = openSettings();
            settings.findViewById(R.id.ll_check_new_version).performClick();
            AppRun.waitFor(() -> AppRun.showingDialog() != null && AppRun.showingDialog().findViewById(R.id.update_content) != null, 10000);
            Dialog dialog = AppRun.showingDialog();

            assertNotNull(dialog.findViewById(R.id.update_content));
            // The dialog shows the content text of that same server row.
            assertEquals(Store.str(version, "content"), ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());

            dialog.findViewById(R.id.confirm_btn).performClick();
            // Confirming only records a service start; the intent is taken from the application's
            // started-service queue.
            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
            // Robolectric does not run started services by itself, so the service is built here
            // and given the start command with flags 0 and start id 1.
            Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
            File apks = settings.getExternalFilesDir("apk");
            // Passes once the apk folder holds a file with at least one byte.
            assertTrue(AppRun.waitFor(() -> apks.list().length > 0 && apks.listFiles()[0].length() > 0, 10000));
        } finally {
            // Puts the seeded version back even when an assertion fails.
            version.addProperty("version", before);
        }
    }

    @Test
    public void sameVersionSaysItIsTheLatest() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.ll_check_new_version).performClick();
        // With the server's version left as seeded, the check ends in the already-latest toast.
        AppRun.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000);

        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
