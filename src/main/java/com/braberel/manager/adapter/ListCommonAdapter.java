/*
 * Feeds a list of items to a ListView through a single row layout. getView asks
 * ListCommonViewHolder for a recycled or newly inflated row, hands it to the subclass's convert
 * with the item and position, then returns the holder's row view.
 */
package com.braberel.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** 通用 ListView 适配器：每行用 layoutId 布局，子类在 convert 中绑定数据 */
public abstract class ListCommonAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> data;
    private final int layoutId;

    public ListCommonAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public abstract void convert(ListCommonViewHolder helper, T item, int position);

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows and getItem is never
        // reached.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListCommonViewHolder holder = ListCommonViewHolder.get(context, convertView, parent, layoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
