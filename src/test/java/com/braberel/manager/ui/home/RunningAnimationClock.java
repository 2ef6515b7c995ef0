package com.braberel.manager.ui.home;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The pull-to-refresh header scrolls by reposting itself until its Scroller's time is up; with the
 * emulated clock standing still while the looper idles, that never happens. This clock lets real
 * time pass for animations as on a device.
 */
@Implements(AnimationUtils.class)
public class RunningAnimationClock {
    private static final long START = System.nanoTime();

    @Implementation
    protected static long currentAnimationTimeMillis() {
        return SystemClock.uptimeMillis() + (System.nanoTime() - START) / 1_000_000L;
    }
}
