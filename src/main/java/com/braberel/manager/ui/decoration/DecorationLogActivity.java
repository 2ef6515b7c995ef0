/*
 * Shows the decoration log entries for one decoration id in a list. Pull-to-refresh and the
 * adapter's reload request both go through refresh. refresh shows a progress dialog, requests the
 * logs, and then fills the adapter, shows an empty view or shows an error view. Tapping a row's
 * phone number starts a call to the inspector, and tapping a row's title opens the error report
 * screen when that entry has reports.
 */
package com.braberel.manager.ui.decoration;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.decoration.adapter.DecorationLogAdapter;
import com.braberel.manager.ui.decoration.api.DecorationService;
import com.braberel.manager.ui.decoration.bean.DecorationLogBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.loadView.ReloadListener;
import com.wishare.butlerforbaju.R;

import retrofit2.Call;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

/**
 * 装修日志
 */
public class DecorationLogActivity extends BaseTitleLoadViewActivity implements ReloadListener{
    public static final String PARAMS_ID = "PARAMS_ID";
    private DecorationLogAdapter mAdapter;
    private String params_id;
    @BindView(com.braberel.manager.R.id.rv_log)
    RecyclerView rvLog;
    @BindView(R.id.refresh_layout)
    BaseSwipeRefreshLayout refreshLayout;

    /**
     * Only the decoration id is passed; setContent reads it back before the list is set up.
     */
    public static void go(Context context, String id){
        Intent i = new Intent(context,DecorationLogActivity.class);
        i.putExtra(PARAMS_ID,id);
        UIHelper.jump(context,i);
    }

    @Override
    protected int getLayoutResId() {
        return com.braberel.manager.R.layout.activity_decoration_log;
    }

    @Override
    protected void setContent() {
        // params_id must be read before any refresh, since every getLogs request is made with it.
        params_id = getIntent().getStringExtra(PARAMS_ID);
        initAdapter();
        refreshLayout.initSwipeRefresh(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void initAdapter() {
        rvLog.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DecorationLogAdapter(mContext,rvLog);
        // Registering this activity lets the adapter call reload, which runs refresh again.
        mAdapter.setReloadListener(this);
        rvLog.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try{
                    // The two checks are independent: a phone tap dials the inspector's number,
                    // and a title tap opens the report screen only when that entry hasReports;
                    // taps on other children do nothing.
                    int id = view.getId();

                    //点击电话
                    if (com.braberel.manager.R.id.tv_mobile == id) {
                        DialogManager.sendCall(mContext,mAdapter.getItem(position).getInspectUserPhone(), com.braberel.manager.R.string.send_call_str);
                    }

                    if(mAdapter.getItem(position).hasReports()&&(com.braberel.manager.R.id.rl_title == id)){
                        DecorationErrorReportActivity.go(mContext,mAdapter.getItem(position).getLogId());
                    }

                }catch (ArrayIndexOutOfBoundsException e){
                    // A stale position can push getItem out of range; the exception is caught so
                    // the tap is ignored instead of crashing the screen.
                    e.printStackTrace();
                }
            }
        });
        rvLog.setAdapter(mAdapter);
    }

    @Override
    protected void refresh() {
        // A progress dialog is shown on every refresh, pull-to-refresh included, and is closed in
        // onEnd.
        final Dialog dialog = DialogManager.showProgressDialog(mContext, null);
        advanceEnqueue(RetrofitManager.createService(DecorationService.class).getLogs(params_id), new SimpleRetrofitCallback<SimpleListResp<DecorationLogBean>>() {
            @Override
            public void onEnd(Call<SimpleListResp<DecorationLogBean>> call) {
                // The dialog is dismissed whether or not the call was cancelled, while the refresh
                // spinner is stopped only for calls that ran to the end.
                DialogManager.dismiss(dialog);
                if(!call.isCanceled()){
                    refreshLayout.refreshComplete();
                }
            }

            @Override
            public void onSuccess(Call<SimpleListResp<DecorationLogBean>> call, SimpleListResp<DecorationLogBean> response) {
                // An empty result switches the adapter to its empty view with a fixed message and
                // does not replace the data.
                if(ListUtils.isListEmpty(response.getData())){
                    mAdapter.setEmptyLoadView("暂无相关信息");
                }else{
                    mAdapter.setNewData(response.getData());
                }
            }

            @Override
            public void onError(Call<SimpleListResp<DecorationLogBean>> call, String loadState, String message) {
                CustomToast.makeNetErrorToast(mContext, message);
                // After a failure the toast shows the reported message, and the list switches to
                // its error view.
                mAdapter.setErrorLoadView();

            }
        });

    }

    @Override
    protected String getTitleString() {
        return "装修日志";
    }


    @Override
    public void reload() {
        refresh();
    }
}
