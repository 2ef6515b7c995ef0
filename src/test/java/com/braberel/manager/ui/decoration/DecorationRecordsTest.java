package com.braberel.manager.ui.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.home.RunningAnimationClock;
import com.braberel.standin.StandInServer;
import com.braberel.standin.Store;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** A decoration's log and its error reports, its related costs, a worker pass's validity and a check at a chosen stage. */
@Config(shadows = RunningAnimationClock.class)
public class DecorationRecordsTest extends AppTest {
    /**
     * Signed-in activity set before each test, from which every test opens a decoration detail.
     */
    private Activity home;

    @Before
    public void signIn() {
        // Same user in every test, so the decorations at the addresses used below are in that
        // user's list.
        home = SignIn.login("zhangwei", "abc12345");
        AppRun.allowPhotos();
    }

    @Test
    public void logOfAnInspectionOpensItsErrorReports() {
        DecorationDetailActivity detail = DecorationDetailTest.detailOf(home, "滨江花园3幢1单元102");
        Screens.click(detail.findViewById(R.id.ll_decoration_log));
        // The log belongs to the decoration at 滨江花园3幢1单元102, whose records include a completed
        // inspection.
        DecorationLogActivity log = DecorationDetailTest.open(detail, DecorationLogActivity.class);
        View list = log.findViewById(R.id.rv_log);
        // Waits for the inspection entry, because the log rows arrive from the server after the
        // screen opens.
        assertTrue(AppRun.waitFor(() -> AppRun.row(list, "已完成巡查") != null, 10000));
        assertTrue(AppRun.texts(list).toString(), AppRun.texts(list).contains("装修申请"));
        AppRun.tap(AppRun.row(list, "装修申请").findViewById(R.id.rl_title));
        // Drains every activity started so far and checks that none is the error report screen.
        // Tapping an application entry must not open reports.
        for (Intent i; (i = shadowOf(log).getNextStartedActivity()) != null; ) {
            assertNotEquals(DecorationErrorReportActivity.class.getName(), i.getComponent().getClassName());
        }
        AppRun.settle(400); // past the double-tap timeout, or the next tap reads as a double tap
        AppRun.tap(AppRun.row(list, "已完成巡查").findViewById(R.id.rl_title));
        // Only the inspection entry leads to the error reports. The opened list is expected to
        // show the reported fault and its handling note.
        DecorationErrorReportActivity reports = DecorationDetailTest.open(log, DecorationErrorReportActivity.class);
        View rows = reports.findViewById(R.id.rv_list);
        // The message is the full text of the reports screen, printed when the fault text never
        // appears.
        assertTrue(AppRun.texts(reports.getWindow().getDecorView()).toString(),
                AppRun.waitFor(() -> AppRun.texts(rows).toString().contains("消防器材未配备"), 10000));
        assertTrue(AppRun.texts(rows).toString(), AppRun.texts(rows).toString().contains("已通知业主整改"));
    }

