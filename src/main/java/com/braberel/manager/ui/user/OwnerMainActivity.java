/*
 * Shows a paged, pull-to-refresh list of owners fetched through OwnerService.getOwnerList,
 * narrowed by three filter values picked in a filter popup and, once, by a mobile number passed in
 * when the screen is opened. Every full reload goes through load, which resets the adapter to its
 * first page, scrolls to the top and calls loadFromNet inside refreshLayout.refreshDelay.
 * Load-more calls loadFromNet directly, so it reuses the adapter's current page. The filter fields
 * are shared state: confirm writes them, while loadFromNet and the search screen read them.
 * Returning from the add, detail or search screen with RESULT_OK triggers refresh, which uses up
 * the mobile extra the first time it is read.
 */
package com.braberel.manager.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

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
import com.braberel.manager.adapter.recyclerAdapter.OwnerMainAdapter;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.model.bean.OwnerSearchBean;
import com.braberel.manager.ui.user.api.OwnerService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.JSONHelper;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.NetManager;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.braberel.manager.view.filterDialogView.FilterPopupWindowManager;
import com.braberel.manager.view.loadView.ReloadListener;
import com.braberel.manager.view.normalPopupWindow.NormalPopupWindow;
import com.braberel.manager.view.normalPopupWindow.NormalPopupWindowBaseBean;
import com.umeng.analytics.MobclickAgent;
import com.wishare.butlerforbaju.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import yutiantian.normal.swipeRefresh.listener.RefreshDoingListener;
import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class OwnerMainActivity extends BaseTitleLoadViewActivity implements FilterDialogConfirmListener {
    @BindView(com.braberel.manager.R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(com.braberel.manager.R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    BaseSwipeRefreshLayout refreshLayout;
    private OwnerMainAdapter mAdapter;
    private FilterPopupWindowManager filterDialog;
    private PopupWindow popwin;
    /**
     * Menu entries for showPopWin. The click callback tells them apart by comparing names with the
     * item_add_user string, not by their ids 0 and 1.
     */
    private List<NormalPopupWindowBaseBean> items = new ArrayList<>();

    /**
     * Filter values stay null until confirm first sets them; loadFromNet leaves out any that are
     * empty, and sends needExamine under the key "status".
     */
    private String needExamine;
    private String hasRoom;
    private String blockName;
    /**
     * Built only in createFilterDialog, so they stay null until the filter is first opened.
     */
    private ArrayList<MenuTypeBean> orderMenuTypeList, needExamineMenuTypeList;
    //筛选end

    private static final int REQUEST_REFRESH = 1;
    private static final int REQUEST_CODE_DETAIL = 2;//详情页面
    private static final int REQUEST_CODE_SEARCH = 3;//搜索页面

    /**
     * Intent extra key for the mobile number; go writes it, while refresh and onNewIntent read and
     * then remove it.
     */
    private static String PARAMS_MOBILE = "PARAMS_MOBILE";

    /**
     * SINGLE_TOP makes an instance already on top receive onNewIntent instead of starting again.
     * The cast to Activity means context must be an Activity, and the cast runs only after
     * startActivity has been called.
     */
    public static void go(Context context, String mobile){
        Intent i = new Intent(context, OwnerMainActivity.class);
        i.putExtra(PARAMS_MOBILE, mobile);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(i);
        ((Activity)context).overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_owner_main;
    }

    @Override
    protected void setContent() {

        updateRightImage2(R.mipmap.icon_search_new);
        updateRightImage3(R.mipmap.icon_add_new);

        items.add(new NormalPopupWindowBaseBean(getString(R.string.item_add_user), 0));
        items.add(new NormalPopupWindowBaseBean(getString(R.string.item_no_register), 1));

        initAdapter();
        // Pulling reloads with no mobile number, but the three filter fields still apply.
        refreshLayout.initSwipeRefresh(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(null);
            }
        });
    }

    @Override
    protected void barRightImg2Onclick() {
        super.barRightImg2Onclick();
        Intent intent = new Intent(this, OwnerSearchMainActivity.class);
        intent.putExtra("hasRoom", hasRoom);
        intent.putExtra("blockName",blockName);
        intent.putExtra("needExamine",needExamine);
        UIHelper.jumpForResult(mContext, intent, REQUEST_CODE_SEARCH);
    }

    @Override
    protected void barRightImg3Onclick() {
        super.barRightImg3Onclick();
        MobclickAgent.onEvent(mContext, "OwnerQuery_AddOwner");
        UIHelper.jumpForResult(mContext, OwnerEditActivity.class, REQUEST_REFRESH);
    }

    /**
     * Load-more asks for the next page through loadFromNet(null), and the error view's reload goes
     * through refresh.
     */
    private void initAdapter(){
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new OwnerMainAdapter(mContext, rvList);
        mAdapter.openLoadMore(mAdapter.pageSize);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadFromNet(null);
            }
        });
        mAdapter.setReloadListener(new ReloadListener() {
            @Override
            public void reload() {
                refresh();
            }
        });
        rvList.setAdapter(mAdapter);
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                try {
                    // getItem can throw for a position outside the data, for example while the
                    // list is being replaced. The catch only logs it, so that tap does nothing.
                    OwnerInfoActivity.startForResult(mContext, mAdapter.getItem(i), REQUEST_CODE_DETAIL);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Example: mobile "139x", hasRoom "1", blockName null, needExamine "1" gives the page params
     * plus searchType "2", searchString "139x", hasRoom "1" and status "1". With an empty mobile,
     * searchType stays "0".
     */
    private void loadFromNet(final String mobile){
        Map<String, Object> params = new HashMap<>();
        NetManager.addPageParams(params, mAdapter.getCurPage());
        params.put("searchType", "0");
        if (!TextUtils.isEmpty(mobile)) {
            params.put("searchType", "2");
            params.put("searchString", mobile);
        }
        if (!TextUtils.isEmpty(hasRoom)) {
            params.put("hasRoom", hasRoom);
        }
        if (!TextUtils.isEmpty(blockName)) {
            params.put("blockName", blockName);
        }
        if (!TextUtils.isEmpty(needExamine)){
            params.put("status", needExamine);
        }

        advanceEnqueue(RetrofitManager.createService(OwnerService.class).getOwnerList(params), new SimpleRetrofitCallback<SimplePagedListResp<OwnerSearchBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<OwnerSearchBean>> call, SimplePagedListResp<OwnerSearchBean> ownerSearchBeanSimplePagedListResp) {
                // A response without data leaves the list as it was and only ends the refresh.
                if (ownerSearchBeanSimplePagedListResp.getData() == null) {
                    refreshLayout.refreshComplete();
                    return;
                }
                PagedBean<OwnerSearchBean> data = ownerSearchBeanSimplePagedListResp.getData();
                PageResult pageInfo = data.getPageResult();
                mAdapter.setData(data.getResultList(), pageInfo);
                // Checks the adapter's whole data after setData, so the placeholder appears only
                // when no rows are shown at all.
                if (ListUtils.isListEmpty(mAdapter.getData())){
                    mAdapter.setEmptyLoadView("暂无相关数据");
                }
                refreshLayout.refreshComplete();
            }

            @Override
            public void onError(Call<SimplePagedListResp<OwnerSearchBean>> call, String code, String message) {
                CustomToast.makeNetErrorToast(mContext, message);
                mAdapter.setErrorLoadView();
                refreshLayout.refreshComplete();
            }

            @Override
            public void onEnd(Call<SimplePagedListResp<OwnerSearchBean>> call) {

            }
        });
    }

    @Override
    protected void refresh() {
        String mobile = getIntent().getStringExtra(PARAMS_MOBILE);
        if (TextUtils.isEmpty(mobile)){
            load(null);
        }
        else {
            load(mobile);
            getIntent().removeExtra(PARAMS_MOBILE);
        }
    }

    /**
     * Resetting the page before loadFromNet makes it ask for the first page rather than the next
     * one; mobile is final because the anonymous listener captures it.
     */
    private void load(final String mobile){
        refreshLayout.refreshDelay(new RefreshDoingListener() {
            @Override
            public void refreshDoing() {
                mAdapter.resetPage();
                rvList.scrollToPosition(0);
                loadFromNet(mobile);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String mobile = intent.getStringExtra(PARAMS_MOBILE);
        if (!TextUtils.isEmpty(mobile)){
            load(mobile);
            intent.removeExtra(PARAMS_MOBILE);
        }
    }

    @OnClick(com.braberel.manager.R.id.rl_search)
    public void onSearch(){
        Intent intent = new Intent(this, OwnerSearchMainActivity.class);
        intent.putExtra("hasRoom", hasRoom);
        intent.putExtra("blockName",blockName);
        intent.putExtra("needExamine",needExamine);
        UIHelper.jumpForResult(mContext, intent, REQUEST_CODE_SEARCH);
    }

    @OnClick(R.id.button_filter)
    public void onFitter() {
        if (filterDialog == null) {
            createFilterDialog();
        }
        if (filterDialog != null) {
            filterDialog.showFilterPop();
        }
        MobclickAgent.onEvent(this, "PostItManage_Screen");
    }

    /**
     * The setTitle order matches confirm: the types list feeds needExamine, status feeds hasRoom
     * ("1" with room, "0" without), and group feeds blockName. The group options come from a JSON
     * string stored in shared preferences, and when that string is empty setGroupList is never
     * called.
     */
    private void createFilterDialog() {
        orderMenuTypeList = new ArrayList<>();
        orderMenuTypeList.add(new MenuTypeBean("房号业主", "1"));
        orderMenuTypeList.add(new MenuTypeBean("无房号业主","0"));
        needExamineMenuTypeList = new ArrayList<>();
        needExamineMenuTypeList.add(new MenuTypeBean("修改待审核","1"));
        filterDialog = new FilterPopupWindowManager(this, this);
        filterDialog.setTitle("是否需要审核","是否存在房号","组团");
        filterDialog.setTypesList(needExamineMenuTypeList);
        filterDialog.setStatusList(orderMenuTypeList);
        String group = LMManagerSharePref.getMenuGroup(mContext);
        List<MenuTypeBean> groupList = new ArrayList<>();
        if(!TextUtils.isEmpty(group)){
            groupList.addAll(JSONHelper.fromJsonList(group, MenuTypeBean.class));
            filterDialog.setGroupList(groupList);
        }
    }

    @Override
    protected String getTitleString() {
        return "业主查询";
    }

    @Override
    public int getBarRightResId() {
        return R.mipmap.icon_filter_new;
    }

    @Override
    protected void barRightOnclick() {
        if (filterDialog == null) {
            createFilterDialog();
        }
        if (filterDialog != null) {
            filterDialog.showFilterPop();
        }
        MobclickAgent.onEvent(this, "PostItManage_Screen");
    }

    /**
     * The window is built once and reused. Its callback opens the add screen for a result or the
     * unregistered-room screen, and it closes the popup after either choice.
     */
    private void showPopWin(View parent) {
        if (popwin == null) {
            popwin = NormalPopupWindow.normalPopupWindow(mContext, items, new NormalPopupWindow.NormalPopupWindowOnItemClickCallback<NormalPopupWindowBaseBean>() {
                @Override
                public void itemClick(NormalPopupWindowBaseBean item) {
                    if (item.getName().equals(getString(R.string.item_add_user))) {
                        MobclickAgent.onEvent(mContext, "OwnerQuery_AddOwner");
                        UIHelper.jumpForResult(mContext, OwnerEditActivity.class, REQUEST_REFRESH);
                    } else {
                        Intent i = new Intent(mContext, NoRegisterRoomActivity.class);
                        UIHelper.jump(mContext, i);
                    }
                    popwin.dismiss();
                }
            }, null, 1);
        }
        popwin.showAsDropDown(parent, LMmanagerApplicaotion.displayWidth, 0);
    }

    /**
     * All three request codes act the same: a RESULT_OK reloads through refresh, and any other
     * result leaves the list untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_REFRESH:
                if (resultCode == RESULT_OK){
                    refresh();
                }
                break;
            case REQUEST_CODE_DETAIL:
                if (resultCode == RESULT_OK){
                    refresh();
                }
                break;
            case REQUEST_CODE_SEARCH:
                if (resultCode == RESULT_OK){
                    refresh();
                }
                break;
        }
    }

    @Override
    public void confirm() {
        if (String.valueOf(filterDialog.getTypes()).
                equalsIgnoreCase(needExamine)
                && String.valueOf(
                filterDialog.getStatus()).equalsIgnoreCase(hasRoom)
                && String.valueOf(filterDialog.getGroup()).equalsIgnoreCase(blockName)) {
            return;
        }
        needExamine = filterDialog.getTypes();
        hasRoom = filterDialog.getStatus();
        blockName = filterDialog.getGroup();
        System.out.println(hasRoom+"  --  "+blockName);
        // Starts again from the first page without a mobile number, because the filters have
        // changed.
        load(null);
    }
}
