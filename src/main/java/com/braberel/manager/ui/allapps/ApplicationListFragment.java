/*
 * Shows the all-apps screen: a five-column grid of the user's own apps above a list of app groups,
 * with pull-to-refresh and an edit mode. getAllApps loads the data, passes the groups through
 * ApplicationHelper and fills both adapters. In edit mode, taps move apps between the two lists by
 * flipping each module's added flag, and leaving edit mode sends the chosen app codes to the
 * server. The data is reloaded on resume after a pause, and appsManager is created by each load
 * and reused when saving.
 */
package com.braberel.manager.ui.allapps;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braberel.manager.ui.home.application.RefreshEvent;
import com.belvabex.zxing.R;
import com.wi.share.common.ui.fragment.BaseFragment;
import com.wi.share.common.ui.utils.DisplayHelper;
import com.wi.share.empty.EmptyView;
import com.wi.share.xiang.yuan.entity.AllApplicationDto;
import com.wi.share.xiang.yuan.entity.AllApplicationItemDto;
import com.wi.share.xiang.yuan.entity.AllApplicationModuleListDto;
import com.wi.share.xiang.yuan.manager.AllAppsManager;
import com.wi.share.yi.sheng.huo.application.list.adapter.AllAppAdapter;
import com.wi.share.yi.sheng.huo.application.list.adapter.MineAppAdapter;
import com.wi.share.yi.sheng.huo.application.list.adapter.OnAppItemClickListener;
import com.wi.share.yi.sheng.huo.application.list.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApplicationListFragment extends BaseFragment {

    @BindView(com.wishare.butlerforbaju.R.id.recycler_view)
    RecyclerView rvAllApp;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(com.braberel.manager.R.id.swipe_refresh_layout)
    SwipeRefreshLayout refresh;
    @BindView(com.braberel.manager.R.id.tv_edit)
    TextView tvEdit;
    @BindView(com.braberel.manager.R.id.recycler_view_edit)
    RecyclerView rvEdit;
    @BindView(com.braberel.manager.R.id.ll_search)
    LinearLayout ll_search;
    /**
     * Mirrors the edit button; each adapter gets its own copy through setEdit.
     */
    private boolean isEdit = false;
    /**
     * Set on pause so that coming back reloads; it is false on the first resume, so initData does
     * not run twice at start.
     */
    private boolean isRefresh = false;
    private AllAppsManager appsManager;
    private MineAppAdapter mineAppAdapter;
    private AllAppAdapter allAppAdapter;

    @Override
    protected int getLayoutId() {
        return com.braberel.manager.R.layout.fragment_application;
    }

    @Override
    protected void initViewsAndEvents(View root, Bundle savedInstanceState) {
        // Top padding equal to the status-bar height keeps the search bar below the status bar.
        int statusBarHeight = DisplayHelper.getStatusBarHeight(mActivity);
        ll_search.setPadding(0, statusBarHeight, 0, 0);
        initRecyclerView();
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllApps();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getAllApps();
        regionPermission();
    }

    private void initRecyclerView() {
        // Five columns; with the cap of four in the add handler, the user's apps fit in one row.
        rvEdit.setLayoutManager(new GridLayoutManager(mActivity, 5, GridLayoutManager.VERTICAL, false));
        mineAppAdapter = new MineAppAdapter(mActivity);
        rvEdit.setAdapter(mineAppAdapter);

        rvAllApp.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(com.braberel.manager.R.drawable.shape_application_divider));
        rvAllApp.addItemDecoration(dividerItemDecoration);
        allAppAdapter = new AllAppAdapter(mActivity);
        rvAllApp.setAdapter(allAppAdapter);
        rvAllApp.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only at the top: when the list is empty or its first
                // child starts at or below the top edge.
                refresh.setEnabled(recyclerView.getChildCount() == 0 || recyclerView.getChildAt(0).getTop() >= 0);
            }
        });
        //移除添加
        mineAppAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, boolean isEdit, int position, AllApplicationModuleListDto item, Collection<AllApplicationModuleListDto> list) {
                // In edit mode, a tap removes the app from the user's apps and clears the added
                // flag on every module with that code in every group, including the recently-used
                // group, so the app can be added again.
                if (isEdit) {
                    String code = item.getCode();
                    List<AllApplicationItemDto> allAppAdapterData = allAppAdapter.getData();
                    for (AllApplicationItemDto allAppAdapterDatum : allAppAdapterData) {
                        List<AllApplicationModuleListDto> moduleList = allAppAdapterDatum.getModuleList();
                        for (int i = 0; i < moduleList.size(); i++) {
                            AllApplicationModuleListDto allApplicationModuleListDto = moduleList.get(i);
                            String allItemCode = allApplicationModuleListDto.getCode();
                            if (code.equals(allItemCode)) {
                                allApplicationModuleListDto.setAdded(false);
                                allAppAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    mineAppAdapter.removeItem(item);
                } else {
                    ApplicationHelper.goDetail(mActivity,item);
                }
            }
        });
        //所有应用
        allAppAdapter.setOnAppItemClickListener(new OnAppItemClickListener() {
            @Override
            public void onAllAppItemClick(View view, boolean isEdit, int position, AllApplicationModuleListDto item, Collection<AllApplicationModuleListDto> list) {
                if (isEdit) {
                    List<AllApplicationModuleListDto> mineAppAdapterData = mineAppAdapter.getData();
                    // A size above 3 means four apps are already there, which is the cap; with 3
                    // apps the fourth is still added.
                    if (mineAppAdapterData.size() > 3) {
                        showMsg("我的应用最多添加4个");
                    } else {
                        mineAppAdapter.addData(item);
                        // Marks the tapped module so the group list shows it as added.
                        item.setAdded(true);
                        allAppAdapter.notifyDataSetChanged();
                    }
                } else {
                    Log.e("应用详情", item.toString());
                    ApplicationHelper.goDetail(mActivity,item);
                }
            }
        });
    }

    private void getAllApps() {
        // Each load leaves edit mode without saving, so any unsaved choice is not sent.
        setEditNormal();
        // A new manager is created for each load, and setMineApps uses the latest one, so a load
        // must have run before saving.
        appsManager = new AllAppsManager();
        appsManager.allAppsList().subscribe(new BaseObserver<AllApplicationDto>() {

            @Override
            public void onComplete() {
                super.onComplete();
                // The spinner is stopped on completion or on error.
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
            }

            @Override
            public void onNext(AllApplicationDto allApplicationDto) {
                super.onNext(allApplicationDto);
                List<AllApplicationModuleListDto> commonApplication = allApplicationDto.getCommonApplication();
                List<AllApplicationItemDto> allApplication = allApplicationDto.getAllApplication();
                // Must run before handleAllAppData, which inserts the recently-used group into
                // this same list.
                ApplicationHelper.updateModels(allApplication);
                List<AllApplicationItemDto> allApplicationItemDtos = ApplicationHelper.handleAllAppData(commonApplication, allApplication);
                // The user's apps come straight from the server's common list, and the groups
                // carry added flags that match it.
                mineAppAdapter.setData(allApplicationDto.getCommonApplication());
                allAppAdapter.setData(allApplicationItemDtos);
            }
        });
        regionPermission();
    }

    @OnClick(com.wishare.butlerforbaju.R.id.et_search)
    public void onEtSearchClicked() {
        readyGo(SearchAppActivity.class);
    }

    @OnClick(com.braberel.manager.R.id.tv_edit)
    public void onEtEditClicked() {
        // The button text follows the new state, so the check below is true only when leaving edit
        // mode, which is when the choice is saved.
        isEdit = !isEdit;
        tvEdit.setText(isEdit ? "完成" : "编辑");
        mineAppAdapter.setEdit(isEdit);
        allAppAdapter.setEdit(isEdit);
        if ("编辑".equals(tvEdit.getText().toString())) {
            setMineApps();
        }
    }

    private void setEditNormal() {
        isEdit = false;
        tvEdit.setText(isEdit ? "完成" : "编辑");
        mineAppAdapter.setEdit(isEdit);
        allAppAdapter.setEdit(isEdit);
    }

    private void setMineApps() {
        // Only the codes are sent, as a JSON array in the grid's current order, e.g. ["a","b"].
        List<AllApplicationModuleListDto> mineAppData = mineAppAdapter.getData();
        Gson gson = new Gson();
        ArrayList<String> codeArrays = new ArrayList<>();
        for (AllApplicationModuleListDto mineAppDatum : mineAppData) {
            String code = mineAppDatum.getCode();
            codeArrays.add(code);
        }
        String codeArraysString = gson.toJson(codeArrays);
        appsManager.setMyApps(codeArraysString).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                showMsg("设置成功");
                // Posted only after the server returns a value, so subscribers on the default
                // EventBus can reload.
                EventBus.getDefault().post(new RefreshEvent());
            }
        });
    }

    private void regionPermission() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads everything, which also leaves edit mode, and then clears the flag.
        if (isRefresh) {
            initData();
            isRefresh = false;
        }
        regionPermission();
    }

    @Override
    public void onPause() {
        super.onPause();
        isRefresh = true;
    }
}
