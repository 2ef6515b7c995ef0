/*
 * Base for paged lists: it keeps a page counter and a has-more flag, shows a status view as the
 * empty view, and merges each loaded page into the data. A caller usually resets with resetPage,
 * requests getCurPage, and passes the result to a setData overload. Each overload replaces the
 * list on page 1 and appends on later pages. The paged overloads also move curPage to the next
 * page and call finishLoadMore, which ends load-more once hasMore is false. The status view
 * switches between a no-data panel and an error panel whose reload button calls the caller back.
 */
package com.braberel.manager.adapter.recyclerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.belvabex.retrofitmanager.bean.PageResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braberel.manager.R;
import com.braberel.manager.model.bean.PageInfoBean;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.view.loadView.ReloadListener;

import java.util.List;

public abstract class BaseQuickLoadMoreAdapter<T> extends BaseQuickAdapter<T> {

    public int pageSize = 20;
    /**
     * One-based page counter; a value of 1 makes the next result replace the list instead of
     * appending to it.
     */
    public int curPage = 1;
    public int row = 20;

    /**
     * Tells whether more pages may exist; while it is false, finishLoadMore ends the load-more
     * footer.
     */
    public boolean hasMore = false;

    private View loadView;

    public BaseQuickLoadMoreAdapter(Context context, RecyclerView recyclerView, int layoutResId) {
        super(layoutResId, null);

        // The same view is kept in loadView so later calls can switch its panels and attach the
        // reload click.
        loadView = EmptyViewHelper.createLoadView(context, recyclerView);

        setEmptyView(loadView);
    }

    public BaseQuickLoadMoreAdapter(Context context, RecyclerView recyclerView, int layoutResId, List<T> data) {
        super(layoutResId, data);

        loadView = EmptyViewHelper.createLoadView(context, recyclerView);

        setEmptyView(loadView);
    }

    /**
     * Returns to the first page with paging off; call it before a full refresh so the next setData
     * replaces the list.
     */
    public void resetPage() {
        curPage = 1;
        row = 20;
        hasMore = false;
    }

    public int getRow() {
        return row;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void addPage() {
        this.curPage++;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    /**
     * Compares the count loaded so far with the reported total, so call it after adding the page.
     * For example, 40 loaded of 45 gives true and 45 of 45 gives false.
     */
    public void setHasMore(long totalSize) {
        hasMore = getData().size() < totalSize;
    }

    /**
     * Shows the no-data panel with the message and hides the error panel.
     */
    public void setEmptyLoadView(CharSequence strMsg) {
        if (loadView != null) {
            loadView.findViewById(R.id.ll_no_data).setVisibility(View.VISIBLE);
            loadView.findViewById(R.id.ll_data_error).setVisibility(View.GONE);
            TextView tv = loadView.findViewById(R.id.tv_no_data);
            tv.setText(strMsg);
        }
    }

    /**
     * Same as the overload above, but also replaces the no-data image with resId.
     */
    public void setEmptyLoadView(CharSequence strMsg, int resId) {
        if (loadView != null) {
            loadView.findViewById(R.id.ll_no_data).setVisibility(View.VISIBLE);
            loadView.findViewById(R.id.ll_data_error).setVisibility(View.GONE);
            TextView tv = loadView.findViewById(R.id.tv_no_data);
            ImageView img = loadView.findViewById(R.id.img_no_data);
            img.setImageResource(resId);
            tv.setText(strMsg);
        }
    }

    /**
     * If a load-more request is pending, the footer also shows its failed state. This way a failed
     * later page is visible even when the list is not empty and the empty view is hidden.
     */
    public void setErrorLoadView() {
        if (loadView != null) {
            loadView.findViewById(R.id.ll_no_data).setVisibility(View.GONE);
            loadView.findViewById(R.id.ll_data_error).setVisibility(View.VISIBLE);
        }
        if (isLoading()) {
            showLoadMoreFailedView();
        }
    }

    /**
     * Relies on loadView from the constructor; the listener is called without a null check, so it
     * must be non-null.
     */
    public void setReloadListener(final ReloadListener reloadListener) {
        TextView tvReload = loadView.findViewById(R.id.tv_reload);
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadListener.reload();
            }
        });
    }
    private void setLoadMoreView() {
        View loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.load_more_footer, null, false);
        setLoadingView(loadMoreView);
    }

    /**
     * Uses curPage as it stands and changes neither it nor hasMore; the caller keeps paging in
     * step with addPage and setHasMore.
     */
    public void setData(List<T> resultList) {
        if (curPage == 1) {
            setNewData(resultList);
        } else {
            addData(resultList);
        }
    }

    public void setData(List<T> resultList, PageInfoBean pageInfoBean) {
        if (pageInfoBean != null) {
            // The server's page number overrides the local counter, and addPage then moves one
            // past it. For example, a response for page 2 leaves curPage at 3, ready for the next
            // request.
            curPage = pageInfoBean.getCurPage();
            if (curPage == 1) {
                setNewData(resultList);
            } else {
                addData(resultList);
            }
            addPage();

            hasMore = pageInfoBean.isHasMore();
            finishLoadMore();
        } else {
            setNewData(resultList);
            hasMore = false;
            finishLoadMore();
        }
    }

    /**
     * 设置数据
     *
     * @param resultList        数据
     * @param pageInfoBean      分页信息
     */
    public void setData(List<T> resultList, PageResult pageInfoBean) {
        // Same flow as the PageInfoBean overload, with the paging fields read from PageResult.
        if (pageInfoBean != null) {
            curPage = pageInfoBean.getCurPage();
            if (curPage == 1) {
                setNewData(resultList);
            } else {
                addData(resultList);
            }
            addPage();

            hasMore = pageInfoBean.isHasMore();
            finishLoadMore();
        } else {
            setNewData(resultList);
            hasMore = false;
            finishLoadMore();
        }
    }

    /**
     * Ends loading only when there are no more pages; while hasMore is true the footer stays so
     * another page can be requested.
     */
    public void finishLoadMore() {
        if (!getHasMore()) {
            loadComplete();
        }
    }
}
