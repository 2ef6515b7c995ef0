/*
 * Shows a paged list of completed inspection devices loaded from the inspection service with
 * RxJava, with pull-to-refresh and load-more. setContent creates the service, wires both gestures
 * and, outside search mode, starts the first refresh. onRefresh and onLoadMore both go through
 * getRequestObservable, which builds the page parameters, drops responses without data, records
 * paging state in dealPageInfo and saves each device's inspection items with DBFlow before the
 * list reaches the adapter. curPage is the shared state: dealPageInfo writes it from the server's
 * page result, and buildListParams reads it to ask for the next page.
 */
package com.braberel.manager.ui.inspection;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.chad.library.adapter.base.BaseQuickForInspectionAdapter;
import com.google.gson.Gson;
import com.braberel.manager.ui.inspection.api.InspectionService;
import com.braberel.manager.ui.inspection.bean.InspectionDeviceBean;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean;
import com.braberel.manager.uitls.CustomToast;
import com.orhanobut.logger.Logger;
import com.raizlabs.android.dbflow.config.FlowManager;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectedListFragment extends InspectionListFragment {
    /**
     * Last page number the server reported. It starts at 0, so a load-more before any response
     * asks for page 1.
     */
    private int curPage = 0;
    private InspectionService apiService;

    /**
     * The flag goes into the fragment arguments under the key "isSearch". In search mode
     * setContent turns off the swipe gesture and skips the automatic first load.
     */
    public static InspectedListFragment getInstance(boolean isSearch) {
        InspectedListFragment fragment = new InspectedListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isSearch", isSearch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setContent() {
        super.setContent();
        // Must run before onRefresh or onLoadMore, because both of them use apiService.
        apiService = RetrofitManager.createService(InspectionService.class);
        adapter.openLoadMore(0);
        adapter.setOnLoadMoreListener(new BaseQuickForInspectionAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        });
        // Only the normal list gets the swipe gesture and an immediate load; search mode waits for
        // a later call.
        if (isSearch){
            refreshLayout.setEnabled(false);
        }else {
            refreshLayout.setEnabled(true);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    InspectedListFragment.this.onRefresh();
                }
            });
            onRefresh();
        }
    }

    @Override
    protected boolean isInspected() {
        return true;
    }

    @Override
    protected void onRefresh() {
        // Search mode has no swipe gesture, so it uses the general loading view instead of the
        // refresh spinner.
        if (isSearch){
            showLoading();
        }else {
            refreshLayout.setRefreshing(true);
        }
        getRequestObservable(true).map(new Function<List<InspectionDeviceBean>, List<InspectionDeviceBean>>() {
            @Override
            public List<InspectionDeviceBean> apply(List<InspectionDeviceBean> resultList) throws Exception {
                // An empty list still goes on to the adapter, so old rows are cleared and the
                // empty view is shown.
                if (resultList.size() == 0) {
                    showEmptyView();
                }
                return resultList;
            }
        }).doAfterTerminate(new Action() {
            @Override
            public void run() throws Exception {
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                misLoading();
            }
        })
                .subscribe(new Consumer<List<InspectionDeviceBean>>() {
                               @Override
                               public void accept(List<InspectionDeviceBean> inspectionBeans) throws Exception {
                                   adapter.setNewData(inspectionBeans);
                                   // The whole list was replaced, so the view jumps back to the
                                   // first row.
                                   recyclerView.scrollToPosition(0);
                               }
                           },
                        new ErrorConsumer() {
                            @Override
                            public void onError(BaseResp baseResp) {
                                CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
                                showEmptyView();
                            }
                        });
    }

    /**
     * Appends the next page to the list. On failure it shows the adapter's failed load-more footer
     * and leaves the rows already shown in place.
     */
    protected void onLoadMore() {
        getRequestObservable(false).subscribe(new Consumer<List<InspectionDeviceBean>>() {
            @Override
            public void accept(List<InspectionDeviceBean> resultList) throws Exception {
                adapter.addData(resultList);
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(BaseResp baseResp) {
                CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
                adapter.showLoadMoreFailedView();
            }
        });
    }

    private Observable<List<InspectionDeviceBean>> getRequestObservable(boolean isRefresh) {
        return apiService.getInspectedList(buildListParams(isRefresh))
                .compose(AdvancedRetrofitHelper.<SimplePagedListResp<InspectionDeviceBean>>rxObservableTransformer(this))
                .filter(new Predicate<SimplePagedListResp<InspectionDeviceBean>>() {
                    @Override
                    public boolean test(SimplePagedListResp<InspectionDeviceBean> resp) throws Exception {
                        return resp.getData() != null;
                    }
                })
                .map(new Function<SimplePagedListResp<InspectionDeviceBean>, List<InspectionDeviceBean>>() {
                    @Override
                    public List<InspectionDeviceBean> apply(SimplePagedListResp<InspectionDeviceBean> resp) throws Exception {
                        PagedBean<InspectionDeviceBean> data = resp.getData();
                        // Paging state is updated here, before the list is returned. Because of
                        // this, curPage already holds the new page when the subscriber adds the
                        // data.
                        dealPageInfo(data.getPageResult());
                        List<InspectionDeviceBean> resultList = data.getResultList();
                        if (resultList == null) {
                            // A missing list becomes an empty one, so neither the loop below nor
                            // the subscribers ever receive null.
                            resultList = Collections.emptyList();
                        }
                        for (InspectionDeviceBean inspectionDeviceBean : resultList) {
                            List<InspectionItemBean> inspectionItemBeen = inspectionDeviceBean.getInspectList();
                            Logger.e("###### " + new Gson().toJson(inspectionItemBeen));
                            // The inspection items of each device are saved locally as a side
                            // effect of every successful page.
                            FlowManager.getModelAdapter(InspectionItemBean.class).saveAll(inspectionItemBeen);
                        }
                        return resultList;
                    }
                });
    }

    /**
     * A refresh always asks for page "1". A load-more asks for curPage + 1: after the server
     * reports page 3, the next request sends curPage "4". pageSize is "20" in both cases.
     */
    private Map<String, String> buildListParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        if (isRefresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage + 1));
        }
        params.put("pageSize", String.valueOf(20));

        // Each optional filter is sent only when it is non-empty. The filters go out under the
        // server keys blockName, inspectType and inspectSite.
        if(!TextUtils.isEmpty(filterGroupId)) {
            params.put("blockName", filterGroupId);
        }
        if (!TextUtils.isEmpty(filterType)){
            params.put("inspectType", filterType);
        }
        if (!TextUtils.isEmpty(keyword)){
            params.put("inspectSite", keyword);
        }
        return params;

    }

    /**
     * If pageResult is null, curPage keeps its old value. When the server says there are no more
     * pages, loadComplete stops further load-more requests.
     */
    private void dealPageInfo(PageResult pageResult) {
        if (pageResult != null) {
            curPage = pageResult.getCurPage();
            if (!pageResult.isHasMore()) {
                adapter.loadComplete();
            }
        }
    }
}
