/*
 * Shows a paged, searchable list of visitor records and sends taps to a detail screen. setContent
 * wires up the search view, the filter popup and swipe-to-refresh, and each of them ends in
 * refresh. refresh resets the adapter's page counter and calls loadFromNet. loadFromNet builds the
 * request from the current page, the chosen search condition and the filter choices (via
 * fillParams), then passes the rows to the adapter, and scrolling to the end loads the next page
 * the same way. Records of visitor type "3" open the shared-parking detail screen instead of the
 * visitor detail screen. After a successful scan, the first such record in the next response opens
 * automatically.
 */
package com.braberel.manager.ui.visit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.sharedparking.SharedParkingDetailActivity;
import com.braberel.manager.ui.sharedparking.api.SharedParkingService;
import com.braberel.manager.ui.sharedparking.bean.VisitInfoBean;
import com.braberel.manager.ui.visit.adapter.VisitorMainAdapter;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DividerItemDecoration;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.conditionInputView.ConditionInputView;
import com.braberel.manager.view.conditionInputView.ConditionPopBean;
import com.braberel.manager.view.conditionInputView.OnEditorListener;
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

/**
 * 访客查询
 */

public class VisitorMainActivity extends BaseTitleLoadViewActivity implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Request code for the visitor detail screen; a RESULT_OK reply reloads the list from page one
     * in onActivityResult.
     */
    private static final int FOR_DETAIL = 1;
    // 扫码返回的请求码
    private static final int SCAN_REQUEST_ID = 33282;

    /**
     * Search conditions in the order the search view shows them. fillParams uses the selected
     * index both into this list and into its own key array, so the first three entries must stay
     * in the order plateNumber, familyName, IdCard.
     */
    private List<ConditionPopBean> conditionPopList;

    @BindView(R.id.layout_search_parent)
    ConditionInputView layoutSearchParent;
    @BindView(R.id.filter_text)
    TextView filterText;
    @BindView(R.id.filter_btn)
    LinearLayout filterBtn;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.activity_visitor_main)
    RelativeLayout activityVisitorMain;

    /**
     * Filter popup for purpose and status; fillParams reads its current choices on every page
     * request, including load-more.
     */
    private FilterPopupWindowManager filterDialog;
    private VisitorMainAdapter mAdapter;
    //按关键字查询 业主地址不需关键字,车牌等均可
    private String searchInput;
    /**
     * Visit purposes offered in the filter popup; each entry's label and value are the same text.
     */
    private final MenuTypeBean[] targetList = new MenuTypeBean[]{
            new MenuTypeBean("访友","访友"),
            new MenuTypeBean("装修","装修"),
            new MenuTypeBean("送货","送货"),
            new MenuTypeBean("看房","看房"),
            new MenuTypeBean("其他","其他")};
    /**
     * Visit statuses with codes 1 to 4; the item click handler treats code 1 as the first entry, a
     * visitor with a car who has not yet left.
     */
    private final MenuTypeBean[] statusList = new MenuTypeBean[]{
            new MenuTypeBean("未离车访","1"),
            new MenuTypeBean("未离人访","2"),
            new MenuTypeBean("已离车访","3"),
            new MenuTypeBean("已离人访","4")
    };


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_visitor_main;
    }
    /**
     * Assigned at the end of setContent; every page request in loadFromNet goes through it.
     */
    SharedParkingService apiService;
    @Override
    protected void setContent() {

        MobclickAgent.onEvent(mContext,"VisitorQuery");//umeng自定义埋点事件
        initAdapter();
        initFilterDialog();

        //顺序一一对应
        conditionPopList = new ArrayList<>();
        conditionPopList.add(new ConditionPopBean("车牌",2,getString(R.string.car_hint)));
        conditionPopList.add(new ConditionPopBean("姓名",1,getString(R.string.name_hint)));
        conditionPopList.add(new ConditionPopBean("证件号",1,getString(R.string.id_hint)));
        conditionPopList.add(new ConditionPopBean("业主房号",3,getString(R.string.address_hint)));

        layoutSearchParent.setConditionItems(conditionPopList);
        // On an editor action, the typed text becomes the stored keyword and the list reloads from
        // page one. Because the keyword is kept in searchInput, later pages and pull-to-refresh
        // reuse it until the next search.
        layoutSearchParent.setOnEditorListener(new OnEditorListener() {
            @Override
            public void editor(ConditionPopBean itemBean) {
                searchInput = layoutSearchParent.getSearchInput();//获取搜索字符串

                closeKeyboard();
                refresh();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        apiService = RetrofitManager.createService(SharedParkingService.class);
    }

    /**
     * Sets up the list: a retry in the adapter's load view reloads from page one, item taps are
     * routed by visitor type, and reaching the end loads the next page with the same search and
     * filters.
     */
    private void initAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new VisitorMainAdapter(mContext,rvList);
        mAdapter.setReloadListener(new ReloadListener() {
            @Override
            public void reload() {
                refresh();
            }
        });
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Touch positions can fall outside the data list. Such clicks are ignored so
                // getItem only sees data rows.
                if ( i < 0 || i >= mAdapter.getData().size()) {
                    return;
                }
                VisitInfoBean item = mAdapter.getItem(i);
                if (item == null) {
                    return;
                }
                String visitorStatus = item.getPassStatus();
                String plateNumber = item.getPlateNumber();
                //点击“未离车访”且有车牌的数据时上传事件：visitor_inquiry_list_not_leaving_car_click，参数visitorName（访客姓名），plateNumber（车牌号），ownerAddress（业主信息）
                if (String.valueOf(1).equals(visitorStatus) && !TextUtils.isEmpty(plateNumber)){
                    Map<String, String> params = new HashMap<>();
                    params.put("visitorName",item.getSurname());// 访客姓名
                    params.put("plateNumber",plateNumber);// 车牌号
                    params.put("ownerAddress",item.getOwnerAddress());// 业主信息
                    BuriedPointUtils.onEvent(mContext, "visitor_inquiry_list_not_leaving_car_click", params);
                }
                String visitorType = item.getVisitorType();
                // Type "3" records open the shared-parking detail with UIHelper.jump rather than
                // for a result, so coming back from it does not reload the list.
                if ("3".equals(visitorType)){
                    goSharedParkingDetail(item.getVisitorId());
                    return;
                }
                // Opened for a result with FOR_DETAIL, so a RESULT_OK reply from the detail screen
                // reloads the list.
                VisitorInquiryDetailActivity.startForResult(mContext,item.getVisitorId(),item.getPassStatus(), FOR_DETAIL);
            }
        });
        mAdapter.openLoadMore(mAdapter.pageSize);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadFromNet();
            }
        });
        rvList.setAdapter(mAdapter);
        rvList.addItemDecoration(new DividerItemDecoration(mContext,1,R.drawable.normal_divider));
    }

    private void initFilterDialog() {
        filterDialog = new FilterPopupWindowManager(mContext, new FilterDialogConfirmListener() {
            @Override
            public void confirm() {
                refresh();
            }
        });
        filterDialog.setTitle("访客目的","访客状态",null);
        List<MenuTypeBean> targetList = new ArrayList<>();
        Collections.addAll(targetList, this.targetList);
        List<MenuTypeBean> statusList = new ArrayList<>();
        Collections.addAll(statusList, this.statusList);
        filterDialog.setTypesList(targetList);
        filterDialog.setStatusList(statusList);

    }


    /**
     * Restarts the list: shows the spinner if the user did not pull to refresh, resets the
     * adapter's page counter, scrolls to the top and requests the first page. It returns early
     * when refreshLayout is null, which is the case once the view bindings are cleared.
     */
    @Override
    protected void refresh() {
        if (refreshLayout == null) {
            return;
        }
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        mAdapter.resetPage();
        rvList.scrollToPosition(0);
        loadFromNet();
    }

    /**
     * Requests the page held in mAdapter.curPage, with the search and filter fields that
     * fillParams adds. The call is enqueued through AdvancedRetrofitHelper with this activity.
     * onEnd stops the spinner whether the call succeeds or fails.
     */
    private void loadFromNet() {
        Map<String, String> params = new HashMap<>();
        params.put("curPage", String.valueOf(mAdapter.curPage));
        params.put("pageSize",  "20");
        fillParams(params);
        AdvancedRetrofitHelper.enqueue(this, apiService.getVisitInfoList(params), new SimpleRetrofitCallback<SimplePagedListResp<VisitInfoBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<VisitInfoBean>> call, SimplePagedListResp<VisitInfoBean> resp) {
                PagedBean<VisitInfoBean> data = resp.getData();
                // A response without a data body leaves the list and the empty view as they were.
                if (data != null){
                    PageResult pageResult = data.getPageResult();
                    List<VisitInfoBean> resultList = data.getResultList();
                    mAdapter.setData(resultList, pageResult);
                    // The empty message is judged on everything the adapter holds after setData,
                    // not only on this page's rows.
                    if (ListUtils.isListEmpty(mAdapter.getData())) {
                        mAdapter.setEmptyLoadView(getString(R.string.no_visitor_record_for_now));
                    }
                    checkIsFirstItemSharedParking(resultList);
                }
                // Cleared after the first response, success or error, so only the load that
                // follows a scan can auto-open shared parking.
                isOCRScanResult = false;
            }

            @Override
            public void onError(Call<SimplePagedListResp<VisitInfoBean>> call, String errorCode, String message) {
                CustomToast.showError(mContext, message);
                isOCRScanResult = false;
            }

            @Override
            public void onEnd(Call<SimplePagedListResp<VisitInfoBean>> call) {
                if (refreshLayout != null){
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Set when the scan screen returns RESULT_OK and cleared after the next response; while it is
     * set, checkIsFirstItemSharedParking may open the shared-parking detail on its own.
     */
    private boolean isOCRScanResult = false;
    /**
     * 检测是否是共享停车来访，如果扫码返回后第一条为未离开的共享停车，则直接进入共享停车详情页
     */
    private void checkIsFirstItemSharedParking(List<VisitInfoBean> mData) {
        if (mData == null || mData.size() == 0)
            return;
        //如果是扫码进入的访客，第一个正好是共享停车，则引导到共享停车详情页
        VisitInfoBean model = mData.get(0);
        String visitorType = StringUtils.newString(model.getVisitorType());
        int passStatus = StringUtils.toInt(model.getPassStatus());
         // Example: after a scan, a first record with type "3" and pass status 1 opens its
         // shared-parking detail. A first record with pass status 3, or with type "1", stays on
         // the list.
         if (isOCRScanResult && visitorType.equals("3") && passStatus == 1){
             goSharedParkingDetail(model.getVisitorId());
        }
    }

    /**
     * Opens the shared-parking detail for one visitor, passing its id under the "visitorId" extra.
     */
    private void goSharedParkingDetail(String visitorId){
        Intent intent = new Intent(mContext, SharedParkingDetailActivity.class);
        intent.putExtra("visitorId",visitorId);
        UIHelper.jump(mContext, intent);
    }


    @Override
    protected String getTitleString() {
        return "访客查询";
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * When the selected condition is not type 3, a non-empty keyword is sent under the key at the
     * same index. For example, index 1 (name) with input Li sends familyName=Li. For type 3 (owner
     * room) the keyword is ignored, and the address and room id come from stored preferences
     * instead. Each filter value is added only when it is non-empty, so an unset filter sends no
     * key at all.
     */
    private void fillParams(Map<String, String> params) {
        String[] paramsKey = {"plateNumber","familyName","IdCard"};
        if (conditionPopList.get(layoutSearchParent.getItemIndex()).getType() != 3){
            if (!TextUtils.isEmpty(searchInput))
                params.put(paramsKey[layoutSearchParent.getItemIndex()], searchInput);
        }else{
            if (!TextUtils.isEmpty(LMManagerSharePref.getAddress(mContext)))
                params.put("address", LMManagerSharePref.getAddress(mContext));

            // The room id is built from the stored building and room ids; an empty result sends no
            // roomId.
            String target = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(mContext),LMManagerSharePref.getRoomId(mContext));
            if (!TextUtils.isEmpty(target))
                params.put("roomId", target);
        }
        //拜访目的
        if (!TextUtils.isEmpty(filterDialog.getTypes()))
            params.put("visitorPurpose", filterDialog.getTypes());
        //访客状态
        if (!TextUtils.isEmpty(filterDialog.getStatus()))
            params.put("passStatusID", filterDialog.getStatus());

    }

    /**
     * Only the filter area is bound to this handler, so the switch has a single case.
     */
    @OnClick({R.id.layout_filter_parent})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_filter_parent:
                showFilterDialog();
                break;
        }
    }

    private void showFilterDialog() {
        filterDialog.showFilterPop();
    }

    /**
     * Results other than RESULT_OK return before anything else, so the search view never sees
     * them. A detail result reloads the list. A scan result only sets isOCRScanResult, which the
     * next loaded page reads. The search view then receives every OK result, whatever its request
     * code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case FOR_DETAIL:
                if (resultCode == RESULT_OK) {
                    refresh();
                }
                break;
            case SCAN_REQUEST_ID:
                if (resultCode == RESULT_OK) {
                    isOCRScanResult = true;
                }
                break;
        }
        layoutSearchParent.setActivityResult(requestCode,resultCode,data);
    }


}
