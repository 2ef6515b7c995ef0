package com.braberel.manager.ui.order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.entity.MainModelEntity;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.allapps.AllAppsActivity;
import com.braberel.manager.ui.allapps.bean.AllAppsBean;
import com.braberel.manager.ui.core.AppItemClickUtils;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.util.List;
import org.robolectric.Robolectric;

/** Shared steps of the order and report tests: log in through the login screen, open a tile of the all-apps screen. */
public final class OrderTestSupport {
    private OrderTestSupport() {
    }

    public static void login(String user, String password) {
        SignIn.login(user, password);
    }

    /** Gives the server's tile {@code code} these button permissions ({@code items}). */
    public static void setTileItems(String code, JsonObject items) {
        for (JsonObject group : StandInServer.get().store().table("home_apps")) {
            for (JsonElement m : group.getAsJsonArray("moduleList")) {
                if (code.equals(m.getAsJsonObject().get("code").getAsString())) m.getAsJsonObject().add("items", items);
            }
        }
    }

    /** Opens all apps, waits for the server's tiles, taps tile {@code code}; answers the intent it starts. */
    @SuppressWarnings("unchecked")
    public static Intent tapTile(String code) throws Exception {
        AllAppsActivity all = Robolectric.buildActivity(AllAppsActivity.class).setup().get();
        Field f = AllAppsActivity.class.getDeclaredField("allApp");
        f.setAccessible(true);
        List<AllAppsBean.AllApplicationBean> groups = (List<AllAppsBean.AllApplicationBean>) f.get(all);
        assertTrue(AppRun.waitFor(() -> groups.size() > 1, 10000));
        MainModelEntity tile = null;
        for (AllAppsBean.AllApplicationBean g : groups) {
            for (MainModelEntity m : g.getModuleList()) if (code.equals(m.getCode())) tile = m;
        }
        assertNotNull(tile);
        forgetStarted(all);
        AppItemClickUtils.navigateBaseOnIdentity(all, tile);
        AppRun.settle(300);
        Intent next = shadowOf(all).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** The latest started intent for {@code cls}; the intents started before it are dropped. */
    public static Intent nextStarted(Activity a, Class<?> cls) {
        Intent found = null;
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()) && found == null) found = i;
        }
        assertNotNull(found);
        return found;
    }

    public static void forgetStarted(Activity a) {
        while (shadowOf(a).getNextStartedActivity() != null) ;
    }

    /** A new published service order like the seed's first one, under {@code id}. */
    public static JsonObject addOrder(String id, String remark) {
        JsonObject o = StandInServer.get().store().find("orders", "id", "80001").deepCopy();
        o.addProperty("id", id);
        o.addProperty("orderNumber", "GD" + id);
        o.addProperty("orderRemark", remark);
        o.addProperty("orderStatus", "1");
        o.addProperty("taskStatus", "1");
        o.addProperty("referTime", "2026-12-16 09:00:00");
        StandInServer.get().store().table("orders").add(o);
        return o;
    }
}
