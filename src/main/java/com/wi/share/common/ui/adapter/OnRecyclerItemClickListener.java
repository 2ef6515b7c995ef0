/*
 * Callback for a row click; it receives the clicked view and the row's adapter position.
 */
package com.wi.share.common.ui.adapter;

import android.view.View;

public interface OnRecyclerItemClickListener {
    void onItemClick(View view, int position);
}
