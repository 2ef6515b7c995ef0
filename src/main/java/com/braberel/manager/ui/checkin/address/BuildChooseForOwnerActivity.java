/*
 * Lets staff look up a room's owner by building, entrance and room, and returns the chosen owner
 * to the calling screen. On start it clears the saved address, opens the building input dialog and
 * waits for its completion callback. That callback copies the three inputs into fields, which
 * fillParams sends as paged query filters. Tapping a row with a valid room id writes the address
 * parts to LMManagerSharePref and returns the row bean as a result. The title bar's right button
 * opens SelectAddressActivity, and whatever that screen returns also ends this one.
 */
package com.braberel.manager.ui.checkin.address;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.BuildChooseAdapter;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.BuildChooseBean;
import com.braberel.manager.retrofit.service.MainService;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DividerItemDecoration;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.NetManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.buildInputView.BuildCompleteCallback;
import com.braberel.manager.view.buildInputView.BuildInputView;
import com.braberel.manager.view.loadView.ReloadListener;

import java.io.Serializable;
import java.util.HashMap;

import retrofit2.Call;

public class BuildChooseForOwnerActivity extends BaseTitleLoadViewActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Intent extra key under which the tapped BuildChooseBean is returned to the caller.
     */
    public static final String ARG_USER_INFO = "buildChooseUser";

    /**
     * Request code used when opening SelectAddressActivity; onActivityResult does not check it.
     */
    private static final int RESULT_FOR_OLD_BUILD = 1;

    private BuildChooseAdapter mAdapter;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.view_build_input)
    BuildInputView buildInputView;

    /**
     * Filled only by the input dialog's completion callback; empty values are left out of the
     * query.
     */
    private String buildNum;
    private String unitNum;
    /**
     * Holds the entered room number, sent as "roomNum", not a room id.
     */
    private String roomId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_build_choose;
    }

    @Override
    protected void setContent() {
        // Clears any previously saved address so a cancelled selection leaves no stale value.
        LMManagerSharePref.clearAddress(mContext);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL,
                R.drawable.normal_divider));
        mAdapter = new BuildChooseAdapter(mContext, rvList, R.layout.activity_decoration_apply_user_item);
        mAdapter.setReloadListener(new ReloadListener() {
            @Override
            public void reload() {
               load();
            }
        });
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a tap position outside the current data, for example while the
                // list is being replaced.
                if (position > -1 && position < adapter.getData().size()) {

                    BuildChooseBean item = mAdapter.getItem(position);

                    String roomId = ContentUtils.getHouseId(item.getUserAddress());
                    // A blank id, or one that parses to zero or less, shows a toast and returns
                    // nothing, so the caller never receives an owner without a usable room.
                    if (TextUtils.isEmpty(roomId) || StringUtils.toInt(roomId) <= 0) {
                        CustomToast.makeToast(mContext, mContext.getString(R.string.no_roomid_msg));
                        return;
                    }

                    returnBuildInfo(item.getUserAddress().getBuilding().getBlockName(),
                            item.getUserAddress().getBuilding().getBuildingNumber(),
                            item.getUserAddress().getBuilding().getRoomId(),
                            item.getUserAddress().getHouse().getEntranceNumber(),
                            item.getUserAddress().getHouse().getRoomNumber(),
                            item.getUserAddress().getHouse().getRoomId());
                    Intent i = new Intent();
                    // The whole bean is returned, so the caller can read more than the address
                    // fields saved above.
                    i.putExtra(ARG_USER_INFO, (Serializable) mAdapter.getItem(position));
                    setResult(Activity.RESULT_OK, i);
                    UIHelper.finish((Activity)mContext);
                }
            }
        });

        mAdapter.openLoadMore(mAdapter.pageSize);
        mAdapter.setOnLoadMoreListener(this);
        rvList.setAdapter(mAdapter);
        // Each confirmed input starts a fresh search from the first page.
        buildInputView.setCompleteCallback(new BuildCompleteCallback() {
            @Override
            public void complete() {
                buildNum = buildInputView.getBuildingNumWithoutZhuang();
                unitNum = buildInputView.getEntranceNum();
                roomId = buildInputView.getRoomNum();
                load();
            }
        });
        // The dialog opens right away, so the list stays empty until the user enters a building.
        buildInputView.showDialog();
    }

    @Override
    protected void refresh() {

    }

    /**
     * Resets the adapter page and scrolls to the top before requesting, so results replace the
     * list instead of being appended.
     */
    private void load() {
        closeKeyboard();
        checkData();
        mAdapter.resetPage();
        rvList.scrollToPosition(0);
        loadFromNet();
    }

    // 检查输入是否合法
    private void checkData() {
        // Shows a prompt when no building number has been entered.
        if (TextUtils.isEmpty(buildInputView.getBuildingNumWithoutZhuang())) {
            CustomToast.makeToast(mContext, "请输入幢号信息");
            return;
        }
    }

    @SuppressWarnings("unchecked")
    private void loadFromNet() {
        HashMap<String, Object> params = new HashMap<>();
        // Page parameters come from the adapter's current page, so load-more and a fresh load
        // share this method.
        NetManager.addPageParams(params, mAdapter.curPage);
        fillParams(params);
        advanceEnqueue(RetrofitManager.createService(MainService.class).getBuildOwner((params)), new SimpleRetrofitCallback<SimplePagedListResp<BuildChooseBean>>() {

            @Override
            public void onSuccess(Call<SimplePagedListResp<BuildChooseBean>> call, SimplePagedListResp<BuildChooseBean> response) {
                PagedBean<BuildChooseBean> data = response.getData();
                // A null data body leaves the list unchanged.
                if (data == null) {
                    return;
                }

                PageResult pageInfo = data.getPageResult();
                mAdapter.setData(data.getResultList(), pageInfo);
                // After setData the adapter shows an empty-state message if the page brought no
                // rows.
                if (ListUtils.isListEmpty(mAdapter.getData())) {
                    mAdapter.setEmptyLoadView("暂无相关数据");
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<BuildChooseBean>> call, String code, String msg) {
                // Shows the server message and switches the list to its error view, whose reload
                // listener calls load again.
                CustomToast.makeNetErrorToast(mContext, msg);
                mAdapter.setErrorLoadView();
            }
        });
    }


    private void fillParams(HashMap<String, Object> params) {
        if (!TextUtils.isEmpty(buildNum)) {
            params.put("buildingNum", buildNum);
        }
        if (!TextUtils.isEmpty(unitNum)) {
            params.put("unitNum", unitNum);
        }
        if (!TextUtils.isEmpty(roomId)) {
            params.put("roomNum", roomId);
        }
    }

    @Override
    protected String getTitleString() {
        return "房号选择";
    }

    @Override
    public String getBarRightText() {
        return "手动选择";
    }

    @Override
    protected void barRightOnclick() {
        Intent i = new Intent(mContext, SelectAddressActivity.class);
        UIHelper.jumpForResult(mContext, i, RESULT_FOR_OLD_BUILD);
    }


    /**
     * Each value is saved through Utils.getIsNullStr, and the combined address string is built
     * from block, building, entrance and room number.
     */
    private void returnBuildInfo(String blockName, String buildingNum, String buildingId,
                                 String entrance, String roomNum, String roomId) {

        LMManagerSharePref.putBlockName(mContext, Utils.getIsNullStr(blockName));
        LMManagerSharePref.putBuildName(mContext, Utils.getIsNullStr(buildingNum));
        LMManagerSharePref.putBuildingId(mContext, Utils.getIsNullStr(buildingId));
        LMManagerSharePref.putEntrance(mContext, Utils.getIsNullStr(entrance));
        LMManagerSharePref.putRoomNo(mContext, Utils.getIsNullStr(roomNum));
        LMManagerSharePref.putRoomId(mContext, Utils.getIsNullStr(roomId));
        String address = ContentUtils.getAdress(blockName, buildingNum, entrance, roomNum);
        LMManagerSharePref.putAddress(mContext, Utils.getIsNullStr(address));
    }

    /**
     * Any result from the manual selection screen, including a cancel, ends this screen with
     * RESULT_OK and no extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(Activity.RESULT_OK);
        UIHelper.finish((Activity) mContext);
    }

    @Override
    public void onLoadMoreRequested() {
        loadFromNet();
    }
}
