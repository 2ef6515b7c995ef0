/*
 * Backs a StickyListHeadersListView-style list. getView fills one row's text, getHeaderView fills
 * the group header, and getHeaderId decides which rows share a header. Rows and headers both reuse
 * convertView when one is given. The list is used as given and never copied or sorted here, so
 * rows of one group must be adjacent for a header to cover them.
 */
package com.braberel.manager.ui.maintain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.ui.maintain.bean.MaintRecordBean;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 维保记录：每行一次维保时间，按年份吸顶分组
 */
public class MaintRecordAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * May be null, in which case getCount reports 0 and no other method is called.
     */
    private final List<MaintRecordBean> list;
    private final LayoutInflater inflater;

    public MaintRecordAdapter(List<MaintRecordBean> list, Context context) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public MaintRecordBean getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list; callers stay within
        // getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is given; otherwise the recycled row is refilled in
        // place.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.maint_record_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_maint_time)).setText(getItem(position).getMaintTime());
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Same reuse rule as getView, but with the header layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.maint_record_head, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_head)).setText(getItem(position).getMaintYear() + "年");
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Adjacent positions with the same id share one header, and a change of id starts a new
        // header.
        return getItem(position).getHeadId();
    }
}
