/*
 * Opens a Bluetooth door lock. setContent shows the count of stored doors at once, then fetches
 * the current community's door list, stores it in LMManagerSharePref and shows the new count. A
 * tap, or a sensor event while the page is resumed, calls openDoor. openDoor picks the stored door
 * whose lock has the strongest signal and asks BleDoorLink to open it, and after a success it
 * reports the opening to the server. The opening flag holds off further attempts until the first
 * one ends.
 */
package com.braberel.manager.ui.ble;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.ble.api.BleDoorService;
import com.braberel.manager.ui.ble.bean.BleDoorInfo;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.bledoor.BleDoorLink;

import java.util.List;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import retrofit2.Call;

/**
 * 蓝牙开门: loads the doors the user may open in the current community (kept in LMManagerSharePref
 * for BlePowerActivity), then opens the nearest of them in Bluetooth range on a shake or a tap.
 */
public class BleDoorOpenActivity extends BaseTitleLoadViewActivity implements SensorControlUtils.InSensorListener {
    private TextView txStatus;
    private BleDoorService service;
    /**
     * Set when an attempt starts and cleared either in BleDoorLink's callback or when no door is
     * in range. While it is set, openDoor returns at once.
     */
    private boolean opening;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ble_door_open;
    }

    @Override
    protected String getTitleString() {
        return "蓝牙开门";
    }

    @Override
    public String getBarRightText() {
        return "我的权限";
    }

    @Override
    protected void barRightOnclick() {
        startActivity(new Intent(this, BlePowerActivity.class));
    }

    @Override
    protected void setContent() {
        txStatus = findViewById(R.id.tx_status);
        findViewById(R.id.tv_open_door).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDoor();
            }
        });
        service = RetrofitManager.createService(BleDoorService.class);
        // Shown before the request so a list stored earlier appears straight away. It is shown
        // again once the stored list has been replaced.
        showDoorCount();
        AdvancedRetrofitHelper.enqueue(this, service.getDoorList(LMManagerSharePref.getCurrentCommunityId(this)),
                new SimpleRetrofitCallback<SimpleListResp<BleDoorInfo>>() {
                    @Override
                    public void onSuccess(Call<SimpleListResp<BleDoorInfo>> call, SimpleListResp<BleDoorInfo> resp) {
                        // openDoor reads the stored list on every call, so a failed request leaves
                        // the earlier stored list in use.
                        LMManagerSharePref.putServiceBleListJson(resp.getData());
                        showDoorCount();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so sensor events only reach openDoor while the
        // page is resumed.
        SensorControlUtils.getInstance().registerSensor(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SensorControlUtils.getInstance().unRegisterSensor();
    }

    @Override
    public void onSensorChange() {
        openDoor();
    }

    private void showDoorCount() {
        List<BleDoorInfo> doors = LMManagerSharePref.getBleDoorInfoList();
        txStatus.setText(doors.isEmpty() ? "暂无可开单元门，请联系管理员添加" : "可开门禁" + doors.size() + "个，摇一摇或点击开门");
    }

    private void openDoor() {
        final List<BleDoorInfo> doors = LMManagerSharePref.getBleDoorInfoList();
        // The empty check comes before the busy check, so a user without doors always gets the
        // hint, even during an attempt.
        if (doors.isEmpty()) {
            CustomToast.makeToast(this, "暂无可开单元门，请联系管理员添加");
            return;
        }
        if (opening) {
            return;
        }
        if (!BleDoorLink.isBluetoothOn(this)) {
            CustomToast.makeToast(this, "请打开手机蓝牙");
            return;
        }
        opening = true;
        txStatus.setText("正在开门...");
        BleDoorInfo nearest = null;
        // The minimum int sits below any real reading, so the first door that has a signal always
        // takes the lead. For example, readings of -80 and -60 pick the -60 door, and doors whose
        // signal is null are skipped.
        int best = Integer.MIN_VALUE;
        for (BleDoorInfo door : doors) {
            Integer rssi = BleDoorLink.signalOf(door.getMac());
            if (rssi != null && rssi > best) {
                best = rssi;
                nearest = door;
            }
        }
        // No stored door was seen, so no callback will follow and the flag is cleared here.
        if (nearest == null) {
            opening = false;
            txStatus.setText("附近没有可开的门禁");
            return;
        }
        final BleDoorInfo door = nearest;
        BleDoorLink.open(door.getMac(), new BleDoorLink.Callback() {
            @Override
            public void onResult(boolean success) {
                // Cleared before the isFinishing check, so the flag resets even while the page is
                // closing.
                opening = false;
                if (isFinishing()) {
                    return;
                }
                if (!success) {
                    txStatus.setText(door.getDoorName() + " 开门失败，请重试");
                    return;
                }
                txStatus.setText(door.getDoorName() + " 已开门");
                // The opening is recorded only after a success, and the empty callback ignores the
                // reply.
                AdvancedRetrofitHelper.enqueue(BleDoorOpenActivity.this,
                        service.addOpenRecord(door.getDoorId(), LMManagerSharePref.getCurrentCommunityId(BleDoorOpenActivity.this)),
                        new SimpleRetrofitCallback<BaseResp>() {
                        });
            }
        });
    }
}
