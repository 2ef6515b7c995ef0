package com.braberel.manager.ui.sharedparking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.model.entity.MainModelEntity;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.scan.utils.QRCodeResultHandler;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.manager.uitls.ModelPermissionUtils;
import com.braberel.standin.StandInServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;

public class SharedParkingTest extends AppTest {

    private SignInCopyActivity home;

    @Before
    public void logIn() {
        home = SignIn.login("zhangwei", "abc12345");
        shadowOf(home).getNextStartedActivity();
    }

    private static JsonObject order(String id) {
        return StandInServer.get().store().find("parking_orders", "id", id);
    }

    private static String field(String id, String name) {
        JsonObject o = order(id);
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static void waitShown(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue(AppRun.waitFor(() -> v.isShown(), 10000));
    }

    private static void confirmAlert(String message) {
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() instanceof AlertDialog, 10000));
        AlertDialog d = (AlertDialog) AppRun.showingDialog();
        assertTrue(AppRun.texts(d.getWindow().getDecorView()).toString().contains(message));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void carportListFromItsTile() {
        AppRun.tile(home, "3701009");
        SharedCarportActivity list = AppRun.follow(home, SharedCarportActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rv).toString().contains("B2-010"), 10000));
        assertTrue(AppRun.texts(rv).toString().contains("浙A12345"));
    }

    /** The module rights the workbench stores from the server: shared parking, with or without the right to correct times. */
    private static void workbench(boolean mayCorrect) {
        MainModelEntity tile = new Gson().fromJson("{\"code\":\"3701010\",\"items\":{\"update\":\"" + (mayCorrect ? 1 : 0) + "\"}}", MainModelEntity.class);
        ModelPermissionUtils.updateModels(Collections.singletonList(tile));
    }

    @Test
    public void noCorrectionWithoutTheRight() {
        JsonObject sp2 = order("sp2");
        sp2.addProperty("parkingStatus", "2");
        sp2.addProperty("orderStatus", "3");
        workbench(false);
        new QRCodeResultHandler(home).handle("500000002");
        SharedParkingDetailActivity d = AppRun.follow(home, SharedParkingDetailActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).toString().contains("已出场"), 10000));
        assertFalse(d.findViewById(R.id.button_correct_out_time).isShown());
    }

    @Test
    public void lateCarIsRegisteredAsACarVisit() {
        order("sp1").addProperty("enterStatus", "2");
        workbench(false);
        new QRCodeResultHandler(home).handle("500000001");
        SharedParkingDetailActivity d = AppRun.follow(home, SharedParkingDetailActivity.class);
        waitShown(d, R.id.button_confirm_in);
        AppRun.tap(d.findViewById(R.id.button_confirm_in));
        confirmAlert("最晚进入时间");
        CarVisitRegisterActivity reg = AppRun.follow(d, CarVisitRegisterActivity.class);
        TextView visitor = reg.findViewById(R.id.visitor_name);
        assertTrue(AppRun.waitFor(() -> visitor.getText().toString().contains("周先生"), 10000));
        AppRun.tap(reg.findViewById(R.id.button_submit));
        assertTrue(AppRun.waitFor(() -> StandInServer.get().store().find("parking_car_visits", "sharkParkOrderId", "sp1") != null, 10000));
        JsonObject visit = StandInServer.get().store().find("parking_car_visits", "sharkParkOrderId", "sp1");
        assertEquals("浙A66666", visit.get("plateNumber").getAsString());
        assertEquals("0", field("sp1", "parkingStatus"));
    }
}
