/*
 * Base fragment for the owners lists. It sets up a RecyclerView with the subclass's adapter,
 * load-more paging and an empty view, and creates an OwnersListPresenter that fetches the pages.
 * Refresh and load-more requests go to the presenter. The presenter reports back through the
 * OwnersListView callbacks to replace the rows, append a page, show the empty view or show errors.
 * Subclasses choose the adapter and what a row tap does.
 */
package com.braberel.manager.ui.owners.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.app.BaseFragment;
import com.braberel.manager.ui.owners.bean.OwnersListItemBean;
import com.braberel.manager.ui.owners.presenter.OwnersListPresenter;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.wishare.butlerforbaju.R;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public abstract class OwnersListFragment extends BaseFragment implements OwnersListView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    protected OwnersListAdapter adapter;
    protected OwnersListPresenter presenter;
    private View emptyView;

    @Override
    protected void setContent() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A transparent divider with height only under the last row leaves a margin_xsmall gap at
        // the end of the list. Every other row gets zero height.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .showLastDivider()
                .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                    @Override
                    public int dividerSize(int position, RecyclerView parent) {
                        // The adapter field is read here at draw time, after setContent has
                        // assigned it further down, so the order of these statements is safe.
                        int space = (position == adapter.getItemCount() - 1)
                                ? mContext.getResources().getDimensionPixelSize(com.braberel.manager.R.dimen.margin_xsmall)
                                : 0;
                        return space;
                    }
                })
                .colorResId(com.braberel.manager.R.color.transparent)
                .build());
        // The adapter must exist before openLoadMore, the empty view and setAdapter, since all of
        // them use it.
        adapter = getAdapter();
        //默认20页没数据时自动隐藏加载更多
        adapter.openLoadMore(20);
        adapter.setOnLoadMoreListener(this);
        //空白页
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, com.braberel.manager.R.drawable.no_order,
                com.braberel.manager.R.string.no_related_content_for_now);
        // The empty view starts invisible so it does not show before the first load, and
        // showEmptyView reveals it.
        if (emptyView != null) {
            emptyView.setVisibility(View.INVISIBLE);
            adapter.setEmptyView(emptyView);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An IndexOutOfBoundsException from the subclass handler is caught and ignored, so
                // such a tap does nothing.
                try {
                    onListItemClick(position);
                } catch (IndexOutOfBoundsException ex) {
                }
            }
        });

        // The presenter is created last, so refresh or load-more calls made before setContent
        // finishes would find it null.
        presenter = new OwnersListPresenter(this);
    }

    protected abstract OwnersListAdapter getAdapter();

    @Override
    public void setTotal(int total) {
    }

    @Override
    public void showEmptyView() {

        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setNewData(List<OwnersListItemBean> newData) {
        // After the data is replaced, the list jumps back to the top so a refreshed list does not
        // open mid-scroll.
        adapter.setNewData(newData);
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void refreshFailed(String errorMessage) {
        CustomToast.makeNetErrorToast(mContext, errorMessage);
    }

    @Override
    public void addMoreData(List<OwnersListItemBean> moreData) {
        adapter.addData(moreData);
    }

    @Override
    public void loadMoreDataFailed(String errorMessage) {
        CustomToast.makeNetErrorToast(mContext, errorMessage);
        // After the toast, the adapter switches its loading footer to the failed state.
        adapter.showLoadMoreFailedView();
    }

    @Override
    public void completeDataFetching() {
        // loadComplete ends the adapter's current load-more state once the presenter finishes a
        // fetch.
        adapter.loadComplete();
    }

    @Override
    protected void refresh() {
        presenter.getRefreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadMoreData();
    }

    protected abstract void onListItemClick(int position);
}
