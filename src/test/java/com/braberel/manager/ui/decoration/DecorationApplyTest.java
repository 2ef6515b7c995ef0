/*
 * Robolectric tests of the decoration application flow: the decoration list tile, the owner
 * search, the application form and its scene-charger step. Results are checked in the server
 * tables deco_decorations and deco_persons. Each test signs in first, searches owners by building
 * with building or the on-screen keypad, picks a row with tapRow and follows to the form. tapRow
 * and building are package-visible, and DecorationDetailTest reuses tapRow; startedFor waits for
 * the photo picker through DecorationDetailTest.started. Every test runs with
 * RunningAnimationClock installed as a shadow.
 */
package com.braberel.manager.ui.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.home.RunningAnimationClock;
import android.Manifest;
import com.braberel.standin.StandInServer;
import com.braberel.standin.Store;
import com.google.gson.JsonObject;
import me.iwf.photopicker.PhotoPickerActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = RunningAnimationClock.class)
public class DecorationApplyTest extends AppTest {
    /**
     * The screen that tiles are tapped from, set before each test.
     */
    private Activity home;

    @Before
    public void signIn() {
        home = SignIn.login("zhangwei", "abc12345");
    }

    /** Types the building into the building input and searches from the room field, unit and room empty. */
    static void building(Activity screen, String number) {
        ((EditText) screen.findViewById(R.id.et_build)).setText(number);
        ((EditText) screen.findViewById(R.id.et_room)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search is fired through the room field's IME_ACTION_SEARCH editor action, and the
        // short settle lets the request start before the caller looks at rows.
        AppRun.settle(200);
    }

    /** Taps the row of {@code list} that shows {@code text}. */
    static void tapRow(RecyclerView list, String text) {
        // Rows can arrive after the list is shown, so this waits for a matching row; if none
        // comes, the failure message lists every row's text.
        assertTrue("rows: " + AppRun.texts(list), AppRun.waitFor(() -> row(list, text) != null, 10000));
        AppRun.tap(row(list, text));
    }

    /**
     * Looks only at the children the RecyclerView currently holds and returns the first whose
     * texts contain text, or null if none does.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** 周业主's application form (building 3), opened from the tile. */
    private DecorationBaseInputActivity zhouInput() {
        // Tile 1000005 opens the owner search directly, whereas tile 3701008 shows the decoration
        // list first.
        AppRun.tile(home, "1000005");
        DecorationApplyUserActivity owners = AppRun.follow(home, DecorationApplyUserActivity.class);
        building(owners, "3");
        tapRow(owners.findViewById(R.id.rv_list), "周业主");
        return AppRun.follow(owners, DecorationBaseInputActivity.class);
    }

    @Test
    public void tileListsTheDecorationsFromTheServer() {
        AppRun.tile(home, "3701008");
        DecorationMainActivity main = AppRun.follow(home, DecorationMainActivity.class);
        RecyclerView list = main.findViewById(R.id.rv_list);
        // The test waits for the first address, then checks the second without waiting.
        assertTrue(AppRun.texts(list).toString(), AppRun.waitFor(() -> AppRun.texts(list).contains("滨江花园1幢1单元101"), 10000));
        assertTrue(AppRun.texts(list).contains("滨江花园3幢1单元102"));
    }

    @Test
    public void keypadOnTheAddButtonFindsTheRoomToApplyFor() {
        AppRun.tile(home, "3701008");
        DecorationMainActivity main = AppRun.follow(home, DecorationMainActivity.class);
        AppRun.tap(main.findViewById(R.id.tool_right_img_btn));
        DecorationApplyUserActivity owners = AppRun.follow(main, DecorationApplyUserActivity.class);
        // Keys are tapped in order to enter building 3, unit 1 and room 101 and then search;
        // before each tap the test waits until the showing dialog has a view with that key's text.
        for (String key : new String[] {"3", "下一步", "1", "下一步", "1", "0", "1", "搜索"}) {
            assertTrue("no key " + key, AppRun.waitFor(() -> AppRun.showingDialog() != null
                    && AppRun.withText(AppRun.showingDialog().getWindow().getDecorView(), key) != null, 10000));
            AppRun.tap(AppRun.withText(AppRun.showingDialog().getWindow().getDecorView(), key));
        }
        // The three fields joined with dashes must give "3-1-101".
        assertEquals("3-1-101", ((EditText) owners.findViewById(R.id.et_build)).getText() + "-"
                + ((EditText) owners.findViewById(R.id.et_entrance)).getText() + "-" + ((EditText) owners.findViewById(R.id.et_room)).getText());
        tapRow(owners.findViewById(R.id.rv_list), "周业主");
        DecorationBaseInputActivity input = AppRun.follow(owners, DecorationBaseInputActivity.class);
        // The form must show the same room as "3幢-1单元-101".
        assertTrue(AppRun.waitFor(() -> AppRun.texts(input.findViewById(R.id.nt_address)).contains("3幢-1单元-101"), 10000));
    }

    @Test
    public void ownerOfARoomUnderDecorationGetsItsDetail() {
        AppRun.tile(home, "1000005");
        DecorationApplyUserActivity owners = AppRun.follow(home, DecorationApplyUserActivity.class);
        building(owners, "3");
        tapRow(owners.findViewById(R.id.rv_list), "陈业主");
        // An owner whose room is already under decoration is not sent to the form: the
        // isDecorating toast shows and the detail of decoration 602 is started instead.
        assertTrue(AppRun.waitFor(() -> shadowOf(owners).peekNextStartedActivity() != null, 10000));
        assertEquals(owners.getString(R.string.isDecorating), ShadowToast.getTextOfLatestToast());
        Intent detail = shadowOf(owners).getNextStartedActivity();
        assertEquals(DecorationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("602", detail.getStringExtra("PARAMS_ID"));
    }

    @Test
    public void applicationForAFreeRoomIsStoredWithItsSceneCharger() throws Exception {
        // Camera permission is granted because this test picks ID photos.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DecorationBaseInputActivity input = zhouInput();
        assertTrue(AppRun.texts(input.getWindow().getDecorView()).toString(),
                AppRun.waitFor(() -> AppRun.texts(input.findViewById(R.id.nt_address)).contains("3幢-1单元-101"), 10000));
        ((EditText) input.findViewById(R.id.et_pickup_charges)).setText("200");
        // The fee field is filled first; btn_next then moves the form on to the scene-charger
        // step.
        AppRun.tap(input.findViewById(R.id.btn_next));

        ((EditText) input.findViewById(R.id.et_name)).setText("吴现场");
        ((EditText) input.findViewById(R.id.et_id_card)).setText("33010619900101123X");
        ((EditText) input.findViewById(R.id.et_mobile)).setText("13512345678");
        // For each ID image, the click must start PhotoPickerActivity, and its result is a photo
        // named after the view id, so the two images differ.
        for (int id : new int[] {R.id.img_positive, R.id.img_reverse}) {
            Screens.click(input.findViewById(id));
            Intent pick = startedFor(input, PhotoPickerActivity.class.getName());
            shadowOf(input).receiveResult(pick, Activity.RESULT_OK,
                    Screens.photo("id" + id));
        }
        AppRun.tap(input.findViewById(R.id.tv_commit));
        // Two dialogs follow the commit and are answered in order: first 确定, then 去完善.
        Screens.answer("确定");
        Screens.answer("去完善");

        JsonObject stored = StandInServer.get().store().find("deco_decorations", "roomId", "30101");
        assertEquals("40011", Store.str(stored, "userId"));
        // The decoration is found by room id 30101, and the fee typed as "200" is stored as
        // trashClearFee.
        assertEquals("200", Store.str(stored, "trashClearFee"));
        JsonObject charger = StandInServer.get().store().find("deco_persons", "decorationId", Store.str(stored, "id"));
        assertEquals("吴现场", Store.str(charger, "name"));
        assertEquals("33010619900101123X", Store.str(charger, "identityCard"));
        // Both picked images end up in the charger's identityCardImgs.
        assertEquals(2, charger.getAsJsonArray("identityCardImgs").size());
        // Answering 去完善 opens the detail of the decoration just stored, found by its id.
        Intent detail = shadowOf(input).getNextStartedActivity();
        assertEquals(DecorationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Store.str(stored, "id"), detail.getStringExtra("PARAMS_ID"));
    }

    @Test
    public void feeAtTheStatedMaximumIsAccepted() {
        DecorationBaseInputActivity input = zhouInput();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(input.findViewById(R.id.nt_address)).contains("3幢-1单元-101"), 10000));
        ((EditText) input.findViewById(R.id.et_pickup_charges)).setText("999999.99");
        AppRun.tap(input.findViewById(R.id.btn_next));
        View name = input.findViewById(R.id.et_name);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), name != null && name.isShown());
    }

    @Test
    public void sceneChargerWithoutIdPhotosIsRefused() {
        DecorationBaseInputActivity input = zhouInput();
        // Moves to the charger step without typing a fee.
        AppRun.tap(input.findViewById(R.id.btn_next));
        ((EditText) input.findViewById(R.id.et_name)).setText("吴现场");
        ((EditText) input.findViewById(R.id.et_mobile)).setText("13512345678");
        ((EditText) input.findViewById(R.id.et_id_card)).setText("33010619900101123X");
        AppRun.tap(input.findViewById(R.id.tv_commit));
        // Without ID photos the commit shows the photo warning, and nothing is stored for room
        // 30101.
        assertEquals(input.getString(R.string.decoration_invalid_id_photos_waning), ShadowToast.getTextOfLatestToast());
        assertEquals(null, StandInServer.get().store().find("deco_decorations", "roomId", "30101"));
    }

    /**
     * Resolves the class by name and waits for it through DecorationDetailTest.started; an unknown
     * name fails the test with an AssertionError.
     */
    private static Intent startedFor(Activity from, String cls) {
        try {
            return DecorationDetailTest.started(from, Class.forName(cls));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
