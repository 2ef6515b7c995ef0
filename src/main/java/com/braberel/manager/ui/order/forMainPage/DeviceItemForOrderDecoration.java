/*
 * Computes one pixel spacing from the screen density and returns it as the top offset of every
 * item RecyclerView asks about, leaving left, right and bottom at zero.
 */
package com.braberel.manager.ui.order.forMainPage;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** 工单列表卡片间距：每项上方留 10dp，首项同样留出。 */
public class DeviceItemForOrderDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public DeviceItemForOrderDecoration(Context context) {
        // Converts 10dp to pixels, rounding to nearest: at density 2.75, 27.5 + 0.5 truncates to
        // 28 px.
        space = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, space, 0, 0);
    }
}
