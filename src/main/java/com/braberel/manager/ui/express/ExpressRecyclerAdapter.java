/*
 * Fills each row of a parcel list from a UserExpressBean with the number and carrier, the check-in
 * time, the recipient, a two-line recipient block, the memo and a collected label. The showPhone
 * switch picks whether the second line of that block is the phone or the address, and rows bound
 * after it changes use the new choice.
 */
package com.braberel.manager.ui.express;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.model.bean.UserExpressBean;
import com.braberel.manager.uitls.StringUtils;

public class ExpressRecyclerAdapter extends BaseQuickAdapter<UserExpressBean> {
    private boolean showPhone = false;
    public ExpressRecyclerAdapter() {
        // Passes no starting list; rows come from data set later.
        super(R.layout.exp_list_item, null);
    }

    public void setShowPhone(boolean showPhone) {
        this.showPhone = showPhone;
    }
    @Override
    protected void convert(BaseViewHolder holder, UserExpressBean bean) {
        holder.setText(R.id.exp_no_firm, getExpNoAndFirmText(bean))
                .setText(R.id.exp_time, StringUtils.newString(bean.getExpCheckedInTime()))
                .setText(R.id.exp_name, StringUtils.newString(bean.getUserName()))
                .setText(R.id.exp_name_tel_address, getExpNameTelAddressText(bean))
                .setText(R.id.exp_memo, StringUtils.newString(bean.getExpMemo()))
                .setText(R.id.exp_state, getStateText(bean.isAccepted()));
    }

    //状态背景
    private int getStateBackgroundRes(boolean isAccept) {
        return isAccept ? R.drawable.state_got : R.drawable.state_ungot;
    }
    //状态
    private String getStateText(boolean isAccept) {
        // true gives the collected label, false the uncollected one.
        return isAccept ? "已领取" : "未领取";
    }

    //第1行为收件人，第2行为联系电话或地址
    private String getExpNameTelAddressText(UserExpressBean bean) {
        String secondLineText;
        if (showPhone) {
            secondLineText = StringUtils.newString(bean.getUserPhone());
        } else {
            secondLineText = StringUtils.newString(bean.getUserAddress());
        }
        // Example: name 'A' and phone '555' with showPhone on give 'A\n555'.
        return String.format("%s\n%s", StringUtils.newString(bean.getUserName()), secondLineText);
    }

    private String getExpNoAndFirmText(UserExpressBean bean) {
        // Example: number '123' with carrier 'X' gives '123(X)'.
        return String.format("%s(%s)", StringUtils.newString(bean.getExpNo()),StringUtils.newString(bean.getExpFirm()));
    }
}
