/*
 * Binds parcel records to rows of the exp_list_item layout. Each row shows the parcel number with
 * its firm, the check-in time, the recipient name over either a phone or an address, a memo, and a
 * collected/uncollected badge. The showPhone flag chooses phone or address for rows bound after it
 * is set.
 */
package com.braberel.manager.ui.express.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.model.bean.UserExpressBean;

public class ExpressAdapter extends BaseQuickAdapter<UserExpressBean> {
    /**
     * Read on every bind. Changing it does not refresh rows already on screen; they update only
     * when they are bound again.
     */
    private boolean showPhone = false;

    public ExpressAdapter() {
        super(R.layout.exp_list_item, null);
    }

    public void setShowPhone(boolean showPhone) {
        this.showPhone = showPhone;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserExpressBean bean) {
        // A null item is bound as an empty bean, so the row is filled from its getters instead of
        // failing.
        if(bean== null){
            bean = new UserExpressBean();
        }
        // For example, number ABC and firm XYZ give "ABC(XYZ)". A null getter value prints as
        // "null".
        baseViewHolder.setText(R.id.exp_no_firm, String.format("%s(%s)", bean.getExpNo(), bean.getExpFirm()));
        baseViewHolder.setText(R.id.exp_time, bean.getExpCheckedInTime());
        if (showPhone) {
            baseViewHolder.setText(R.id.exp_name_tel_address, String.format("%s\n%s", bean.getUserName(), bean.getUserPhone()));
        } else {
            baseViewHolder.setText(R.id.exp_name_tel_address, String.format("%s\n%s",  bean.getUserName(), bean.getUserAddress()));
        }
        baseViewHolder.setText(R.id.exp_memo, bean.getExpMemo());
        // The text and the background drawable change together, so the badge always matches the
        // accepted state.
        if (bean.isAccepted()) {
            baseViewHolder.setText(R.id.exp_state, "已领取");
            baseViewHolder.setBackgroundRes(R.id.exp_state, R.drawable.state_got);
        } else {
            baseViewHolder.setText(R.id.exp_state, "未领取");
            baseViewHolder.setBackgroundRes(R.id.exp_state, R.drawable.state_ungot);
        }
    }
}
