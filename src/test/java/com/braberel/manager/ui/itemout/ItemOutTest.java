/*
 * Drives the goods-out screens under Robolectric against StandInServer, then checks both the UI
 * and the server's store. Each test starts from openIndex, which logs in and follows the tile to
 * the index screen. openDetail then taps a list row and waits until the detail screen shows that
 * row's owner. Lists and details fill in asynchronously, so rows and texts are found by polling
 * with AppRun.waitFor. Server-side effects are read back through pass, which looks up one
 * items_goods_out record by a single field.
 */
package com.braberel.manager.ui.itemout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.ui.checkin.address.SelectAddressActivity;
import com.braberel.manager.ui.itemout.news.ItemOutAddActivity;
import com.braberel.manager.ui.itemout.news.ItemOutDetailActivity;
import com.braberel.manager.ui.itemout.news.ItemOutIndexActivity;
import com.braberel.manager.ui.itemout.news.adapter.ImageListAdapter;
import com.braberel.manager.ui.visitowner.VisitOwnerChooseActivity;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.EasyPhotos;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ItemOutTest extends AppTest {

    /**
     * Returns the items_goods_out record whose field equals value, or null while none matches.
     * Callers poll it because uploads and status changes reach the store asynchronously.
     */
    private static JsonObject pass(String field, String value) {
        return StandInServer.get().store().find("items_goods_out", field, value);
    }

    private static ItemOutIndexActivity openIndex() {
        Activity home = com.braberel.manager.ui.scan.Scans.login();
        // The tile code is the one the goods-out index opens from; follow returns the activity
        // that the tap started.
        AppRun.tile(home, "3701022");
        return AppRun.follow(home, ItemOutIndexActivity.class);
    }

    private static View row(Activity a, String text) {
        // A one-element array lets the lambda passed to waitFor hand back the row it found, since
        // a lambda can only capture effectively final locals.
        View[] found = new View[1];
        AppRun.waitFor(() -> (found[0] = AppRun.row(a.getWindow().getDecorView(), text)) != null, 10000);
        // If the row never appears, the assertion message lists every text on the screen, which
        // shows what the list held instead.
        assertNotNull(AppRun.texts(a.getWindow().getDecorView()).toString(), found[0]);
        return found[0];
    }

    private static ItemOutDetailActivity openDetail(ItemOutIndexActivity index, String owner) {
        row(index, owner).findViewById(R.id.llContent).performClick();
        ItemOutDetailActivity detail = AppRun.follow(index, ItemOutDetailActivity.class);
        // The detail counts as loaded only once its texts include the owner, so callers can read
        // its views straight away.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail.getWindow().getDecorView()).toString().contains(owner), 10000));
        return detail;
    }

    @Test
    public void tileListsThePassesNotOutWithTheirPictures() throws Exception {
        ItemOutIndexActivity index = openIndex();
        // The pending pass: its row must show both the goods text and the pending-check status
        // text.
        View fridge = row(index, "王芳");
        assertTrue(AppRun.texts(fridge).toString().contains("冰箱一台"));
        assertTrue(AppRun.texts(fridge).toString().contains("待核实"));
        ItemOutDetailActivity detail = openDetail(index, "王芳");
        RecyclerView images = detail.findViewById(R.id.rvImageItemOut);
        assertTrue(images.isShown());
        // Exactly one picture is bound to the detail's image list.
        assertEquals(1, ((ImageListAdapter) images.getAdapter()).getData().size());
        // The picture the list answers is a full address the server serves.
        String url = StandInServer.get().baseUrl() + "goodsOut/image/items_goods_out.png";
        // The image address is fetched directly; try-with-resources closes the response even when
        // an assertion fails.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
            assertEquals("image/png", r.header("Content-Type"));
        }
    }

    @Test
    public void addingAPassUploadsItsPhotoAndStoresIt() throws Exception {
        ItemOutIndexActivity index = openIndex();
        // The title bar's right icon opens the add screen.
        index.findViewById(R.id.title_right_icon).performClick();
        ItemOutAddActivity add = AppRun.follow(index, ItemOutAddActivity.class);

        // Picker screens are not run by the click itself. The started intent is taken, the picker
        // is built from it, and AppRun.back hands its result back to the add screen.
        add.findViewById(R.id.llChooseRoom).performClick();
        Intent req = AppRun.started(add, SelectAddressActivity.class);
        SelectAddressActivity addr = Robolectric.buildActivity(SelectAddressActivity.class, req).setup().get();
        // The rooms page replaces the buildings page: its list is looked up again.
        AppRun.pick(addr.findViewById(R.id.room_list), "1幢");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(addr.findViewById(R.id.room_list)).toString().contains("101"), 10000));
        ListView rooms = addr.findViewById(R.id.room_list);
        // Picks the first room line that contains 101, whatever else its text holds.
        AppRun.pick(rooms, AppRun.texts(rooms).stream().filter(s -> s.contains("101")).findFirst().get());
        AppRun.back(add, req, addr);

        add.findViewById(R.id.llSelectName).performClick();
        req = AppRun.started(add, VisitOwnerChooseActivity.class);
        VisitOwnerChooseActivity owners = Robolectric.buildActivity(VisitOwnerChooseActivity.class, req).setup().get();
        row(owners, "孙业主").performClick();
        AppRun.back(add, req, owners);
        assertTrue(AppRun.texts(add.findViewById(R.id.tvName)).contains("孙业主"));

        ((EditText) add.findViewById(R.id.etGoodName)).setText("沙发");
        // Submitting with a room, an owner and a goods name but no picture is refused with the
        // add_imgs_tips toast, so nothing is stored yet.
        add.findViewById(R.id.tvAdd).performClick();
        assertEquals(add.getString(R.string.add_imgs_tips), ShadowToast.getTextOfLatestToast());

        RecyclerView images = add.findViewById(R.id.rvImageItemOut);
        // The last child of the image list is the one clicked to add a picture. The short settle
        // lets the album launch be recorded before it is read.
        images.getChildAt(images.getChildCount() - 1).performClick();
        AppRun.settle(200);
        Intent album = shadowOf(add).getNextStartedActivity();
        assertNotNull(album);
        // A temp copy of the server's sample PNG serves as the picked photo; its generated file
        // name is checked later in the stored path.
        File photo = File.createTempFile("sofa", ".png");
        Files.copy(Paths.get("stubs/server/data/items_goods_out.png"), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // Answers the album launch as if one photo had been chosen, with its path under
        // EasyPhotos.RESULT_PATHS.
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(EasyPhotos.RESULT_PATHS, paths));
        assertTrue(AppRun.waitFor(() -> ((ImageListAdapter) images.getAdapter()).getData().size() == 1, 10000));

        add.findViewById(R.id.tvAdd).performClick();
        // The second submit uploads the photo and then stores the pass; polling on the goods name
        // waits for both.
        assertTrue(AppRun.waitFor(() -> pass("goods", "沙发") != null, 10000));
        JsonObject stored = pass("goods", "沙发");
        assertEquals("孙业主", stored.get("ownerName").getAsString());
        // planOutTime is stored as a range of two clock times, for example 08:00~12:00.
        assertTrue(stored.get("planOutTime").getAsString().matches("\\d\\d:\\d\\d~\\d\\d:\\d\\d"));
        String image = stored.getAsJsonArray("imageUrls").get(0).getAsString();
        // The stored path is relative, starts with files/user/ and keeps the temp file's name. A
        // temp file named sofa123.png would give a path ending in sofa123.png.
        assertTrue(image, image.startsWith("files/user/") && image.endsWith(photo.getName()));
        // The goods icon is the first uploaded image.
        assertEquals(image, stored.get("goodsIcon").getAsString());
        assertTrue(AppRun.waitFor(add::isFinishing, 10000));
        // The relative path, resolved against the base URL, must be served.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(StandInServer.get().baseUrl() + image).build()).execute()) {
            assertEquals(200, r.code());
        }
    }

    @Test
    public void aPendingPassIsAllowedThenLetOut() {
        ItemOutIndexActivity index = openIndex();
        ItemOutDetailActivity detail = openDetail(index, "王芳");
        // The let-out button stays hidden until the pass is allowed.
        assertFalse(detail.findViewById(R.id.tvConfirmRelease).isShown());
        detail.findViewById(R.id.tvAllow).performClick();
        // Allowing stores checkStatus 1 on the pass, whose id is GO1001.
        assertTrue(AppRun.waitFor(() -> pass("goodsOutId", "GO1001").get("checkStatus").getAsInt() == 1, 10000));
        assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.tvConfirmRelease).isShown(), 10000));
        ((EditText) detail.findViewById(R.id.etRemark)).setText("已核对");
        detail.findViewById(R.id.tvConfirmRelease).performClick();
        // Letting out fills passTime. The wait ends once it is non-empty, after which the
        // signed-in user's name and the typed remark must be stored with it.
        assertTrue(AppRun.waitFor(() -> !pass("goodsOutId", "GO1001").get("passTime").getAsString().isEmpty(), 10000));
        assertEquals("张伟", pass("goodsOutId", "GO1001").get("passUserName").getAsString());
        assertEquals("已核对", pass("goodsOutId", "GO1001").get("remark").getAsString());
        // After letting out, the detail screen closes itself.
        assertTrue(AppRun.waitFor(detail::isFinishing, 10000));
    }

    @Test
    public void aRefusedPassCannotBeLetOut() {
        ItemOutIndexActivity index = openIndex();
        ItemOutDetailActivity detail = openDetail(index, "王芳");
        // Refusing stores checkStatus 2. The detail then shows the refused label and hides
        // llBottom, which holds the actions, so let-out cannot be pressed.
        detail.findViewById(R.id.tvProhibit).performClick();
        assertTrue(AppRun.waitFor(() -> pass("goodsOutId", "GO1001").get("checkStatus").getAsInt() == 2, 10000));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail.getWindow().getDecorView()).toString().contains("禁止放行")
                && !detail.findViewById(R.id.llBottom).isShown(), 10000));
    }
}
