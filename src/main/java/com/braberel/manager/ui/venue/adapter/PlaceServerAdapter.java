/*
 * Shows a list of plain strings, one per row, writing each into the tv_place_server text view; the
 * list starts empty until data is supplied through the base adapter.
 */
package com.braberel.manager.ui.venue.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;

public class PlaceServerAdapter extends BaseQuickAdapter<String> {

    public PlaceServerAdapter() {
        super(R.layout.item_place_server, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String placeServer) {
        baseViewHolder.setText(R.id.tv_place_server, placeServer);
    }

}
