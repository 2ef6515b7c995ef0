/*
 * Shows one decoration project's construction staff: a head person's portrait and name, plus a
 * list of further staff, fetched by the project id. setContent reads the id from the arguments and
 * sets up the list and pull-to-refresh. refresh starts a completion check and the staff request; a
 * successful response is stored in staffInfo and redrawn by updateUI. Tapping the name, a list row
 * or the add button opens the person edit screen for a result, and an OK result on that request
 * code runs refresh again so the edit shows up.
 */
package com.braberel.manager.ui.decoration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.DecorationDetailBuildersInfoAdapter;
import com.braberel.manager.ui.decoration.api.DecorationService;
import com.braberel.manager.ui.decoration.bean.DecorationDetailStaffInfo;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.DividerItemDecoration;
import com.braberel.manager.uitls.Utils;
import com.umeng.analytics.MobclickAgent;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;

import yutiantian.normal.swipeRefresh.listener.RefreshDoingListener;
import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class DecorationDetailBuildersInfoFragment extends BaseDecorationDetailFragment {
    /**
     * Every edit launch from this fragment uses this one request code, so onActivityResult reloads
     * after any of them.
     */
    private static final int REQUEST_EDIT_HEAD = 0xBAD;

    private static final String PARAMS_ID = "PARAMS_ID";
    @BindView(R.id.img_head_portrait)
    ImageView imgHeadPortrait;
    @BindView(com.wishare.butlerforbaju.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_add_staff)
    TextView tvAddStaff;
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    BaseSwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Project id from the arguments. It stays null if the fragment was built without newInstance,
     * and null is then passed on to the request and to the edit screen.
     */
    private String params_id;
    /**
     * Last successful response. It is null until the first load succeeds, which is why the click
     * handlers check it before use.
     */
    private DecorationDetailStaffInfo staffInfo;

    private DecorationDetailBuildersInfoAdapter mAdapter;

    /**
     * Stores the id in the arguments bundle rather than a field, so the Android framework restores
     * it when it re-creates the fragment.
     */
    public static DecorationDetailBuildersInfoFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString(PARAMS_ID, id);
        DecorationDetailBuildersInfoFragment fragment = new DecorationDetailBuildersInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_decoration_detail_builders_info;
    }

    @Override
    protected void setContent() {
        if (getArguments() != null) {
            params_id = getArguments().getString(PARAMS_ID);
        }

        initAdapter();

        // A pull gesture runs the same refresh used after an edit result, so both reload paths
        // behave the same.
        refreshLayout.initSwipeRefresh(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void initAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DecorationDetailBuildersInfoAdapter(mContext, rvList, R.layout.fragment_decoration_detail_builders_info_item);
        rvList.setAdapter(mAdapter);
        rvList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL, R.drawable.list_divider));
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Any ArrayIndexOutOfBoundsException from the row lookup or the launch is
                // swallowed, so such a tap simply does nothing.
                try {
                    // Opens the tapped row's staff id with mode "3", the same mode the add button
                    // uses with a null id.
                    DecorationPersonEditActivity.goForResult(mContext, mAdapter.getItem(i).getId(), "3", params_id, REQUEST_EDIT_HEAD);
                } catch (ArrayIndexOutOfBoundsException ignore) {
                }
            }
        });
    }

    @Override
    protected void refresh() {
        refreshLayout.refreshDelay(new RefreshDoingListener() {
            @Override
            public void refreshDoing() {
                // The completion check and the staff load start back to back, and nothing orders
                // their responses relative to each other.
                checkCompleteSituation(params_id);
                loadFromNet(params_id);
            }
        });
    }

    private void loadFromNet(String id) {
        AdvancedRetrofitHelper.enqueue(this, RetrofitManager.createService(DecorationService.class).getDecorationStaffInfo(id), new SimpleRetrofitCallback<SimpleResp<DecorationDetailStaffInfo>>() {
            @Override
            public void onSuccess(Call<SimpleResp<DecorationDetailStaffInfo>> call, SimpleResp<DecorationDetailStaffInfo> response) {
                DecorationDetailStaffInfo data = response.getData();
                // A missing payload shows a server-error toast and keeps the previous staffInfo
                // and screen unchanged.
                if (data == null) {
                    CustomToast.serverError(mContext);
                    return;
                }
                staffInfo = data;
                updateUI();
            }

            @Override
            public void onError(Call<SimpleResp<DecorationDetailStaffInfo>> call, String errorCode, String message) {
                // A failed request only shows the message; the header and list keep their last
                // loaded values.
                CustomToast.makeNetErrorToast(mContext, message);
            }
        });
    }

    private void updateUI() {
        // Guards calls made before any successful load.
        if (staffInfo == null) {
            return;
        }
        // Requests the small-size image URL, shows a thumbnail at 10% of full size first, crops
        // the image to a circle, and falls back to the default portrait if loading fails.
        Glide.with(mContext).load(Utils.getImageSmallUrl(staffInfo.getHeaderImg())).thumbnail(0.1f).error(R.drawable.default_head_portrait_normal).transform(new CropCircleTransformation(mContext)).into(imgHeadPortrait);
        tvName.setText(staffInfo.getName());
        // Replaces the list contents with the staff list from the same response that filled the
        // header.
        mAdapter.setData(rvList, staffInfo.getResultList());

    }

    @OnClick({R.id.ll_name, R.id.tv_phone, R.id.tv_add_staff})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_name:
                // Name and phone taps do nothing until staff info has loaded. The name opens the
                // head person with mode "1".
                if (staffInfo != null) {
                    DecorationPersonEditActivity.goForResult(mContext, staffInfo.getId(), "1", params_id, REQUEST_EDIT_HEAD);
                }
                break;
            case R.id.tv_phone:
                if (staffInfo != null) {
                    MobclickAgent.onEvent(mContext, "DecorationManager_PhoneCall");
                    DialogManager.sendCall(mContext, staffInfo.getMobile(), R.string.send_call_str);
                }
                break;
            case R.id.tv_add_staff:
                // The limit counts rows now in the adapter: with 24 rows the editor opens with a
                // null id, while with 25 or more a toast refuses. Each analytics event is logged
                // only when its action goes ahead.
                if (mAdapter.getData().size() < 25) {
                    MobclickAgent.onEvent(mContext, "DecorationManager_AddPerson");
                    DecorationPersonEditActivity.goForResult(mContext, null, "3", params_id, REQUEST_EDIT_HEAD);
                } else {
                    CustomToast.makeToast(mContext, "施工人员已满25人，不能添加更多了");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, or a result for another request code, leaves the screen as it is.
        if (requestCode == REQUEST_EDIT_HEAD && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }
}
