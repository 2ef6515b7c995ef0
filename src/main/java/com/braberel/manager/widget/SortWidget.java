/*
 * Adds a SortView letter strip to an Activity's sort_view_parent. When a letter is touched, it
 * scrolls a ListView to that letter's position in alphaIndexer, or to the top when the letter has
 * no entry. The touched letter shows in show_first_pin for one second. The context must be an
 * Activity whose layout has both views, and setIndexes must run before any letter is touched,
 * because the listener uses list.
 */
package com.braberel.manager.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.uitls.HandHelper;
import com.braberel.manager.uitls.Utils;

import java.util.HashMap;

public class SortWidget {
    private Context c;
    private ListView list;
    private RelativeLayout sort_view_parent;
    private TextView show_first_pin;
    HashMap<String, Integer> alphaIndexer;

    private SortWidget(Context c) {
        this.c = c;
        // The cast requires an Activity, and the views are found in its current content view.
        sort_view_parent = ((Activity) c)
                .findViewById(R.id.sort_view_parent);
        show_first_pin = ((Activity) c)
                .findViewById(R.id.show_first_pin);
    }

    public synchronized static SortWidget create(Context context) {
        return new SortWidget(context);

    }

    public void setIndexes(Object[] objArray, ListView list,
                           HashMap<String, Integer> alphaIndexer) {
        this.list = list;
        this.alphaIndexer = alphaIndexer;
        SortView sortView = new SortView(c, objArray);
        sortView.setBackgroundColor(Color.alpha(0));
        // 19dp per entry, plus 15 added after conversion. Each call adds another SortView to the
        // parent.
        int height = Utils.dpToPx(c, 19 * objArray.length);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height + 15);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        sort_view_parent.addView(sortView, rlp);
        sortView.setOnTouchingLetterChangedListener(new LetterListViewListener());
    }

    private class LetterListViewListener implements
            SortView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            show_first_pin.setText(s);
            show_first_pin.setVisibility(View.VISIBLE);
            // A letter missing from the map, or a null map, sends the list to the top.
            if (alphaIndexer != null && alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                list.setSelection(position);
            } else
                list.setSelection(0);
            // Each touch posts its own hide after 1000 ms on the shared handler.
            HandHelper.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    show_first_pin.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }


}
