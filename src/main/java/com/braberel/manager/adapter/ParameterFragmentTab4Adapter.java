/*
 * Lists repair records in a sticky-header list, one row per record with its repair time and
 * status. getHeaderId groups rows: neighbouring records with the same head id share one header.
 * getHeaderView builds that header's text from the repair year of the record at the given
 * position. The record list is stored as given, and getCount treats null as empty.
 */
package com.braberel.manager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.model.bean.ParameterRepairRecordsBean;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/** 设备维修记录：每行一次维修（时间、状态），按年份吸顶分组 */
public class ParameterFragmentTab4Adapter extends BaseAdapter implements StickyListHeadersAdapter {
    private final Context context;
    private final List<ParameterRepairRecordsBean> list;

    public ParameterFragmentTab4Adapter(Context context, List<ParameterRepairRecordsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ParameterRepairRecordsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused when convertView is given; both text fields are set on every bind, so a
        // reused row keeps nothing from its earlier record.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_parameter_tab4_item, parent, false);
        }
        ParameterRepairRecordsBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_maintenance_time)).setText(item.getRepairTime());
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(item.getRepairStatus());
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The header view is reused only when it is a TextView; anything else is replaced by a new
        // one.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        // The left padding is one and a half times the rest: at density 2.0 pad is 20 px, so the
        // left is 30 px and the other sides 20 px.
        tv.setPadding(pad * 3 / 2, pad, pad, pad);
        tv.setBackgroundColor(Color.parseColor("#F5F5F7"));
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // The repair year is shown with the suffix 年 appended.
        tv.setText(getItem(position).getRepairYear() + "年");
        return tv;
    }

    @Override
    public long getHeaderId(int position) {
        // Grouping depends only on this id, so records must share a head id exactly when they
        // belong under one year header; the year text itself is never compared.
        return getItem(position).getHeadId();
    }
}
