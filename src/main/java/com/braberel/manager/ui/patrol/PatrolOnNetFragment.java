/*
 * Supplies a patrol tab whose list comes from the server. newInstance stores a tab number in the
 * arguments, and onCreate turns it into timeType. loadData sends timeType, any search keyword,
 * group and status filter, and the adapter's current page to the patrol list service. The callback
 * fills the adapter, shows an empty or error view, and ends the refresh indicator.
 */
package com.braberel.manager.ui.patrol;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.braberel.manager.R;
import com.braberel.manager.ui.patrol.bean.PatrolBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.NetManager;
import com.braberel.manager.uitls.NetUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 调用网络接口数据
 */
public class PatrolOnNetFragment extends PatrolBaseTabFragment {
    private static final String TAB_WHICH = "TAB_WHICH";
    private int timeType;

    /**
     * Stores the tab number under TAB_WHICH and the status under "status". newInstance(position)
     * passes an empty status.
     */
    public static PatrolOnNetFragment newInstance(int position, String status) {
        PatrolOnNetFragment patrolOnNetFrag = new PatrolOnNetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_WHICH, position);
        bundle.putString("status",status);
        patrolOnNetFrag.setArguments(bundle);
        return patrolOnNetFrag;
    }

    /**
     * This variant stores an isSearch flag instead of a status.
     */
    public static PatrolOnNetFragment newInstance(int position, boolean isSearch) {
        PatrolOnNetFragment patrolOnNetFrag = new PatrolOnNetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_WHICH, position);
        bundle.putBoolean("isSearch",isSearch);
        patrolOnNetFrag.setArguments(bundle);
        return patrolOnNetFrag;
    }

    public static PatrolOnNetFragment newInstance(int position){
        return newInstance(position,"");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, timeType stays 0. For example, newInstance(2, status) gives timeType
        // 2 and calls setTimeType("2").
        if (getArguments() != null) {
            timeType = getArguments().getInt(TAB_WHICH);
        }
        setTimeType(timeType + "");
    }

    @Override
    protected void initDb() {

    }

    @Override
    String getSearchParamName(int position) {
        // Position 0 searches by device name, and any other position searches by executor user
        // name.
        if (position == 0) {
            return "deviceName";
        } else {
            return "executorUserName";
        }
    }

    @Override
    protected void doSearch() {
        showLoading();
        refresh();
    }

    @Override
    protected void loadData() {
        // With no network, the refresh indicator is stopped and a toast is shown, and no request
        // is sent.
        if (!NetUtils.hasNetwork(mContext)) {
            refreshLayout.refreshComplete();
            CustomToast.noNetOrNetError(mContext);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // timeType is always sent as a number. Each other filter is added only when non-empty, so
        // null and empty strings are both left out. For example, timeType 3 with filterGroup "A"
        // and no keyword sends timeType=3 and groupID=A, plus the page parameters.
        params.put("timeType", timeType);

        if (!TextUtils.isEmpty(searchKeyword)) {
            params.put(searchParamName, searchKeyword);
        }

        if (!TextUtils.isEmpty(filterGroup)) {
            params.put("groupID", filterGroup);
        }

        if (!TextUtils.isEmpty(filterStatus)) {
            params.put("patrolStatus", filterStatus);
        }

        // The page to request comes from the adapter's current page.
        NetManager.addPageParams(params, mAdapter.getCurPage());
        AdvancedRetrofitHelper.enqueue(this, patrolService.getPatrolList(params), new SimpleRetrofitCallback<SimplePagedListResp<PatrolBean>>() {
            @Override
            public void onEnd(Call<SimplePagedListResp<PatrolBean>> call) {
                // A cancelled call leaves the refresh indicator and loading state untouched.
                if (call.isCanceled()) {
                    return;
                }
                refreshLayout.refreshComplete();
                misLoading();
            }

            @Override
            public void onSuccess(Call<SimplePagedListResp<PatrolBean>> call, SimplePagedListResp<PatrolBean> resp) {
                PagedBean<PatrolBean> data = resp.getData();
                // A response without data returns here and leaves the adapter unchanged.
                if (data == null) {
                    return;
                }
                List<PatrolBean> resultList = data.getResultList();
                PageResult pageResult = data.getPageResult();
                mAdapter.setData(resultList, pageResult);
                mAdapter.setEmptyLoadView(getString(R.string.no_patrol_list));
                // The returned page number and item count go to onDataGet.
                onDataGet(pageResult.getCurPage(), resultList.size());
            }

            @Override
            public void onError(Call<SimplePagedListResp<PatrolBean>> call, String errorCode, String message) {
                // On error, a toast is shown and the adapter switches to its error view.
                CustomToast.makeNetErrorToast(mContext, message, "数据加载失败");
                mAdapter.setErrorLoadView();
            }
        });
    }

}
