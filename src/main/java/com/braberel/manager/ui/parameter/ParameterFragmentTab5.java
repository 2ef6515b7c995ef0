/*
 * Shows the same device repair records in a RecyclerView, leaving paging state to
 * ParameterFragmentTab5Adapter rather than tracking it here. onCreateView binds the views, wires
 * them in initView and starts refresh. Through refreshDelay, refresh resets the adapter's page,
 * scrolls to the top and calls initData. initData requests the adapter's current page for pb's
 * device and passes the result list and page info back through setData. Load-more and the
 * adapter's reload callback reenter the same path, and the offline check, success and error each
 * end the refresh indicator.
 */
package com.braberel.manager.ui.parameter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.adapter.ParameterFragmentTab5Adapter;
import com.braberel.manager.ui.parameter.api.ParameterService;
import com.braberel.manager.ui.parameter.bean.ParameterRecordsBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.NetManager;
import com.braberel.manager.view.loadView.ReloadListener;
import com.wi.share.xiang.yuan.entity.ParameterBean;
import com.wishare.butlerforbaju.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

import yutiantian.normal.swipeRefresh.listener.RefreshDoingListener;
import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class ParameterFragmentTab5 extends BaseFragment {

    ParameterFragmentTab5Adapter mAdapter;
    @BindView(com.braberel.manager.R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    BaseSwipeRefreshLayout refreshLayout;
    View v;
    OnItemClickListener itemClickListener;
    //传递过来的数据
    ParameterBean pb;

    public static ParameterFragmentTab5 newInstance(ParameterBean pb) {
        ParameterFragmentTab5 fragmentTab = new ParameterFragmentTab5();
        Bundle bundle = new Bundle();
        // Read back in onCreate, so pb is set before initView passes it to the adapter and before
        // initData uses its device id.
        bundle.putSerializable("parameterBean", pb);
        fragmentTab.setArguments(bundle);
        return fragmentTab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pb = (ParameterBean) getArguments().getSerializable("parameterBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and reused when the fragment's view is recreated; binding and wiring still
        // run every time.
        if(v==null){
            v = inflater.inflate(com.braberel.manager.R.layout.fragment_parameter_tab5, null);
        }

        ButterKnife.bind(this, v);
        initView();
        // The first load goes through refresh, so it gets the same page reset and indicator as a
        // pull.
        refresh();
        return v;
    }

    protected void initView() {
        refreshLayout.initSwipeRefresh(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter = new ParameterFragmentTab5Adapter(mContext, rvList, pb);
        // Load-more is opened with the adapter's own page size, which keeps the threshold in step
        // with what the adapter treats as a full page.
        mAdapter.openLoadMore(mAdapter.pageSize);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Does not reset the page, so it requests whatever page the adapter currently
                // holds.
                initData();
            }
        });

        mAdapter.setReloadListener(new ReloadListener() {
            @Override
            public void reload() {
                // A reload from the adapter's load view takes the full refresh path, starting
                // again at the first page.
                refresh();
            }
        });
        rvList.setAdapter(mAdapter);
        // initView runs on each onCreateView against a possibly reused list. Removing the previous
        // listener keeps touch listeners from stacking.
        if (itemClickListener != null) {
            rvList.removeOnItemTouchListener(itemClickListener);
        }
        itemClickListener = new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

            }
        };
        rvList.addOnItemTouchListener(itemClickListener);
    }

    private void refresh() {
        refreshLayout.refreshDelay(new RefreshDoingListener() {
            @Override
            public void refreshDoing() {
                // Resetting the page must come before initData, which reads the adapter's current
                // page to build the request.
                mAdapter.resetPage();
                rvList.scrollToPosition(0);
                initData();
            }
        });

    }

    private void initData() {
        if (!checkNetwork()) {
            CustomToast.netError(mContext);
            // Ends the indicator that refreshDelay started, since no callback will arrive to end
            // it.
            refreshLayout.refreshComplete();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Page parameters are built from the adapter's current page, not from any state held by
        // the fragment.
        NetManager.addPageParams(params, mAdapter.getCurPage());

        AdvancedRetrofitHelper.enqueue(this, RetrofitManager.createService(ParameterService.class).getDeviceRecords(pb.getDeviceID(), params), new SimpleRetrofitCallback<SimplePagedListResp<ParameterRecordsBean>>() {
            @Override
            public void onEnd(Call<SimplePagedListResp<ParameterRecordsBean>> call) {

            }

            @Override
            public void onSuccess(Call<SimplePagedListResp<ParameterRecordsBean>> call, SimplePagedListResp<ParameterRecordsBean> entity) {
                try {
                    // Ending the indicator first means it stops even when the data is null or the
                    // parsing below throws.
                    refreshLayout.refreshComplete();
                    if (entity.getData() == null) {
                        return;
                    }
                    PagedBean<ParameterRecordsBean> data = entity.getData();
                    PageResult pageInfo = data.getPageResult();
                    // The adapter receives the rows together with the server's PageResult, and
                    // merging the rows and advancing the page are left to it.
                    mAdapter.setData(data.getResultList(), pageInfo);
                    // Checks the adapter's rows after setData, so the empty message appears only
                    // when nothing is shown at all.
                    if (ListUtils.isListEmpty(mAdapter.getData())) {
                        mAdapter.setEmptyLoadView("暂无相关数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<ParameterRecordsBean>> call, String errorCode, String msg) {
                CustomToast.makeNetErrorToast(mContext, msg, "数据加载错误");
                refreshLayout.refreshComplete();
            }
        });
    }
}
