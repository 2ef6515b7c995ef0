/*
 * Shows each string in the adapter's list as one padded row of dark 14 sp text, reusing the
 * recycled row when it is already a TextView.
 */
package com.braberel.manager.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/** 寄存查询结果的文字列表 */
public class ExpListAdapter extends LBaseAdapter<List<String>> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        // This turns 12 dp into pixels, truncated, so a density of 2.0 gives 24 px on every side.
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.parseColor("#1B1C33"));
        tv.setText(getT().get(position));
        return tv;
    }
}
