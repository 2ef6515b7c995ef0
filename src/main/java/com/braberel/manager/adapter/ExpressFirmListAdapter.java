/*
 * Shows the name of each ExpressBean in the adapter's list as one padded row of dark 15 sp text,
 * creating a TextView only when the recycled row isn't one.
 */
package com.braberel.manager.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braberel.manager.model.bean.ExpressBean;

import java.util.List;

/** 快递公司列表：每行显示公司名称 */
public class ExpressFirmListAdapter extends LBaseAdapter<List<ExpressBean>> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        // This turns 15 dp into pixels, truncated, so a density of 1.5 gives 22.5 and then 22 px.
        int pad = (int) (15 * getContext().getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(Color.parseColor("#1B1C33"));
        tv.setText(getT().get(position).getName());
        return tv;
    }
}
