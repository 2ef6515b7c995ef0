/*
 * Renders paged express-parcel search results through the load-more base adapter using
 * item_search_exp. convert writes the express number with its firm, the check-in time, the memo
 * and a pickup-state badge for each item. The isShowPhone flag, set by callers through
 * setShowPhone, decides whether the line under the user name shows the phone or the address. A
 * change to the flag only affects rows bound after it is made.
 */
package com.braberel.manager.ui.search.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.BaseQuickLoadMoreAdapter;
import com.braberel.manager.model.bean.UserExpressBean;

public class SearchExpAdapter extends BaseQuickLoadMoreAdapter<UserExpressBean> {

    public boolean isShowPhone() {
        return isShowPhone;
    }

    public void setShowPhone(boolean showPhone) {
        isShowPhone = showPhone;
    }

    /**
     * Defaults to false, so addresses are shown until setShowPhone(true) is called.
     */
    private boolean isShowPhone ;

    public SearchExpAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, R.layout.item_search_exp);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserExpressBean item) {
        // A null item is replaced by a fresh bean so the getters below are never called on null.
        if (item == null) {
            item = new UserExpressBean();
        }
        baseViewHolder.setText(R.id.exp_no_firm,String.format("%s(%s)", item.getExpNo(), item.getExpFirm()));
        baseViewHolder.setText(R.id.exp_time, item.getExpCheckedInTime());
        if (isShowPhone) {
            baseViewHolder.setText(R.id.exp_name_tel_address,String.format("%s\n%s", item.getUserName(), item.getUserPhone()));
        } else {
            baseViewHolder.setText(R.id.exp_name_tel_address,String.format("%s\n%s", item.getUserName(), item.getUserAddress()));
        }
        baseViewHolder.setText(R.id.exp_memo,item.getExpMemo());
        // Both branches set the text and the background, so a recycled view always gets the label
        // and badge of the current item: accepted items use state_got, all others use state_ungot.
        if (item.isAccepted()) {
            baseViewHolder.setText(R.id.exp_state,"已领取");
            baseViewHolder.setBackgroundRes(R.id.exp_state,R.drawable.state_got);
        } else {
            baseViewHolder.setText(R.id.exp_state,"未领取");
            baseViewHolder.setBackgroundRes(R.id.exp_state,R.drawable.state_ungot);
        }
    }
}
