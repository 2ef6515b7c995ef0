// Stand-in for xj MarqueeView's CommonAdapter (com.xj.marqueeview.base): one layout per item, bound in convert().
package com.xj.marqueeview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    private final int layoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        this.layoutId = layoutId;
    }

    @Override
    protected View createView(ViewGroup parent, int position) {
        View v = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        convert(new ViewHolder(v), getItem(position), position);
        return v;
    }

    protected abstract void convert(ViewHolder holder, T item, int position);
}
