/*
 * Paged list of parcel records, filtered by acceptance state through three tabs: all, pending and
 * accepted. Tab selection, pull-to-refresh, the adapter's reload hook and an OK result from detail
 * or search all call refresh. refresh rewinds the adapter's page and calls loadFromNet, while
 * load-more calls loadFromNet directly at the adapter's current page. The shared filter field is
 * set from the selected tab or the starting status extra. fillParams reads it each time a request
 * is built. Tapping an item opens the detail screen, waiting for a result only when the parcel is
 * not yet accepted.
 */
package com.braberel.manager.ui.express;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.androidx.CommonTabLayout;
import com.flyco.tablayout.androidx.listener.CustomTabEntity;
import com.flyco.tablayout.androidx.listener.OnTabSelectListener;
import com.braberel.manager.adapter.recyclerAdapter.ExpMainAdapter;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.UserExpressBean;
import com.braberel.manager.ui.express.api.ExpService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DividerItemDecoration;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.NetManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.loadView.ReloadListener;
import com.umeng.analytics.MobclickAgent;
import com.wishare.butlerforbaju.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ExpMainActivity extends BaseTitleLoadViewActivity {

    //状态: 待查收 0，已查收1
    private static final String EXTRA_STATUS = "status";
    /**
     * Request code for the detail screen. Like REQUEST_CODE_SEARCH, an OK result for it triggers a
     * refresh in onActivityResult.
     */
    private static final int RESULT_FOR_DETAIL = 10;
    private static final int REQUEST_CODE_SEARCH = 11;

    private ExpMainAdapter mAdapter;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(com.braberel.manager.R.id.rv_exp)
    RecyclerView rvExp;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;

    //过滤条件，-1 0 1
    private int filter = -1;

    /**
     * The status is passed as a string and parsed in setContent. A missing or unparsable value
     * falls back to -1, which means all records.
     */
    public static void start(Context context, String status) {
        Intent starter = new Intent(context, ExpMainActivity.class);
        starter.putExtra(EXTRA_STATUS, status);
        UIHelper.jump(context, starter);
    }

    @Override
    protected int getLayoutResId() {
        return com.braberel.manager.R.layout.activity_exp_main;
    }

    @Override
    public int getBarRightResId() {
        return com.braberel.manager.R.drawable.ic_search_gray;
    }

    @Override
    protected void barRightOnclick() {
        // Opened for a result so that an OK return from search reloads the list.
        ExpressSearchActivity.startForResult(this, REQUEST_CODE_SEARCH);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void setContent() {
        MobclickAgent.onEvent(mContext, "ExpressRecord");
        MobclickAgent.onEvent(mContext, "ExpressRoomNumberCheck");
        ViewUtils.inject(this);

        // The stored address is cleared every time this screen builds its content.
        LMManagerSharePref.clearAddress(this);
        rvExp.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL, com.braberel.manager.R.drawable.normal_divider));
        // Each string in the array becomes one tab, in order. The order must match the 0, 1, 2
        // positions in changeFilterParamWithCurrentTab.
        final String[] tabTitles = getResources().getStringArray(com.braberel.manager.R.array.express_record_tab_titles);
        List<CustomTabEntity> tabs = new ArrayList<>(tabTitles.length);
        for (final String tabTitle : tabTitles) {
            tabs.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return tabTitle;
                }

                @Override
                public int getTabSelectedIcon() {
                    // Returning 0 for both icons leaves the tabs as text only.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        // The cast holds because tabs was created as an ArrayList above.
        tabLayout.setTabData((ArrayList<CustomTabEntity>) tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                changeFilterParamWithCurrentTab(position);
                // Shows the spinner first, since this refresh starts from code and not from a
                // swipe.
                refreshLayout.setRefreshing(true);
                refresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        initAdapter();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The filter is recomputed from the current tab before every pull-to-refresh.
                int currentTab = tabLayout.getCurrentTab();
                changeFilterParamWithCurrentTab(currentTab);
                refresh();
            }
        });

        //传入过来的状态
        int statusInt = StringUtils.toInt(getIntent().getStringExtra(EXTRA_STATUS), -1 /* 查全部 */);
        // -1 is the fallback passed to toInt and means no filter. Any other value becomes filter,
        // and tab 2 is selected for 1, tab 1 otherwise.
        if (statusInt != -1) {
            filter = statusInt;
            tabLayout.setCurrentTab(statusInt == 1 ? 2 : 1);
        }
        refreshLayout.setRefreshing(true);
    }

    /**
     * Maps a tab position to the filter: 0 gives -1, 1 gives 0, 2 gives 1. Any other position
     * falls back to -1, the same as the all tab.
     */
    private void changeFilterParamWithCurrentTab(int currentTab) {
        if (currentTab == 0 /* 全部 */){
            filter = -1;
        }else if(currentTab == 1 /* 待查收 */){
            filter = 0;
        }else if(currentTab == 2 /* 已查收 */){
            filter = 1;
        }else {
            filter = -1;
        }
    }

    private void initAdapter() {
        rvExp.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ExpMainAdapter(mContext, rvExp);
        mAdapter.setReloadListener(new ReloadListener() {
            @Override
            public void reload() {
                refresh();
            }
        });
        // A null item shows a server-error toast instead of opening the detail screen.
        rvExp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view,
                                          int position) {
                try {
                    if (mAdapter.getItem(position) == null) {
                        CustomToast.serverError(mContext);
                        return;
                    }
                    Intent intent = new Intent(mContext, ExpressDetailsActivity.class);
                    intent.putExtra("data", mAdapter.getItem(position));
                    intent.putExtra("getStyle", "0");
                    // Accepted parcels open as a plain jump. Unaccepted ones open for
                    // RESULT_FOR_DETAIL, so an OK return, such as after collection, reloads the
                    // list.
                    if (mAdapter.getItem(position).isAccepted()) {
                        UIHelper.jump(mContext, intent);
                    } else {
                        UIHelper.jumpForResult(mContext, intent, RESULT_FOR_DETAIL);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                }
            }

        });
        // Load-more pages use the adapter's own page size. Each request calls loadFromNet without
        // resetting the page.
        mAdapter.openLoadMore(mAdapter.pageSize);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadFromNet();
            }
        });
        rvExp.setAdapter(mAdapter);
        rvExp.addItemDecoration(
                new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL,
                        com.braberel.manager.R.drawable.list_divider));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void refresh() {
        // Scrolls to the top and rewinds the adapter to its first page before loading, so a tab
        // switch starts from page one.
        rvExp.smoothScrollToPosition(0);
        mAdapter.resetPage();
        loadFromNet();
    }

    private void loadFromNet() {
        // With no network, the spinner stops and a toast is shown. The list and page are left as
        // they were.
        if (!checkNetwork()) {//无网络
            refreshLayout.setRefreshing(false);
            CustomToast.netError(mContext);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // Page parameters come from the adapter's current page. The acceptance filter is added on
        // top.
        NetManager.addPageParams(params, mAdapter.getCurPage());
        fillParams(params);

        Call<SimplePagedListResp<UserExpressBean>> call =
                RetrofitManager.createService(ExpService.class).getExpList(params);
        advanceEnqueue(call, new SimpleRetrofitCallback<SimplePagedListResp<UserExpressBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<UserExpressBean>> call,
                                  SimplePagedListResp<UserExpressBean> resp) {
                try {
                    // A reply without data leaves the list unchanged.
                    if(resp.getData() == null)return;
                    PagedBean<UserExpressBean> bean = resp.getData();
                    // The adapter takes the records together with the page result. If its data is
                    // still empty afterwards, the empty view is shown.
                    mAdapter.setData(resp.getData().getResultList(), bean.getPageResult());
                    if (ListUtils.isListEmpty(mAdapter.getData())) {
                        mAdapter.setEmptyLoadView("暂无相关快递信息", com.braberel.manager.R.drawable.no_exp_info_icon);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mAdapter.setErrorLoadView();
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<UserExpressBean>> call, String errorCode,
                                String msg) {
                CustomToast.makeNetErrorToast(mContext, msg);
                mAdapter.setErrorLoadView();
            }

            @Override
            public void onEnd(Call<SimplePagedListResp<UserExpressBean>> call) {
                // ExpMainActivity_ViewBinding.unbind sets refreshLayout to null, so the end
                // callback checks it before stopping the spinner.
                if(refreshLayout != null && refreshLayout.isRefreshing()){
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void fillParams(Map params){
        // With filter at -1, acceptState is left out of the request. For example, tab 2 gives
        // filter 1 and sends acceptState=1.
        if(filter != -1){
            params.put("acceptState", filter /* 是否签收：0：待查收，1：已查收 */);
        }
    }

    @Override
    protected String getTitleString() {
        return getString(com.braberel.manager.R.string.express_record);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == RESULT_FOR_DETAIL || requestCode == REQUEST_CODE_SEARCH) {
            // The null check skips the reload if the layout has already been unbound.
            if(refreshLayout != null){
                refreshLayout.setRefreshing(true);
                refresh();
            }
        }
    }
}
