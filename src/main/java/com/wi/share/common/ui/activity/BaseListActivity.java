/*
 * Base for list screens: the layout must contain a view with id recycler_view, which is found,
 * given a layout manager and bound to the adapter the subclass returns from getAdapter.
 */
package com.wi.share.common.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wi.share.common.ui.R;
import com.wi.share.common.ui.adapter.BaseRecyclerAdapter;

/**
 * 简单的，基本的列表界面
 */
public abstract class BaseListActivity extends BaseActivity {

    protected RecyclerView listRV;
    protected RecyclerView.LayoutManager layoutManager;
    protected BaseRecyclerAdapter adapter;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        listRV = findViewById(R.id.recycler_view);
        // A missing view fails fast with a RuntimeException here instead of a later
        // NullPointerException.
        if (listRV == null) {
            throw new RuntimeException("使用" + BaseLoadMoreActivity.class.getSimpleName() +"，必须包含recycler_view id的布局");
        }
        listRV.setLayoutManager(getLayoutManager());
        adapter = getAdapter();
        listRV.setAdapter(adapter);
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        // The default is a vertical, non-reversed linear list; overrides should also set
        // layoutManager if other code reads that field.
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        return layoutManager;
    }

    protected abstract BaseRecyclerAdapter getAdapter();
}
