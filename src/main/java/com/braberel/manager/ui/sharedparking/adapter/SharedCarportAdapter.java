/*
 * Binds each shared-carport item to one row of the shared_carport_item layout, showing the space
 * name, the share period, the on/off state, the car parked there, and buttons to call the car
 * owner or the house owner. The share period comes from getSharePeriod, which joins the start and
 * end times, marks an end that falls on the next day, and adds the text from parseWeekday for the
 * 7-character weekday mask. The car-owner button and its divider appear only when a current plate
 * number exists. Each button's click handler dials the phone number captured when the row was
 * bound.
 */
package com.braberel.manager.ui.sharedparking.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.sharedparking.bean.SharedCarportBean;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SharedCarportAdapter extends BaseQuickAdapter<SharedCarportBean> {

    public SharedCarportAdapter() {
        // The adapter is created with the item layout and no initial data, so rows appear only
        // after items are given to the base adapter.
        super(R.layout.shared_carport_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SharedCarportBean item) {
        String parkingPlateNumber = item.getCurrentCarNum();
        // This one flag sets the visibility of both the car-owner button and its divider, so the
        // two always show or hide together.
        boolean hasParkingPlateNumber = !TextUtils.isEmpty(parkingPlateNumber);

        helper.setText(R.id.carport_number, StringUtils.newString(item.getSpaceName()))
                .setText(R.id.share_time, getSharePeriod(item.getBeginTime(), item.getEndTime(), item.getWeekday()))
                .setText(R.id.share_state, getShareStateText(StringUtils.newString(item.getStatus())))
                .setText(R.id.parking_plate_number, getPlateNumber(StringUtils.newString(parkingPlateNumber)))
                .setVisible(R.id.button_contact_car_owner, hasParkingPlateNumber)
                .setVisible(R.id.button_divider, hasParkingPlateNumber)
                .addOnClickListener(R.id.button_contact_car_owner)
                .addOnClickListener(R.id.button_contact_house_owner);

        // The number is read once per bind and held as a final local variable so the anonymous
        // listener can use it. A recycled row gets a new listener, with that row's number, on its
        // next bind.
        final String carOwnerPhone = StringUtils.newString(item.getCurrentDriverMobile());
        helper.getView(R.id.button_contact_car_owner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogManager.sendCall(mContext, carOwnerPhone, carOwnerPhone);
            }
        });
        final String houseOwnerPhone = StringUtils.newString(item.getUserMobile());
        helper.getView(R.id.button_contact_house_owner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogManager.sendCall(mContext, houseOwnerPhone, houseOwnerPhone);
            }
        });
    }

    /**
     * Builds text such as "22:00-次日06:00 工作日". For that case, 22:00 parses to a time later than
     * 06:00, so the end gets the next-day prefix, and the mask "1111100" adds the weekday label
     * after a space.
     */
    private String getSharePeriod(String startTime, String endTime, String weekday) {
        String startTimeValue = StringUtils.newString(startTime);
        String endTimeValue = StringUtils.newString(endTime);

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        try {
            Date startDate = sdf.parse(startTimeValue);
            Date endDate = sdf.parse(endTimeValue);
            // Equal times also count as next day, so "08:00" to "08:00" becomes "08:00-次日08:00".
            if (startDate.compareTo(endDate) >= 0) {
                endTimeValue = "次日" + endTimeValue;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String timePeriod = String.format("%s-%s", startTimeValue, endTimeValue);

        String weekdayText = parseWeekday(weekday);

        // The space is added only when there is weekday text, so an invalid mask or an all-zero
        // mask leaves just the time range.
        return String.format("%s%s", timePeriod, TextUtils.isEmpty(weekdayText) ? "" : " " + weekdayText);
    }

    // weekday 为 7 位 0/1 字符串，从周一开始，1 表示当天共享
    private String parseWeekday(String weekday) {
        if (weekday == null || weekday.length() != 7) {
            return "";
        }
        // The two whole-pattern masks are checked before the per-day loop, so they show as a
        // single word instead of a list of days.
        if ("1111111".equals(weekday)) {
            return "每天";
        }
        if ("1111100".equals(weekday)) {
            return "工作日";
        }
        String[] allWeekdays = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        List<String> weekdays = new ArrayList<>();
        // Any character other than '1' counts as not shared. For example, "1010000" gives "周一、周三",
        // and "0000000" gives an empty string.
        for (int i = 0; i < 7; i++) {
            if (weekday.charAt(i) == '1') {
                weekdays.add(allWeekdays[i]);
            }
        }
        return TextUtils.join("、", weekdays);
    }

    private String getPlateNumber(String plateNumber) {
        return TextUtils.isEmpty(plateNumber) ? "无" : plateNumber;
    }

    private String getShareStateText(String shareState) {
        // Only exact "1" and "0" are mapped. Any other status leaves the state label blank.
        if (shareState.equals("1")) {
            return "开启";
        } else if (shareState.equals("0")) {
            return "关闭";
        } else {
            return "";
        }
    }
}
