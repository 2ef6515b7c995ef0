/*
 * Sets up a SwipeRefreshLayout and drives its spinner from code; every method here does nothing
 * when the layout is null.
 */
package com.braberel.manager.uitls;

import android.content.Context;
import android.graphics.Color;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshUtils {

    public interface OnRefreshDoing {
        void refreshDoing();
    }

    public static void initSwipeRefresh(Context context, SwipeRefreshLayout layout, SwipeRefreshLayout.OnRefreshListener listener) {
        if (layout == null) return;
        layout.setColorSchemeColors(Color.parseColor("#1E88E5"));
        layout.setOnRefreshListener(listener);
    }

    /** Shows the spinner, then runs the refresh once it is on screen. */
    public static void refreshDelay(Context context, final SwipeRefreshLayout layout, final OnRefreshDoing doing) {
        if (layout == null) return;
        // Setting refreshing from code does not call the layout's OnRefreshListener, so the work
        // to run is passed in as doing.
        layout.setRefreshing(true);
        // Posted to the view's UI thread after 200 ms; with doing null only the spinner shows, and
        // refreshComplete must hide it.
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (doing != null) doing.refreshDoing();
            }
        }, 200);
    }

    public static void refreshDelay(Context context, SwipeRefreshLayout layout) {
        refreshDelay(context, layout, null);
    }

    public static void refreshComplete(Context context, SwipeRefreshLayout layout) {
        if (layout != null) layout.setRefreshing(false);
    }
}
