/*
 * Adds page-based load-more to a sticky-header list: public fields hold the current page, the page
 * size and whether more data exists. A footer shows a label and spinner while a page loads. An
 * internal listener, passed to setLoadMoreListener, shows the footer and asks the
 * OnLoadMoreListner for the next page only when hasMore is true; setHasMore records the answer and
 * hides the footer again. Only the two-argument constructor builds the footer and registers that
 * listener.
 */
package com.braberel.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braberel.manager.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class StickyLoadMoreListView extends StickyListHeadersListView {
    //默认从1开始
    public int curPage = 1;
    //默认无更多
    public boolean hasMore = false;
    //默认页大小20
    public int pageSize = 20;

    private TextView mLabLoadMore;
    private ProgressBar mProgressBarLoadMore;
    private RelativeLayout mFooterView;

    private OnLoadMoreListner loadMoreListner;

    public StickyLoadMoreListView(Context context) {
        super(context);
    }

    public StickyLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFootView(context);
        setLoadMoreListener(loadingMoreLinstener);
    }

    /**
     * 重置分页
     */
    public void resetPage(){
        this.curPage = 1;
        this.hasMore = false;
        this.pageSize = 20;
    }

    /**
     * 增加一页
     */
    public void addPage(){
        curPage++;
    }

    /**
     * 设置是否有更多
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Hides the footer on every call, whether or not more pages remain.
        finishLoadMore();
    }

    /**
     * A field initializer, so it already exists when the constructor body passes it to
     * setLoadMoreListener.
     */
    private OnLoadingMoreLinstener loadingMoreLinstener = new OnLoadingMoreLinstener() {

        @Override
        public void OnLoadingMore() {
            if (hasMore) {
                mLabLoadMore.setVisibility(View.VISIBLE);
                mProgressBarLoadMore.setVisibility(View.VISIBLE);
                // setLoadMoreListner must have been called first; advancing curPage with addPage
                // is left to the caller.
                loadMoreListner.loadmoreDo();
            }
        }
    };

    /**
     * 设置监听
     */
    public void setLoadMoreListner(OnLoadMoreListner loadMoreListner) {
        this.loadMoreListner = loadMoreListner;
    }

    private void initFootView(Context mContext) {
        mFooterView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.load_more_footer, null);
        mLabLoadMore = mFooterView.findViewById(R.id.no_more_textView);
        mProgressBarLoadMore = mFooterView.findViewById(R.id.load_more_progressBar);
        // Added as a non-selectable footer with no data object.
        addFooterView(mFooterView, null, false);
    }

    public void finishLoadMore() {
        mLabLoadMore.setVisibility(View.INVISIBLE);
        mProgressBarLoadMore.setVisibility(View.INVISIBLE);
    }

    public interface OnLoadMoreListner {
        void loadmoreDo();
    }

}
