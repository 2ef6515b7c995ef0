package com.braberel.manager.tools;

import com.braberel.standin.StandInServer;
import com.facebook.soloader.SoLoader;
import butterknife.internal.DebouncingOnClickListener;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.FastClickLimited;
import com.braberel.manager.uitls.Utils;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Base of the app's tests and the start: the stand-in server runs before the Application starts and reads its address. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
        // Fresco's native libraries cannot load on a desktop JVM: its loader runs without them.
        SoLoader.setInTestMode();
    }

    /**
     * Each test is a fresh start of the app, but the emulated clock starts again at the same
     * time while static state stays: the click guards and the toast guard must not carry the last
     * test's taps; the server starts each test from its seed data.
     */
    @Before
    public void forgetLastClicks() throws Exception {
        for (String name : new String[] {"lastDoubleClickTime", "lastFastClickTime"}) {
            Field f = Utils.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setLong(null, 0L);
        }
        Field tile = FastClickLimited.class.getDeclaredField("lastClickTime");
        tile.setAccessible(true);
        tile.setLong(null, 0L);
        Field knife = DebouncingOnClickListener.class.getDeclaredField("enabled");
        knife.setAccessible(true);
        knife.setBoolean(null, true);
        CustomToast.canToast = true;
        // androidx's FileProvider keeps the file roots of the first test's app folders: each test has new ones
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // AndPermission asks one request at a time from one queue per JVM: a request an earlier test left unanswered would hold this test's
        Field permissions = com.yanzhenjie.permission.bridge.RequestManager.class.getDeclaredField("sManager");
        permissions.setAccessible(true);
        permissions.set(null, null);
        StandInServer.get().store().reset();
    }
}