    @Test
    public void relatedCostsShowTheDecorationsEarnest() {
        DecorationDetailActivity detail = DecorationDetailTest.detailOf(home, "滨江花园1幢1单元101");
        Screens.click(detail.findViewById(R.id.layout_cost));
        Intent started = DecorationDetailTest.started(detail, RelatedCostsActivity.class);
        // The cost screen is keyed by the decoration id passed as the extra "decorationId", which
        // is 601 for this address.
        assertEquals("601", started.getStringExtra("decorationId"));
        RelatedCostsActivity costs = org.robolectric.Robolectric.buildActivity(RelatedCostsActivity.class, started).setup().get();
        View root = costs.getWindow().getDecorView();
        // DJ202611010001 is the earnest entry's number. The amounts below are the figures shown
        // with it, formatted to two decimals after a "¥ " prefix.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root).contains("DJ202611010001"), 10000));
        assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).contains("¥ 2000.00"));
        assertTrue(AppRun.texts(root).contains("¥ 300.00"));
    }

    /**
     * Walks the view tree depth-first and appends every NumberPicker to out in layout order, which
     * for the date dialog is year, month, day.
     */
    private static List<NumberPicker> pickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void workersPassValidityIsShortenedOnTheServer() {
        DecorationDetailActivity detail = DecorationDetailTest.detailOf(home, "滨江花园1幢1单元101");
        ((ViewPager) detail.findViewById(R.id.vp_detail)).setCurrentItem(1);
        // Page 1 lists the decoration's people. 吴现场 is the worker whose pass is changed; the
        // store's deco_persons row id is 8001.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail.findViewById(R.id.vp_detail)).contains("吴现场"), 10000));
        Screens.click(detail.findViewById(R.id.ll_name));
        DecorationPersonEditActivity edit = DecorationDetailTest.open(detail, DecorationPersonEditActivity.class);
        assertTrue(AppRun.waitFor(() -> edit.findViewById(R.id.rl_qr_code).isShown(), 10000));
        Screens.click(edit.findViewById(R.id.rl_qr_code));
        DecorationPersonQrCodeActivity qr = DecorationDetailTest.open(edit, DecorationPersonQrCodeActivity.class);
        TextView valid = qr.findViewById(R.id.tv_valid_date);
        // The pass starts valid until 2027-02-28, as loaded from the server.
        assertTrue(AppRun.waitFor(() -> "2027-02-28".contentEquals(valid.getText()), 10000));
        Screens.click(qr.findViewById(R.id.tv_valid_change));
        Dialog picker = AppRun.showingDialog();
        List<NumberPicker> wheels = pickers(picker.getWindow().getDecorView(), new ArrayList<>());
        // Exactly three wheels are expected, so indexes 0 to 2 are year, month and day.
        assertEquals(3, wheels.size());
        // Setting the day wheel to its lowest value always moves the date and keeps it no later
        // than the start date.
        wheels.get(2).setValue(wheels.get(2).getMinValue());
        // Builds the expected text from the wheels as shown; wheel values of 2027, 2 and 1 give
        // "2027-02-01".
        String day = String.format("%d-%02d-%02d", wheels.get(0).getValue(), wheels.get(1).getValue(), wheels.get(2).getValue());
        Screens.answer("确定");
        assertTrue(AppRun.waitFor(() -> day.contentEquals(valid.getText()), 10000));
        JsonObject code = StandInServer.get().store().find("deco_persons", "id", "8001").getAsJsonObject("code");
        // The chosen day is stored as the pass code's scheduleEnd, and codeStatus reads 1 after
        // the change.
        assertEquals(day, Store.str(code, "scheduleEnd"));
        assertEquals(1, code.get("codeStatus").getAsInt());
    }

    @Test
    public void entryCheckAtAChosenStageStoresThatStage() throws Exception {
        DecorationDetailActivity detail = DecorationDetailTest.detailOf(home, "滨江花园1幢1单元101");
        View check = detail.findViewById(R.id.tv_check);
        // The check button appears only once the detail has loaded, so the test waits for it
        // before clicking.
        assertTrue(AppRun.waitFor(check::isShown, 10000));
        Screens.click(check);
        DecorationCheckActivity checkScreen = DecorationDetailTest.open(detail, DecorationCheckActivity.class);
        // The check point list is filled from the server. Its 消防器材配备到位 item shows the entry check
        // is the one loaded.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(checkScreen.findViewById(R.id.ll_point_detail)).contains("消防器材配备到位"), 10000));
        Screens.click(checkScreen.findViewById(R.id.nt_state));
        Intent request = DecorationDetailTest.started(checkScreen, DecorationStateChoiceActivity.class);
        DecorationStateChoiceActivity stages = org.robolectric.Robolectric.buildActivity(DecorationStateChoiceActivity.class, request).setup().get();
        List<String> shown = AppRun.texts(stages.findViewById(R.id.ll_state));
        // The choice offers 水电改造 but not 竣工验收, so the stages offered are a subset of all stages.
        assertTrue(shown.toString(), shown.contains("水电改造") && !shown.contains("竣工验收"));
        ((CheckBox) Screens.button(stages.findViewById(R.id.ll_state), "水电改造")).setChecked(true);
        Screens.click(stages.findViewById(R.id.tv_submit));
        // Handing the choice screen back is what writes the chosen stage into the check screen's
        // state field.
        DecorationDetailTest.back(checkScreen, request, stages);
        assertTrue(AppRun.texts(checkScreen.findViewById(R.id.nt_state)).contains("水电改造"));

        Screens.click(checkScreen.findViewById(R.id.tv_commit));
        DecorationFeedbackActivity feedback = DecorationDetailTest.open(checkScreen, DecorationFeedbackActivity.class);
        DecorationDetailTest.pickPhoto(feedback, feedback.findViewById(R.id.img1));
        // Lets 3100 ms of app time pass after the photo is picked and before the feedback is
        // submitted.
        AppRun.settle(3100);
        Screens.click(feedback.findViewById(R.id.tv_commit));
        // A longer wait of 15000 ms is allowed for the feedback screen to finish after its upload
        // and submit.
        assertTrue(AppRun.waitFor(feedback::isFinishing, 15000));
        JsonObject d = StandInServer.get().store().find("deco_decorations", "id", "601");
        // The chosen stage is stored on decoration 601 as constructionStage. realBeginDate is set
        // to a non-empty value by the same submit.
        assertEquals("水电改造", Store.str(d, "constructionStage"));
        assertTrue(Store.str(d, "realBeginDate").length() > 0);
        // No remark was typed, so the stored feedback is the screen's default remark string.
        assertEquals(feedback.getString(R.string.inspect_default_remark), Store.str(d, "feedback"));
    }
}
