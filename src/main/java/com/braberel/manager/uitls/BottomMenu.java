/*
 * Builds and shows a dialog pinned to the bottom of the screen, laid out in code with one centred
 * 50dp text row per item, followed by a grey cancel row after an 8dp gap. Tapping any row
 * dismisses the dialog first. An item row then reports its index to the listener. The returned
 * dialog is already showing, so the caller can keep it to dismiss later.
 */
package com.braberel.manager.uitls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** A menu sliding up from the bottom: one row per item and a 取消 row. */
public class BottomMenu {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * items must not be null. An empty list yields just the cancel row, and listener may be null.
     */
    public static Dialog createMenu(Context context, List<String> items, final OnItemClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // The row height is converted from dp once and shared by every row, cancel included.
        int height = Utils.dpToPx(context, 50);
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each anonymous listener captures its own index. For
            // example, the second entry reports 1.
            final int position = i;
            layout.addView(row(context, items.get(i), Color.parseColor("#333333"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) listener.onItemClick(position);
                }
            }), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        cancelParams.topMargin = Utils.dpToPx(context, 8);
        layout.addView(row(context, "取消", Color.parseColor("#999999"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }), cancelParams);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the white layout define the visible area
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // The width spans the screen while the height follows the rows.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Every row shares 16sp text, centre gravity and a white background. Only the label, colour
     * and click action differ.
     */
    private static TextView row(Context context, String text, int color, View.OnClickListener click) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        view.setOnClickListener(click);
        return view;
    }
}
