/*
 * Fills each row of a RecyclerView list of order types with the type's name. It also sets the
 * row's margins by position, so the first row clears the toolbar padding and the last row keeps a
 * small gap at the bottom.
 */
package com.braberel.manager.ui.report.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.model.bean.OrderTypeBean;

import java.util.List;

public class LeaderOderTypeAdapter  extends BaseQuickAdapter<OrderTypeBean> {

    public LeaderOderTypeAdapter(List<OrderTypeBean> data) {
        super(R.layout.leader_order_type_item, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, OrderTypeBean orderTypeBean) {
        holder.setText(R.id.name, orderTypeBean.getName());

        View convertView = holder.getConvertView();
        // The cast assumes the row is laid out by a RecyclerView, whose child rows carry
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) convertView.getLayoutParams();
        int position = holder.getLayoutPosition();

        if (position == 0) {
            lp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_padding_top);
        } else {
            // The margin is reset because rows are reused, and a row that once showed position 0
            // would otherwise keep its top margin.
            lp.topMargin = 0;
        }

        // With three items, position 0 gets only the top margin, position 2 only the bottom one
        // and position 1 neither. A single item gets both.
        if (position == getData().size() - 1) {
            lp.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_xsmall);
        } else {
            lp.bottomMargin = 0;
        }

        // Setting the params back makes the changed margins take effect on the next layout pass.
        convertView.setLayoutParams(lp);
    }
}
