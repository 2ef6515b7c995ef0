/*
 * Shows each query history entry as a TextView built in code, taking the entry at the row's
 * position from the list returned by getT. A recycled TextView is reused, and padding, size, color
 * and text are set again on every call.
 */
package com.braberel.manager.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braberel.manager.model.entity.HistoryEntity;

import java.util.List;

/** 查询历史列表：每行显示一条历史关键字 */
public class QueryHistoryAdapter extends LBaseAdapter<List<HistoryEntity>> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView that is not a TextView is ignored and a new TextView is made.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setText(getT().get(position).getHistory());
        return tv;
    }
}
