/*
 * Binds parcel rows: number, carrier, check-in time, recipient, a contact line, a memo and the
 * collected state. isShowPhone chooses whether the contact line shows the phone or the address.
 * Changing it affects only rows bound afterwards.
 */
package com.braberel.manager.adapter.recyclerAdapter;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.model.bean.UserExpressBean;

public class ExpMainAdapter extends BaseQuickLoadMoreAdapter<UserExpressBean> {
	
	private boolean isShowPhone;
	
    public boolean isShowPhone() {
		return isShowPhone;
	}

	public void setShowPhone(boolean isShowPhone) {
		this.isShowPhone = isShowPhone;
	}

	public ExpMainAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, R.layout.exp_list_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserExpressBean b) {
        // A null item is bound as an empty bean so the getters below can run without null checks.
        if (b == null) {
            b = new UserExpressBean();
        }
        baseViewHolder.setText(R.id.exp_no_firm, b.getExpNo());
        baseViewHolder.setText(R.id.exp_no_firm_name, b.getExpFirm());
        baseViewHolder.setText(R.id.exp_time, b.getExpCheckedInTime());
        // Both branches set the same recipient line; only the second line differs, showing the
        // phone or the address.
        if(isShowPhone){
        	baseViewHolder.setText(R.id.exp_name, String.format("收件人：%s", b.getUserName()));
        	baseViewHolder.setText(R.id.exp_name_tel_address, String.format("%s", b.getUserPhone()));
        }else{
        	baseViewHolder.setText(R.id.exp_name, String.format("收件人：%s", b.getUserName()));
        	baseViewHolder.setText(R.id.exp_name_tel_address, b.getUserAddress());
        }
        baseViewHolder.setText(R.id.exp_memo, b.getExpMemo());
        // Text and colour are set in both branches so a recycled row does not keep the previous
        // state. Collected rows show 已领取 (collected) in grey, and the rest show 未领取 (not
        // collected) in a dark colour.
        if (b.isAccepted()) {
            baseViewHolder.setText(R.id.exp_state, "已领取");
            baseViewHolder.setTextColor(R.id.exp_state, Color.parseColor("#8D8E9A"));
        } else {
            baseViewHolder.setText(R.id.exp_state, "未领取");
            baseViewHolder.setTextColor(R.id.exp_state, Color.parseColor("#1B1C35"));
        }
    }
}
