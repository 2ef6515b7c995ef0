/*
 * Binds a list of strings to the rows of a BaseQuickAdapter, writing each item as the text of
 * R.id.checkin_record_time, so the layout passed as layoutResId must contain that view.
 */
package com.braberel.manager.ui.eventcheckin.adapter;

import com.braberel.manager.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** One check-in time per row. */
public class EventCheckInAdapter extends BaseQuickAdapter<String> {

    public EventCheckInAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.checkin_record_time, item);
    }
}
