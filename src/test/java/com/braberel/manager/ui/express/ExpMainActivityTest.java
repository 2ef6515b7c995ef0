package com.braberel.manager.ui.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.UserExpressBean;
import com.braberel.manager.model.entity.MainModelEntity;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.ui.core.AppItemClickUtils;
import com.braberel.manager.ui.scan.utils.ExpCodeResultHandler;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.manager.uitls.ModelPermissionUtils;
import com.braberel.manager.view.pickerDialog.PickerDialog;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ExpMainActivityTest extends AppTest {

    private static JsonObject parcel(String field, String value) {
        return StandInServer.get().store().find("parcels_express", field, value);
    }

    /**
     * Clicks a list row by sending a real down/up touch pair to the RecyclerView, so a touch-based
     * item listener fires. The row's view holder must be laid out, otherwise
     * findViewHolderForAdapterPosition returns null and this throws.
     */
    private static void tap(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The touch lands at the row's centre in the list's coordinates: a row with left 0, width
        // 1080, top 200 and height 120 is tapped at (540, 260).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is stamped 50 ms after the down, so the pair reads as a short tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives the click handling 300 ms to run before the caller reads the next started intent.
        AppRun.settle(300);
    }

    @Test
    public void listDetailAndSignChangeTheStoredParcel() {
        Activity host = SignIn.login("zhangwei", "abc12345");
        MainModelEntity tile = new MainModelEntity();
        tile.setCode("3701003");
        AppItemClickUtils.INSTANCE.appItemClick(host, tile);
        // Clicking the tile only records the start in the shadow; the test takes that intent and
        // builds ExpMainActivity from it.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ExpMainActivity.class.getName(), open.getComponent().getClassName());
        ExpMainActivity main = Robolectric.buildActivity(ExpMainActivity.class, open).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_exp);
        // The list is filled from the server asynchronously, so the test polls until some row
        // shows the expected resident name.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).toString().contains("王芳"), 10000));

        // pos stays -1 if no visible child matches. If several rows match, the last one wins.
        int pos = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).toString().contains("王芳")) pos = list.getChildAdapterPosition(list.getChildAt(i));
        }
        tap(list, pos);
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpressDetailsActivity.class.getName(), detailIntent.getComponent().getClassName());
        ExpressDetailsActivity detail = Robolectric.buildActivity(ExpressDetailsActivity.class, detailIntent).setup().get();
        assertTrue(AppRun.texts(detail.getWindow().getDecorView()).contains("SF1234567890"));

        // Accepting on the detail screen must reach the server: parcel 70001 turns accepted,
        // records the resident as accepter, and the screen then finishes itself.
        detail.findViewById(R.id.accept_btn).performClick();
        assertTrue(AppRun.waitFor(() -> parcel("expId", "70001").get("accepted").getAsBoolean(), 10000));
        assertEquals("王芳", parcel("expId", "70001").get("accepter").getAsString());
        assertTrue(AppRun.waitFor(detail::isFinishing, 10000));
    }

    @Test
    public void scannedParcelIsCheckedInForTheRoomsResident() {
        Activity host = SignIn.login("zhangwei", "abc12345");
        // The workbench stores the modules of the user's apps; scanning a parcel needs the express one.
        MainModelEntity express = new MainModelEntity();
        express.setCode("3701003");
        ModelPermissionUtils.updateModels(java.util.Collections.singletonList(express));
        // Drains the screen started by the login, so the next getNextStartedActivity returns the
        // intent the scan handler starts.
        shadowOf(host).getNextStartedActivity();
        // Handing the barcode to the scan result handler is how a scanned parcel enters the flow;
        // it must start ExpressOrderActivity.
        new ExpCodeResultHandler(host).handle("ZT7788990011");
        Intent order = shadowOf(host).getNextStartedActivity();
        assertNotNull(order);
        assertEquals(ExpressOrderActivity.class.getName(), order.getComponent().getClassName());
        ExpressOrderActivity entry = Robolectric.buildActivity(ExpressOrderActivity.class, order).setup().get();
        // The order screen shows a PickerDialog for the barcode without any tap; its positive
        // button confirms the choice shown.
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() instanceof PickerDialog, 10000));
        AppRun.showingDialog().findViewById(R.id.positive).performClick();

        entry.findViewById(R.id.comit_exp).performClick();
        // Submitting starts the address picker; the test never builds that screen, it only waits
        // for its intent.
        assertTrue(AppRun.waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null, 10000));
        Intent pick = shadowOf(entry).getNextStartedActivity();
        // The room comes back from the address picker the way it stores its choice.
        LMManagerSharePref.putAddress(entry, "滨江花园1幢1单元101");
        LMManagerSharePref.putBuildingId(entry, "b1");
        LMManagerSharePref.putRoomId(entry, "r101");
        // The result intent is empty, so the order screen must take the room from the preferences
        // written just above. Writing them after receiveResult would leave it without a room.
        shadowOf(entry).receiveResult(pick, Activity.RESULT_OK, new Intent());
        Intent addIntent = shadowOf(entry).getNextStartedActivity();
        assertEquals(ExpAddActivity.class.getName(), addIntent.getComponent().getClassName());

        ExpAddActivity add = Robolectric.buildActivity(ExpAddActivity.class, addIntent).setup().get();
        // The add screen fills the name field from the room's resident. Polling for it makes sure
        // that lookup finished before check-in is pressed.
        assertTrue(AppRun.waitFor(() -> "孙业主".equals(((EditText) add.findViewById(R.id.et_name)).getText().toString()), 10000));
        add.findViewById(R.id.btn_check).performClick();
        // The parcel appears on the server only after check-in, keyed by its barcode. It is stored
        // with the firm confirmed in the dialog, the resident's phone and the room id set above,
        // and not yet accepted.
        assertTrue(AppRun.waitFor(() -> parcel("expNo", "ZT7788990011") != null, 10000));
        JsonObject stored = parcel("expNo", "ZT7788990011");
        assertEquals("中通快递", stored.get("expFirm").getAsString());
        assertEquals("13700000001", stored.get("userPhone").getAsString());
        assertEquals("r101", stored.get("roomId").getAsString());
        assertFalse(stored.get("accepted").getAsBoolean());
    }

    @Test
    public void aBarcodeTypedByHandLooksUpItsFirms() {
        Activity host = SignIn.login("zhangwei", "abc12345");
        // Built straight from an intent, without a tile or a scan, so that only manual entry is
        // exercised.
        ExpressOrderActivity entry = Robolectric.buildActivity(ExpressOrderActivity.class, new Intent(host, ExpressOrderActivity.class)).setup().get();
        ((EditText) entry.findViewById(R.id.exp_input)).setText("ZT7788990011");
        // With a number typed in, the firm button must lead to the picker dialog.
        entry.findViewById(R.id.sel_firm_btn).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() instanceof PickerDialog, 10000));
    }

    @Test
    public void aFirmPickedOnTheFirmScreenIsStoredWithItsCode() {
        Activity host = SignIn.home("zhangwei", "abc12345");
        // The room is written to preferences before the add screen is built, because the screen's
        // resident lookup depends on it.
        LMManagerSharePref.putAddress(host, "滨江花园1幢1单元101");
        LMManagerSharePref.putBuildingId(host, "b1");
        LMManagerSharePref.putRoomId(host, "r101");
        UserExpressBean bean = new UserExpressBean();
        bean.setExpNo("JD0001234567");
        // The barcode reaches the add screen inside the bean passed under the checkin_data extra.
        ExpAddActivity add = Robolectric.buildActivity(ExpAddActivity.class, new Intent(host, ExpAddActivity.class).putExtra("checkin_data", bean)).setup().get();
        assertTrue(AppRun.waitFor(() -> "孙业主".equals(((EditText) add.findViewById(R.id.et_name)).getText().toString()), 10000));
        // No firm is known for the number, so the firm screen opens.
        add.findViewById(R.id.rl_exp_firm).performClick();
        // The firm screen is built from the intent the add screen started. Picking an entry and
        // going back hands the choice to the add screen, which must store the firm's code, JD, not
        // its name.
        Intent firms = AppRun.started(add, ExpressFirmActivity.class);
        ExpressFirmActivity firm = Robolectric.buildActivity(ExpressFirmActivity.class, firms).setup().get();
        AppRun.pick((ListView) firm.findViewById(R.id.express_list), "京东物流");
        AppRun.back(add, firms, firm);
        add.findViewById(R.id.btn_check).performClick();
        assertTrue(AppRun.waitFor(() -> parcel("expNo", "JD0001234567") != null, 10000));
        assertEquals("JD", parcel("expNo", "JD0001234567").get("expFirmId").getAsString());
    }
}
