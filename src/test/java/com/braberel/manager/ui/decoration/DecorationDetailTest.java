/*
 * Robolectric tests of the decoration detail screen and the screens it opens: base-info edit,
 * entry check and its feedback, adding a worker, and a worker's pass code. The static helpers
 * carry each flow. started takes the next intent a screen started, open builds that screen from
 * it, and back returns a finished child's result to its parent. detailOf opens a decoration from
 * the list tile, and pickPhoto answers the photo picker. Results are checked in the server store,
 * directly or through Screens.decoration, and, for feedback kept for later, in the local database
 * behind LMmanagerApplicaotion.dbUtils.
 */
package com.braberel.manager.ui.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.decoration.bean.DecorationFeedBackBean;
import com.braberel.manager.ui.home.RunningAnimationClock;
import com.braberel.standin.StandInServer;
import com.braberel.standin.Store;
import com.google.gson.JsonObject;
import com.braberel.manager.dbuitls.db.sqlite.Selector;
import me.iwf.photopicker.PhotoPickerActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = RunningAnimationClock.class)
public class DecorationDetailTest extends AppTest {
    private Activity home;

    @Before
    public void signIn() {
        home = SignIn.login("zhangwei", "abc12345");
        // Photo access is allowed before every test, since several flows pick pictures.
        AppRun.allowPhotos();
    }

