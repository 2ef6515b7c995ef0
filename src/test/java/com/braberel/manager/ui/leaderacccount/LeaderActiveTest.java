/*
 * Checks the leader activity screens: the activity list with its type filter and sign detail, and
 * the QR-scan path that signs participants of an application. Before each test the user is signed
 * in, and ModelPermissionUtils is given one model with the code the list test's tile uses. Scanned
 * codes are fed straight to QRCodeResultHandler. Sign-ups are read from the hot_applies table
 * through signupTime, and rowWith finds a visible RecyclerView row by its text.
 */
package com.braberel.manager.ui.leaderacccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LeaderActiveTest extends AppTest {

    private SignInCopyActivity home;

    @Before
    public void logIn() {
        home = SignIn.home("zhangwei", "abc12345");
        // The model JSON fills only its code, which matches the tile tapped in
        // listFiltersByTypeAndOpensASignIn.
        ModelPermissionUtils.updateModels(Collections.singletonList(new Gson().fromJson("{\"code\":\"3019301\"}", MainModelEntity.class)));
    }

    /** The sign-up time of hot-activity participant {@code id}, or null while unsigned. */
    private static String signupTime(String id) {
        // Walks every participant of every application. A missing signupTime and a JSON null both
        // read as unsigned, and an unknown id fails the test rather than returning null.
        for (JsonObject apply : StandInServer.get().store().table("hot_applies")) {
            for (JsonElement p : apply.getAsJsonArray("participants")) {
                JsonObject o = p.getAsJsonObject();
                if (id.equals(o.get("id").getAsString())) {
                    return o.get("signupTime") == null || o.get("signupTime").isJsonNull() ? null : o.get("signupTime").getAsString();
                }
            }
        }
        throw new AssertionError(id);
    }

    private static View rowWith(RecyclerView rv, String text) {
        // Only attached children are searched, so a row scrolled out of view is reported as
        // missing.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppRun.texts(rv.getChildAt(i)).toString().contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + AppRun.texts(rv));
    }

    @Test
    public void listFiltersByTypeAndOpensASignIn() {
        AppRun.tile(home, "3019301");
        LeaderActiveListActivity list = AppRun.follow(home, LeaderActiveListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rv).toString().contains("王五") && AppRun.texts(rv).toString().contains("赵六"), 10000));

        // the type list arrives by its own request: the sort button shows nothing until then
        assertTrue(AppRun.waitFor(() -> {
            // The tap is repeated inside the poll, because a tap made before the type list arrives
            // opens no popup.
            AppRun.tap(list.findViewById(R.id.active_sort_btn));
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        }, 10000));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = popup.getContentView().findViewById(R.id.list_active_type);
        // The first entry of the type list is the all-types entry.
        assertEquals("全部", ((com.braberel.manager.ui.leaderacccount.bean.ActiveListBean.Data) types.getAdapter().getItem(0)).getActiveName());
        int arborDayRow = -1;
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if ("植树节公益活动".equals(((com.braberel.manager.ui.leaderacccount.bean.ActiveListBean.Data) types.getAdapter().getItem(i)).getActiveName())) arborDayRow = i;
        }
        // Choosing the tree-planting type must drop rows of other types from the list.
        types.performItemClick(null, arborDayRow, arborDayRow);
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(rv).toString().contains("王五"), 10000));

        AppRun.tap(rowWith(rv, "赵六"));
        LeaderActiveSignDetailActivity d = AppRun.follow(list, LeaderActiveSignDetailActivity.class);
        // The sign detail shows the signer's name and the sign time stored for that row.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).contains("林书记"), 10000));
        assertTrue(AppRun.texts(d.getWindow().getDecorView()).contains("2026-11-20 09:30:00"));
    }

    @Test
    public void scannedApplicationSignsTheTickedParticipants() {
        // The code is handed to the handler as if the camera had read it; it names an application
        // with unsigned participants.
        new QRCodeResultHandler(home).handle("600000001");
        LeaderActiveSignActivity sign = AppRun.follow(home, LeaderActiveSignActivity.class);
        RecyclerView rv = sign.findViewById(R.id.recycle_active_part);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rv).toString().contains("张三"), 10000));
        assertFalse(AppRun.texts(rv).toString().contains("王五"));
        AppRun.tap(rowWith(rv, "张三"));
        AppRun.tap(sign.findViewById(R.id.tx_sign));
        // Only the ticked participant p1 gets a signupTime, while p2 in the same application stays
        // unsigned. Afterwards the signed row leaves the list.
        assertTrue(AppRun.waitFor(() -> signupTime("p1") != null, 10000));
        assertNull(signupTime("p2"));
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(rv).toString().contains("张三"), 10000));
    }

    @Test
    public void signingWithNobodyTickedSendsNothing() {
        new QRCodeResultHandler(home).handle("600000001");
        LeaderActiveSignActivity sign = AppRun.follow(home, LeaderActiveSignActivity.class);
        RecyclerView rv = sign.findViewById(R.id.recycle_active_part);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rv).toString().contains("张三"), 10000));
        AppRun.tap(sign.findViewById(R.id.tx_sign));
        // With nothing ticked, the sign button only raises a toast and p1 stays unsigned.
        assertEquals("请勾选至少一个参与人", ShadowToast.getTextOfLatestToast());
        assertNull(signupTime("p1"));
    }

    @Test
    public void fullySignedApplicationOpensNothing() {
        // An application where every participant has signed only raises a toast and starts no
        // screen.
        new QRCodeResultHandler(home).handle("600000002");
        assertTrue(AppRun.waitFor(() -> "所有参与人都已签到".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
