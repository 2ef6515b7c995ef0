/*
 * Binds patrol point records into rows of patrol_point_query_item. Each row shows the point's
 * identification type with a matching icon and label, its block, location, number of linked routes
 * and last patrol man. It also shows whether the last handling was normal, which is decided from
 * the last deal type by two private helpers that share the same status set.
 */
package com.braberel.manager.ui.epatrol.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.epatrol.bean.PatrolPointBean;
import com.braberel.manager.uitls.StringUtils;

import java.util.Locale;

public class PatrolPointQueryAdapter extends BaseQuickAdapter<PatrolPointBean> {

    public PatrolPointQueryAdapter() {
        super(R.layout.patrol_point_query_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolPointBean item) {
        String patrolStyleStatus = StringUtils.newString(item.getLastDealType());
        // Point type 1 is labelled as Bluetooth and type 4 as NFC, per the inline comments, and
        // both show the device number. Every other type falls to the QR code branch, which blanks
        // the number so a recycled row does not keep a previous device number.
        if (CommonUtils.equals(Integer.valueOf(1), Integer.valueOf(item.getPatrolPointType()))) {//蓝牙
            helper.setText(R.id.tv_type_title, "蓝牙编号：")
                    .setText(R.id.bluetooth_number, StringUtils.newString(item.getBluetoothNum()))
                    .setImageResource(R.id.iv_type, R.drawable.icon_ble);
        } else if (CommonUtils.equals(Integer.valueOf(4), Integer.valueOf(item.getPatrolPointType()))) {//NFC
            helper.setText(R.id.tv_type_title, "NFC编号：")
                    .setText(R.id.bluetooth_number, StringUtils.newString(item.getBluetoothNum()))
                    .setImageResource(R.id.iv_type, R.drawable.icon_nfc);
        } else {
            helper.setText(R.id.tv_type_title, "二维码")
                    .setText(R.id.bluetooth_number, "")
                    .setImageResource(R.id.iv_type, R.drawable.icon_qr_code);
        }
        helper.setText(R.id.district, StringUtils.newString(item.getBlockName()))
                .setText(R.id.location, StringUtils.newString(item.getLocation()))
                .setText(R.id.route_number, String.format(Locale.CHINA, "关联路线：%d条", item.getRouteCount()))
                .setText(R.id.latest_patrol_man, String.format("最近巡更：%s", StringUtils.newString(item.getLastDealUserName())))
                .setText(R.id.patrol_style, getPatrolStyle(patrolStyleStatus))
                .setTextColor(R.id.patrol_style, getPatrolStyleTextColor(patrolStyleStatus));
    }

    /**
     * Deal types "1", "3" and "4" read as normal. Anything else, including an empty string, reads
     * as abnormal, so for example "2" shows " (异常)".
     */
    private String getPatrolStyle(String status) {
        if ("1".equals(status) || "3".equals(status)|| "4".equals(status)) {
            return " (正常)";
        }
        return " (异常)";
    }

    /**
     * Uses the same status set as getPatrolStyle, so the color always agrees with the text: green
     * for "1", "3" and "4", and red otherwise. Both sets must be changed together.
     */
    private int getPatrolStyleTextColor(String status) {
        if ("1".equals(status) || "3".equals(status) || "4".equals(status)) {
            return ContextCompat.getColor(mContext, R.color.text_green2);
        }
        return ContextCompat.getColor(mContext, R.color.text_red);
    }
}
