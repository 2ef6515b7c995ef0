/*
 * Drives a paged owners list: refresh loads page 1 and replaces the view's data, load-more asks
 * for the page after the last one the server reported and appends it. Both go through the
 * repository with params built from the view's extra params plus page and size, and both feed the
 * server's page result into curPage and into the view's no-more-data signal. curPage is the only
 * state shared between the two calls, so load-more depends on an earlier successful response.
 */
package com.braberel.manager.ui.owners.presenter;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.ui.owners.bean.OwnersListItemBean;
import com.braberel.manager.ui.owners.repository.OwnersListRepository;
import com.braberel.manager.ui.owners.view.OwnersListView;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnersListPresenter {
    private final OwnersListView view;
    /**
     * Last page number reported by the server; stays 0 until a response carries a page result, so
     * an early load-more requests page 1.
     */
    private int curPage = 0;

    private OwnersListRepository repository;

    public OwnersListPresenter(OwnersListView view) {
        this.view = view;
        repository = new OwnersListRepository();
    }

    /**
     * 刷新列表数据
     */
    public void getRefreshData() {
        view.showRefreshing();
        // The refresh indicator is dismissed after the stream ends, whether with data or an error.
        repository.getData(view.getApiUrl(), buildListParams(true), view)
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.dismissRefreshing();
                    }
                })
                .map(new Function<SimplePagedListResp<OwnersListItemBean>, List<OwnersListItemBean>>() {
                    @Override
                    public List<OwnersListItemBean> apply(SimplePagedListResp<OwnersListItemBean> resp) throws Exception {
                        // The total is only updated when a page result is present; a null result
                        // list becomes empty so later steps never see null.
                        PagedBean<OwnersListItemBean> data = resp.getData();
                        PageResult pageResult = data.getPageResult();
                        if (pageResult != null) {
                            view.setTotal(pageResult.getTotal());
                        }
                        dealPageInfo(pageResult);
                        return data.getResultList() != null ? data.getResultList() : new ArrayList<OwnersListItemBean>();
                    }
                })
                .map(new Function<List<OwnersListItemBean>, List<OwnersListItemBean>>() {
                    @Override
                    public List<OwnersListItemBean> apply(List<OwnersListItemBean> result) throws Exception {
                        // An empty page shows the empty view but is still passed on, so setNewData
                        // receives an empty list instead of being skipped.
                        if (result == null || result.size() == 0) {
                            view.showEmptyView();
                        }
                        return result;
                    }
                })
                .subscribe(new Consumer<List<OwnersListItemBean>>() {
                    @Override
                    public void accept(List<OwnersListItemBean> result) throws Exception {
                        view.setNewData(result);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp resp) {
                        view.refreshFailed(resp.getMsg());
                    }
                });
    }

    /**
     * 加载下一页
     */
    public void loadMoreData() {
        // Unlike refresh, no total or empty view is updated here; each page that arrives is
        // appended through addMoreData.
        repository.getData(view.getApiUrl(), buildListParams(false), view)
                .map(new Function<SimplePagedListResp<OwnersListItemBean>, List<OwnersListItemBean>>() {
                    @Override
                    public List<OwnersListItemBean> apply(SimplePagedListResp<OwnersListItemBean> resp) throws Exception {
                        PagedBean<OwnersListItemBean> data = resp.getData();
                        dealPageInfo(data.getPageResult());
                        return data.getResultList() != null ? data.getResultList() : new ArrayList<OwnersListItemBean>();
                    }
                })
                .filter(new Predicate<List<OwnersListItemBean>>() {
                    @Override
                    public boolean test(List<OwnersListItemBean> result) throws Exception {
                        return result != null;
                    }
                })
                .subscribe(new Consumer<List<OwnersListItemBean>>() {
                    @Override
                    public void accept(List<OwnersListItemBean> result) throws Exception {
                        view.addMoreData(result);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp resp) {
                        view.loadMoreDataFailed(resp.getMsg());
                    }
                });
    }

    /**
     * View extras go in first, so a "curPage" or "pageSize" key from the view is overwritten. With
     * curPage 2, load-more sends curPage "3" and pageSize "20".
     */
    private Map<String, String> buildListParams(boolean refresh) {
        Map<String, String> params = new HashMap<>();
        params.putAll(view.getExtraParams());
        if (refresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage + 1));
        }
        params.put("pageSize", String.valueOf(20));
        return params;
    }

    /**
     * A null page result changes nothing; otherwise curPage follows the server and the view is
     * told fetching is complete when hasMore is false.
     */
    private void dealPageInfo(PageResult pageResult) {
        if (pageResult != null) {
            curPage = pageResult.getCurPage();
            if (!pageResult.isHasMore()) {
                view.completeDataFetching();
            }
        }
    }
}
