/*
 * Robolectric tests that drive the visitor check-in screens against StandInServer and then check
 * the visitor row the server stored. Before each test, logIn signs in and grants the camera
 * permission. Each check-in test then sets the OCR switches with ocr, taps a workbench tile by
 * code and follows the screens it starts. fillHouseGoalMemo fills the address, visit goal and
 * memo, which both the car and the person flows need, and stored waits for the resulting row. The
 * last test writes a room straight into the server's houses table and reads the chosen address
 * back from LMManagerSharePref.
 */
package com.braberel.manager.ui.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.ui.checkin.address.SelectAddressActivity;
import com.braberel.manager.ui.home.workbench.bean.WorkbenchCommonAuth;
import com.braberel.manager.ui.home.workbench.util.CommonAuthManager;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CheckInTest extends AppTest {

    /**
     * The signed-in screen that every tile tap starts from; it is replaced before each test.
     */
    private SignInCopyActivity home;

    @Before
    public void logIn() {
        home = SignIn.home("zhangwei", "abc12345");
        // Granting the camera permission up front keeps a permission request from stopping the
        // screens that open the camera for a plate or ID-card scan.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The OCR switches as the workbench stores them from the server. */
    private static void ocr(boolean plate, boolean idCard) {
        WorkbenchCommonAuth auth = new WorkbenchCommonAuth();
        auth.setOcrOpen(plate);
        auth.setIdCardOpen(idCard);
        // CommonAuthManager.INSTANCE is a single shared object, so every test that taps a check-in
        // tile calls this first and sets both switches itself.
        CommonAuthManager.INSTANCE.update(auth);
    }

    /**
     * Taps the tile on the home screen and returns home, because the tile starts its next screen
     * from there; callers pass the result to AppRun.started or AppRun.follow.
     */
    private Activity tile(String code) {
        AppRun.tile(home, code);
        return home;
    }

    /** Picks 1幢 / room 101 in the address picker, then the visit goal and a memo. */
    private void fillHouseGoalMemo(VisitorMarkActivity mark) {
        mark.findViewById(R.id.visitor_address_layout).performClick();
        // The captured request is kept so that AppRun.back can hand the picker's result to the
        // same request once the picker finishes.
        Intent req = AppRun.started(mark, SelectAddressActivity.class);
        SelectAddressActivity addr = Robolectric.buildActivity(SelectAddressActivity.class, req).setup().get();
        AppRun.pick((ListView) addr.findViewById(R.id.room_list), "1幢");
        // Rooms load only after the building is picked, so the test waits for a row containing
        // "101" and then picks that row's full text rather than typing "101".
        AppRun.waitFor(() -> AppRun.texts(addr.findViewById(R.id.room_list)).toString().contains("101"), 10000);
        AppRun.pick((ListView) addr.findViewById(R.id.room_list), AppRun.texts(addr.findViewById(R.id.room_list)).stream().filter(s -> s.contains("101")).findFirst().get());
        AppRun.back(mark, req, addr);
        // Returning an address brings up a dialog of the room's occupants, and the test waits for
        // it before choosing one.
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() != null, 10000));
        AppRun.pick(AppRun.showingDialog().findViewById(R.id.single_select_item), "孙业主-13700000001");
        // The sure button is tapped only if a dialog is still showing after the pick, so this
        // works whether the pick closes the list or needs confirming.
        if (AppRun.showingDialog() != null) AppRun.showingDialog().findViewById(R.id.sure_btn).performClick();
        TextView owner = mark.findViewById(R.id.vis_info);
        // The owner's name appearing in vis_info shows that the occupant choice reached the form.
        assertTrue(AppRun.waitFor(() -> owner.getText().toString().contains("孙业主"), 10000));

        mark.findViewById(R.id.visitor_goal_layout).performClick();
        req = AppRun.started(mark, VisitGoalActivity.class);
        VisitGoalActivity goal = Robolectric.buildActivity(VisitGoalActivity.class, req).setup().get();
        AppRun.pick((ListView) goal.findViewById(R.id.visit_list_goal), "送货上门");
        AppRun.back(mark, req, goal);

        mark.findViewById(R.id.pick_memo).performClick();
        req = AppRun.started(mark, InputMemoActivity.class);
        InputMemoActivity memo = Robolectric.buildActivity(InputMemoActivity.class, req).setup().get();
        ((EditText) memo.findViewById(R.id.input_memo)).setText("送冰箱");
        // The memo is saved from the toolbar's right text and then handed back like the other
        // picks.
        memo.findViewById(R.id.tool_right_txt).performClick();
        AppRun.back(mark, req, memo);
    }

    /**
     * Waits for a row with this surname in the server's visitors table and returns it; if none
     * arrives, the assertion message names the surname.
     */
    private static JsonObject stored(String surname) {
        AppRun.waitFor(() -> StandInServer.get().store().find("visitors", "surname", surname) != null, 10000);
        JsonObject v = StandInServer.get().store().find("visitors", "surname", surname);
        assertNotNull("no visit stored for " + surname, v);
        return v;
    }

    @Test
    public void carCheckInTileWithPlateOcrOpensThePlateCamera() {
        ocr(true, false);
        // With the plate OCR switch on, the same tile that otherwise opens VisitorMarkActivity is
        // expected to start CarCheckInEntranceActivity.
        AppRun.started(tile("3701002"), CarCheckInEntranceActivity.class);
    }

    @Test
    public void carCheckInRegistersGoalMemoAndAddressOnTheServer() {
        ocr(false, false);
        // With both switches off, the tile leads straight to the mark form.
        VisitorMarkActivity mark = AppRun.follow(tile("3701002"), VisitorMarkActivity.class);
        fillHouseGoalMemo(mark);
        ((EditText) mark.findViewById(R.id.name_edit)).setText("赵车访");
        ((EditText) mark.findViewById(R.id.input_car_num1)).setText("B66666");
        mark.findViewById(R.id.sign_commit_btn).performClick();

        JsonObject v = stored("赵车访");
        assertEquals("送货上门", v.get("purpose").getAsString());
        assertEquals("送冰箱", v.get("remark").getAsString());
        // The typed "B66666" is stored as "浙B66666", so the form puts a prefix in front of the
        // number.
        assertEquals("浙B66666", v.get("plateNumber").getAsString());
        // The stored address joins the estate with the picks made in fillHouseGoalMemo: building
        // 1幢, unit 1单元 and room 101; ownerId 40001 is the chosen occupant.
        assertEquals("滨江花园1幢1单元101", v.get("ownerAddress").getAsString());
        assertEquals("40001", v.get("ownerId").getAsString());
        // After a successful commit the form finishes itself.
        assertTrue(AppRun.waitFor(mark::isFinishing, 10000));
    }

    @Test
    public void personCheckInReadsTheIdCardThenRegisters() throws Exception {
        ocr(false, true);
        PersonCheckInEntranceActivity entry = AppRun.follow(tile("3701007"), PersonCheckInEntranceActivity.class);
        entry.findViewById(R.id.scan_num_btn).performClick();
        Intent camera = AppRun.started(entry, CameraActivity.class);
        // The camera result is faked with a photo file at FileUtil.getSaveFile and, beside it, a
        // ".txt" file of name, idNumber and gender lines; the test expects the form to show those
        // ID fields.
        File photo = FileUtil.getSaveFile(entry);
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        Files.write(new File(photo.getPath() + ".txt").toPath(),
                "name=周身份\nidNumber=33010619900101123X\ngender=女\n".getBytes(StandardCharsets.UTF_8));
        // The contentType extra marks the returned picture as IDCardFront.
        shadowOf(entry).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("contentType", "IDCardFront"));

        VisitationByIdCardActivity records = AppRun.follow(entry, VisitationByIdCardActivity.class);
        // Gives the records screen time to load before its re-check-in link is tapped.
        AppRun.settle(500);
        records.findViewById(R.id.tv_re_check_in).performClick();
        VisitorMarkActivity mark = AppRun.follow(records, VisitorMarkActivity.class);
        assertEquals("周身份", ((EditText) mark.findViewById(R.id.name_edit)).getText().toString());
        assertEquals("33010619900101123X", ((TextView) mark.findViewById(R.id.vis_id)).getText().toString());
        fillHouseGoalMemo(mark);
        mark.findViewById(R.id.sign_commit_btn).performClick();

        JsonObject v = stored("周身份");
        assertEquals("33010619900101123X", v.get("idCard").getAsString());
        // Gender "女" from the text file is stored as 2.
        assertEquals(2, v.get("gender").getAsInt());
        assertEquals("送货上门", v.get("purpose").getAsString());
        // No plate was typed, so plateNumber is stored as an empty string rather than left out.
        assertEquals("", v.get("plateNumber").getAsString());
    }

    @Test
    public void aRoomWithoutEntranceIsStoredWithItsSeparator() {
        // A room with no unit is made by deep-copying room r102 and clearing unit, so the rest of
        // its fields stay as stored; the copy leaves r102 itself untouched.
        JsonObject room = StandInServer.get().store().find("houses", "roomId", "r102").deepCopy();
        room.addProperty("unit", "");
        room.addProperty("room", "105");
        room.addProperty("roomId", "r105");
        StandInServer.get().store().table("houses").add(room);
        SelectBuildingActivity buildings = Robolectric.buildActivity(SelectBuildingActivity.class).setup().get();
        AppRun.pick((ListView) buildings.findViewById(R.id.room_list), "1幢");
        SelectRoomActivity rooms = AppRun.follow(buildings, SelectRoomActivity.class);
        AppRun.pick((ListView) rooms.findViewById(R.id.room_list), "105");
        // With an empty unit, the saved address has one "-" between building and room: "1幢-105".
        assertEquals("1幢-105", LMManagerSharePref.getAddress(rooms));

        // SelectAddressActivity, built here without an intent, must save the same "1幢-105" for
        // that room.
        SelectAddressActivity addr = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        AppRun.pick((ListView) addr.findViewById(R.id.room_list), "1幢");
        AppRun.waitFor(() -> AppRun.texts(addr.findViewById(R.id.room_list)).contains("105"), 10000);
        AppRun.pick((ListView) addr.findViewById(R.id.room_list), "105");
        assertEquals("1幢-105", LMManagerSharePref.getAddress(addr));
    }
}
