/*
 * Lists visit records for a plate number taken from the "number" extra and lets the user edit that
 * keyword and search again. It opens VisitorMarkActivity for car check-in with either a tapped
 * record or a blank record carrying the keyword. Records come from the "bean" extra when present;
 * otherwise onRefresh loads them from SharedParkingService.getVisitRecords. An empty result list
 * shows a toast and, one second later, opens SelectAddressActivity. On that screen's OK result,
 * the address saved in LMManagerSharePref is built into a record for check-in. The key field is
 * shared: searching, refreshing and the blank record all read it.
 */
package com.braberel.manager.ui.checkin;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.adapter.ScanPlateListAdapter;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.checkin.address.SelectAddressActivity;
import com.braberel.manager.ui.checkin.bean.VisitRecordItemBean;
import com.braberel.manager.ui.sharedparking.api.SharedParkingService;
import com.braberel.manager.ui.sharedparking.bean.VisitRecordBean;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.HandHelper;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.RefreshUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.loadView.ReloadListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ScanPlateListActivity extends BaseTitleLoadViewActivity  implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in setContent and cleared in onDestroy.
     */
    public static ScanPlateListActivity instance;
    /**
     * Intent key under which goMarkActivity hands the record to VisitorMarkActivity.
     */
    public static final String ARGS_DATA = "DATA";
    ScanPlateListAdapter mAdapter;


    @BindView(R.id.scan_list)
    RecyclerView scanList;

    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.input_keyword)
    EditText inputKeyword;
    /**
     * Current search keyword. It starts from the intent, is replaced on each keyboard search, and
     * is used both for the server query and for blank records.
     */
    private String key;
    private SharedParkingService sharedParkingService;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_scan_car_list;
    }

    @Override
    protected void setContent() {
        // onSearch must run before setAdapter, because setAdapter may call onRefresh, which
        // queries with key.
        mContext = this;
        instance = this;
        sharedParkingService = RetrofitManager.createService(SharedParkingService.class);
        onSearch();
        setAdapter();
    }

    private void onSearch() {
        // key.length() below requires translateText to return a non-null value for the extra.
        key = Utils.translateText(getIntent().getStringExtra("number"));
        inputKeyword.setText(key);
        inputKeyword.setSelection(key.length());

        inputKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the send action or an Enter key event counts as a search request.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { // 修改回车键功能
                    // For a hardware Enter, only key-up searches, so one press searches once;
                    // returning true still consumes the key-down event.
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) { // 点击事件在up中做
                        key = Utils.getText(inputKeyword);
                        // key is overwritten even when the field is empty, so a later
                        // pull-to-refresh or a blank record then uses the empty keyword.
                        if (!TextUtils.isEmpty(key)) {
                            closeKeyboard();
                            onRefresh();

                        }
                    }
                    return true;

                }
                return false;
            }
        });
        inputKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field only sets the adapter's empty-view text; it does not reload.
                if (TextUtils.isEmpty(s.toString().trim()) && mAdapter != null) {
                    mAdapter.setEmptyLoadView("暂无相关数据");
                }
            }
        });
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.checkin_record);
    }


    @OnClick(R.id.car_img)
    public void onClick() {
    }

    @OnClick(R.id.btn_go_anyway)
    public void goAnyWay() {
        BuriedPointUtils.onEvent(mContext, "car_sign_reset_sign_click");
        // Passing null makes goMarkActivity build a blank record whose plate number is the current
        // key.
        goMarkActivity(null);
    }

    private void setAdapter() {
        scanList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ScanPlateListAdapter(mContext, scanList, R.layout.activity_scan_list_item);
        mAdapter.hasMore = false;
        mAdapter.setReloadListener(new ReloadListener() {
            @Override
            public void reload() {
                onRefresh();
            }
        });
        scanList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap at a position outside the list is ignored.
                try {
                    goMarkActivity(mAdapter.getItem(position));

                } catch (ArrayIndexOutOfBoundsException e) {

                }
            }

        });
        scanList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.user_name) {
                    // Only taps on the user_name child act: they log the record's fields and offer
                    // to call the owner.
                    final VisitRecordItemBean bean = mAdapter.getItem(position);
                    final String userPhone;
                    // A null or empty phone becomes "", so the check below shows a toast instead
                    // of starting a call.
                    if (TextUtils.isEmpty(bean.getOwnerPhone())) {
                        userPhone = "";
                    } else {
                        userPhone = bean.getOwnerPhone();
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("visitorName", bean.getSurname());
                    map.put("plateNumber", bean.getPlateNumber());
                    map.put("ownerName", bean.getOwnerName());
                    map.put("roomId", bean.getRoomId());
                    BuriedPointUtils.onEvent(mContext, "car_sign_record_click", map);

                    if (TextUtils.isEmpty(userPhone)) {
                        CustomToast.makeToast(mContext, "无法获取业主电话");
                    } else {
                        DialogManager.sendCall(mContext, userPhone, "确定拨打业主电话？");
                    }

                }
            }

        });
        scanList.setAdapter(mAdapter);
        RefreshUtils.initSwipeRefresh(mContext, refreshLayout, this);
        // A "bean" extra fills the list without a network call; without it, onRefresh fetches
        // records by key.
        VisitRecordBean bean = getIntent().getParcelableExtra("bean");
        if (bean != null) {
            setData(bean.getResultList());
        } else {
            onRefresh();
        }
    }

    private void goMarkActivity(VisitRecordItemBean recordItemBean) {
        // With no record given, a new one carries only key as its plate number.
        if (recordItemBean == null) {
            recordItemBean = new VisitRecordItemBean();
            recordItemBean.setPlateNumber(key);
        }
        final Intent intent = new Intent(mContext, VisitorMarkActivity.class);
        intent.putExtra("Title", getString(R.string.car_checkin));
        // The car check-in title and IS_CAR_CHECK_IN true mark this as car check-in, whereas the
        // person entry screen sends only the visitor title.
        intent.putExtra("IS_CAR_CHECK_IN", true);
        intent.putExtra(ARGS_DATA, recordItemBean);
        UIHelper.jump(mContext, intent);
    }

    private void loadFromNet() {
        // The request is enqueued with this activity as context; onEnd runs after either onSuccess
        // or onError.
        AdvancedRetrofitHelper.enqueue(
                this,
                sharedParkingService.getVisitRecords(key),
                new SimpleRetrofitCallback<SimpleResp<VisitRecordBean>>() {
                    @Override
                    public void onSuccess(Call<SimpleResp<VisitRecordBean>> call, SimpleResp<VisitRecordBean> resp) {
                        VisitRecordBean data = resp.getData();
                        setData(data.getResultList());

                    }

                    @Override
                    public void onError(Call<SimpleResp<VisitRecordBean>> call, String errorCode, String message) {
                        CustomToast.showError(mContext, message);
                    }

                    @Override
                    public void onEnd(Call<SimpleResp<VisitRecordBean>> call) {
                        // Stops the adapter's load-more state and the swipe indicator after
                        // success and after failure alike.
                        if (refreshLayout != null) {
                            mAdapter.finishLoadMore();
                            RefreshUtils.refreshComplete(mContext, refreshLayout);
                        }
                    }
                }
        );
    }

    private void setData(List<VisitRecordItemBean> resultList) {
        // The new list replaces the old one, even when it is empty.
        mAdapter.setNewData(resultList);

        if (ListUtils.isListEmpty(resultList)) {
            mAdapter.setEmptyLoadView("暂无相关数据");
            CustomToast.makeToast(mContext, "暂无访客到访记录");
            // For example, a plate with no records shows the toast, and one second later the
            // address picker opens so check-in can go ahead with a chosen address.
            HandHelper.delayDo(1000, new HandHelper.OnDelayDoListener() {
                @Override
                public void onDelayDo() {
                    pickAddress();
                }
            });
        }
    }

    /**
     * Request code for the address picker, checked in onActivityResult.
     */
    private final int SELECT_ADDRESS = 10;

    public void pickAddress() {
        Intent intent = new Intent(mContext, SelectAddressActivity.class);
        startActivityForResult(intent, SELECT_ADDRESS);
    }

    @Override
    public void onRefresh() {
        // refreshDelay runs this body later. The page reset and the scroll to the top come before
        // loadFromNet so the fresh list shows from its first item.
        RefreshUtils.refreshDelay(mContext, refreshLayout, new RefreshUtils.OnRefreshDoing() {
            @Override
            public void refreshDoing() {
                mAdapter.resetPage();
                scanList.scrollToPosition(0);
                loadFromNet();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the static reference so it does not outlive this screen.
        if (instance != null) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if ((requestCode == SELECT_ADDRESS)) {
                // The picked address is read from LMManagerSharePref rather than from the result
                // intent; an empty saved address stops here without check-in.
                if (TextUtils.isEmpty(LMManagerSharePref.getAddress(mContext))) {
                    return;
                }
                VisitRecordItemBean recordItemBean = new VisitRecordItemBean();
                recordItemBean.setPlateNumber(key);
                // The record's room id comes from ContentUtils.getHouseId on the saved building
                // and room ids, while the address bean below keeps the plain saved room id.
                recordItemBean.setRoomId(ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(mContext), LMManagerSharePref.getRoomId(mContext)));
                VisitRecordItemBean.UserAddressBean userAddressBean = new VisitRecordItemBean.UserAddressBean();
                userAddressBean.setBlockName(LMManagerSharePref.getBlockName(mContext));
                userAddressBean.setBuildingNumber(LMManagerSharePref.getBuildName(mContext));
                userAddressBean.setUnit(LMManagerSharePref.getEntrance(mContext));
                userAddressBean.setRoom(LMManagerSharePref.getRoomNo(mContext));
                userAddressBean.setRoomId(LMManagerSharePref.getRoomId(mContext));

                recordItemBean.setUserAddress(userAddressBean);

                // Opens car check-in with the current key as plate and the picked address
                // attached.
                goMarkActivity(recordItemBean);


            }
        }
    }
}
