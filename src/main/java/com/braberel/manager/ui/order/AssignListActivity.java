/*
 * Lets a manager pick the dealer who should handle a service order, then sends the order to that
 * dealer or transfers it to them. init reads the order from the intent, builds a confirm button as
 * a list footer and requests the first page of dealers for the order's sub-community. When the
 * load succeeds, the adapter is filled and the order's current dealer is preselected. The field
 * select is the shared index into dealers: the load callback and the item clicks set it, and the
 * button reads it. A successful sendOrder returns the updated order as the activity result.
 */
package com.braberel.manager.ui.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.adapter.AssignListAdapter;
import com.braberel.manager.adapter.LBaseAdapter;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.ui.order.api.OrderService;
import com.braberel.manager.ui.order.bean.AdminBean;
import com.braberel.manager.ui.order.bean.ServiceOrderDetailBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.LoadView;
import com.braberel.manager.widget.Toolbar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

@ContentView(R.layout.layout_assign_list)
public class AssignListActivity extends BaseActivity {

    /**
     * Stays null until ViewUtils.inject runs in init.
     */
    @ViewInject(R.id.distribute_list)
    ListView distribute_list;
    TextView assign_btn;
    private OrderService apiService;

    private String subCommunityId;//报修项目ID
    private List<AdminBean> dealers;
    private AssignListAdapter adapter;
    /**
     * Index into dealers of the chosen dealer; -1 means nothing is chosen yet.
     */
    private int select=-1;
    /**
     * Optional; when non-empty it is sent as taskMemo and an analytics event is logged.
     */
    private String memo;
    private boolean isMyOrder;
    private ServiceOrderDetailBean orderDetailBean;
    private String currentDealerId;
    /**
     * True when the order already has a deal user, so sendOrder calls transferOrder instead of
     * sendOrder.
     */
    private boolean isTransfer=false;//是否转单
    /**
     * Base page for the non-refresh branch of buildListParams, which requests curPage+1.
     */
    private int curPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        orderDetailBean = getIntent().getParcelableExtra("data");
        // Without an order or a sub-community id the dealer list cannot be queried, so the screen
        // closes; the return skips the setup below.
        if(orderDetailBean==null || TextUtils.isEmpty(orderDetailBean.getSubCommunityId())) {
            UIHelper.finish(this);
            return;
        }
        subCommunityId=orderDetailBean.getSubCommunityId();
        // Later compared with equals against each dealer's admin id, both in the load callback and
        // in the button handler.
        currentDealerId= StringUtils.newString(orderDetailBean.getDealUser());
        isTransfer=(!TextUtils.isEmpty(currentDealerId));
        mContext=this;
        // Must run before distribute_list is used below, because the field is null until
        // injection.
        ViewUtils.inject(this);
        Toolbar tool=Toolbar.create(this);
        tool.back();
        tool.setTitle("工单分派");
        load=LoadView.create(this);
        memo=getIntent().getStringExtra("memo");
        isMyOrder=getIntent().getBooleanExtra("isMyOrder",false);
        assign_btn = new TextView(mContext);
        assign_btn.setBackgroundResource(R.drawable.green_selector);
        assign_btn.setText("确定分派");
        assign_btn.setGravity(Gravity.CENTER);
        assign_btn.setTextColor(Color.WHITE);
        assign_btn.setTextSize(14);
        LinearLayout footerLayout =new LinearLayout(mContext);
        // The footer is a child of the ListView, so it needs AbsListView.LayoutParams; 82dp height
        // minus 16dp padding top and bottom leaves 50dp for the button.
        footerLayout.setLayoutParams(new AbsListView.LayoutParams(LMmanagerApplicaotion.displayWidth, Utils.dpToPx(mContext,82)));
        int padding = Utils.dpToPx(mContext,16);
        footerLayout.setPadding(padding,padding,padding,padding);
        assign_btn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        footerLayout.addView(assign_btn);
        // Passing false keeps the footer from being selectable as a list row.
        distribute_list.addFooterView(footerLayout,null,false);
        assign_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (select ==-1){
                    CustomToast.makeToast(mContext, "请选择被派单人");
                    return;
                }
                // Guards against a stale index, for example when the dealer list came back null or
                // empty.
                if (dealers==null || dealers.size()<=select){
                    return;
                }
                // Picking the order's current dealer closes the screen without a request and
                // without setting a result.
                if(currentDealerId.equals(dealers.get(select).getAdminId())){
                    UIHelper.finish((Activity) mContext);
                    return;
                }
                sendOrder();
            }
        });
        apiService = RetrofitManager.createService(OrderService.class);
        load();
        load.setReloadListener(new LoadView.ReloadListener() {
            @Override
            public void reload() {
                load();
            }
        });
    }

    /**
     * Callers must ensure dealers is loaded and select is a valid index; the button handler checks
     * both before calling.
     */
    private void sendOrder(){
        Map<String,String> params = new HashMap<String, String>();
        params.put("orderId", orderDetailBean.getId());
        AdminBean selectedDealer = dealers.get(select);
        params.put("dealUserId", selectedDealer.getAdminId());
        params.put("dealUserName", selectedDealer.getAdminName());
        // The analytics event name depends on whether the screen was opened from the user's own
        // orders.
        if (!TextUtils.isEmpty(memo)) {
            if (isMyOrder) {
                MobclickAgent.onEvent(this, "MyServiceOrder_Exception");
            } else {
                MobclickAgent.onEvent(this, "ServiceOrder_Exception");
            }
            params.put("taskMemo", memo);
        }
        // The progress dialog is dismissed in onEnd, so it closes whether the request succeeds or
        // fails.
        final Dialog dialog= DialogManager.showDialog(this, "请稍后");
        Call<SimpleResp<ServiceOrderDetailBean>> call;
        if(isTransfer){
            call=apiService.transferOrder(params);
        }else {
            call=apiService.sendOrder(params);
        }
        advanceEnqueue(call, new SimpleRetrofitCallback<SimpleResp<ServiceOrderDetailBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<ServiceOrderDetailBean>> call, SimpleResp<ServiceOrderDetailBean> body) {
                // The caller receives the updated order under "orderBean" with RESULT_OK.
                Intent data=new Intent();
                data.putExtra("orderBean",body.getData());
                setResult(RESULT_OK,data);
                UIHelper.finish((Activity)mContext);
            }

            @Override
            public void onError(Call<SimpleResp<ServiceOrderDetailBean>> call, String code, String msg) {
                // An empty server message falls back to a generic server-error toast.
                if (TextUtils.isEmpty(msg)) {
                    CustomToast.serverError(mContext);
                }else {
                    CustomToast.makeToast(mContext,msg);
                }
            }

            @Override
            public void onEnd(Call<SimpleResp<ServiceOrderDetailBean>> call) {
                DialogManager.dismiss(dialog);
            }
        });
    }

    LoadView load;

    /**
     * Shows the loading state and fetches the first page of dealers; the LoadView reload listener
     * calls this again after an error.
     */
    void load(){
        load.onLoad();
        advanceEnqueue(apiService.getDealerList(buildListParams(true)), new SimpleRetrofitCallback<SimplePagedListResp<AdminBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<AdminBean>> call, SimplePagedListResp<AdminBean> body) {
                PagedBean<AdminBean> data = body.getData();
                if (data != null) {
                    dealers = data.getResultList();
                    // If the list is empty, select and the adapter keep their previous values.
                    if (dealers!=null && dealers.size()>0){
                        for(int i=0;i<dealers.size();i++){
                            // If several dealers match the current dealer, the last match wins;
                            // for ids [a, b, a] with current a, select becomes 2.
                            if(currentDealerId.equals(dealers.get(i).getAdminId())){
                                select=i;
                            }
                        }
                        // A new adapter is created on every successful load, and it starts with
                        // select highlighted.
                        adapter=new AssignListAdapter();
                        adapter.setContext(mContext).setT(dealers);
                        adapter.setSelect(select);
                        distribute_list.setAdapter(adapter);
                        adapter.setOnItemClickListener(new LBaseAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int i) {
                                // A row click updates the shared index that the confirm button
                                // reads, then redraws the list to show the new highlight.
                                select=i;
                                adapter.setSelect(select);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<AdminBean>> call, String code, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    CustomToast.serverError(mContext);
                }else {
                    CustomToast.makeToast(mContext,msg);
                }

                // Switches the LoadView to its error state, from which the user can trigger a
                // reload.
                if (load != null) {
                    load.onError();
                }
            }

            @Override
            public void onEnd(Call<SimplePagedListResp<AdminBean>> call) {
                if (load != null) {
                    // Ends the loading state after both success and error.
                    load.onloadFinish();
                }
            }
        });
    }

    /**
     * With isRefresh true it asks for page "1"; otherwise it asks for curPage+1, so curPage 1
     * gives "2". Each page holds 20 dealers.
     */
    private Map<String, String> buildListParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("subCommunityId", subCommunityId);
        if (isRefresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage+1));
        }
        params.put("pageSize", String.valueOf(20));
        return params;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen through UIHelper, and the method returns false for
        // every key.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            UIHelper.finish(this);
        }
        return false;
    }
}