    /** Waits for the screen {@code from} starts, skipping the home screen the sign-in started. */
    static Intent started(Activity from, Class<?> cls) {
        // Takes up to three started intents off the queue, discarding ones for other classes, and
        // requires the last one taken to be for cls.
        Intent next = null;
        // Loops while nothing has been taken or the intent taken is for another class, at most
        // three times.
        for (int i = 0; i < 3 && (next == null || !cls.getName().equals(next.getComponent().getClassName())); i++) {
            // The wait lets screens that start asynchronously reach the queue; its result is
            // ignored, so an empty queue gives null, the loop retries, and after three misses
            // assertNotNull fails.
            AppRun.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Robolectric does not run a started screen by itself, so the screen is built and set up
        // from the intent that started found.
        return org.robolectric.Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void back(Activity parent, Intent request, Activity child) {
        // The child must finish first; its result code and intent are then delivered to the parent
        // for the original request, with a short settle so the parent can react.
        assertTrue(AppRun.waitFor(child::isFinishing, 10000));
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppRun.settle(300);
    }

    private DecorationDetailActivity detailOf(String address) {
        // Uses the home screen this test signed in to.
        return detailOf(home, address);
    }

    /** Opens the decoration of {@code address} from its tile and waits for its base info. */
    static DecorationDetailActivity detailOf(Activity home, String address) {
        AppRun.tile(home, "3701008");
        DecorationMainActivity main = open(home, DecorationMainActivity.class);
        DecorationApplyTest.tapRow(main.findViewById(R.id.rv_list), address);
        DecorationDetailActivity detail = open(main, DecorationDetailActivity.class);
        // Base info counts as loaded once the pager shows the owner of that address: one name for
        // 滨江花园1幢1单元101, another name for any other address.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail.findViewById(R.id.vp_detail)).contains(
                "滨江花园1幢1单元101".equals(address) ? "孙业主" : "陈业主"), 10000));
        return detail;
    }

    static void pickPhoto(Activity screen, View image) throws Exception {
        // Clicks the image, expects the photo picker, and answers with a photo named after the
        // view's id, so each image gets a distinct photo.
        Screens.click(image);
        Intent pick = started(screen, PhotoPickerActivity.class);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                Screens.photo("p" + image.getId()));
        AppRun.settle(300);
    }

    @Test
    public void detailShowsItsTabsAndSavesEditedBaseInfo() {
        DecorationDetailActivity detail = detailOf("滨江花园1幢1单元101");
        java.util.List<String> tabs = AppRun.texts(detail.findViewById(R.id.stl));
        for (int s : new int[] {R.string.decoration_detail_info, R.string.decoration_detail_builders,
                R.string.decoration_detail_construct, R.string.decoration_detail_application}) {
            assertTrue(tabs.toString(), tabs.contains(detail.getString(s)));
        }
        // Before the edit, the base info shows a 300.00 元 fee and removal by the service centre.
        assertTrue(AppRun.texts(detail.findViewById(R.id.vp_detail)).contains("300.00 元"));
        assertTrue(AppRun.texts(detail.findViewById(R.id.vp_detail)).contains("服务中心清运"));
        Screens.click(detail.findViewById(R.id.tv_compile));
        Intent request = started(detail, DecorationDetailBaseInfoEditActivity.class);
        DecorationDetailBaseInfoEditActivity edit = org.robolectric.Robolectric
                .buildActivity(DecorationDetailBaseInfoEditActivity.class, request).setup().get();
        // Switches removal to by-self, saves, and confirms the dialog.
        Screens.click(edit.findViewById(R.id.tv_by_self));
        Screens.click(edit.findViewById(R.id.tv_save));
        Screens.answer("确定");
        back(detail, request, edit);
        // After the edit, record 601 on the server has trashClearMode "2" and trashClearFee "0",
        // and the detail refreshes to "0 元" and 自行清运.
        assertEquals("2", Store.str(Screens.decoration("601"), "trashClearMode"));
        assertEquals("0", Store.str(Screens.decoration("601"), "trashClearFee"));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail.findViewById(R.id.vp_detail)).contains("0 元"), 10000));
        assertTrue(AppRun.texts(detail.findViewById(R.id.vp_detail)).contains("自行清运"));
    }

    private DecorationFeedbackActivity feedbackForEntryCheck(DecorationDetailActivity detail) {
        View check = detail.findViewById(R.id.tv_check);
        // The check button appears only after loading, so the test waits for it to be shown.
        assertTrue(AppRun.waitFor(check::isShown, 10000));
        Screens.click(check);
        DecorationCheckActivity checkScreen = open(detail, DecorationCheckActivity.class);
        // The check screen must list its checkpoint and show the stage 进场检查 before its commit
        // leads to the feedback screen.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(checkScreen.findViewById(R.id.ll_point_detail))
                .contains("装修许可证张贴在门口"), 10000));
        assertTrue(AppRun.texts(checkScreen.findViewById(R.id.nt_state)).contains("进场检查"));
        Screens.click(checkScreen.findViewById(R.id.tv_commit));
        return open(checkScreen, DecorationFeedbackActivity.class);
    }

    @Test
    public void entryCheckWithFeedbackIsStoredOnTheServer() throws Exception {
        DecorationDetailActivity detail = detailOf("滨江花园1幢1单元101");
        DecorationFeedbackActivity feedback = feedbackForEntryCheck(detail);
        Screens.click(feedback.findViewById(R.id.tv_commit));
        // A first commit without a photo is refused with the 请上传图片 toast.
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_remark)).setText("消防器材已配备");
        pickPhoto(feedback, feedback.findViewById(R.id.img1));
        AppRun.settle(3100);
        Screens.click(feedback.findViewById(R.id.tv_commit));
        assertTrue(AppRun.waitFor(feedback::isFinishing, 15000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject d = Screens.decoration("601");
        // A sent entry check sets realBeginDate and the stage on decoration 601, stores the remark
        // as feedback, and adds a deco_logs row holding the one picked image.
        assertTrue(Store.str(d, "realBeginDate").length() > 0);
        assertEquals("进场检查", Store.str(d, "constructionStage"));
        assertEquals("消防器材已配备", Store.str(d, "feedback"));
        JsonObject log = StandInServer.get().store().find("deco_logs", "remark", "消防器材已配备");
        assertEquals(1, log.getAsJsonArray("images").size());
    }

    @Test
    public void feedbackKeptForLaterBlocksAnotherEntryCheck() throws Exception {
        DecorationDetailActivity detail = detailOf("滨江花园1幢1单元101");
        DecorationFeedbackActivity feedback = feedbackForEntryCheck(detail);
        pickPhoto(feedback, feedback.findViewById(R.id.img1));
        // Committing later keeps the feedback in the local DecorationFeedBackBean table instead of
        // sending it.
        Screens.click(feedback.findViewById(R.id.tv_commit_later));
        assertTrue(AppRun.waitFor(feedback::isFinishing, 10000));
        DecorationFeedBackBean kept = LMmanagerApplicaotion.dbUtils.findFirst(Selector.from(DecorationFeedBackBean.class)
                .where("decorationId", "=", "601"));
        assertEquals("进场检查", kept.getType());
        // The server is untouched: realBeginDate is still an empty string.
        assertEquals("", Store.str(Screens.decoration("601"), "realBeginDate"));
        AppRun.settle(3100);
        Screens.click(detail.findViewById(R.id.tv_check));
        // While the kept feedback is pending, tapping check again is refused with a toast asking
        // for it to be submitted.
        assertEquals("进场检查任务已经执行完毕, 请及时提交待上传信息", ShadowToast.getTextOfLatestToast());
    }

    /** With the server out of reach, sending the feedback says so and the screen stays open with it. */
    @Test
    public void feedbackSentWhileTheServerIsUnreachableStaysOnScreen() throws Exception {
        DecorationDetailActivity detail = detailOf("滨江花园1幢1单元101");
        DecorationFeedbackActivity feedback = feedbackForEntryCheck(detail);
        ((EditText) feedback.findViewById(R.id.et_remark)).setText("消防器材已配备");
        pickPhoto(feedback, feedback.findViewById(R.id.img1));
        AppRun.settle(3100);
        StandInServer server = StandInServer.get();
        // Keeps the port so the server can come back on it: a base URL ending in ":8080/" gives
        // "8080"; without that ending, replaceAll leaves the whole URL.
        String port = server.baseUrl().replaceAll(".*:(\\d+)/$", "$1");
        // With the server stopped, the commit has to fail on the network.
        StandInServer.stop();
        try {
            Screens.click(feedback.findViewById(R.id.tv_commit));
            assertTrue(AppRun.waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()), 15000));
            AppRun.settle(300);
            assertFalse(feedback.isFinishing());
        } finally {
            // The server is restarted on the saved port even if an assertion above failed, and the
            // property is cleared so later starts are not pinned to it.
            System.setProperty("standin.port", port);
            StandInServer.start();
            System.clearProperty("standin.port");
        }
        // Reads through the instance captured before the stop; the entry check did not reach the
        // server.
        assertEquals("", Store.str(server.store().find("deco_decorations", "id", "601"), "realBeginDate"));
        // Nothing was kept locally either, and the typed remark is still in its field.
        assertNull(LMmanagerApplicaotion.dbUtils.findFirst(Selector.from(DecorationFeedBackBean.class)
                .where("decorationId", "=", "601")));
        assertEquals("消防器材已配备", ((EditText) feedback.findViewById(R.id.et_remark)).getText().toString());
    }

    @Test
    public void addedWorkerIsStoredAndListed() throws Exception {
        DecorationDetailActivity detail = detailOf("滨江花园1幢1单元101");
        ((ViewPager) detail.findViewById(R.id.vp_detail)).setCurrentItem(1);
        AppRun.settle(300);
        View add = detail.findViewById(R.id.tv_add_staff);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail.findViewById(R.id.vp_detail)).contains("冯师傅"), 10000));
        Screens.click(add);
        // The add button opens the person editor for a result, which back later returns to the
        // detail.
        Intent request = started(detail, DecorationPersonEditActivity.class);
        DecorationPersonEditActivity edit = org.robolectric.Robolectric
                .buildActivity(DecorationPersonEditActivity.class, request).setup().get();
        AppRun.settle(300);
        ((EditText) edit.findViewById(R.id.et_name)).setText("卫师傅");
        ((EditText) edit.findViewById(R.id.et_mobile)).setText("13588889999");
        ((EditText) edit.findViewById(R.id.et_id_card)).setText("33010619900101123X");
        pickPhoto(edit, edit.findViewById(R.id.img_positive));
        pickPhoto(edit, edit.findViewById(R.id.img_reverse));
        Screens.click(edit.findViewById(R.id.tv_stuff_commit));
        back(detail, request, edit);
        JsonObject worker = StandInServer.get().store().find("deco_persons", "name", "卫师傅");
        // The new worker is stored with type "3" under decoration 601 and two ID images, and then
        // appears in the list.
        assertEquals("3", Store.str(worker, "type"));
        assertEquals("601", Store.str(worker, "decorationId"));
        assertEquals(2, worker.getAsJsonArray("identityCardImgs").size());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail.findViewById(R.id.vp_detail)).contains("卫师傅"), 10000));
    }

    @Test
    public void workersPassIsInvalidatedThenReactivated() {
        DecorationDetailActivity detail = detailOf("滨江花园1幢1单元101");
        ((ViewPager) detail.findViewById(R.id.vp_detail)).setCurrentItem(1);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail.findViewById(R.id.vp_detail)).contains("吴现场"), 10000));
        Screens.click(detail.findViewById(R.id.ll_name));
        // Tapping the listed worker opens the person editor, and the test waits until it shows
        // that worker's name.
        DecorationPersonEditActivity edit = open(detail, DecorationPersonEditActivity.class);
        assertTrue(AppRun.waitFor(() -> "吴现场".equals(((EditText) edit.findViewById(R.id.et_name)).getText().toString()), 10000));
        Screens.click(edit.findViewById(R.id.rl_qr_code));
        DecorationPersonQrCodeActivity qr = open(edit, DecorationPersonQrCodeActivity.class);
        TextView state = qr.findViewById(R.id.tv_state);
        assertTrue(AppRun.waitFor(() -> "有效".contentEquals(state.getText()), 10000));
        // The existing pass shows as valid, with its code and valid date.
        assertEquals("900-008-001", ((TextView) qr.findViewById(R.id.tv_qr_code)).getText().toString());
        assertEquals("2027-02-28", ((TextView) qr.findViewById(R.id.tv_valid_date)).getText().toString());
        // The invalidate button is found by its text 作废, and the dialog is confirmed.
        View invalidate = Screens.button(qr.getWindow().getDecorView(), "作废");
        assertNotNull(invalidate);
        Screens.click(invalidate);
        Screens.answer("确定");
        assertTrue(AppRun.waitFor(() -> "已作废".contentEquals(state.getText()), 10000));
        // Once invalidated, the valid date shows "--" and the server code's codeStatus becomes 3.
        assertEquals("--", ((TextView) qr.findViewById(R.id.tv_valid_date)).getText().toString());
        JsonObject code = StandInServer.get().store().find("deco_persons", "id", "8001").getAsJsonObject("code");
        assertEquals(3, code.get("codeStatus").getAsInt());
        View active = qr.findViewById(R.id.tv_active);
        // The activate button is shown after invalidation; activating brings the state back to 有效
        // and codeStatus back to 1.
        assertTrue(active.isShown());
        Screens.click(active);
        Screens.answer("确定");
        assertTrue(AppRun.waitFor(() -> "有效".contentEquals(state.getText()), 10000));
        assertEquals(1, code.get("codeStatus").getAsInt());
    }
}
