/*
 * Binds decoration application rows showing an address, an expected end date and a status. The
 * status text colour comes from the item or falls back to the layout's default.
 */
package com.braberel.manager.adapter.recyclerAdapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.model.bean.DecorationInfoBean;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.StringUtils;

/**
 *
 * 装修申请
 */

public class DecorationMainAdapter extends BaseQuickLoadMoreAdapter<DecorationInfoBean> {

    /**
     * The colour list is read from the first bound status view before any override. Rows without a
     * status colour can then restore it, even on recycled views that showed another colour.
     */
    private ColorStateList mDefaultStatusColors;

    public DecorationMainAdapter(Context context, RecyclerView recyclerView, int layoutResId) {
        super(context, recyclerView, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DecorationInfoBean item) {
        helper.setText(R.id.tv_address, StringUtils.newString(item.getAddress()));
        // The label 预计结束时间 means expected end time; the date is formatted by DateUtils.
        helper.setText(R.id.tv_endDate, "预计结束时间：" + DateUtils.formatDateTimeValue(item.getEndDate()));
        helper.setText(R.id.tv_status, item.getStatusValue());
        TextView tvStatus = helper.getView(R.id.tv_status);
        if (mDefaultStatusColors == null) {
            mDefaultStatusColors = tvStatus.getTextColors();
        }
        // -1 means no status colour, and the layout's default text colour is then used.
        if (item.getStatusColorResId() != -1) {
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, item.getStatusColorResId()));
        } else {
            tvStatus.setTextColor(mDefaultStatusColors);
        }
    }
}
