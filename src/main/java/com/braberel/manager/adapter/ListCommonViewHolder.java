/*
 * Wraps one inflated row view and caches its child views by id, so binding the same row again
 * skips findViewById. The holder stores itself as the row's tag, and get uses that tag to tell a
 * recycled row from a fresh one. The setters return the holder so calls can be chained.
 */
package com.braberel.manager.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** ListCommonAdapter 的行视图：按 id 缓存子视图 */
public class ListCommonViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ListCommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Without this tag, get could not recognize a recycled row and would inflate a new one
        // each time.
        convertView.setTag(this);
    }

    public static ListCommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // layoutId is not compared here, so a reused row is expected to come from the same layout.
        if (convertView != null && convertView.getTag() instanceof ListCommonViewHolder) {
            return (ListCommonViewHolder) convertView.getTag();
        }
        return new ListCommonViewHolder(context, parent, layoutId);
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // A lookup that finds nothing stores null, so the next call for that id searches the row
        // again.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (V) view;
    }

    public ListCommonViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /** colorResId 为颜色资源 */
    public ListCommonViewHolder setTextColor(Context context, int viewId, int colorResId) {
        TextView tv = getView(viewId);
        tv.setTextColor(ContextCompat.getColor(context, colorResId));
        return this;
    }

    public ListCommonViewHolder setViewVisible(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
