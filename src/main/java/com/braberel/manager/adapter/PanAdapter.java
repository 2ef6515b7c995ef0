/*
 * Builds the key cells of a keypad grid. Each cell is a LinearLayout one third of the display
 * width wide and 50 dp tall. It holds either a label taken from the string list or a special key.
 */
package com.braberel.manager.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.uitls.Utils;

import java.util.List;

public class PanAdapter extends LBaseAdapter<List<String>> {

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // A new cell is built on every call, and the recycled view v is not used.
        LinearLayout ll = new LinearLayout(super.getContext());
        ll.setLayoutParams(new AbsListView.LayoutParams(LMmanagerApplicaotion.displayWidth / 3, Utils.dpToPx(super.getContext(), 50)));
        ll.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        TextView t = new TextView(super.getContext());
        t.setTextSize(18);
        t.setTextColor(Color.BLACK);

        // Position 9 shows a delete icon and position 11 shows a fixed label, both on the
        // key_h_selector background. Every other position shows getT().get(position) on
        // key_selector. With 12 cells, indices 0 to 8 and 10 are read, so the list needs at least
        // 11 entries.
        switch (position) {
            case 9:
                // delete key
                ImageView i = new ImageView(super.getContext());
                i.setImageResource(R.drawable.del_icon);
                ll.addView(i);
                ll.setBackgroundResource(R.drawable.key_h_selector);
                break;
            case 11:
                t.setText("完成");
                ll.addView(t);
                // Setting 14 here overrides the size of 18 set earlier, for this label only.
                t.setTextSize(14);
                ll.setBackgroundResource(R.drawable.key_h_selector);
                break;
            default:
                t.setText(getT().get(position));
                ll.addView(t);
                ll.setBackgroundResource(R.drawable.key_selector);
                break;
        }
        return ll;
    }
}
