/*
 * Binds each shared-parking order to a car_parking_item row, showing the space, the plate, the
 * reserve time, the amount, the charging status, the car status, a time hint and a contact button.
 * The string codes for order status and parking status decide which phone number is called and
 * which time hint is built. Text and colour for the status fields come from SharedParkingHelper.
 * The overdue flag sets the hint's colour and its indicator drawable.
 */
package com.braberel.manager.ui.sharedparking.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.sharedparking.SharedParkingHelper;
import com.braberel.manager.ui.sharedparking.bean.SharedParkingBean;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.StringUtils;

import java.util.Locale;

public class SharedParkingAdapter extends BaseQuickAdapter<SharedParkingBean> {

    public SharedParkingAdapter() {
        super(R.layout.car_parking_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SharedParkingBean item) {
        final String chargingStatus = StringUtils.newString(item.getOrderStatus());
        final String carStatus = StringUtils.newString(item.getParkingStatus());
        final String ownerPhone;

        // For order status "2", the button calls the driver's mobile. For every other status, it
        // calls the mobile of the user who placed the order.
        if ("2".equals(chargingStatus)) {
            ownerPhone = StringUtils.newString(item.getDriverMobile());
        } else {
            ownerPhone = StringUtils.newString(item.getOrderUserMobile());
        }

        // This one period string is used in the overdue hint and in the charging-status text.
        String timePeriod = SharedParkingHelper.composeTimePeriod(item.getHours(), item.getMinutes());
        // Only the exact value "1" marks the order as overdue. Null or any other value counts as
        // not overdue.
        boolean overdue = "1".equals(item.getIsOvertime());

        String timeStatus = "";
        String enterEndTime = StringUtils.newString(item.getEnterEndTime());
        String reserveEndTime = StringUtils.newString(item.getReserveEndTime());
        // Parking status "0" gives a deadline to enter, and "1" gives a deadline to leave or an
        // overdue notice. Any other status leaves the hint empty, which hides time_layout.
        if ("0".equals(carStatus)) {
            timeStatus = String.format("需于 %s 前进入", enterEndTime);
        } else if ("1".equals(carStatus)) {
            boolean fullTimeShared = "1".equals(item.getFullTimeShared());
            // Full-time shared spaces get no leave deadline and no overdue notice, so their hint
            // stays empty and hidden.
            if (!fullTimeShared) {
                if (overdue) {
                    timeStatus = "已逾期" + timePeriod;
                } else {
                    timeStatus = String.format("需于 %s 前离开", reserveEndTime);
                }
            }
        }
        boolean hasTimeStatus = !TextUtils.isEmpty(timeStatus);

        // This local holds the space name shown in carport_number. The plate text comes from
        // getCarNum.
        String plateNumber = StringUtils.newString(item.getSpaceName());
        String reserveTime = StringUtils.newString(item.getReserveTimeStr());
        float amount = StringUtils.toFloat(item.getAmount());
        String moneyTitle = SharedParkingHelper.getMoneyTitle(chargingStatus, amount, StringUtils.newString(item.getIsPay()));
        helper.setText(R.id.carport_number, plateNumber)
                .setText(R.id.plate_number, StringUtils.newString(item.getCarNum()))
                .setText(R.id.reserve_time, reserveTime)
                .setText(R.id.total_money, String.format(Locale.CHINA, "%s金额：￥%.2f", moneyTitle, amount))
                .setText(R.id.charging_status, SharedParkingHelper.getChargingStatusText(chargingStatus, timePeriod))
                .setTextColor(R.id.charging_status, SharedParkingHelper.getChargingStatusTextColor(chargingStatus))
                .setText(R.id.car_status, SharedParkingHelper.getCarStatusText(carStatus))

                .setVisible(R.id.time_layout, hasTimeStatus)
                .setBackgroundRes(R.id.time_indicator, getTimeIndicatorBackgroundRes(overdue))
                .setTextColor(R.id.time_status, getTimeStatusTextColor(overdue))
                .setText(R.id.time_status, timeStatus)

                .addOnClickListener(R.id.button_contact_owner);

        helper.getView(R.id.button_contact_owner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogManager.sendCall(mContext, ownerPhone, ownerPhone);
            }
        });
    }

    /**
     * An overdue order shows red hint text, and any other order uses the action_back colour. This
     * matches the indicator choice in getTimeIndicatorBackgroundRes.
     */
    private int getTimeStatusTextColor(boolean overdue) {
        if (overdue) {
            return ContextCompat.getColor(mContext, R.color.text_red);
        } else {
            return ContextCompat.getColor(mContext, R.color.action_back);
        }
    }

    private int getTimeIndicatorBackgroundRes(boolean overdue) {
        if (overdue) {
            return R.drawable.patrol_point_missed_indicator;
        } else {
            return R.drawable.order_flow_current_indicator;
        }
    }
}
