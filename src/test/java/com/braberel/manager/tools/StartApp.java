package com.braberel.manager.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import java.io.File;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: starts the stand-in server, then the app's launcher activity (or the activity
 * named as the first argument) under Robolectric through the Application class, as Android does;
 * prints the view tree with its texts (and a showing dialog's) and writes a PNG of the window.
 *
 *   mvn -q test-compile exec:exec@start [-Dactivity=com.braberel.manager.ui.user.SignInCopyActivity]
 */
public class StartApp {
    public static void main(String[] args) {
        // An empty first argument counts as none, so the launcher activity is chosen.
        if (args.length > 0 && !args[0].isEmpty()) System.setProperty("start.activity", args[0]);
        // Going through JUnitCore gives the Robolectric runner and the base class's @BeforeClass
        // and @Before steps, which a direct call would skip.
        Result result = new JUnitCore().run(Request.method(Run.class, "start"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics make view drawing produce real pixels for the PNG.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run extends AppTest {
        @Test
        public void start() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            String name = System.getProperty("start.activity", "");
            Intent intent;
            if (name.isEmpty()) {
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (intent == null) throw new IllegalStateException("no launcher activity in the manifest");
                name = intent.getComponent().getClassName();
            } else {
                intent = new Intent().setClassName(context, name);
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup()) {
                Activity activity = controller.get();
                // Lets the app run for 2500 ms by default, or for the start.settle property's
                // milliseconds, so network answers and delayed posts land before the screen is
                // read.
                AppRun.settle(Long.getLong("start.settle", 2500));
                StringBuilder tree = new StringBuilder();
                AppRun.dump(activity.getWindow().getDecorView(), "  ", tree);
                Dialog dialog = AppRun.showingDialog();
                if (dialog != null) {
                    tree.append("  dialog ").append(dialog.getClass().getSimpleName()).append(":\n");
                    AppRun.dump(dialog.getWindow().getDecorView(), "    ", tree);
                }
                System.out.println("started " + name + " (application " + activity.getApplication().getClass().getName()
                        + "), title \"" + activity.getTitle() + "\"");
                System.out.print(tree);
                // The output folder defaults to target/start; the file is named after the activity
                // class, e.g. SignInCopyActivity.png.
                File dir = new File(System.getProperty("start.out", "target/start"));
                File png = AppRun.screenshot(activity, new File(dir, cls.getSimpleName() + ".png"));
                System.out.println("screenshot " + png.getAbsolutePath());
            }
        }
    }
}
