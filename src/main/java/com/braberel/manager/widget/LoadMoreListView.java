/*
 * ListView that asks for the next page when scrolled to the end. onScroll shows the footer, sets
 * loading and fires onLoadMore once. loading blocks further requests until the caller calls
 * onLoadMoreComplete. The paging values curPage, row, maxRow and hasMore are only stored here.
 * Callers advance them with addPage, reset them with resetPage, and use the isNextPage overloads
 * to decide when to turn canLoadMore off.
 */
package com.braberel.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 分页 ListView：滑到底部且可加载更多时显示“加载中...”并回调 onLoadMore，onLoadMoreComplete 收起。
 * curPage 为下一次要加载的页（从 1 开始，addPage 后加一），row 为页大小；
 * 本地分页时 maxRow 为总行数。
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int DEFAULT_ROW = 20;
    private int curPage = 1;
    private int row = DEFAULT_ROW;
    private int maxRow;
    private boolean hasMore;
    /**
     * Starts false, so nothing loads until the caller enables it.
     */
    private boolean canLoadMore;
    /**
     * Set when a load starts; cleared only by onLoadMoreComplete or resetPage.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private TextView footer;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footer.setText("加载中...");
        footer.setVisibility(View.GONE);
        // Added as a non-selectable footer. It stays in the list and the item count even while
        // GONE.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void onLoadMoreComplete() {
        loading = false;
        footer.setVisibility(View.GONE);
    }

    /**
     * Clears the page bookkeeping only; canLoadMore and the footer's visibility are left as they
     * are.
     */
    public void resetPage() {
        curPage = 1;
        hasMore = false;
        loading = false;
    }

    public void addPage() {
        curPage++;
    }

    public int getCurPage() {
        return curPage;
    }

    public int getRow() {
        return row;
    }

    public int getMaxRow() {
        return maxRow;
    }

    public void setMaxRow(int maxRow) {
        this.maxRow = maxRow;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /** 网络分页：服务器是否还有下一页 */
    public boolean isNextPage() {
        return hasMore;
    }

    /** 已加载 loadedCount 行后是否已到末页（本地分页按 maxRow，否则按最后一页不满一页） */
    public boolean isNextPage(int loadedCount) {
        if (maxRow > 0) return loadedCount >= maxRow;
        // True means no further page is expected. With row 20, loading 40 gives false, while 45 or
        // 0 gives true. With maxRow 50, loading 50 gives true.
        return loadedCount == 0 || loadedCount % row != 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer, so > 1 needs at least one real row. When the first
        // visible position plus the visible count reaches the total, the end of the list is on
        // screen.
        if (canLoadMore && !loading && onLoadMoreListener != null && totalItemCount > 1
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            footer.setVisibility(View.VISIBLE);
            onLoadMoreListener.onLoadMore();
        }
    }
}
