package com.braberel.manager.ui.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.home.RunningAnimationClock;
import com.braberel.standin.HttpResponse;
import com.braberel.standin.Router;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import me.iwf.photopicker.PhotoPagerActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The application images and construction tabs of a decoration's detail: what is edited there is stored and shown. */
@Config(shadows = RunningAnimationClock.class)
public class DecorationPapersTest extends AppTest {
    /**
     * Activity returned by the sign-in, set afresh before each test and used as the starting point
     * for opening a decoration's detail.
     */
    private Activity home;

    @Before
    public void signIn() {
        home = SignIn.login("zhangwei", "abc12345");
        AppRun.allowPhotos();
    }

    /** The view of the detail's page showing {@code cls}, after turning to page {@code index}. */
    private static View page(DecorationDetailActivity detail, int index, Class<? extends Fragment> cls) {
        ((ViewPager) detail.findViewById(R.id.vp_detail)).setCurrentItem(index);
        // Lets the pager finish turning so that the fragment for the page exists and has a view
        // before the fragment manager is searched.
        AppRun.settle(300);
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            // The first fragment of the wanted class wins, so the returned view belongs to that
            // instance.
            if (cls.isInstance(f)) return f.getView();
        }
        // Reached when the pager has not created a fragment of that class, for example when the
        // index points at a different tab.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Runs the requested screen through create, start and resume with the captured Intent as its
     * launch Intent, so the screen reads the same extras the detail put in.
     */
    private static <T extends Activity> T edit(DecorationDetailActivity detail, Intent request, Class<T> cls) {
        return Robolectric.buildActivity(cls, request).setup().get();
    }

