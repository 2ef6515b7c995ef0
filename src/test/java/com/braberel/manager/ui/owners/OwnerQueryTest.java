/*
 * Exercises the owner query screens reached from a home tile. The before-step logs in, taps the
 * tile and follows the owner list. Each test works from that list through the info, edit, label,
 * type-choice, filter and search screens, and checks the owners_query and owners_labels tables of
 * the server's store as well as the views. Screens opened for a result are run by returnFrom,
 * which passes their result back by hand with receiveResult.
 */
package com.braberel.manager.ui.owners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.user.OwnerEditActivity;
import com.braberel.manager.ui.user.OwnerInfoActivity;
import com.braberel.manager.ui.user.OwnerLabelActivity;
import com.braberel.manager.ui.user.OwnerMainActivity;
import com.braberel.manager.ui.user.OwnerSearchMainActivity;
import com.braberel.manager.ui.user.OwnerUserTypeChooseActivity;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class OwnerQueryTest extends AppTest {
    /**
     * The home screen left after sign-in; the tile is tapped from it.
     */
    private SignInCopyActivity home;
    /**
     * The owner list every test starts from; it is rebuilt before each test.
     */
    private OwnerMainActivity list;

    @Before
    public void logIn() {
        home = SignIn.home("zhangwei", "abc12345");
        AppRun.tile(home, "3702011");
        list = AppRun.follow(home, OwnerMainActivity.class);
    }

    /**
     * Reaches the edit screen for the owner named. It waits for the list row and taps it, then
     * waits until the info screen's texts contain VIP as the sign that its data is bound. It then
     * taps the right image of the toolbar, read by reflection from the private toolbar field.
     */
    private OwnerEditActivity openEdit(String name) {
        RecyclerView rv = list.findViewById(R.id.rv_list);
        assertTrue(AppRun.waitFor(() -> AppRun.row(rv, name) != null, 10000));
        AppRun.tap(AppRun.row(rv, name));
        OwnerInfoActivity info = AppRun.follow(list, OwnerInfoActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info.getWindow().getDecorView()).toString().contains("VIP"), 10000));
        AppRun.tap(ReflectionHelpers.<View>getField(ReflectionHelpers.getField(info, "toolbar"), "tool_right_img"));
        return AppRun.follow(info, OwnerEditActivity.class);
    }

    /** Runs the screen {@code from} starts for a result, lets {@code act} work on it, and hands its result back. */
    private static <T extends Activity> void returnFrom(Activity from, Class<T> cls, java.util.function.Consumer<T> act) {
        // Waits until a start-for-result is queued; peek reads it without removing it.
        assertTrue(AppRun.waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null, 10000));
        // The request intent is kept because receiveResult needs it to route the result.
        Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
        T screen = AppRun.follow(from, cls);
        act.accept(screen);
        // The result code and intent are read only after the screen is finishing, when they have
        // been set.
        assertTrue(AppRun.waitFor(screen::isFinishing, 10000));
        shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Waits for a view carrying the given text, asks its scrolling parents to bring its whole
     * rectangle on screen, and settles briefly before it is tapped. The assert message names the
     * missing word.
     */
    private static View commitButton(Activity a, String word) {
        assertTrue("no " + word, AppRun.waitFor(() -> AppRun.withText(a.getWindow().getDecorView(), word) != null, 10000));
        View button = AppRun.withText(a.getWindow().getDecorView(), word);
        button.requestRectangleOnScreen(new android.graphics.Rect(0, 0, button.getWidth(), button.getHeight()), true);
        AppRun.settle(200);
        return button;
    }

    /**
     * Changes the mobile and car card and adds a label, then checks that saving writes the mobile,
     * both labels and the card number to the stored owner and closes the screen.
     */
    @Test
    public void editingAnOwnersMobileAndLabelsIsStored() {
        OwnerEditActivity edit = openEdit("王芳");
        ((EditText) edit.findViewById(R.id.et_mobile)).setText("13900000099");
        ((EditText) edit.findViewById(R.id.input_car_cardType)).setText("月卡");
        ((EditText) edit.findViewById(R.id.input_car_cardNum)).setText("P018");
        // Tapping the label layout starts the label screen for a result, which returnFrom handles.
        AppRun.tap(edit.findViewById(R.id.typeLayout));
        returnFrom(edit, OwnerLabelActivity.class, labels -> {
            View all = labels.findViewById(R.id.recycler_view_all_label);
            assertTrue(AppRun.waitFor(() -> AppRun.withText(all, "老人") != null, 10000));
            AppRun.tap(AppRun.withText(all, "老人"));
            // Going back finishes the label screen with its selection as the result.
            labels.onBackPressed();
        });
        // The new label is appended after the existing one, joined with 、.
        assertTrue(AppRun.texts(edit.findViewById(R.id.typeLayout)).contains("VIP、老人"));
        AppRun.tap(commitButton(edit, "保存"));
        // The owner object is looked up once; the waits below read its fields again on every poll.
        JsonObject o = StandInServer.get().store().find("owners_query", "assetId", "A001");
        assertTrue(AppRun.waitFor(() -> "13900000099".equals(o.get("mobileNum").getAsString()), 10000));
        assertTrue(o.get("labels").toString().contains("老人"));
        assertTrue(o.get("labels").toString().contains("VIP"));
        assertTrue(o.get("carInfo").toString().contains("P018"));
        assertTrue(AppRun.waitFor(edit::isFinishing, 10000));
    }

    @Test
    public void addingAnOwnerIsStored() {
        // The add button is the right image of the list's private bar field.
        AppRun.tap(ReflectionHelpers.<View>getField(ReflectionHelpers.getField(list, "bar"), "tool_right_img3"));
        OwnerEditActivity add = AppRun.follow(list, OwnerEditActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("周新");
        ((EditText) add.findViewById(R.id.et_mobile)).setText("13900000077");
        AppRun.tap(add.findViewById(R.id.userInfoLayout));
        // Picks the tenant entry on the type screen, and its result sets the user-info text
        // checked below.
        returnFrom(add, OwnerUserTypeChooseActivity.class, types -> AppRun.tap(types.findViewById(R.id.nt_tenant).findViewById(R.id.rl_right)));
        assertTrue(AppRun.texts(add.findViewById(R.id.userInfoLayout)).contains("租户"));
        // The test waits for the private wheelDataList to be filled before tapping the address
        // layout, because the picker is built from it.
        assertTrue(AppRun.waitFor(() -> ReflectionHelpers.getField(add, "wheelDataList") != null, 10000));
        AppRun.tap(add.findViewById(R.id.addressLayout));
        android.app.Dialog wheel = AppRun.showingDialog();
        assertNotNull("no address picker", wheel);
        // Confirms the picker's initial selection; the stored roomId and address asserted below
        // come from that choice.
        AppRun.tap(AppRun.withText(wheel.getWindow().getDecorView(), "确定"));
        AppRun.tap(commitButton(add, "提交"));
        assertTrue(AppRun.waitFor(() -> StandInServer.get().store().find("owners_query", "mobileNum", "13900000077") != null, 10000));
        JsonObject o = StandInServer.get().store().find("owners_query", "mobileNum", "13900000077");
        assertEquals("周新", o.get("userName").getAsString());
        assertEquals("3", o.get("userType").getAsString());
        assertEquals("r101", o.get("roomId").getAsString());
        assertEquals("滨江花园1幢1单元101", o.get("address").getAsString());
    }

    @Test
    public void aNewLabelIsAddedAndListed() {
        OwnerEditActivity edit = openEdit("王芳");
        AppRun.tap(edit.findViewById(R.id.typeLayout));
        OwnerLabelActivity labels = AppRun.follow(edit, OwnerLabelActivity.class);
        View all = labels.findViewById(R.id.recycler_view_all_label);
        assertTrue(AppRun.waitFor(() -> AppRun.withText(all, "独居") != null, 10000));
        AppRun.tap(AppRun.withText(labels.getWindow().getDecorView(), "新增标签"));
        android.app.Dialog d = AppRun.showingDialog();
        assertNotNull("no label dialog", d);
        ((EditText) d.findViewById(R.id.edit_label_name)).setText("需关照");
        AppRun.tap(AppRun.withText(d.getWindow().getDecorView(), "保存"));
        assertTrue(AppRun.waitFor(() -> StandInServer.get().store().find("owners_labels", "labelName", "需关照") != null, 10000));
        assertTrue(AppRun.waitFor(() -> AppRun.withText(labels.findViewById(R.id.recycler_view_all_label), "需关照") != null, 10000));
        // The new label also appears in the chosen-labels area, not only in the full list.
        assertTrue(AppRun.texts(labels.findViewById(R.id.linear_choose_label)).contains("需关照"));
    }

    /**
     * A seven-digit mobile is refused before any write: a toast appears, the stored number keeps
     * its seeded value after half a second, and the edit screen stays open.
     */
    @Test
    public void aShortMobileIsRefused() {
        OwnerEditActivity edit = openEdit("王芳");
        ((EditText) edit.findViewById(R.id.et_mobile)).setText("1390000");
        AppRun.tap(commitButton(edit, "保存"));
        assertEquals("请先完善资料", ShadowToast.getTextOfLatestToast());
        // Allows time for any stray request to land before the stored value is checked.
        AppRun.settle(500);
        assertEquals("13900000011", StandInServer.get().store().find("owners_query", "assetId", "A001").get("mobileNum").getAsString());
        assertTrue(!edit.isFinishing());
    }

    /**
     * Choosing the second filter type leaves only some owners listed: one row disappears, another
     * appears, and a third is never shown.
     */
    @Test
    public void theAuditFilterListsOnlyOwnersInAudit() {
        RecyclerView rv = list.findViewById(R.id.rv_list);
        assertTrue(AppRun.waitFor(() -> AppRun.row(rv, "王芳") != null, 10000));
        AppRun.tap(list.findViewById(R.id.button_filter));
        android.app.Dialog d = AppRun.showingDialog();
        assertNotNull("no filter", d);
        GridView types = d.findViewById(R.id.show_types);
        // Calls the grid's item-click handling for position 1 with no view.
        types.performItemClick(null, 1, 1);
        AppRun.tap(d.findViewById(R.id.filter_confirm));
        assertTrue(AppRun.waitFor(() -> AppRun.row(rv, "王芳") == null && AppRun.row(rv, "陈静") != null, 10000));
        assertTrue(AppRun.row(rv, "刘强") == null);
    }

    @Test
    public void searchingByMobileFindsTheOwner() {
        AppRun.tap(list.findViewById(R.id.rl_search));
        OwnerSearchMainActivity search = AppRun.follow(list, OwnerSearchMainActivity.class);
        EditText input = search.findViewById(R.id.input_keyword);
        input.setText("13900000012");
        // The send editor action starts the search, as the keyboard's send key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView rv = search.findViewById(R.id.rv_list);
        assertTrue(AppRun.waitFor(() -> AppRun.row(rv, "刘强") != null, 10000));
        assertTrue(AppRun.row(rv, "王芳") == null);
    }
}
