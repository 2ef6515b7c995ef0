package com.braberel.manager.ui.owners;

import android.view.View;
import android.view.ViewGroup;
import com.braberel.manager.tools.AppRun;
import java.util.List;
import org.robolectric.util.ReflectionHelpers;

/** What the owners tests share: finding a row by its texts and the windows of popups. */
final class OwnersScreens {
    private OwnersScreens() {
    }


    /** The root of the newest window that holds a view with {@code id} (a popup's content), or null. */
    static View windowWith(int id) {
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(OwnersScreens.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).findViewById(id) != null) return views.get(i);
        }
        return null;
    }
}
