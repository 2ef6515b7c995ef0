/*
 * Screen for choosing the owner who applies for a decoration. The build input dialog collects
 * building, unit and room numbers. Its completion callback stores them and triggers refresh, which
 * resets paging and loads owners page by page from the server. Tapping an owner checks whether
 * that house is already being decorated, then finishes this screen and opens either the existing
 * decoration's detail or the base input screen for a new one.
 */
package com.braberel.manager.ui.decoration;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.BaseQuickLoadMoreAdapter;
import com.braberel.manager.adapter.recyclerAdapter.BuildChooseAdapter;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.model.bean.BuildChooseBean;
import com.braberel.manager.retrofit.service.MainService;
import com.braberel.manager.ui.decoration.api.DecorationService;
import com.braberel.manager.ui.decoration.bean.DecoratingBean;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.NetManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.buildInputView.BuildCompleteCallback;
import com.braberel.manager.view.buildInputView.BuildInputView;
import com.braberel.manager.view.loadView.ReloadListener;
import com.wi.share.common.util.Toasts;

import java.util.HashMap;

import retrofit2.Call;

/**
 * <p>
 * 装修办理-申请人-楼栋选择
 */

public class DecorationApplyUserActivity extends BaseTitleLoadViewActivity {

    @BindView(R.id.view_build_input)
    BuildInputView viewBuildInput;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.ll_top_select_house)
    LinearLayout llTopSelectHouse;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;

    /**
     * Paged owner list; its curPage drives the page parameters and its openLoadMore setting
     * requests later pages.
     */
    private BaseQuickLoadMoreAdapter<BuildChooseBean> mAdapter;

    /**
     * Filters copied from the build input on completion; each one is only sent to the server when
     * it is non-empty.
     */
    private String buildingNum;
    private String unitNum;
    private String roomNum;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_decoration_apply_user;
    }

    /**
     * Only shows a toast for now.
     */
    @OnClick(R.id.ll_top_select_house)
    public void onSelectHouseClicked(){
        Toasts.show(mContext,"选择房子");
    }

    @Override
    protected void setContent() {
        initAdapter();
        // The list is first loaded when the input dialog completes, because setContent shows the
        // dialog instead of loading anything itself.
        viewBuildInput.setCompleteCallback(new BuildCompleteCallback() {
            @Override
            public void complete() {
                buildingNum = viewBuildInput.getBuildingNumWithoutZhuang();
                unitNum = viewBuildInput.getEntranceNum();
                roomNum = viewBuildInput.getRoomNum();
                refresh();
            }
        });
        viewBuildInput.showDialog();
    }


    private void initAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BuildChooseAdapter(mContext, rvList, R.layout.activity_decoration_apply_user_item);
        mAdapter.setReloadListener(new ReloadListener() {
            @Override
            public void reload() {
                refresh();
            }
        });

        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                try {
                    // The house id comes from the tapped owner's address. An empty id, or one
                    // whose StringUtils.toInt value is zero or less such as "0", gets a message
                    // and sends no request.
                    String roomId = ContentUtils.getHouseId(mAdapter.getItem(i).getUserAddress());
                    if (TextUtils.isEmpty(roomId) || StringUtils.toInt(roomId) <= 0) {
                        CustomToast.makeToast(mContext, mContext.getString(R.string.no_roomid_msg));
                    } else {
                        checkInDecoration(mAdapter.getItem(i));
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });

        // Reaching the end of the list calls loadFromNet again with the adapter's current page.
        mAdapter.openLoadMore(mAdapter.pageSize);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadFromNet();
            }
        });
        rvList.setAdapter(mAdapter);
    }


    /**
     * Asks the server whether the item's house is under decoration and routes to the matching
     * screen; a null data payload does nothing.
     */
    private void checkInDecoration(final BuildChooseBean item) {
        advanceEnqueue(RetrofitManager.createService(DecorationService.class)
                .isDecorating(ContentUtils.getHouseId(item.getUserAddress())), new SimpleRetrofitCallback<SimpleResp<DecoratingBean>>() {

            @Override
            public void onSuccess(Call<SimpleResp<DecoratingBean>> call, SimpleResp<DecoratingBean> response) {
                if (response.getData() == null) {
                    return;
                }
                if (response.getData().isDecorating()) {
                    // A house marked as decorating but with no decoration id cannot be opened, so
                    // a server error toast is shown and the screen stays.
                    if (TextUtils.isEmpty(response.getData().getDecorationId())) {
                        CustomToast.serverError(mContext);
                    } else {
                        CustomToast.makeToast(mContext, R.string.isDecorating);
                        // This screen is finished before the detail opens, so going back does not
                        // return to owner selection.
                        UIHelper.finish((Activity) mContext);
                        DecorationDetailActivity.go(mContext, response.getData().getDecorationId(), false);
                    }
                } else {
                    // Not decorating: the chosen owner item is passed on to start a new decoration
                    // entry.
                    DecorationBaseInputActivity.go(mContext, item);
                    UIHelper.finish((Activity) mContext);
                }
            }


            @Override
            public void onError(Call<SimpleResp<DecoratingBean>> call, String errCode, String errMsg) {
                CustomToast.makeNetErrorToast(mContext, errMsg);
            }
        });
    }

    private void loadFromNet() {
        // Page parameters come from the adapter, then the filters are added. For example, building
        // "3", empty unit and room "101" send buildingNum and roomNum but no unitNum.
        HashMap<String, Object> params = new HashMap<>();
        NetManager.addPageParams(params, mAdapter.curPage);
        fillParams(params);
        advanceEnqueue(RetrofitManager.createService(MainService.class).getBuildOwner(params)
                , new SimpleRetrofitCallback<SimplePagedListResp<BuildChooseBean>>() {

                    @Override
                    public void onSuccess(Call<SimplePagedListResp<BuildChooseBean>> call, SimplePagedListResp<BuildChooseBean> response) {
                        PagedBean<BuildChooseBean> data = response.getData();
                        if (data == null) {
                            return;
                        }
                        PageResult pageInfo = data.getPageResult();
                        // setData receives the page info along with the rows, so the adapter can
                        // tell whether more pages remain.
                        mAdapter.setData(data.getResultList(), pageInfo);

                        // The empty view is shown only when the whole adapter list is empty after
                        // the merge, not when one page comes back empty.
                        if (ListUtils.isListEmpty(mAdapter.getData())) {
                            mAdapter.setEmptyLoadView("暂无相关数据");
                        }
                    }

                    @Override
                    public void onError(Call<SimplePagedListResp<BuildChooseBean>> call, String errCode, String errMsg) {
                        CustomToast.makeNetErrorToast(mContext, errMsg);
                    }
                });
    }

    private void fillParams(HashMap<String, Object> params) {
        if (!TextUtils.isEmpty(buildingNum)) {
            params.put("buildingNum", buildingNum);
        }
        if (!TextUtils.isEmpty(unitNum)) {
            params.put("unitNum", unitNum);
        }
        if (!TextUtils.isEmpty(roomNum)) {
            params.put("roomNum", roomNum);
        }
    }

    @Override
    protected void refresh() {
        // Reads the input view's current building rather than the stored field, so nothing loads
        // until a building has been entered.
        if (TextUtils.isEmpty(viewBuildInput.getBuildingNumWithoutZhuang())) {
            return;
        }
        // Back to the top and the first page, so the next load replaces the list instead of
        // appending to it.
        rvList.scrollToPosition(0);
        mAdapter.resetPage();
        loadFromNet();
    }


    @Override
    protected String getTitleString() {
        return "选择装修申请业主";
    }
}
