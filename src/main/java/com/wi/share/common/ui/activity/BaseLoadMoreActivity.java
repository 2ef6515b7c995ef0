/*
 * Paged list screen. It builds a vertical RecyclerView around the subclass's
 * BaseLoadMoreRecyclerAdapter, calls scrollLoadMore when a downward scroll reaches the end, and
 * calls pullLoad on a swipe. It implements LoadMoreView so a BaseLoadMoreHelper can report back: a
 * first-page load uses the swipe spinner, a next-page load uses the adapter's footer, and a
 * success either replaces or appends rows and then sets the footer from hasMore. The callbacks use
 * adapter without a null check, so getAdapter must return an adapter.
 */
package com.wi.share.common.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wi.share.common.ui.R;
import com.wi.share.common.ui.adapter.BaseLoadMoreRecyclerAdapter;
import com.wi.share.common.ui.utils.BaseLoadMoreHelper;

import java.util.Collection;

/**
 * 分页列表页：布局需含 recycler_view，可含 swipe_refresh_layout；下拉调用 pullLoad，滑到底调用 scrollLoadMore
 */
public abstract class BaseLoadMoreActivity<T> extends BaseActivity implements BaseLoadMoreHelper.LoadMoreView<T> {
    protected RecyclerView listRV;
    protected SwipeRefreshLayout refreshLayout;
    protected BaseLoadMoreRecyclerAdapter<T> adapter;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        listRV = findViewById(R.id.recycler_view);
        if (listRV == null) {
            // Failing at setup exposes a layout without recycler_view before any load starts.
            throw new RuntimeException("使用" + BaseLoadMoreActivity.class.getSimpleName() + "，必须包含recycler_view id的布局");
        }
        listRV.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = getAdapter();
        listRV.setAdapter(adapter);
        listRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the end of the list is on screen. This can fire on several scroll events
                // in a row, so scrollLoadMore has to ignore calls while a page is in flight, as
                // BaseLoadMoreHelper.loadDataMore does.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) scrollLoadMore();
            }
        });
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        if (refreshLayout != null) refreshLayout.setOnRefreshListener(this::pullLoad);
    }

    protected abstract BaseLoadMoreRecyclerAdapter<T> getAdapter();

    protected abstract void pullLoad();

    protected abstract void scrollLoadMore();

    @Override
    public void onLoadStart(boolean more) {
        // A next-page load shows the footer row. A first-page load shows the spinner, or nothing
        // when there is no swipe layout.
        if (more) adapter.showFooter(BaseLoadMoreRecyclerAdapter.FOOTER_LOADING);
        else if (refreshLayout != null) refreshLayout.setRefreshing(true);
    }

    @Override
    public void onLoadSuccess(Collection<? extends T> data, boolean more, boolean hasMore) {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        if (more) adapter.addData(data);
        else adapter.setData(data);
        // With a page size of 20, a page of 20 rows leaves hasMore true and hides the footer,
        // while a page of 7 shows the no-more footer.
        adapter.showFooter(hasMore ? BaseLoadMoreRecyclerAdapter.FOOTER_NONE : BaseLoadMoreRecyclerAdapter.FOOTER_NO_MORE);
    }

    @Override
    public void onLoadError(Throwable e, boolean more) {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        // Dropping the loading footer on error lets the next scroll to the bottom try again; the
        // rows already loaded stay.
        adapter.showFooter(BaseLoadMoreRecyclerAdapter.FOOTER_NONE);
        showMsg(e.getMessage());
    }
}
