/*
 * Renders each unregistered-parking entry as a row showing its parking address and a nested list
 * of owner rows built by hand inside the add_owners container. For every owner a small view is
 * inflated and filled with name, phone and source. Each phone field gets a tap handler: it logs an
 * analytics event and opens a call dialog for the number, or shows a failure toast when the number
 * is empty. Entries without owners have the container hidden.
 */
package com.braberel.manager.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.BaseQuickLoadMoreAdapter;
import com.braberel.manager.ui.user.bean.NoRegisterBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NoRegisterAdapter extends BaseQuickLoadMoreAdapter<NoRegisterBean> {


    public NoRegisterAdapter(Context context, RecyclerView rvList) {
        super(context, rvList, R.layout.no_register_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoRegisterBean item) {
        helper.setText(R.id.park_address, StringUtils.newString(item.getParkAddress()));
        ArrayList<NoRegisterBean.OwnerList> ownerList = item.getOwnerList();
        LinearLayout addOwner = helper.getView(R.id.add_owners);

        if (ownerList != null && ownerList.size() > 0) {
            // Rows are recycled, so a container hidden for an earlier owner-less entry must be
            // made visible again here.
            helper.setVisible(R.id.add_owners, true);
            // Clears owner views left from the entry this recycled row showed before; without it,
            // owners from several entries would pile up in one row.
            addOwner.removeAllViews();
            for (int i = 0; i < ownerList.size(); i++) {
                // Held as a final local so the click listener below dials this owner's number, not
                // the last one seen by the loop.
                final String phoneNum = ownerList.get(i).getOwnerNum();
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.no_register_owner_item, null);
                TextView ownerName = inflate.findViewById(R.id.owner_name);
                TextView phoneNumTX = inflate.findViewById(R.id.phone_num);
                TextView dataFrom = inflate.findViewById(R.id.data_from);
                ownerName.setText(ownerList.get(i).getOwnerName());
                phoneNumTX.setText(phoneNum);
                dataFrom.setText(ownerList.get(i).getType());
                phoneNumTX.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null or empty number shows the toast instead of opening a call dialog.
                        if (!TextUtils.isEmpty(phoneNum)) {
                            MobclickAgent.onEvent(mContext, "OwnerQuery_UnRegisteredCallOwnerPhone");
                            DialogManager.sendCall(mContext, phoneNum, "拨打业主电话");
                        } else {
                            CustomToast.makeToast(mContext, "拨打失败，手机号码不存在");
                        }
                    }
                });
                addOwner.addView(inflate);
            }
        } else {
            addOwner.setVisibility(View.GONE);
        }
    }
}
