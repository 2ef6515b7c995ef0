package com.braberel.manager.ui.owners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.owners.view.realname.RealnameActivity;
import com.braberel.manager.ui.owners.view.realname.RealNamePopupWindow;
import com.braberel.manager.ui.owners.view.realname.RealnameDetailActivity;
import com.braberel.manager.ui.owners.view.realname.RealnameSearchActivity;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;

public class RealnameTest extends AppTest {
    /**
     * Home screen after sign-in; every navigation in these tests starts from it.
     */
    private SignInCopyActivity home;

    @Before
    public void logIn() {
        home = SignIn.home("zhangwei", "abc12345");
        // The store's records outlive a test. Without this reset, an approval or refusal from one
        // test would leave RN001 or RN002 decided for the next test.
        for (String id : new String[] {"RN001", "RN002"}) {
            StandInServer.get().store().find("owners_realname", "realnameApproveId", id).addProperty("status", "0");
        }
    }

    /**
     * Opens the tile, waits for the row holding name, taps it, and returns the detail screen. It
     * returns only once the screen's buttons layout is visible, so callers can tap pass or refuse
     * straight away.
     */
    private RealnameDetailActivity openRequest(String name) {
        AppRun.tile(home, "3701011");
        RealnameActivity list = AppRun.follow(home, RealnameActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // The list fills asynchronously, so the row is polled for before it is tapped; a null row
        // would make the tap fail.
        assertTrue(AppRun.waitFor(() -> AppRun.row(rv, name) != null, 10000));
        AppRun.tap(AppRun.row(rv, name));
        RealnameDetailActivity d = AppRun.follow(list, RealnameDetailActivity.class);
        assertTrue(AppRun.waitFor(() -> d.findViewById(R.id.buttons_layout).getVisibility() == View.VISIBLE, 10000));
        return d;
    }

    @Test
    public void approvingARequestIsStored() {
        RealnameDetailActivity d = openRequest("王芳");
        // Waiting for the address text makes sure the request's data has loaded before it is
        // approved.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).toString().contains("滨江花园1栋1单元101"), 10000));
        AppRun.tap(d.findViewById(R.id.button_pass));
        // The remark popup sits in its own window, so it is found through the window list rather
        // than through the activity's views.
        View pop = OwnersScreens.windowWith(R.id.remark_submit);
        assertNotNull("no remark popup", pop);
        ((EditText) pop.findViewById(R.id.remark_content)).setText("证件核对无误");
        pop.findViewById(R.id.remark_submit).performClick();
        // The store object is read again inside each wait, so the check sees the status as soon as
        // the submit reaches the server.
        JsonObject o = StandInServer.get().store().find("owners_realname", "realnameApproveId", "RN001");
        // Approval stores status "1", and the remark typed in the popup must be stored with it.
        assertTrue(AppRun.waitFor(() -> "1".equals(o.get("status").getAsString()), 10000));
        assertEquals("证件核对无误", o.get("approveRemark").getAsString());
        assertTrue(AppRun.waitFor(d::isFinishing, 10000));
    }

    @Test
    public void anInvalidIdNumberIsRefused() {
        RealnameDetailActivity d = openRequest("王芳");
        EditText idNo = d.findViewById(R.id.idcard_no_edit_text);
        // The field must first show a non-empty ID number, so the loaded value is what gets
        // replaced by the short invalid one.
        assertTrue(AppRun.waitFor(() -> idNo.isShown() && idNo.length() > 0, 10000));
        idNo.setText("12345");
        AppRun.tap(d.findViewById(R.id.button_pass));
        assertEquals("请输入正确的身份证号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A refused ID number stops before the remark popup opens and leaves RN001 at status "0".
        assertTrue(OwnersScreens.windowWith(R.id.remark_submit) == null);
        assertEquals("0", StandInServer.get().store().find("owners_realname", "realnameApproveId", "RN001").get("status").getAsString());
    }

    @Test
    public void refusingARequestStoresTheDefaultRemark() {
        RealnameDetailActivity d = openRequest("陈静");
        AppRun.tap(d.findViewById(R.id.button_refuse));
        View pop = OwnersScreens.windowWith(R.id.remark_submit);
        assertNotNull("no remark popup", pop);
        // Submitting with the remark left untouched must store the popup's NOT_PASS_TXT as the
        // remark, and refusal stores status "2".
        pop.findViewById(R.id.remark_submit).performClick();
        JsonObject o = StandInServer.get().store().find("owners_realname", "realnameApproveId", "RN002");
        assertTrue(AppRun.waitFor(() -> "2".equals(o.get("status").getAsString()), 10000));
        assertEquals(RealNamePopupWindow.NOT_PASS_TXT, o.get("approveRemark").getAsString());
        assertTrue(AppRun.waitFor(d::isFinishing, 10000));
    }

    @Test
    public void searchingByPhoneFindsADoneRequestToo() {
        AppRun.tile(home, "3701011");
        RealnameActivity list = AppRun.follow(home, RealnameActivity.class);
        AppRun.tap(list.findViewById(R.id.search_bar));
        RealnameSearchActivity search = AppRun.follow(list, RealnameSearchActivity.class);
        EditText input = search.findViewById(R.id.input_keyword);
        input.setText("13900000012");
        // The search is sent through the IME send action. Only 刘强's request matches this phone
        // number, so 王芳's row must not appear.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView rv = search.findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> AppRun.row(rv, "刘强") != null, 10000));
        assertTrue(AppRun.row(rv, "王芳") == null);
    }
}
