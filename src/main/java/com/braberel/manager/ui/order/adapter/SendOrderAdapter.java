/*
 * Lists AdminBean rows with a name, a task count and a fixed suffix text, and tracks one selected
 * row. Clicking a row records its position and rebinds every row, so only that row is drawn as
 * selected. Clicking the name asks, through DialogManager, to call the row's phone number.
 * setNewData clears the selection, and getSelectedItem turns the stored position back into an
 * item, or null.
 */
package com.braberel.manager.ui.order.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.order.bean.AdminBean;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.StringUtils;

import java.util.List;

public class SendOrderAdapter extends BaseQuickAdapter<AdminBean> {

    /**
     * -1 means no row is chosen; it is the start value and the value setNewData restores.
     */
    private int selectedPos = -1;

    public SendOrderAdapter() {
        super(R.layout.layout_send_order_item, null);
    }

    protected String getTaskNumDes() {
        return "个工单处理中";
    }

    @Override
    protected void convert(BaseViewHolder holder, AdminBean item) {
        holder.setText(R.id.name, StringUtils.newString(item.getAdminName()))
                .setText(R.id.task_num, StringUtils.newString(item.getTaskNum()))
                .setText(R.id.task_text, getTaskNumDes())
                .addOnClickListener(R.id.name);
        // Captured at bind time; the row listener below stores this value as the selection.
        final int adapterPosition = holder.getAdapterPosition();
        holder.itemView.setSelected(adapterPosition == selectedPos);
        final String adminPhone = item.getAdminPhone();
        holder.getView(R.id.name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogManager.sendCall(mContext, adminPhone, "确认拨打该号码？");
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPos = adapterPosition;
                // Rebinding every row is what clears the selected state on the previous row while
                // setting it on the new one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setNewData(List<AdminBean> newData) {
        selectedPos = -1;
        super.setNewData(newData);
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    /**
     * Returns null when nothing is selected, since get(-1) throws and the catch swallows it, and
     * also when mData itself is missing.
     */
    public AdminBean getSelectedItem() {
        try {
            return mData.get(selectedPos);
        } catch (Exception e) {

        }
        return null;
    }
}
