/*
 * Base for ListView adapters whose data is a single list; setContext and setT return the adapter
 * so they can be chained, and subclasses read both back in getView. The row count follows the
 * list's size, and item ids are the positions.
 */
package com.braberel.manager.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 适配器基类：数据为一个列表 T，链式设置 setContext(context).setT(list)
 */
public abstract class LBaseAdapter<T extends List<?>> extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected Context context;
    protected T t;
    protected OnItemClickListener onItemClickListener;

    public LBaseAdapter<T> setContext(Context context) {
        this.context = context;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public LBaseAdapter<T> setT(T t) {
        this.t = t;
        return this;
    }

    public T getT() {
        return t;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView isn't asked for rows before setT.
        return t == null ? 0 : t.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null check, so callers must stay within getCount's range.
        return t.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }
}
