/*
 * Shows a paged list of decoration records loaded from a remote service and narrowed by building,
 * unit and room input and by a status and area filter popup. When the building input completes or
 * the filter is confirmed, the matching callback first copies the chosen values into the filter
 * fields and then calls refresh(). refresh() scrolls to the top, resets the adapter's page and
 * calls loadFromNet(). Load-more requests call loadFromNet() directly, with the adapter's current
 * page. Each response fills the adapter, shows an empty or error view when needed, and ends the
 * refresh indicator.
 */
package com.braberel.manager.ui.decoration;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.DecorationMainAdapter;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.DecorationInfoBean;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.decoration.api.DecorationService;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.DividerItemDecoration;
import com.braberel.manager.uitls.JSONHelper;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.NetManager;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.buildInputView.BuildCompleteCallback;
import com.braberel.manager.view.buildInputView.BuildInputView;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.braberel.manager.view.filterDialogView.FilterPopupWindowManager;
import com.braberel.manager.view.loadView.ReloadListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import yutiantian.normal.swipeRefresh.listener.RefreshDoingListener;
import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class DecorationMainActivity extends BaseTitleLoadViewActivity {

    @BindView(R.id.view_build_input)
    BuildInputView viewBuildInput;
    @BindView(R.id.filter_btn)
    LinearLayout filterBtn;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    BaseSwipeRefreshLayout refreshLayout;

    /**
     * Fixed status choices handed to the filter popup each time it opens; the second value of each
     * entry is a code.
     */
    private final MenuTypeBean[] status = new MenuTypeBean[]{
            new MenuTypeBean("\u5f85\u5b8c\u5584", "0"),
            new MenuTypeBean("\u5df2\u5b8c\u5584", "1")};

    private DecorationMainAdapter mAdapter;
    /**
     * Filter values shared between the update methods and fillParams; they stay null until the
     * first callback fires, so the first load sends no filter keys.
     */
    private String buildingNum, unitNum, roomId, statusId, areaId;

    private FilterPopupWindowManager filterPopupWindowManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_decoration_main;
    }

    @Override
    protected void setContent() {
        // Confirming the filter updates the fields before refreshing, so the new request already
        // carries the new selection.
        filterPopupWindowManager = new FilterPopupWindowManager(mContext, new FilterDialogConfirmListener() {
            @Override
            public void confirm() {
                updateFilterParams();
                refresh();
            }
        });
        initAdapter();
        viewBuildInput.setCompleteCallback(new BuildCompleteCallback() {
            @Override
            public void complete() {
                updateBuildParams();
                refresh();
            }
        });
        // Pull-to-refresh reloads with whatever filter values are currently stored, without
        // reading the inputs again.
        refreshLayout.initSwipeRefresh(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Values may come back empty; fillParams then leaves them out of the request.
     */
    private void updateBuildParams() {
        buildingNum = viewBuildInput.getBuildingNumWithoutZhuang();
        unitNum = viewBuildInput.getEntranceNum();
        roomId = viewBuildInput.getRoomNum();
    }

    private void updateFilterParams() {
        statusId = filterPopupWindowManager.getStatus();
        areaId = filterPopupWindowManager.getGroup();
    }


    @Override
    protected void barRightOnclick() {
        // Logs the add event before opening the apply screen.
        BuriedPointUtils.onEvent("decorate_list_add");
        UIHelper.jump(mContext, DecorationApplyUserActivity.class);
    }

    @Override
    public int getBarRightResId() {
        return R.drawable.addmore;
    }

    private void initAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DecorationMainAdapter(mContext, rvList, R.layout.activity_decoration_main_item);
        mAdapter.setReloadListener(new ReloadListener() {
            @Override
            public void reload() {
                refresh();
            }
        });
        // Load-more is paged by the adapter's own pageSize, and each request reads its page number
        // from getCurPage().
        mAdapter.openLoadMore(mAdapter.pageSize);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                loadFromNet();
            }
        });
        rvList.setAdapter(mAdapter);
        // A tap opens the detail screen for the tapped record's id; the catch guards a position
        // that falls outside the adapter's data.
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                try {
                    DecorationDetailActivity.go(mContext, mAdapter.getItem(position).getId(), false);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        rvList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL, R.drawable.normal_divider));
    }

    /**
     * Page parameters go in first and the filter keys after them; a progress dialog is shown for
     * every request, including load-more.
     */
    private void loadFromNet() {

        Map<String, Object> params = new HashMap<>();
        NetManager.addPageParams(params, mAdapter.getCurPage());
        fillParams(params);

        final Dialog dialog = DialogManager.showProgressDialog(this, null);
        advanceEnqueue(RetrofitManager.createService(DecorationService.class).getDecorationList(params), new SimpleRetrofitCallback<SimplePagedListResp<DecorationInfoBean>>() {
            @Override
            public void onEnd(Call<SimplePagedListResp<DecorationInfoBean>> call) {
                // onEnd dismisses the dialog, so it closes after both success and error.
                DialogManager.dismiss(dialog);

            }

            @Override
            public void onSuccess(Call<SimplePagedListResp<DecorationInfoBean>> call, SimplePagedListResp<DecorationInfoBean> sresp) {
                PagedBean<DecorationInfoBean> model = sresp.getData();
                // With no data body, the method ends the refresh and returns. The list stays as
                // it was.
                if (model == null) {
                    refreshLayout.refreshComplete();
                    return;
                }
                PageResult pageInfo = model.getPageResult();
                // The adapter receives the page's records together with the page info.
                mAdapter.setData(model.getResultList(), pageInfo);
                // This checks the adapter's full data rather than only this page, so the empty
                // view appears only when nothing has been loaded at all.
                if (ListUtils.isListEmpty(mAdapter.getData())) {
                    mAdapter.setEmptyLoadView(getString(R.string.no_decoration_info_for_now));
                }
                refreshLayout.refreshComplete();
            }

            @Override
            public void onError(Call<SimplePagedListResp<DecorationInfoBean>> call, String errorCode, String msg) {
                CustomToast.makeNetErrorToast(mContext, msg);
                // The error view can start a new load through the adapter's reload listener, which
                // calls refresh().
                mAdapter.setErrorLoadView();
                refreshLayout.refreshComplete();
            }
        });
    }

    /**
     * Only non-empty values become keys, and the keys "unit" and "room" differ from the field
     * names; for example, buildingNum "3" with unitNum "" adds only buildingNum=3.
     */
    private void fillParams(Map<String, Object> params) {
        if (!TextUtils.isEmpty(buildingNum)) {
            params.put("buildingNum", buildingNum);
        }
        if (!TextUtils.isEmpty(unitNum)) {
            params.put("unit", unitNum);
        }
        if (!TextUtils.isEmpty(roomId)) {
            params.put("room", roomId);
        }
        if (!TextUtils.isEmpty(statusId)) {
            params.put("status", statusId);
        }
        if (!TextUtils.isEmpty(areaId)) {
            params.put("area", areaId);
        }
    }

    @Override
    protected void refresh() {

        // Inside the delayed callback the page is reset before loadFromNet() runs, so the request
        // starts again from the first page instead of continuing from the last load-more page.
        refreshLayout.refreshDelay(new RefreshDoingListener() {
            @Override
            public void refreshDoing() {
                rvList.scrollToPosition(0);
                mAdapter.resetPage();
                loadFromNet();
            }
        });

    }

    @Override
    protected String getTitleString() {
        return "\u88c5\u4fee\u7ba1\u7406";
    }


    @OnClick(R.id.filter_btn)
    public void onClick() {
        // Logs an analytics event for the tap before opening the popup.
        MobclickAgent.onEvent(mContext, "DecorationManager_Filter");
        showFilterDialog();
    }

    private void showFilterDialog() {

        // The status list is rebuilt from the fixed array on every open.
        List<MenuTypeBean> statusList = new ArrayList<>();
        Collections.addAll(statusList, status);
        filterPopupWindowManager.setStatusList(statusList);

        // The area list is parsed from JSON kept in shared preferences; when nothing is stored,
        // the popup gets a null group list.
        String group = LMManagerSharePref.getMenuGroup(mContext);
        if (!TextUtils.isEmpty(group)) {
            filterPopupWindowManager.setGroupList(JSONHelper.fromJsonList(group, MenuTypeBean.class));
        } else {
            filterPopupWindowManager.setGroupList(null);
        }
        filterPopupWindowManager.showFilterPop();
    }

}
