/*
 * Lists user records found for a mobile number, page by page, and turns the chosen one into a
 * UserExpressBean for the add screen. Callers pass the number and the express details through go.
 * The number drives each search, while the express details are only copied into the outgoing
 * record. Pull-to-refresh and the adapter's reload both reset paging and load the first page;
 * reaching the end of the list loads the next page with the same query. Tapping a row fills the
 * record with that user, saves their address parts to shared preferences and moves on. The retry
 * text instead opens an address picker, and the record built afterwards carries no user fields.
 */
package com.braberel.manager.ui.core;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import com.braberel.manager.adapter.recyclerAdapter.TelListAdapter;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.TelUserBean;
import com.braberel.manager.model.bean.UserExpressBean;
import com.braberel.manager.retrofit.service.MainService;
import com.braberel.manager.ui.checkin.address.SelectAddressActivity;
import com.braberel.manager.ui.express.ExpAddActivity;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.DividerItemDecoration;
import com.braberel.manager.uitls.NetManager;
import com.braberel.manager.uitls.RefreshUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.loadView.ReloadListener;
import com.wishare.butlerforbaju.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class TelListActivity extends BaseTitleLoadViewActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Intent extra keys written by go and read back in setContent, checkInDetail and
     * onActivityResult; each side must use the same key.
     */
    private static String ARG_TEL = "mobile";
    private static String ARG_EXPNO = "expNo";
    private static String ARG_EXPFIRM = "expFirm";
    private static String ARG_EXP_FIRM_CODE="ARG_EXP_FIRM_CODE";
    private static String ARG_EXP_OTHER_PHONE="expOtherPhone";
    @BindView(com.braberel.manager.R.id.rv_tel)
    RecyclerView rvTel;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(com.braberel.manager.R.id.tv_retry)
    TextView tvRetry;
    private TelListAdapter mAdapter;
    /**
     * Search number read from the launching Intent; it is passed to the adapter and is the only
     * filter sent with each query.
     */
    private String mobile = "";

    public static void go(Context context, String mobile,String expNo,String expFirm,String expFirmCode,String expOtherPhone) {
        Intent i = new Intent(context, TelListActivity.class);
        i.putExtra(ARG_TEL, mobile);
        i.putExtra(ARG_EXPNO, expNo);
        i.putExtra(ARG_EXPFIRM, expFirm);
        i.putExtra(ARG_EXP_FIRM_CODE, expFirmCode);
        i.putExtra(ARG_EXP_OTHER_PHONE, expOtherPhone);
        UIHelper.jump(context, i);
    }

    @Override
    protected int getLayoutResId() {
        return com.braberel.manager.R.layout.activity_tel_list;
    }

    @Override
    protected void setContent() {
        mobile = getIntent().getStringExtra(ARG_TEL);
        RefreshUtils.initSwipeRefresh(mContext, refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        rvTel.setLayoutManager(new LinearLayoutManager(mContext));
        // mAdapter exists only from this line on; refresh, loadFromNet and the click handler all
        // dereference it.
        mAdapter = new TelListAdapter(mContext, rvTel, mobile);
        mAdapter.setReloadListener(new ReloadListener() {
            @Override
            public void reload() {
                refresh();
            }
        });
        rvTel.addItemDecoration(new DividerItemDecoration(
                mContext, 1, com.braberel.manager.R.drawable.normal_divider));
        rvTel.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A tap whose position falls outside the list is dropped instead of crashing the
                // screen.
                try {
                    TelUserBean telUserBean=mAdapter.getItem(i);
                    checkInDetail(telUserBean);
                } catch (ArrayIndexOutOfBoundsException e) {

                }
            }
        });
        // Turns on load-more with the adapter's page size; reaching the end then calls
        // onLoadMoreRequested, which fetches the adapter's current page.
        mAdapter.openLoadMore(mAdapter.pageSize);
        mAdapter.setOnLoadMoreListener(this);
        rvTel.setAdapter(mAdapter);
    }

    @Override
    protected void refresh() {
        RefreshUtils.refreshDelay(mContext, refreshLayout, new RefreshUtils.OnRefreshDoing() {
            @Override
            public void refreshDoing() {
                // Paging goes back to the first page and the list scrolls to the top before the
                // request, so the next query asks for the first page.
                mAdapter.resetPage();
                rvTel.scrollToPosition(0);
                loadFromNet();
            }
        });
    }

    private void loadFromNet() {
        Map<String, Object> params = new HashMap<>();
        // Page parameters come from the adapter's curPage; this method does not change it, so
        // resetPage and the adapter decide which page is requested.
        NetManager.addPageParams(params, mAdapter.curPage);
        fillParams(params);
        // The progress dialog is closed only in onEnd, not in onSuccess or onError.
        final Dialog dialog = DialogManager.showProgressDialog(mContext, "正在搜索,请稍后");
        advanceEnqueue(RetrofitManager.createService(MainService.class)
                .getOwnerByMobile(params), new SimpleRetrofitCallback<SimplePagedListResp<TelUserBean>>() {
            @Override
            public void onEnd(Call<SimplePagedListResp<TelUserBean>> call) {
                DialogManager.dismiss(dialog);
            }

            @Override
            public void onSuccess(Call<SimplePagedListResp<TelUserBean>> call, SimplePagedListResp<TelUserBean> resp) {

                PagedBean<TelUserBean> data = resp.getData();
                // A response without data only stops the refresh spinner and leaves the list as it
                // was.
                if (data == null) {
                    RefreshUtils.refreshComplete(mContext, refreshLayout);
                    return;
                }
                PageResult pageInfoBean = data.getPageResult();
                mAdapter.setData(data.getResultList(), pageInfoBean);
                RefreshUtils.refreshComplete(mContext, refreshLayout);
            }

            @Override
            public void onError(Call<SimplePagedListResp<TelUserBean>> call, String errorCode, String message) {
                CustomToast.makeNetErrorToast(mContext, message);
                // The error view comes with the adapter's reload listener, set in setContent,
                // which calls refresh and starts again from the first page.
                mAdapter.setErrorLoadView();
                RefreshUtils.refreshComplete(mContext, refreshLayout);
            }

        });
    }

    private void fillParams(Map<String, Object> params) {
        // The mobile number is the only filter; it is null if the launching Intent had no such
        // extra.
        params.put("mobile",mobile);
    }

    @Override
    protected String getTitleString() {
        return "选择业主";
    }

    /**
     * Request code for the manual address picker; onActivityResult matches on it.
     */
    private static final int RESULT_FOR_BUILD = 1;


    @OnClick(com.braberel.manager.R.id.tv_retry)
    public void onClick() {
        chooseBuild();
    }

    private void chooseBuild() {
        Intent checkIn = new Intent(mContext, SelectAddressActivity.class);
        UIHelper.jumpForResult(mContext, checkIn, RESULT_FOR_BUILD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either outcome closes this screen: an OK result first opens the add screen, and any
        // other result just finishes.
        if (requestCode == RESULT_FOR_BUILD) {
            if (resultCode == RESULT_OK) {
                // This record gets only the values from the launching Intent; no user id, name,
                // address or phone is set, because no list row was chosen.
                UserExpressBean expEntity = new UserExpressBean();
                String expNo = getIntent().getStringExtra(ARG_EXPNO);
                String expFirm = getIntent().getStringExtra(ARG_EXPFIRM);
                String expFirmCode = getIntent().getStringExtra(ARG_EXP_FIRM_CODE);
                String otherPhone = getIntent().getStringExtra(ARG_EXP_OTHER_PHONE);
                expEntity.setExpNo(expNo);
                expEntity.setExpFirm(expFirm);
                expEntity.setExpFirmCode(StringUtils.newString(expFirmCode));
                expEntity.setOtherPhone(otherPhone);
                Intent intent = new Intent(mContext, ExpAddActivity.class);
                intent.putExtra("checkin_data", expEntity);
                UIHelper.jump(mContext, intent);
                UIHelper.finish(this);
            } else {
                UIHelper.finish(this);
            }
        }
    }
    private void checkInDetail(TelUserBean telUserBean) {

        // The nested address may be null; then shared preferences are left alone and only the
        // record is filled before moving on.
        TelUserBean.UserAddressBean userAddressBean=telUserBean.getUserAddressX();
        UserExpressBean expEntity = new UserExpressBean();
        String expNo = getIntent().getStringExtra(ARG_EXPNO);
        String expFirm = getIntent().getStringExtra(ARG_EXPFIRM);
        String expFirmCode=getIntent().getStringExtra(ARG_EXP_FIRM_CODE);
        String expOtherPhone =getIntent().getStringExtra(ARG_EXP_OTHER_PHONE);
        expEntity.setExpNo(expNo);
        expEntity.setExpFirm(expFirm);
        expEntity.setExpFirmCode(StringUtils.newString(expFirmCode));
        expEntity.setUserId(telUserBean.getUserIDX());
        expEntity.setUserName(telUserBean.getUserNameX());
        expEntity.setUserAddress(telUserBean.getAddress());
        expEntity.setUserPhone(telUserBean.getUserMobileX());
        expEntity.setOtherPhone(expOtherPhone);

        if (userAddressBean!=null){
            // Saves the combined address text and each part (block, building number, entrance,
            // room and both ids) to shared preferences. Building and house are read without null
            // checks, so a non-null address must carry both.
            LMManagerSharePref.putAddress(TelListActivity.this, ContentUtils.getAdress(userAddressBean.getBuilding().getBlockName(),userAddressBean.getBuilding().getBuildingNumber(),userAddressBean.getHouse().getEntranceNumber(),userAddressBean.getHouse().getRoomNumber()));
            LMManagerSharePref.putBlockName(TelListActivity.this, userAddressBean.getBuilding().getBlockName());
            LMManagerSharePref.putBuildName(TelListActivity.this,  userAddressBean.getBuilding().getBuildingNumber());
            LMManagerSharePref.putBuildingId(TelListActivity.this, userAddressBean.getBuilding().getRoomId());
            LMManagerSharePref.putEntrance(TelListActivity.this,  userAddressBean.getHouse().getEntranceNumber());
            LMManagerSharePref.putRoomNo(TelListActivity.this,  userAddressBean.getHouse().getRoomNumber());
            LMManagerSharePref.putRoomId(TelListActivity.this, userAddressBean.getHouse().getRoomId());

        }
        Intent intent = new Intent(mContext, ExpAddActivity.class);
        intent.putExtra("checkin_data", expEntity);
        UIHelper.jump(mContext, intent);
        // This screen finishes right after opening the add screen, so going back from there does
        // not return to the list.
        UIHelper.finish(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Runs the same query for the adapter's current page; unlike refresh, it does not reset
        // paging here.
        loadFromNet();
    }
}
