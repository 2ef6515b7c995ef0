/*
 * Lists the devices of one patrol point and lets the user act on each, depending on that device's
 * patrol status. Callers launch it through start or goForResult, which put the patrol type,
 * PatrolBean, optional BLE info and a position into the intent. setContent first runs init, which
 * reads those extras, fills the header and builds a RecyclerView inside llDevice. It then
 * subscribes to DevicePatrolTaskStatusChangedEvent to update item status and last-finished times
 * in place. A success result from the point-detail screen is passed on as this activity's own
 * result.
 */
package com.braberel.manager.ui.patrol;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.model.bean.BLEBean;
import com.braberel.manager.ui.patrol.adapter.PatrolDeviceAdapter;
import com.braberel.manager.ui.patrol.bean.PatrolBean;
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean;
import com.braberel.manager.ui.patrol.bean.PatrolStatusEnum;
import com.braberel.manager.ui.patrol.bean.PatrolTypeEnum;
import com.braberel.manager.ui.patrol.events.DevicePatrolTaskStatusChangedEvent;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.RxBus;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.orhanobut.logger.Logger;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.Calendar;
import java.util.List;

public class PatrolChooseDeviceActivity extends BaseTitleLoadViewActivity {

    /**
     * Keys shared by createStarterIntent and the getSerializableExtra reads in init and the click
     * handler.
     */
    private static final String EXTRA_PATROL_BEAN = "PatrolBean";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_BLE = "ble";
    private static final String EXTRA_POSITION = "position";

    /**
     * The result returns to the fragment under requestCode; it is RESULT_OK only when
     * onActivityResult below forwards a success.
     */
    public static void goForResult(Fragment fragment, PatrolTypeEnum type, PatrolBean patrolBean, BLEBean ble, int position, int requestCode) {
        Intent i = createStarterIntent(fragment.getContext(), type, patrolBean, ble, position);
        UIHelper.jumpForResult(fragment, i, requestCode);
    }

    public static void start(Context context, PatrolTypeEnum typeEnum, PatrolBean patrolBean) {
        // Plain starts carry no BLE info and position -1, so the click handler later reads a null
        // BLEBean.
        Intent intent = createStarterIntent(context, typeEnum, patrolBean, null, -1);
        UIHelper.jump(context, intent);
    }

    private static Intent createStarterIntent(Context context, PatrolTypeEnum type, PatrolBean patrolBean, BLEBean ble, int position) {
        Intent starter = new Intent(context, PatrolChooseDeviceActivity.class);
        starter.putExtra(EXTRA_TYPE, type);
        starter.putExtra(EXTRA_PATROL_BEAN, patrolBean);
        starter.putExtra(EXTRA_BLE, ble);
        starter.putExtra(EXTRA_POSITION, position);
        return starter;
    }

