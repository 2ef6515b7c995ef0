/*
 * Shows a paged list of unregistered room numbers fetched from the owner service. onCreate injects
 * views, sets up the toolbar and adapter, then calls refresh, which resets the adapter's page,
 * scrolls to the top and loads data. The adapter holds the paging state: loadData asks for its
 * current page and page size and hands each result back through setData. Load-more events from the
 * adapter re-enter loadData, and reload events re-enter refresh. A progress dialog covers each
 * request that passes the network check.
 */
package com.braberel.manager.ui.user;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.ui.user.adapter.NoRegisterAdapter;
import com.braberel.manager.ui.user.api.OwnerService;
import com.braberel.manager.ui.user.bean.NoRegisterBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.view.loadView.ReloadListener;
import com.braberel.manager.widget.Toolbar;
import com.umeng.analytics.MobclickAgent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import retrofit2.Call;

/**
 * 未注册房号
 */

@ContentView(R.layout.no_register_room_layout)
public class NoRegisterRoomActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @ViewInject(R.id.rv_list)
    private RecyclerView rvList;
    @ViewInject(R.id.no_house)
    private Toolbar toolbar;
    private Context mContext;
    private NoRegisterAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before refresh, because refresh and loadData use mAdapter, which is only
        // created in initAdapter.
        init();
        refresh();
    }

    private void init() {
        mContext = this;
        MobclickAgent.onEvent(mContext, "OwnerQuery_UnRegistered");
        // This fills the @ViewInject fields; initAdapter below reads rvList, so it must come after
        // this call.
        ViewUtils.inject(this);
        // The injected toolbar value is replaced here with the one built by Toolbar.create, so
        // later calls act on that instance.
        toolbar = Toolbar.create(mContext);
        toolbar.back();
        toolbar.setTitle("未注册房号");
        toolbar.tool_right_img_btn.setVisibility(View.GONE);

        initAdapter();
    }

    private void initAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NoRegisterAdapter(this, rvList);
        // The same adapter pageSize is sent with every request in loadData, so the load-more size
        // and the request size match.
        mAdapter.openLoadMore(mAdapter.pageSize);
        mAdapter.setOnLoadMoreListener(this);
        // A reload from the adapter restarts at the first page through refresh rather than
        // retrying only the current page.
        mAdapter.setReloadListener(new ReloadListener() {
            @Override
            public void reload() {
                refresh();
            }
        });
        rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
        rvList.setAdapter(mAdapter);
    }

    private void refresh() {
        // The page is reset before loadData so the request asks for the first page, and the list
        // is scrolled to its start to show it.
        mAdapter.resetPage();
        rvList.scrollToPosition(0);
        loadData();
    }

    private void loadData() {
        // Without network, nothing is requested and no dialog is shown, so the list keeps whatever
        // it held.
        if (checkNetwork()) {
            final Dialog dialog = DialogManager.showProgressDialog(this, null);
            advanceEnqueue(RetrofitManager.createService(OwnerService.class)
                            .getNoRegisterRoom(mAdapter.getCurPage(), mAdapter.pageSize),
                    new SimpleRetrofitCallback<SimplePagedListResp<NoRegisterBean>>() {
                        @Override
                        public void onEnd(Call<SimplePagedListResp<NoRegisterBean>> call) {
                            // The dialog is dismissed only when the call was not canceled.
                            if (!call.isCanceled()) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onSuccess(Call<SimplePagedListResp<NoRegisterBean>> call, SimplePagedListResp<NoRegisterBean> response) {
                            // A response without data leaves the list as it was and shows neither
                            // the empty view nor the error view.
                            if (response.getData() == null) {
                                return;
                            }
                            // The page result is handed to the adapter together with the rows of
                            // this page.
                            mAdapter.setData(response.getData().getResultList(), response.getData().getPageResult());
                            // The empty view is shown only when the adapter holds no rows at all
                            // after setData, for example when the first page comes back with zero
                            // rows.
                            if (ListUtils.isListEmpty(mAdapter.getData())) {
                                mAdapter.setEmptyLoadView("暂无相关信息", R.drawable.nohouse);
                            }
                        }

                        @Override
                        public void onError(Call<SimplePagedListResp<NoRegisterBean>> call, String errorCode, String errorMsg) {
                            // On error a toast shows the message and the adapter shows its error
                            // view, whose reload leads back to refresh.
                            CustomToast.makeNetErrorToast(mContext, errorMsg);
                            mAdapter.setErrorLoadView();
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println(keyCode);
        // Only the back key finishes the screen through UIHelper, and false is returned for every
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UIHelper.finish(this);
        }
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }
}
