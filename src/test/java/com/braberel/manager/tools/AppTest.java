package com.braberel.manager.tools;

import com.braberel.standin.StandInServer;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Base of the app's tests: the stand-in server runs before the Application starts and reads its address. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }
}