    @Test
    public void applicationImagesAreAddedAndDeletedOnTheServer() throws Exception {
        DecorationDetailActivity detail = DecorationDetailTest.detailOf(home, "滨江花园1幢1单元101");
        View apps = page(detail, 3, DecorationDetailApplicationInfoFragment.class);
        // Polls for up to 10000 ms because the tab fills its rows only after its own server
        // request returns.
        assertTrue(AppRun.waitFor(() -> AppRun.row(apps, "施工许可证") != null, 10000));
        assertTrue(AppRun.texts(AppRun.row(apps, "施工许可证")).contains("0张"));

        Screens.click(AppRun.row(apps, "施工许可证").findViewById(R.id.rl_right));
        Intent request = DecorationDetailTest.started(detail, DecorationDetailApplicationEditActivity.class);
        DecorationDetailApplicationEditActivity edit = edit(detail, request, DecorationDetailApplicationEditActivity.class);
        // The title carries the image count against a limit of 3, so "( 0/3 )" means no licence
        // image is stored yet.
        assertTrue(titled(edit, "施工许可证( 0/3 )"));
        DecorationDetailTest.pickPhoto(edit, edit.findViewById(R.id.img_upload));
        // Checks the server row before the title, so the upload is proven stored and not just
        // shown locally.
        assertTrue(AppRun.waitFor(() -> Screens.decoration("601").getAsJsonArray("constructionLicenseImgs").size() == 1, 10000));
        assertTrue(AppRun.waitFor(() -> titled(edit, "施工许可证( 1/3 )"), 10000));
        // Back is pressed first so the edit screen finishes and sets its result; only then can it
        // be handed back to the detail.
        edit.onBackPressed();
        DecorationDetailTest.back(detail, request, edit);
        // The row on the tab changes from 0张 to 1张 only after the detail has received the edit
        // screen back.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(AppRun.row(apps, "施工许可证")).contains("1张"), 10000));

        Screens.click(AppRun.row(apps, "施工许可证").findViewById(R.id.rl_right));
        Intent again = DecorationDetailTest.started(detail, DecorationDetailApplicationEditActivity.class);
        DecorationDetailApplicationEditActivity edit2 = edit(detail, again, DecorationDetailApplicationEditActivity.class);
        // Reads the URL of the one stored image, because the pager result must name exactly that
        // URL for the screen to delete it on the server.
        String url = Screens.decoration("601").getAsJsonArray("constructionLicenseImgs").get(0).getAsString();
        Screens.click(edit2.findViewById(R.id.img));
        Intent pager = DecorationDetailTest.started(edit2, PhotoPagerActivity.class);
        ArrayList<String> gone = new ArrayList<>();
        gone.add(url);
        // Stands in for the photo pager closing with OK: no photos are kept, and the stored URL is
        // listed under KEY_DELETE_PHOTOS.
        shadowOf(edit2).receiveResult(pager, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>()).putStringArrayListExtra("KEY_DELETE_PHOTOS", gone));
        assertTrue(AppRun.waitFor(() -> Screens.decoration("601").getAsJsonArray("constructionLicenseImgs").size() == 0, 10000));
        assertTrue(AppRun.waitFor(() -> titled(edit2, "施工许可证( 0/3 )"), 10000));
        edit2.onBackPressed();
        DecorationDetailTest.back(detail, again, edit2);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(AppRun.row(apps, "施工许可证")).contains("0张"), 10000));
    }

    /**
     * Matches when any text in the screen's whole window equals the title. The check uses contains
     * on the list of texts, so a partial text does not count.
     */
    private static boolean titled(Activity screen, String title) {
        return AppRun.texts(screen.getWindow().getDecorView()).contains(title);
    }

    @Test
    public void constructionCompanyIsStoredWithItsPapersAndShown() throws Exception {
        DecorationDetailActivity detail = DecorationDetailTest.detailOf(home, "滨江花园1幢1单元101");
        // Page index 2 is the construction tab. Its company name, 美家装饰有限公司, comes from the store's
        // initial row.
        View construct = page(detail, 2, DecorationDetailConstructInfoFragment.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(construct).contains("美家装饰有限公司"), 10000));
        assertTrue(AppRun.texts(construct).contains("装修公司"));
        Screens.click(construct.findViewById(R.id.nt_company_name));
        Intent request = DecorationDetailTest.started(detail, DecorationDetailConstructEditActivity.class);
        DecorationDetailConstructEditActivity edit = edit(detail, request, DecorationDetailConstructEditActivity.class);
        EditText name = edit.findViewById(R.id.et_company_name);
        // The edit screen opens prefilled with the stored name, so the rename below replaces the
        // existing value.
        assertEquals("美家装饰有限公司", name.getText().toString());
        name.setText("安居装饰工程公司");
        Screens.click(edit.findViewById(R.id.tv_commit));
        // A submit with only the name changed and no licence or certificate photo is refused with
        // the commit_warm toast, so nothing is stored yet.
        assertEquals(edit.getString(R.string.commit_warm), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        DecorationDetailTest.pickPhoto(edit, edit.findViewById(R.id.rv_license_upload).findViewById(R.id.img_upload));
        DecorationDetailTest.pickPhoto(edit, edit.findViewById(R.id.rv_certificate_upload).findViewById(R.id.img_upload));
        // After a photo is picked into both upload lists, the submit raises a confirmation dialog.
        // The 确定 answer is what sends the data.
        Screens.click(edit.findViewById(R.id.tv_commit));
        Screens.answer("确定");
        DecorationDetailTest.back(detail, request, edit);
        JsonObject d = Screens.decoration("601");
        assertEquals("安居装饰工程公司", d.get("constructionCompanyName").getAsString());
        // One picked photo per list gives exactly one URL in each of businessLicense and
        // certificate.
        assertEquals(1, d.getAsJsonArray("businessLicense").size());
        assertEquals(1, d.getAsJsonArray("certificate").size());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(construct).contains("安居装饰工程公司"), 10000));
        assertNotNull(construct.findViewById(R.id.rv_businessLicense));
        // The licence list on the tab shows one image, matching the single URL stored on the
        // server.
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) construct.findViewById(R.id.rv_businessLicense)).getAdapter().getItemCount());
    }

    /** After a failed upload, a stored paper the user then removes is deleted by the next submit. */
    @Test
    public void aPaperRemovedAfterAFailedUploadIsDeleted() throws Exception {
        // The store row is edited in place before the detail opens, so the screens load two
        // licence URLs (a, b) and one certificate URL (c) from the server.
        JsonObject d = Screens.decoration("601");
        String a = StandInServer.get().baseUrl() + "files/decoration/a.jpg";
        String b = StandInServer.get().baseUrl() + "files/decoration/b.jpg";
        JsonArray license = new JsonArray();
        license.add(a);
        license.add(b);
        d.add("businessLicense", license);
        JsonArray certificate = new JsonArray();
        certificate.add(StandInServer.get().baseUrl() + "files/decoration/c.jpg");
        d.add("certificate", certificate);
        DecorationDetailActivity detail = DecorationDetailTest.detailOf(home, "滨江花园1幢1单元101");
        View construct = page(detail, 2, DecorationDetailConstructInfoFragment.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(construct).contains("美家装饰有限公司"), 10000));
        Screens.click(construct.findViewById(R.id.nt_company_name));
        Intent request = DecorationDetailTest.started(detail, DecorationDetailConstructEditActivity.class);
        DecorationDetailConstructEditActivity edit = edit(detail, request, DecorationDetailConstructEditActivity.class);
        DecorationDetailTest.pickPhoto(edit, edit.findViewById(R.id.rv_certificate_upload).findViewById(R.id.img_upload));
        Router router = StandInServer.get().router();
        // From here every upload request gets a failure answer carrying 上传失败, which the screen
        // shows as a toast.
        router.addPublic("upload", r -> HttpResponse.fail("上传失败"));
        try {
            Screens.click(edit.findViewById(R.id.tv_commit));
            Screens.answer("确定");
            assertTrue(AppRun.waitFor(() -> "上传失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000));
        } finally {
            // Registers the server's file routes on the same router again. The later submit stores
            // its certificate photo, which shows the working upload route is back. The finally
            // block restores it even when the toast wait fails.
            ReflectionHelpers.callInstanceMethod(StandInServer.get().files(), "register", ReflectionHelpers.ClassParameter.from(Router.class, router));
        }
        // Opens the pager on the licence list, which still holds a and b after the failed submit.
        Screens.click(edit.findViewById(R.id.rv_license_upload).findViewById(R.id.img));
        Intent pager = DecorationDetailTest.started(edit, PhotoPagerActivity.class);
        ArrayList<String> kept = new ArrayList<>();
        kept.add(a);
        // The pager answers with only a kept, so b counts as removed by the user without any
        // KEY_DELETE_PHOTOS extra.
        shadowOf(edit).receiveResult(pager, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", kept));
        Screens.click(edit.findViewById(R.id.tv_commit));
        Screens.answer("确定");
        DecorationDetailTest.back(detail, request, edit);
        // The stored licence list ends as exactly [a], so b was deleted even though the earlier
        // submit had failed part-way.
        assertEquals("[\"" + a + "\"]", d.getAsJsonArray("businessLicense").toString());
        // c plus the certificate photo picked before the failed upload gives 2 stored
        // certificates.
        assertEquals(2, d.getAsJsonArray("certificate").size());
    }
}
