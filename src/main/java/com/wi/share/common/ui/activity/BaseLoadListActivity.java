/*
 * Shows a list that is loaded in one go. It implements the LoadListView callbacks, so a
 * BaseLoadListHelper, or any other caller, drives the screen: onLoadStart turns on the swipe
 * spinner, onLoadSuccess turns it off and replaces the adapter's rows, and onLoadError turns it
 * off and shows the message. When the layout has the optional swipe layout, a pull calls the
 * subclass's loadData.
 */
package com.wi.share.common.ui.activity;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wi.share.common.ui.R;
import com.wi.share.common.ui.utils.BaseLoadListHelper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 一次加载全部数据的列表页：布局需含 recycler_view，可含 swipe_refresh_layout（下拉重新加载）
 */
public abstract class BaseLoadListActivity<T> extends BaseListActivity implements BaseLoadListHelper.LoadListView<T> {
    protected SwipeRefreshLayout refreshLayout;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        super.initViewsAndEvents(savedInstanceState);
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        if (refreshLayout != null) {
            // Without swipe_refresh_layout, loadData is never triggered from here, so the subclass
            // must call it itself.
            refreshLayout.setOnRefreshListener(this::loadData);
        }
    }

    protected abstract void loadData();

    @Override
    public void onLoadStart() {
        if (refreshLayout != null) refreshLayout.setRefreshing(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoadSuccess(Collection<? extends T> data) {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        // A null result becomes an empty list, so the rows are cleared and null is never handed to
        // the adapter.
        if (adapter != null) adapter.setData(data == null ? new ArrayList<T>() : new ArrayList<T>(data));
    }

    @Override
    public void onLoadError(Throwable e) {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        // The previous rows stay on screen after a failed load.
        showMsg(e.getMessage());
    }
}
