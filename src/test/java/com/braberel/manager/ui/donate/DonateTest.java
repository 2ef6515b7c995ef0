/*
 * Robolectric tests of the donation screens, run against the donations table in StandInServer's
 * store. Each test signs in first, then openList opens the donation list from a home tile and
 * waits for seeded rows; the add and edit forms are reached from that list. inForm finds form
 * views inside the form's RecyclerView, and chooseRoomAndOwner walks the room and owner pickers,
 * so a new donation needs it before the rest of the form is filled. The table holds two rows
 * before any donation is added, and the assertions check its size and contents after each submit.
 */
package com.braberel.manager.ui.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DonateTest extends AppTest {

    /**
     * Home screen of the signed-in user and the starting point for every tile tap.
     */
    private SignInCopyActivity home;

    /**
     * Runs before each test, so every test starts from a fresh sign-in and home screen.
     */
    @Before
    public void logIn() {
        home = SignIn.home("zhangwei", "abc12345");
    }

    /**
     * Opens the list from the home tile and returns only once a known seeded owner row is shown,
     * so callers can read the list at once.
     */
    private DonateListActivity openList() {
        AppRun.tile(home, "3709999");
        DonateListActivity list = AppRun.follow(home, DonateListActivity.class);
        RecyclerView rv = list.findViewById(R.id.search_result_rv);
        // Fails the test if that row never appears within the 10000 limit.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rv).toString().contains("业主姓名:孙业主"), 10000));
        return list;
    }

    @Test
    public void listSearchesByOwnerName() {
        DonateListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.search_result_rv);
        assertTrue(AppRun.texts(rv).toString().contains("业主姓名:钱业主"));
        ((EditText) list.findViewById(R.id.et_search)).setText("钱");
        // Tapping the search label runs the query with the single character typed into et_search.
        AppRun.tap(list.findViewById(R.id.tv_search));
        // The other owner's row vanishing shows the filtered result reached the list; the matching
        // row must then still be there.
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(rv).toString().contains("孙业主"), 10000));
        assertTrue(AppRun.texts(rv).toString().contains("业主姓名:钱业主"));
    }

    /** The add form's header, rows and footer live in its list: the view with {@code id} among them. */
    private static View inForm(DonateActivity add, int id) {
        // Only children that are currently laid out are searched, so a view scrolled out of the
        // RecyclerView is not found and the AssertionError is thrown.
        RecyclerView rv = add.findViewById(R.id.donateList);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no view " + id);
    }

    /**
     * Tapping the room row starts a picker that is never run. The test writes the address,
     * building and room into LMManagerSharePref and answers RESULT_OK with an empty intent, so the
     * form has to take the choice from preferences. It then waits for the owner dialog for that
     * room and picks its first entry.
     */
    private static void chooseRoomAndOwner(DonateActivity add) {
        AppRun.tap(inForm(add, R.id.roomIdLayout));
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertNotNull(pick);
        // These writes must come before receiveResult, which is when the form reacts to the
        // picker's return.
        LMManagerSharePref.putAddress(add, "滨江花园1幢1单元101");
        LMManagerSharePref.putBuildingId(add, "b1");
        LMManagerSharePref.putRoomId(add, "r101");
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() != null
                && AppRun.texts(AppRun.showingDialog().getWindow().getDecorView()).toString().contains("孙业主"), 10000));
        Dialog owners = AppRun.showingDialog();
        ListView choices = owners.findViewById(R.id.single_select_item);
        // Position 0 is the first owner; the ListView must already have laid out child 0.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        AppRun.settle(200);
    }

    @Test
    public void newDonationWithAPhotoIsStoredAndListed() throws Exception {
        DonateListActivity list = openList();
        // The toolbar's right image starts the add form; the started intent is kept as open.
        AppRun.tap(list.findViewById(R.id.tool_right_img));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(DonateActivity.class.getName(), open.getComponent().getClassName());
        // The form is built from the exact intent the list started, so its extras match a real
        // launch.
        DonateActivity add = Robolectric.buildActivity(DonateActivity.class, open).setup().get();

        chooseRoomAndOwner(add);
        // The time row opens a dialog whose submit button accepts its preset value.
        AppRun.tap(inForm(add, R.id.donateTimeLayout));
        View submit = AppRun.showingDialog().findViewById(R.id.btnSubmit);
        submit.performClick();
        AppRun.settle(200);
        ((EditText) inForm(add, R.id.et_donateName)).setText("大米");
        ((EditText) inForm(add, R.id.et_donatePlaceName)).setText("袋");
        ((EditText) inForm(add, R.id.et_remark)).setText("送敬老院");
        // The goods button is what makes the stored item type 1.
        AppRun.tap(inForm(add, R.id.rbtn_goods));
        // One tap on iv_sum_num leaves the amount at 2, as checked below.
        AppRun.tap(inForm(add, R.id.iv_sum_num));

        AppRun.tap(inForm(add, R.id.photoLayout));
        // The picker's result is replaced by a photo file named donate.jpg in the cache directory.
        Intent picker = shadowOf(add).getNextStartedActivity();
        assertNotNull(picker);
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, AppRun.pickedPhoto(add.getCacheDir(), "donate.jpg"));
        AppRun.settle(200);

        AppRun.tap(inForm(add, R.id.tv_commit));
        // The latest toast is the failure message, so a refused submit shows why; three rows means
        // the two seeded ones plus this one.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()),
                AppRun.waitFor(() -> StandInServer.get().store().table("donations").size() == 3, 15000));
        // Index 2 is the row added by this submit.
        JsonObject stored = StandInServer.get().store().table("donations").get(2);
        assertEquals("孙业主", stored.get("userName").getAsString());
        assertEquals("r101", stored.get("houseId").getAsString());
        assertEquals(1, stored.getAsJsonArray("imageUrls").size());
        JsonObject item = stored.getAsJsonArray("details").get(0).getAsJsonObject();
        assertEquals("大米", item.get("resName").getAsString());
        assertEquals(1, item.get("type").getAsInt());
        assertEquals(2, item.get("amount").getAsInt());
        // The form must finish by itself once the save succeeds.
        assertTrue(AppRun.waitFor(add::isFinishing, 10000));

        // Returns result code 200 on the intent the list itself started; the list must then show a
        // row whose item count reads 1.
        shadowOf(list).receiveResult(open, 200, null);
        RecyclerView rv = list.findViewById(R.id.search_result_rv);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rv).toString().contains("捐赠清单:1"), 10000));
    }

    @Test
    public void deletingAPhotoJustPickedWhileEditingKeepsOnlyTheOriginal() throws Exception {
        // Gives seeded donation 5002 one existing photo, both as the imgs path and as the
        // imageUrls array, before the list loads it.
        JsonObject row = StandInServer.get().store().find("donations", "id", "5002");
        row.addProperty("imgs", "donate/old.jpg");
        row.add("imageUrls", com.google.gson.JsonParser.parseString("[\"donate/old.jpg\"]"));
        DonateListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.search_result_rv);
        // Tapping the item layout of that owner's row starts the edit form.
        AppRun.tap(AppRun.row(rv, "业主姓名:钱业主").findViewById(R.id.itemLayout));
        DonateActivity edit = Robolectric.buildActivity(DonateActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        RecyclerView photos = (RecyclerView) inForm(edit, R.id.gridView);
        // With one photo in the grid, position 1 is the slot that starts the picker.
        AppRun.tap(photos.getChildAt(1).findViewById(R.id.photoLayout));
        Intent picker = shadowOf(edit).getNextStartedActivity();
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, AppRun.pickedPhoto(edit.getCacheDir(), "new.jpg"));
        AppRun.settle(200);
        // After the pick, position 1 holds the new photo; its delete icon removes it, which leaves
        // two grid items.
        AppRun.tap(photos.getChildAt(1).findViewById(R.id.iv_donatedel));
        assertEquals(2, photos.getAdapter().getItemCount());

        AppRun.tap(inForm(edit, R.id.tv_commit));
        assertTrue(AppRun.waitFor(edit::isFinishing, 10000));
        // The saved imgs must be exactly the old path, with nothing from the removed pick.
        assertEquals("donate/old.jpg", row.get("imgs").getAsString());
    }

    /**
     * True when the latest toast's text equals text, or when the toast has a custom view whose
     * texts contain it; a missing toast or view gives false unless the text matched.
     */
    private static boolean toastSays(String text) {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return text.equals(ShadowToast.getTextOfLatestToast())
                || t != null && t.getView() != null && AppRun.texts(t.getView()).contains(text);
    }

    @Test
    public void donationWithoutAPhotoIsRefused() {
        DonateListActivity list = openList();
        AppRun.tap(list.findViewById(R.id.tool_right_img));
        DonateActivity add = AppRun.follow(list, DonateActivity.class);
        chooseRoomAndOwner(add);
        AppRun.tap(inForm(add, R.id.donateTimeLayout));
        AppRun.showingDialog().findViewById(R.id.btnSubmit).performClick();
        ((EditText) inForm(add, R.id.et_donateName)).setText("大米");
        ((EditText) inForm(add, R.id.et_donatePlaceName)).setText("袋");
        ((EditText) inForm(add, R.id.et_remark)).setText("送敬老院");
        // Commits a full form that has no photo.
        AppRun.tap(inForm(add, R.id.tv_commit));
        assertTrue(AppRun.waitFor(() -> toastSays("请选择捐赠物图片"), 10000));
        // Settles so a late submit would have time to land; the table must still hold only its two
        // rows and the form must stay open.
        AppRun.settle(300);
        assertEquals(2, StandInServer.get().store().table("donations").size());
        assertFalse(add.isFinishing());
    }
}
