/*
 * Two row click callbacks, each given the view and position.
 */
package com.braberel.manager.ui.itemout.news.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onCallClick(View v, int position);

    void onDetailClick(View v, int position);
}
