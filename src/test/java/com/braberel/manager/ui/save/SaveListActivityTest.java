/*
 * Tests the deposit screens reached from the workbench. One opens the list by tile "3701006",
 * picks deposit 50001, and marks it picked up so its server status becomes "2". The other opens
 * quick add by tile "1000002", supplies a room through saved preferences, an owner, a place, a
 * memo and a photo, and checks the stored deposit. tile dispatches an entity built from just a
 * code, and deposit reads the "parcels_deposits" table.
 */
package com.braberel.manager.ui.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.entity.MainModelEntity;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.ui.core.AppItemClickUtils;
import com.braberel.manager.ui.save.bean.DepositBean;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SaveListActivityTest extends AppTest {

    /**
     * Builds an entity carrying only the code, runs the item-click handler on it, and returns the
     * activity it started, failing if none was started.
     */
    private static Intent tile(Activity host, String code) {
        MainModelEntity e = new MainModelEntity();
        e.setCode(code);
        AppItemClickUtils.INSTANCE.appItemClick(host, e);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static JsonObject deposit(String field, String value) {
        return StandInServer.get().store().find("parcels_deposits", field, value);
    }

    @Test
    public void listShowsDepositsAndPickupChangesStatus() {
        Intent open = tile(SignIn.login("zhangwei", "abc12345"), "3701006");
        assertEquals(SaveListActivity.class.getName(), open.getComponent().getClassName());
        SaveListActivity list = Robolectric.buildActivity(SaveListActivity.class, open).setup().get();
        ListView rows = list.findViewById(R.id.listview);
        // Waits for the adapter to hold more than one item; on failure the message lists the
        // screen's texts.
        assertTrue(AppRun.texts(list.getWindow().getDecorView()).toString(), AppRun.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1, 10000));

        // Items are checked with instanceof because not every adapter item is assumed to be a
        // DepositBean. pos ends at the last match, or stays -1 when id 50001 is absent.
        int pos = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof DepositBean && "50001".equals(((DepositBean) item).getId())) pos = i;
        }
        assertTrue(pos >= 0);
        // The item click is fired with a null view, since only the position is needed.
        rows.performItemClick(null, pos, 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(SaveDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        SaveDetailActivity detail = Robolectric.buildActivity(SaveDetailActivity.class, detailIntent).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail.getWindow().getDecorView()).contains("前台储物柜3号"), 10000));

        detail.findViewById(R.id.commit_now).performClick();
        // Picking up is expected to set the deposit's status on the server to "2".
        assertTrue(AppRun.waitFor(() -> "2".equals(deposit("id", "50001").get("status").getAsString()), 10000));
        // Once picked up, the detail screen hides the commit button.
        assertTrue(AppRun.waitFor(() -> !detail.findViewById(R.id.commit_now).isShown(), 10000));
    }

    @Test
    public void quickAddStoresADepositOnTheServer() throws Exception {
        Intent open = tile(SignIn.login("zhangwei", "abc12345"), "1000002");
        assertEquals(AddSaveActivity.class.getName(), open.getComponent().getClassName());
        AddSaveActivity add = Robolectric.buildActivity(AddSaveActivity.class, open).setup().get();

        // The room comes back from the address picker the way it stores its choice.
        add.findViewById(R.id.select_saver_address).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertNotNull(pick);
        // Preferences are written before the empty result is delivered, so the room id r101 later
        // stored comes from them.
        LMManagerSharePref.putAddress(add, "滨江花园1幢1单元101");
        LMManagerSharePref.putBuildingId(add, "b1");
        LMManagerSharePref.putRoomId(add, "r101");
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent());
        AppRun.settle(500);

        add.findViewById(R.id.select_saver).performClick();
        // Waits for the owner dialog to list "孙业主"; on failure the message adds the latest toast
        // to the screen's texts.
        assertTrue(AppRun.texts(add.getWindow().getDecorView()) + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
                AppRun.waitFor(() -> AppRun.showingDialog() != null
                && AppRun.texts(AppRun.showingDialog().getWindow().getDecorView()).toString().contains("孙业主"), 10000));
        Dialog owners = AppRun.showingDialog();
        ListView choices = owners.findViewById(R.id.single_select_item);
        // Picks the first owner in the dialog, expected to be "孙业主".
        choices.performItemClick(choices.getChildAt(0), 0, 0);

        ((EditText) add.findViewById(R.id.edit_address)).setText("物业前台柜2号");
        ((EditText) add.findViewById(R.id.memo_edit)).setText("一箱书");
        add.findViewById(R.id.camare_img1).performClick();
        Intent picker = shadowOf(add).getNextStartedActivity();
        assertNotNull(picker);
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, AppRun.pickedPhoto(add.getCacheDir(), "deposit.jpg"));

        add.findViewById(R.id.commit_now).performClick();
        // A longer 15000 limit is used for the stored deposit than for the other waits.
        assertTrue(AppRun.waitFor(() -> deposit("address", "物业前台柜2号") != null, 15000));
        JsonObject stored = deposit("address", "物业前台柜2号");
        assertEquals("孙业主", stored.get("userName").getAsString());
        // r101 here is the room id written to preferences above.
        assertEquals("r101", stored.get("roomId").getAsString());
        assertEquals("一箱书", stored.get("remark").getAsString());
        // The picked photo makes the pics array non-empty.
        assertTrue(stored.getAsJsonArray("pics").size() > 0);
        assertTrue(AppRun.waitFor(add::isFinishing, 10000));
    }
}
