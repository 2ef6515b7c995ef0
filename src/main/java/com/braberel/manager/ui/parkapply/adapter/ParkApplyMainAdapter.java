/*
 * Fills one park-application row of the layout_park_apply_item list for each ParkApplyBean: order
 * number, status text and colour, name, plate, validity range, refresh time and a "new" marker.
 * The status text comes from ValueHelper.getStatusValue, while the colour is a resource id that
 * the bean supplies itself and that is resolved through ContextCompat against the adapter's
 * context.
 */
package com.braberel.manager.ui.parkapply.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.parkapply.bean.ParkApplyBean;
import com.braberel.manager.ui.parkapply.utils.ValueHelper;
import com.braberel.manager.uitls.StringUtils;

public class ParkApplyMainAdapter extends BaseQuickAdapter<ParkApplyBean> {

    public ParkApplyMainAdapter() {
        // The adapter starts with no data list, so rows appear only once data is supplied to it
        // later.
        super(R.layout.layout_park_apply_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkApplyBean item) {
        // A null item binds nothing.
        if (item == null) return;

        // The validity cell joins start and end as "start ~ end", and the status text depends on
        // both the status code and the days-to-invalid string.
        helper.setText(R.id.tv_order_number, String.format("工单号:%s", StringUtils.newString(item.getOrderNum())))
                .setText(R.id.tv_status, ValueHelper.getStatusValue(item.getStatus(), item.getToBeInvalidDays()))
                .setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, item.getStatusTextColor()))
                .setText(R.id.tv_name, StringUtils.newString(item.getName()))
                .setText(R.id.tv_plate_num, StringUtils.newString(item.getPlateNumber()))
                .setText(R.id.tv_valid, String.format("%s ~ %s", StringUtils.newString(item.getStartDate()), StringUtils.newString(item.getEndDate())))
                .setText(R.id.tv_time, StringUtils.newString(item.getFreshTime()));

        //状态正常且未读，显示new标签，否则不显示
        helper.setVisible(R.id.img_new, ValueHelper.ORDER_STATUS.VALID.equals(item.getStatus()) && !item.hasRead());
    }

}
