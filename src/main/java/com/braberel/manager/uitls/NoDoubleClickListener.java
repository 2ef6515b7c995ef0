/*
 * Base listener that passes a click on to onNoDoubleClick only after enough time; each instance
 * keeps its own last-click time.
 */
package com.braberel.manager.uitls;

import android.os.SystemClock;
import android.view.View;

/** A click listener that ignores a second click within one second. */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        // The elapsed-time clock keeps counting when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
