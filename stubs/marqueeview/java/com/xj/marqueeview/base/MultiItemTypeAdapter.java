// Stand-in for xj MarqueeView's MultiItemTypeAdapter (com.xj.marqueeview.base): makes the item views the marquee rolls through.
package com.xj.marqueeview.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MultiItemTypeAdapter<T> {
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    protected final Context mContext;
    protected final List<T> mDatas;
    private OnItemClickListener onItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    protected abstract View createView(ViewGroup parent, int position);

    public View getView(ViewGroup parent, final int position) {
        View v = createView(parent, position);
        v.setOnClickListener(view -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(position, view);
        });
        return v;
    }
}