    @BindView(R.id.tv_serialNum)
    TextView tvSerialNum;
    @BindView(R.id.tv_patrol_type)
    TextView tvPatrolType;
    @BindView(R.id.tv_patrol_type_status)
    TextView tvPatrolTypeStatus;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_device)
    LinearLayout llDevice;


    /**
     * pb and typeBean are set in init; mAdapter is created there and read by both the event
     * handler and the click listener.
     */
    private PatrolBean pb;
    private PatrolDeviceAdapter mAdapter;
    PatrolTypeEnum typeBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_patrol_choose_device;
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected String getTitleString() {
        return "设备选择";
    }

    @Override
    protected void setContent() {
        // init must run first because the event handler reads mAdapter.
        init();
        // The subscription is held in the base activity's compositeDisposable.
        compositeDisposable.add(RxBus.getInstance().toObservable(DevicePatrolTaskStatusChangedEvent.class).subscribe(e -> {
            List<PatrolDeviceBean> data = mAdapter.getData();
            // With an empty list nothing changes, and no refresh is issued.
            if (data == null || data.size() == 0) return;
            String deviceId = null;
            boolean status2 = false;
            // Only the first item whose patrol id matches gets the new status, and a device id is
            // remembered only when that status is HAS_PATROL.
            for (int i = 0; i < data.size(); i++) {
                PatrolDeviceBean patrolDeviceBean = data.get(i);
                if (StringUtils.newString(patrolDeviceBean.getPatrolID()).equals(e.getPatrolId())) {
                    int status = e.getStatus();
                    patrolDeviceBean.setPatrolStatus(status);
                    if (status == PatrolStatusEnum.HAS_PATROL) {
                        status2 = true;
                        deviceId = patrolDeviceBean.getDeviceID();
                    }
                    break;
                }
            }
            if (status2 && deviceId != null) {
                // If the event time does not parse, the status change stays but no finish time is
                // updated.
                Calendar newFinishTime = DateUtils.parse(e.getFinishTime(), "yyyy-MM-dd HH:mm:ss");
                if (newFinishTime != null) {
                    Calendar oldFinishTime = null;
                    // Every item of the same device is checked against the stored time of the
                    // first such item, parsed once. An event time equal to or earlier than it
                    // leaves an item as is; a later one, or no parsable stored time, overwrites
                    // it.
                    for (PatrolDeviceBean deviceBean : data) {
                        if (!deviceId.equals(deviceBean.getDeviceID())) {
                            continue;
                        } else {

                            if (oldFinishTime == null) {
                                oldFinishTime = DateUtils.parse(deviceBean.getLastFinishedTime(), "yyyy-MM-dd HH:mm:ss");
                            }

                            if (oldFinishTime != null && newFinishTime.compareTo(oldFinishTime) <= 0) {
                                continue;
                            }
                            deviceBean.setLastFinishedTime(e.getFinishTime());
                        }
                    }
                }
            }
            // The whole list is redrawn, even when no patrol id matched.
            mAdapter.notifyDataSetChanged();
        }));
    }

    private void init() {
        // Both extras are dereferenced at once, so callers must pass a non-null type and
        // PatrolBean.
        pb = (PatrolBean) getIntent().getSerializableExtra(EXTRA_PATROL_BEAN);
        typeBean = (PatrolTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);
        tvPatrolTypeStatus.setVisibility(View.VISIBLE);
        tvPatrolTypeStatus.setText(typeBean.getTypeDes());
        tvPatrolType.setText(typeBean.getTypeSerialNumberTitle());
        tvPatrolTypeStatus.setText(typeBean.getTypeDes());
        tvPatrolTypeStatus.setTextColor(ContextCompat.getColor(mContext,typeBean.getTypeDesTextColor()));
        tvSerialNum.setText(pb.getPatrolSerialNum());
        tvLocation.setText(pb.getLocation());
        // The list is built in code and only becomes visible when it is added into llDevice at the
        // end of init.
        RecyclerView rvList = new RecyclerView(mContext);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.divider)
                .colorResId(R.color.main_ac_divider_color)
                .build());
        mAdapter = new PatrolDeviceAdapter(mContext, rvList, pb.getPatrolList());
        rvList.setAdapter(mAdapter);
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Positions outside the current data are ignored.
                if (i < 0 || i >= baseQuickAdapter.getData().size()) {
                    return;
                }
                int status = mAdapter.getItem(i).getPatrolStatus();
                Logger.e("status：" + status);
                // HAS_PATROL opens the finished record, WAIT_PATROL or NO_PATROL opens the point
                // detail for a result, LOAD_PATROL only shows a toast, and any other status does
                // nothing.
                if (status == PatrolStatusEnum.HAS_PATROL) {//巡更完成
                    PatrolDetailActivity.go(mContext, mAdapter.getItem(i));
                } else if (status == PatrolStatusEnum.WAIT_PATROL || status == PatrolStatusEnum.NO_PATROL) {//跳转巡更点详情
                    BLEBean ble = (BLEBean) getIntent().getSerializableExtra(EXTRA_BLE);
                    // Started with REQUEST_FED_BACK so a success result is passed back up.
                    PatrolPointDetailActivity.goForResult(mContext, mAdapter.getItem(i),typeBean, ble, REQUEST_FED_BACK);
                } else if (status == PatrolStatusEnum.LOAD_PATROL) {//离线上传
                    CustomToast.makeToast(mContext, getString(R.string.patrol_has_upload));
                }

            }
        });
        llDevice.addView(rvList);
    }


    /**
     * The only request code this activity starts and checks.
     */
    private final int REQUEST_FED_BACK = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. A success from the point detail marks this
        // activity's result OK, but the activity stays open.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_FED_BACK) {
            setResult(RESULT_OK);
        }

    }
}
