package com.braberel.manager.ui.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;

public class VehicleTest extends AppTest {

    private SignInCopyActivity home;

    @Before
    public void logIn() {
        home = SignIn.home("zhangwei", "abc12345");
        AppRun.allowPhotos();
    }

    /** Searches a plate from the tile and opens the car's owner, once the owner's cars show it. */
    private QueryInfoActivity openOwner(String typed, String plate) {
        AppRun.tile(home, "3702013");
        NewQuerySearchActivity search = AppRun.follow(home, NewQuerySearchActivity.class);
        EditText input = search.findViewById(R.id.input_keyword);
        input.setText(typed);
        // The search runs on an Enter key-down. typed may be lower case, as in 浙a12345, while the
        // list must show the upper-case plate.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = search.findViewById(R.id.search_list);
        assertTrue("no " + plate + " in " + AppRun.texts(list), AppRun.waitFor(() -> AppRun.texts(list).contains(plate), 10000));
        // The first result row is always opened, so the search must put the wanted owner first.
        AppRun.tap(list.getChildAt(0).findViewById(R.id.searchInfo));
        QueryInfoActivity info = AppRun.follow(search, QueryInfoActivity.class);
        ViewGroup cars = info.findViewById(R.id.add_dial_layout);
        // Returned only once the owner's car list holds the plate.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(cars).contains(plate), 10000));
        return info;
    }

    /** The row of the owner's car with this plate. */
    private static View carRow(QueryInfoActivity info, String plate) {
        // Returns null when no car row holds the plate; openRecords would then throw on the tap.
        ViewGroup cars = info.findViewById(R.id.add_dial_layout);
        for (int i = 0; i < cars.getChildCount(); i++) {
            if (AppRun.texts(cars.getChildAt(i)).contains(plate)) return cars.getChildAt(i);
        }
        return null;
    }

    /** Searches a plate from the tile, opens the car's owner, then the car's illegal-parking records. */
    private ParkIllegalListActivity openRecords(String typed, String plate) {
        QueryInfoActivity info = openOwner(typed, plate);
        assertTrue(AppRun.texts(info.getWindow().getDecorView()).toString().contains("孙业主"));
        AppRun.tap(carRow(info, plate).findViewById(R.id.car_layout));
        return AppRun.follow(info, ParkIllegalListActivity.class);
    }

    /** Opens the handling screen of the first record that has no result yet. */
    private static AddHandleResultActivity openHandling(ParkIllegalListActivity records) {
        ListView rows = records.findViewById(R.id.park_list);
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() > 0, 10000));
        View add = null;
        // A shown add button marks a record with no result yet; the loop stops at the first one.
        // Only rows laid out as children are checked.
        for (int i = 0; i < rows.getChildCount() && add == null; i++) {
            View b = rows.getChildAt(i).findViewById(R.id.add_btn);
            if (b.isShown()) add = b;
        }
        assertNotNull("no record without a result", add);
        add.performClick();
        return AppRun.follow(records, AddHandleResultActivity.class);
    }

    @Test
    public void handlingResultIsStored() {
        ParkIllegalListActivity records = openRecords("浙a12345", "浙A12345");
        AddHandleResultActivity handle = openHandling(records);
        // The handling screen's albumId extra names the store record that must receive the result.
        String albumId = handle.getIntent().getStringExtra("albumId");
        ((EditText) handle.findViewById(R.id.inpute_handler_result)).setText("已联系车主挪车");
        // The toolbar's right-hand text submits the result.
        handle.findViewById(R.id.tool_right_txt).performClick();
        JsonObject album = StandInServer.get().store().find("offence_albums", "albumId", albumId);
        assertTrue(AppRun.waitFor(() -> "已联系车主挪车".equals(album.get("handleResult").getAsString()), 10000));
        assertTrue(AppRun.waitFor(handle::isFinishing, 10000));
    }

    @Test
    public void offencePhotoIsStoredAsItsAddress() {
        ParkIllegalListActivity records = openRecords("浙a12345", "浙A12345");
        // The new album must be appended, so it is read back at index before once the size has
        // grown by one.
        int before = StandInServer.get().store().table("offence_albums").size();
        AppRun.tap(records.findViewById(R.id.tool_right_img_btn));
        IllegalParkCameraActivity camera = AppRun.follow(records, IllegalParkCameraActivity.class);
        AppRun.tap(camera.findViewById(R.id.img1));
        // The picker is never run; its result is delivered by hand with a photo file from the
        // cache directory.
        Intent picker = AppRun.started(camera, me.iwf.photopicker.PhotoPickerActivity.class);
        shadowOf(camera).receiveResult(picker, Activity.RESULT_OK, AppRun.pickedPhoto(camera.getCacheDir(), "offence.jpg"));
        AppRun.tap(camera.findViewById(R.id.tv_commit));
        assertTrue(AppRun.waitFor(() -> StandInServer.get().store().table("offence_albums").size() == before + 1, 10000));
        JsonObject album = StandInServer.get().store().table("offence_albums").get(before);
        assertEquals(1, album.getAsJsonArray("images").size());
        String image = album.getAsJsonArray("images").get(0).getAsString();
        assertTrue(image, image.startsWith(StandInServer.get().baseUrl() + "files/"));
    }

    /** A car with a parking card type but no card number shows the type on its card row. */
    @Test
    public void cardTypeWithoutNumberIsShown() {
        // The card type is set in the store before the owner opens, so it arrives with the loaded
        // data.
        StandInServer.get().store().find("offence_cars", "offenceId", "oc2").addProperty("parkCardType", "月卡");
        QueryInfoActivity info = openOwner("浙a54321", "浙A54321");
        View car = carRow(info, "浙A54321");
        assertEquals("月卡", ((android.widget.TextView) car.findViewById(R.id.stop_cart_num)).getText().toString());
    }

    /** A handling result that reloads a plate with no records left shows the empty state and clears the list. */
    @Test
    public void reloadWithNoRecordsLeftClearsTheList() {
        ParkIllegalListActivity records = openRecords("浙a12345", "浙A12345");
        AddHandleResultActivity handle = openHandling(records);
        // All albums of the plate are removed, ignoring case, before the result with isRefresh
        // true is delivered. The reload therefore finds no records.
        StandInServer.get().store().table("offence_albums").removeIf(a -> "浙A12345".equalsIgnoreCase(a.get("plateNumber").getAsString()));
        shadowOf(records).receiveResult(handle.getIntent(), Activity.RESULT_OK, new Intent().putExtra("isRefresh", true));
        assertTrue(AppRun.waitFor(() -> records.findViewById(R.id.park_illegal_layout).isShown(), 10000));
        // settle lets the list lay out before its child count is checked to be 0.
        AppRun.settle(300);
        assertEquals(0, ((ListView) records.findViewById(R.id.park_list)).getChildCount());
    }
}
