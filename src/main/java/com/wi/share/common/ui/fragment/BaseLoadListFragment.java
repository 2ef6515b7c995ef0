/*
 * List fragment for data loaded in one go, with an optional swipe layout and an optional empty
 * view. It sets up a vertical list with the subclass's raw BaseRecyclerAdapter, wires a pull to
 * loadData, and implements the LoadListView callbacks. After both success and error, the empty
 * view is shown exactly when the adapter has no rows.
 */
package com.wi.share.common.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wi.share.common.ui.R;
import com.wi.share.common.ui.adapter.BaseRecyclerAdapter;
import com.wi.share.common.ui.utils.BaseLoadListHelper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 整表加载的列表 Fragment：布局需含 recycler_view，可含 swipe_refresh_layout 与 empty_view（无数据时显示）
 */
public abstract class BaseLoadListFragment<T> extends BaseFragment implements BaseLoadListHelper.LoadListView<T> {
    protected RecyclerView listRV;
    protected SwipeRefreshLayout refreshLayout;
    protected View emptyView;
    protected BaseRecyclerAdapter adapter;

    @Override
    protected void initViewsAndEvents(View contentView, Bundle savedInstanceState) {
        listRV = contentView.findViewById(R.id.recycler_view);
        if (listRV == null) {
            // Failing here exposes a layout without recycler_view before any load starts.
            throw new RuntimeException("使用" + BaseLoadListFragment.class.getSimpleName() + "，必须包含recycler_view id的布局");
        }
        listRV.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        adapter = getAdapter();
        listRV.setAdapter(adapter);
        refreshLayout = contentView.findViewById(R.id.swipe_refresh_layout);
        if (refreshLayout != null) refreshLayout.setOnRefreshListener(this::loadData);
        // When empty_view is absent, no empty state is shown.
        emptyView = contentView.findViewById(R.id.empty_view);
    }

    protected abstract BaseRecyclerAdapter getAdapter();

    protected abstract void loadData();

    @Override
    public void onLoadStart() {
        if (refreshLayout != null) refreshLayout.setRefreshing(true);
    }

    /**
     * The warning is suppressed because the adapter field is a raw type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onLoadSuccess(Collection<? extends T> data) {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        // A null result becomes an empty list, which clears the rows and, through the check below,
        // shows the empty view.
        adapter.setData(data == null ? new ArrayList<T>() : new ArrayList<T>(data));
        if (emptyView != null) emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadError(Throwable e) {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        // After an error the old rows stay, so the empty view appears only if nothing had loaded
        // before.
        if (emptyView != null) emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        showMsg(e.getMessage());
    }
}
